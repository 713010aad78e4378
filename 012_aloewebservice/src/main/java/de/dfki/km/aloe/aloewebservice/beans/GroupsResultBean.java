/*
 * Wraps an array of groups and a result set size so they can be returned as one serializable
 * object.
 */
package de.dfki.km.aloe.aloewebservice.beans;

import java.io.Serializable;

public class GroupsResultBean implements Serializable
{

    private static final long serialVersionUID = -8867344282814436255L;
    
    private GroupBean   result[]          = null;
    
    /**
     * Not derived from result; a caller may set a size that differs from the array's length.
     */
    private int                  resultSetSize   = 0;


    public GroupBean[] getResult()
    {
        return result;
    }

    public void setResult( GroupBean[] result )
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
