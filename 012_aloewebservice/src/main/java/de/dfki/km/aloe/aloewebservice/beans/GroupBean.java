/*
 * Describes one group as a serializable bean. It holds identity, descriptive text, founding date,
 * a status string, category relations, flags about the user's role, and member and resource
 * counts. The static helpers take a status string and decide access rules by comparing it with the
 * GroupStatus database values, so they work on any status, not only this bean's. The founding date
 * is cut to minute precision when set; all other values are stored as given.
 */
package de.dfki.km.aloe.aloewebservice.beans;

import java.io.Serializable;

public class GroupBean implements Serializable
{

    private static final long serialVersionUID = 3912629399478128390L;
    
    private String groupId;

    private String name;

    private String description;

    private String originator;

    private String foundationDate;
    
    /**
     * Compared by the static rule methods below against GroupStatus database values such as
     * "closed-public", case-sensitively.
     */
    private String status;
    
    private CategoryObjectRelationBean[] m_categoryRelations;
    
    /**
     * The three flags default to false and the two counts to 0; none of them is derived from other
     * fields.
     */
    private boolean userGroup;
    
    private boolean groupAdministrator;
    
    private boolean groupAdministrationRights;
    
    private int numberOfMembers;
    
    private int numberOfResources;
    
    public String getDescription()
    {
        return description;
    }
    
    public void setDescription( String description )
    {
        this.description = description;
    }
    
    public String getFoundationDate()
    {
        return foundationDate;
    }
    
    /**
     * Null values and values of at most 16 characters are kept unchanged. Longer values are cut,
     * e.g. "2010-05-04 13:22:07" is stored as "2010-05-04 13:22".
     */
    public void setFoundationDate( String foundationDate )
    {
        if ( foundationDate != null && foundationDate.length() > 16 )
        {
            // Only store the following: 'YYYY-MM-DD HH:MM'
            // (remove 'seconds' and milliseconds)
            foundationDate = foundationDate.substring( 0, 16 );
        }
        
        this.foundationDate = foundationDate;
    }
    
    public String getGroupId()
    {
        return groupId;
    }
    
    public void setGroupId( String groupId )
    {
        this.groupId = groupId;
    }
    
    public String getName()
    {
        return name;
    }
    
    public void setName( String name )
    {
        this.name = name;
    }
    
    public String getOriginator()
    {
        return originator;
    }
    
    public void setOriginator( String originator )
    {
        this.originator = originator;
    }
    
    public String getStatus()
    {
        return status;
    }

    public void setStatus( String status )
    {
        this.status = status;
    }
    
    public CategoryObjectRelationBean[] getCategoryRelations()
    {
        return m_categoryRelations;
    }
    
    /**
     * Keeps the caller's array reference, so later changes to that array show through
     * getCategoryRelations.
     */
    public void setCategoryRelations( CategoryObjectRelationBean[] categoryRelations )
    {
        m_categoryRelations = categoryRelations;
    }
    
    public boolean isUserGroup()
    {
        return userGroup;
    }
    
    public void setUserGroup( boolean userGroup )
    {
        this.userGroup = userGroup;
    }
    
    public boolean isGroupAdministrator()
    {
        return groupAdministrator;
    }
    
    public void setGroupAdministrator( boolean groupAdministrator )
    {
        this.groupAdministrator = groupAdministrator;
    }
    
    public boolean isGroupAdministrationRights()
    {
        return groupAdministrationRights;
    }
    
    public void setGroupAdministrationRights( boolean groupAdministrationRights )
    {
        this.groupAdministrationRights = groupAdministrationRights;
    }
    
    public int getNumberOfMembers()
    {
        return numberOfMembers;
    }
    
    public void setNumberOfMembers( int numberOfMembers )
    {
        this.numberOfMembers = numberOfMembers;
    }
    
    public int getNumberOfResources()
    {
        return numberOfResources;
    }
    
    public void setNumberOfResources( int numberOfResources )
    {
        this.numberOfResources = numberOfResources;
    }
    
    /**
     * Only "closed-private" and "closed-public" give true; "open", null or any unknown string give
     * false.
     */
    public static boolean joiningGroupRequiresMembershipRequest( String status )
    {
        boolean toReturn = false;
        
        if ( GroupStatus.CLOSED_PRIVATE.equalsStatus( status )
             || GroupStatus.CLOSED_PUBLIC.equalsStatus( status ) )
        {
            toReturn = true;
        }
        
        return toReturn;
    }
    
    /**
     * True only for "closed-private"; a "closed-public" status gives false here even though
     * joining it needs a request.
     */
    public static boolean accessingGroupInformationRequiresMembership( String status )
    {
        boolean toReturn = false;
        
        if ( GroupStatus.CLOSED_PRIVATE.equalsStatus( status ) )
        {
            toReturn = true;
        }
        
        return toReturn;
    }
    
    /**
     * Same outcome as joiningGroupRequiresMembershipRequest: true for either closed status, false
     * otherwise.
     */
    public static boolean sendingGroupMessageRequiresMembership( String status )
    {
        boolean toReturn = false;
        
        if ( GroupStatus.CLOSED_PRIVATE.equalsStatus( status )
             || GroupStatus.CLOSED_PUBLIC.equalsStatus( status ) )
        {
            toReturn = true;
        }
        
        return toReturn;
    }
    
    public static boolean groupFeedIsOffered( String status )
    {
        // Starts from true, so null or an unknown status also gives true; only "closed-private"
        // turns it off.
        boolean toReturn = true;
        
        if ( GroupStatus.CLOSED_PRIVATE.equalsStatus( status ) )
        {
            toReturn = false;
        }
        
        return toReturn;
    }
    
    /**
     * The inverse of groupFeedIsOffered: true only for "closed-private", so "open" gives false.
     */
    public static boolean offersResourcesWithGroupVisibility( String status )
    {
        boolean toReturn = false;
        
        if ( GroupStatus.CLOSED_PRIVATE.equalsStatus( status ) )
        {
            toReturn = true;
        }
        
        return toReturn;
    }
}
