/*
 * Carries one request to join a group: its id, the requester's id and message, the request date
 * cut to minute precision, and an overview of the requester's user data.
 */
package de.dfki.km.aloe.aloewebservice.beans;

import java.io.Serializable;

public class GroupMembershipRequestBean implements Serializable
{
    private static final long serialVersionUID = 5176497280712145443L;
    
    /**
     * A primitive int, so an unset id reads as 0.
     */
    private int requestId;
    
    private String requesterId;
    
    private String requestMessage;
    
    private String requestDate;
    
    /**
     * Set separately from requesterId; nothing here checks that both refer to the same user.
     */
    private OverviewUserDataBean requesterUserData;

    public String getRequestDate()
    {
        return requestDate;
    }
    
    /**
     * Null input and input of at most 16 characters are stored unchanged. Longer input is cut,
     * e.g. "2010-05-04 13:22:07.0" becomes "2010-05-04 13:22".
     */
    public void setRequestDate( String requestDate )
    {
        if ( requestDate != null && requestDate.length() > 16 )
        {
            // Only store the following: 'YYYY-MM-DD HH:MM'
            // (remove 'seconds' and milliseconds)
            requestDate = requestDate.substring( 0, 16 );
        }
        
        this.requestDate = requestDate;
    }
    
    public String getRequesterId()
    {
        return requesterId;
    }
    
    public void setRequesterId( String requesterId )
    {
        this.requesterId = requesterId;
    }

    public OverviewUserDataBean getRequesterUserData()
    {
        return requesterUserData;
    }
    
    public void setRequesterUserData( OverviewUserDataBean requesterUserData )
    {
        this.requesterUserData = requesterUserData;
    }
    
    public int getRequestId()
    {
        return requestId;
    }

    public void setRequestId( int requestId )
    {
        this.requestId = requestId;
    }

    public String getRequestMessage()
    {
        return requestMessage;
    }

    /**
     * The message is stored as given; null and empty text are both accepted.
     */
    public void setRequestMessage(String requestMessage)
    {
        this.requestMessage = requestMessage;
    }
}
