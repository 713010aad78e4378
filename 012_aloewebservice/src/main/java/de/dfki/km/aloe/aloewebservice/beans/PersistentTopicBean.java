/*
 * Holds three numbers for a stored topic: its topic id, a run id and a cluster number.
 */
package de.dfki.km.aloe.aloewebservice.beans;

import java.io.Serializable;

public class PersistentTopicBean implements Serializable
{
    private static final long serialVersionUID = 6787362746175739741L;

    /**
     * All three are primitives, so unset values read as 0 and null cannot be expressed.
     */
    private long  topicId;
    
    private long  runId;
    
    private int   clusterNumber;

    public long getTopicId()
    {
        return topicId;
    }

    public void setTopicId( long topicId )
    {
        this.topicId = topicId;
    }

    public long getRunId()
    {
        return runId;
    }

    public void setRunId( long runId )
    {
        this.runId = runId;
    }

    public int getClusterNumber()
    {
        return clusterNumber;
    }

    public void setClusterNumber( int clusterNumber )
    {
        this.clusterNumber = clusterNumber;
    }
    
}
