/*
 * Lists the group statuses and maps each to its database text.
 */
package de.dfki.km.aloe.aloewebservice.beans;

public enum GroupStatus
{

    OPEN, CLOSED_PUBLIC, CLOSED_PRIVATE;
    
    /**
     * @return As used in database value
     */
    public String toDatabaseValue()
    {
        // Without an override, toString returns the constant name, so CLOSED_PUBLIC becomes
        // "closed-public".
        String databaseValue = this.toString();
        
        databaseValue = databaseValue.replaceAll( "_", "-" );
        
        return databaseValue.toLowerCase();
    }
    
    public boolean equalsStatus( String status )
    {
        // Case-sensitive: null or "CLOSED-PUBLIC" give false.
        return toDatabaseValue().equals( status );
    }

}
