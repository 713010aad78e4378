/*
 * Holds one training record: a Koios query paired with either a graph or a store query, plus
 * rating counts. Every setRating call raises exactly one of the three counters, so their sum
 * equals the number of ratings given.
 */
package de.dfki.km.exact.koios.impl;

import de.dfki.km.exact.graph.EUGraph;
import de.dfki.km.exact.koios.api.KoiosQuery;
import de.dfki.km.exact.koios.api.KoiosTraining;
import de.dfki.km.exact.koios.api.store.StoreQuery;
import de.dfki.km.exact.koios.api.voc.CONSTANT;

public class KoiosTrainingImpl implements KoiosTraining {
    private int mPosCount = 0;

    private int mNegCount = 0;
    
    /**
     * Starts at zero by Java's field default with either constructor; the store-query constructor
     * also sets it explicitly.
     */
    private int mMidCount;

    private EUGraph mGraph;

    private StoreQuery mStoreQuery;
    
    private KoiosQuery mKoiosQuery;

    /**
     * Constructor
     * @param a_query
     * @param a_Graph
     */
    public KoiosTrainingImpl( KoiosQuery a_query, EUGraph a_Graph )
    {
        mGraph = a_Graph;
        mStoreQuery = null;
        mKoiosQuery = a_query;
    }

    /**
     * Constructor
     * @param a_koiosQuery
     * @param a_storeQuery
     */
    public KoiosTrainingImpl( KoiosQuery a_koiosQuery, StoreQuery a_storeQuery )
    {
        mMidCount = 0;
        mGraph = null;
        mStoreQuery = a_storeQuery;
        mKoiosQuery = a_koiosQuery;
    }
    
    @Override
    public int getPosCount()
    {
        return mPosCount;
    }

    @Override
    public int getNegCount()
    {
        return mNegCount;
    }
    
    @Override
    public void setRating( CONSTANT.RATING a_rating )
    {
        // Any rating other than good or middle, including null, counts as negative; the == checks
        // cannot throw on null.
        if ( a_rating == CONSTANT.RATING.good )
        {
            mPosCount++;            
        }
        else if ( a_rating == CONSTANT.RATING.middle )
        {
            mMidCount++;
        }
        else
        {
            mNegCount++;
        }
    }    

    @Override
    public EUGraph getGraph()
    {
        return mGraph;
    }
    
    @Override
    public KoiosQuery getKoiosQuery()
    {
        return mKoiosQuery;
    }

    @Override
    public StoreQuery getStoreQuery()
    {
        return mStoreQuery;
    }

    @Override
    public int getMidCount()
    {
        return mMidCount;
    }
}
