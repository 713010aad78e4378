/*
 * Saves Koios graphs and training records in an embedded db4o file and reads them back. Call open
 * first. Without a connection the store calls do nothing and getGraphImpl returns null, while
 * getTrainingMap and close both dereference the connection. Training writes are committed at once.
 * Graph writes are not committed here, so they become durable through a later commit or close.
 */
package de.dfki.km.exact.koios.impl;

import com.db4o.Db4oEmbedded;
import com.db4o.ObjectContainer;
import com.db4o.ObjectSet;
import com.db4o.config.EmbeddedConfiguration;

import de.dfki.km.exact.graph.EUGraph;
import de.dfki.km.exact.koios.api.KoiosDB;
import de.dfki.km.exact.koios.api.KoiosQuery;
import de.dfki.km.exact.koios.api.KoiosTraining;
import de.dfki.km.exact.koios.impl.graph.GraphImpl;

import java.util.HashMap;
import java.util.Map;

public class KoiosDBImpl implements KoiosDB
{
    private String mDBLocation;

    /**
     * Null until open and again after close; the null checks in store and getGraphImpl depend on
     * this.
     */
    private ObjectContainer mConnection;

    /**
     * Constructor 
     * @param a_dbLocation
     */
    public KoiosDBImpl( String a_dbLocation )
    {
        mDBLocation = a_dbLocation;
        // Initial configuration; open creates a fresh one for every call.
        mConfiguration = Db4oEmbedded.newConfiguration();

    }

    @Override
    public void store( KoiosTraining a_training )
    {
        if ( mConnection != null )
        {
            mConnection.store( a_training );
            mConnection.commit();
        }
    }

    @Override
    public void store( GraphImpl a_graph )
    {
        if ( mConnection != null )
        {
            mConnection.store( a_graph );
        }
    }
    
    /**
     * Returns the first GraphImpl the db4o query yields; if several graphs are stored, db4o
     * decides which one comes first.
     */
    public GraphImpl getGraphImpl()
    {
        if ( mConnection != null )
        {
            return mConnection.query( GraphImpl.class ).next();
        }
        else
        {
            return null;
        }
    }

    @Override
    public Map<KoiosQuery, Map<EUGraph, KoiosTraining>> getTrainingMap()
    {
        // Groups every stored training by query, then by graph, using their equals and hashCode.
        // For example, records (q1,g1), (q1,g2), (q2,g1) give {q1:{g1,g2}, q2:{g1}}. A later
        // record with an equal query and graph replaces the earlier one, and records built without
        // a graph share the null key.
        Map<KoiosQuery, Map<EUGraph, KoiosTraining>> toReturn = new HashMap<KoiosQuery, Map<EUGraph, KoiosTraining>>();
        KoiosTraining kt;

        ObjectSet<KoiosTraining> os = mConnection.query( KoiosTraining.class );
        while ( os.hasNext() )
        {
            kt = os.next();

            Map<EUGraph, KoiosTraining> map = toReturn.get( kt.getKoiosQuery() );
            
            if ( map == null )
            {
                map = new HashMap<EUGraph, KoiosTraining>();
                toReturn.put( kt.getKoiosQuery(), map );
            }
            
            map.put( kt.getGraph(), kt );
        }

        return toReturn;
    }

    // ------------------------------------------------ //
    private EmbeddedConfiguration mConfiguration;

    @Override
    public void open()
    {
        mConfiguration = Db4oEmbedded.newConfiguration();
        // Opens the file at the location given in the constructor, replacing any connection
        // reference held before.
        mConnection = Db4oEmbedded.openFile( mConfiguration, mDBLocation );
    }

    @Override
    public void close()
    {
        mConnection.close();
        // Clearing the field turns the store calls into no-ops until open is called again.
        mConnection = null;
    }
}
