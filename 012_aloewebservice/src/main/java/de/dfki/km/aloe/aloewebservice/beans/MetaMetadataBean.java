/*
 * Holds the metadata describing one metadata set. It covers the set's id and URI, who contributed
 * and created it, when, and its title, description, MIME type, language, license, schema and
 * relation, plus a flag for internal sets. The contribution date is cut to minute precision when
 * set, the flag is a boolean, and all other values are Strings stored as given.
 */
package de.dfki.km.aloe.aloewebservice.beans;

import java.io.Serializable;

public class MetaMetadataBean implements Serializable
{
    private static final long serialVersionUID = -5098396435123762958L;

    /**
     * No field is initialized, so each String reads as null and the flag as false until set.
     */
    private String            metadataSetId;

    /**
     * Contributor id and nickname are kept separately; nothing here derives one from the other.
     */
    private String            contributorId;
    
    private String            contributorNickname;

    /**
     * Separate from the contributor fields, so creator and contributor may hold different values.
     */
    private String            creator;

    private String            contributionDate;

    private String            description;

    /**
     * Any text is accepted; no MIME type syntax is checked.
     */
    private String            mimeType;

    private String            language;

    private String            license;

    private String            title;

    private String            metadataSchema;
    
    /**
     * Free text; no format for the relation is enforced.
     */
    private String            relation;
    
    private String            uri;
    
    /**
     * The field name starts with "is", but the accessor pair isInternalMetadataSet and
     * setInternalMetadataSet makes the bean property internalMetadataSet.
     */
    private boolean           isInternalMetadataSet;

    public String getContributionDate()
    {
        return contributionDate;
    }

    /**
     * Null input and input of at most 16 characters are kept as they are. Longer input is cut to
     * date, hours and minutes, e.g. "2010-05-04 13:22:07.0" becomes "2010-05-04 13:22".
     */
    public void setContributionDate( String contributionDate )
    {
        if ( contributionDate != null && contributionDate.length() > 16 )
        {
            // Only store the following: 'YYYY-MM-DD HH:MM'
            // (remove 'seconds' and milliseconds)
            contributionDate = contributionDate.substring( 0, 16 );
        }
        
        this.contributionDate = contributionDate;
    }

    public String getContributorId()
    {
        return contributorId;
    }
    
    public void setContributorId( String contributorId )
    {
        this.contributorId = contributorId;
    }
    
    public String getContributorNickname()
    {
        return contributorNickname;
    }

    public void setContributorNickname( String contributorNickname )
    {
        this.contributorNickname = contributorNickname;
    }

    public String getCreator()
    {
        return creator;
    }

    public void setCreator( String creator )
    {
        this.creator = creator;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription( String description )
    {
        this.description = description;
    }

    public String getMimeType()
    {
        return mimeType;
    }

    public void setMimeType( String mimeType )
    {
        this.mimeType = mimeType;
    }

    public String getLanguage()
    {
        return language;
    }

    public void setLanguage( String language )
    {
        this.language = language;
    }

    public String getLicense()
    {
        return license;
    }

    public void setLicense( String license )
    {
        this.license = license;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle( String title )
    {
        this.title = title;
    }

    public String getMetadataSchema()
    {
        return metadataSchema;
    }

    /**
     * The schema name is taken as given; it is not checked against any list of schemas here.
     */
    public void setMetadataSchema( String metadataSchema )
    {
        this.metadataSchema = metadataSchema;
    }

    public String getMetadataSetId()
    {
        return metadataSetId;
    }

    public void setMetadataSetId( String metadataSetId )
    {
        this.metadataSetId = metadataSetId;
    }

    public String getRelation()
    {
        return relation;
    }

    public void setRelation( String relation )
    {
        this.relation = relation;
    }
    
    public boolean isInternalMetadataSet()
    {
        return isInternalMetadataSet;
    }

    public void setInternalMetadataSet( boolean isInternalMetadataSet )
    {
        this.isInternalMetadataSet = isInternalMetadataSet;
    }
    
    public String getUri()
    {
        return uri;
    }

    /**
     * Stored without any URI syntax check.
     */
    public void setUri( String uri )
    {
        this.uri = uri;
    }
}
