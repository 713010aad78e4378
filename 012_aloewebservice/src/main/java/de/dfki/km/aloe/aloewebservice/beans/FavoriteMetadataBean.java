/*
 * Carries who contributed an item and when, keeping the contribution date both as given and cut to
 * minute precision.
 */
package de.dfki.km.aloe.aloewebservice.beans;

import java.io.Serializable;

public class FavoriteMetadataBean implements Serializable
{
    private static final long serialVersionUID = 8953157508622856642L;

    private String            contributor;
    
    private String            contributorNickname;

    private String            contributionDate;
    
    /**
     * Holds the date exactly as passed to setContributionDate, including seconds and fractions; it
     * has no setter of its own.
     */
    private String            contributionDateFull;

    public String getContributionDate()
    {
        return contributionDate;
    }
    
    /**
     * Returns null until setContributionDate has been called, and null if it was called with null.
     */
    public String getContributionDateFull()
    {
        return contributionDateFull;
    }

    public void setContributionDate( String contributionDate )
    {
        // Assigned before the parameter is shortened below, so this field keeps the full input;
        // moving it after the cut would make both fields equal.
        this.contributionDateFull = contributionDate;
        // Null input and input of at most 16 characters are stored unchanged; longer input is cut,
        // e.g. "2010-05-04 13:22:07.0" becomes "2010-05-04 13:22".
        if ( contributionDate != null && contributionDate.length() > 16 )
        {
            // Only store the following: 'YYYY-MM-DD HH:MM'
            // (remove 'seconds' and milliseconds)
            contributionDate = contributionDate.substring( 0, 16 );
        }
        
        this.contributionDate = contributionDate;
    }

    public String getContributor()
    {
        return contributor;
    }
    
    public void setContributor( String contributor )
    {
        this.contributor = contributor;
    }
    
    public String getContributorNickname()
    {
        return contributorNickname;
    }

    public void setContributorNickname( String contributorNickname )
    {
        this.contributorNickname = contributorNickname;
    }
}
