/*
 * Expands paths outward from one group of start vertices, taking them in the order of a sorted
 * queue. Each Cursor is a path linked to its parent cursor. process removes the first cursor and
 * queues one extension per neighbouring vertex not already on that path, following edges in both
 * directions. It then records the cursor under its vertex in m_Track. When the queue is empty, or
 * the first cursor's weight reaches m_MaxPathCost, the thread marks itself unprocessable.
 */
package de.dfki.km.exact.graph.mgs;

import de.dfki.km.exact.graph.EUBiAdjacencyList;
import de.dfki.km.exact.graph.EUEdge;
import de.dfki.km.exact.graph.EUVertex;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public final class ThreadImpl implements Thread {

    private static final Boolean    forward          = new Boolean(true);
    private static final Boolean    backwards        = new Boolean(false);

    	private double               m_MaxPathCost;
    	private double               m_CurrentCost;
    	private boolean              m_Processable;
    	private final EUBiAdjacencyList     m_KoiosGraph;
    
    	/**
    	 * Pending paths sorted by Cursor's own ordering; process only ever takes the first.
    	 */
    	private final TreeSet<Cursor>      m_Queue;
    	/**
    	 * Maps each reached vertex to the finished paths ending there, in the order process
    	 * recorded them. A vertex reached along several routes has several entries.
    	 */
    	private final HashMap<EUVertex, ArrayList<Cursor>> m_Track; 


    /**
     * Konstruktor
     */
    public ThreadImpl(List<EUVertex> list, EUBiAdjacencyList graph) {

        m_KoiosGraph     = graph;
        m_Processable    = true;
        m_CurrentCost    = 0;
        m_MaxPathCost    = Double.MAX_VALUE;
        m_Queue          = new TreeSet<Cursor>();
        m_Track          = new HashMap<EUVertex, ArrayList<Cursor>>();
        
        init(list);
    }

    
    private final void init(List<EUVertex> list){
        for(EUVertex node : list){
            Double weight = node.getWeight();
            CursorImpl cursor = new CursorImpl(node, weight);
            m_Queue.add(cursor);
        }
    }

    
    /**
     * Durchläuft die zu traversierende Hierarchie einen Schritt in die Breite.
     */
    public final Cursor process(){
        if(m_Queue.size()>0){
            Cursor cursor = m_Queue.first();
            m_CurrentCost = cursor.getWeight();
            // m_Processable is never set back to true, so GraphSearchImpl does not call process on
            // this thread again.
            if(m_CurrentCost < m_MaxPathCost){
                // cursor verarbeiten
                EUVertex vertex = cursor.getVertex();
                // The backwards pass moves to each edge's source and the forward pass to each
                // edge's target.
                m_Queue.remove(cursor);
                // backwards edges bearbeiten
                explore(backwards, cursor, m_KoiosGraph.getSourceEdges(vertex));
                // forward edges bearbeiten
                explore(forward, cursor, m_KoiosGraph.getTargetEdges(vertex));
                ArrayList<Cursor> track = m_Track.get(vertex);
                if(track == null){
                    track = new ArrayList<Cursor>();
                    m_Track.put(vertex, track);
                }
                track.add(cursor);
                return cursor;
            }
            else m_Processable = false;
        }
        else m_Processable = false;

        return null;
    }
    

    public boolean isProcessable(){

        return m_Processable;
    }

    
    private final void explore(Boolean forward, Cursor cursor, EUEdge[] edges){
        if(forward){
            for(EUEdge edge : edges){
                EUVertex vertex = edge.getTarget();
                // Skipping vertices already on the cursor's path keeps each path free of cycles,
                // so on a finite graph expansion ends even without a cost limit.
                if(!cursor.contains(vertex)){
                    m_Queue.add(new CursorImpl(vertex, edge, forward, cursor));
                }
            }
        }
        else{
            for(EUEdge edge : edges){
                EUVertex vertex = edge.getSource();
                if(!cursor.contains(vertex)){
                    m_Queue.add(new CursorImpl(vertex, edge, forward, cursor));
                }
            }
        }
    }


	
    public final boolean isExplored(EUVertex node){
        return m_Track.containsKey(node);
    }

    
    public final void setMaxPathCost(double cost){
        m_MaxPathCost = cost;
    }


    /**
     * Returns null for a vertex this thread has not reached, so callers test isExplored first.
     */
    public final ArrayList<Cursor> getAllPaths(EUVertex root){
        return m_Track.get(root);
    }


    public final double getCurrentCost(){
        return m_CurrentCost;
    }


    /**
     * This is a live view of m_Track's keys, so it must not be iterated while process is adding
     * vertices.
     */
    public final Set<EUVertex> getRoots(){
        return m_Track.keySet();
    }
}
