package de.dfki.km.aloe.aloewebservice.beans;

import java.io.Serializable;

/**
 * Geocontent entry for a shop, adding opening time and one or more shop categories.
 */
public class GeocontentShopMetadataBean extends GeocontentMetadataBean implements Serializable
{
    private static final long serialVersionUID = -4206153362492257857L;
    
    /**
     * The exact separator used to separate multiple values in the fields which contain shop categories
     */
    public static final String SEPARATOR = "\\x2c";

    private String m_openingTime  = null;
    private String m_shopCategory = null;
    
    /**
     * @return The time of opening
     */
    public String getOpeningTime()
    {
        return m_openingTime;
    }

    /**
     * @param openingTime The time of opening
     */
    public void setOpeningTime( String openingTime )
    {
        m_openingTime = openingTime;
    }
        
    /**
     * @return The category of the shop represented by this resource.
     *         <br>
     *         This field potentially contains multiple values separated by
     *         {@link #SEPARATOR}.
     */
    public String getShopCategory()
    {
        return m_shopCategory;
    }
    
    /**
     * @return The category of the shop represented by this resource as a simple String array
     *         (each category is split up into its own array element).
     *         <br>
     *         This array is 'null' if no shop category has been specified.
     */
    public String[] getShopCategoryStringArray()
    {
        String[] shopCategoryStringArray = null;
        // The length check keeps split from running on an empty string, which would return an
        // array holding one empty element.
        if ( m_shopCategory != null && m_shopCategory.length() > 0 )
        {
            shopCategoryStringArray = m_shopCategory.split( SEPARATOR );
        }
        
        return shopCategoryStringArray;
    }

    /**
     * @param shopCategory The category of the shop represented by this resource
     */
    public void setShopCategory( String shopCategory )
    {
        this.m_shopCategory = shopCategory;
    }

}
