/*
 * Holds one info mail type: a numeric id, a name and an object type string, each with a plain
 * getter and setter.
 */
package de.dfki.km.aloe.aloewebservice.beans;

import java.io.Serializable;

public class InfoMailTypeBean implements Serializable
{
    private static final long serialVersionUID = -7675965449375095742L;

    /**
     * Primitive int, so an unset id reads as 0.
     */
    private int               id;

    private String            infoMailName;

    private String            objectType;

    public int getId()
    {
        return id;
    }

    public void setId( int id )
    {
        this.id = id;
    }

    public String getInfoMailName()
    {
        return infoMailName;
    }

    public void setInfoMailName( String infoMailName )
    {
        this.infoMailName = infoMailName;
    }

    public String getObjectType()
    {
        return objectType;
    }

    public void setObjectType( String objectType )
    {
        this.objectType = objectType;
    }
}
