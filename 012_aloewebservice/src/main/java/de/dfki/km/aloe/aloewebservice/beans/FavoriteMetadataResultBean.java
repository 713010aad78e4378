/*
 * Wraps an array of favorite metadata together with a result set size, so both travel as one
 * serializable object.
 */
package de.dfki.km.aloe.aloewebservice.beans;

import java.io.Serializable;

public class FavoriteMetadataResultBean implements Serializable
{
    private static final long serialVersionUID = 1860152215540218517L;

    private FavoriteMetadataBean   result[]          = null;
    
    /**
     * Set independently of result; nothing here keeps it equal to the array's length.
     */
    private int                  resultSetSize   = 0;
    
    public FavoriteMetadataBean[] getResult()
    {
        return result;
    }

    public void setResult( FavoriteMetadataBean[] result )
    {
        this.result = result;
    }
    
    public int getResultSetSize()
    {
        return resultSetSize;
    }

    public void setResultSetSize( int resultSetSize )
    {
        this.resultSetSize = resultSetSize;
    }

}
