/*
 * Wraps an array of message overviews and a result set size as one serializable object.
 */
package de.dfki.km.aloe.aloewebservice.beans;

import java.io.Serializable;

public class MessagesResultBean implements Serializable
{
    
    private static final long serialVersionUID = -2448525378154627469L;

    /**
     * Null until setResult is called, while resultSetSize starts at 0; the two are set separately
     * and may disagree.
     */
    private OverviewMessageBean   result[]          = null;
    
    private int                  resultSetSize   = 0;


    public OverviewMessageBean[] getResult()
    {
        return result;
    }

    public void setResult( OverviewMessageBean[] result )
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
