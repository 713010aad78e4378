package de.dfki.km.aloe.aloewebservice.beans;

import java.io.Serializable;

/**
 * Adds an address and an optional representative resource to the container metadata inherited from
 * the parent bean.
 */
public class GeocontentMetadataBean extends ResourceWithContainerMetadataBean implements Serializable
{
    private static final long serialVersionUID = 7220475872861540823L;

    /*
     * The address mapped to the geocoordinates of this resource set
     */
    private String m_address          = null;
    
    /**
     * The URI of the resource that serves as a representative for this set of resources.
     * May be null.
     */
    private String m_primaryResourceId = null;
    
    /**
     * @return The address mapped to the geocoordinates of this resource set
     */
    public String getAddress()
    {
        return m_address;
    }

    /**
     * @param address The address mapped to the geocoordinates of this resource set
     */
    public void setAddress( String address )
    {
        m_address = address;
    }

    /**
     * @return The URI of the resource that serves as a representative for this set of resources
     */
    public String getPrimaryResourceId()
    {
        // May return null when no representative resource was set.
        return m_primaryResourceId;
    }

    /**
     * @param primaryResourceId The URI of the resource that serves as a representative for
     *                          this set of resources
     */
    public void setPrimaryResourceId( String primaryResourceId )
    {
        m_primaryResourceId = primaryResourceId;
    }

}
