/*
 * Declares a training record that links a Koios query to a graph or a store query and keeps
 * positive, negative and middle counts, which change through setRating.
 */
package de.dfki.km.exact.koios.api;

import de.dfki.km.exact.graph.EUGraph;
import de.dfki.km.exact.koios.api.store.StoreQuery;
import de.dfki.km.exact.koios.api.voc.CONSTANT;

public interface KoiosTraining
{
    int getPosCount();

    int getNegCount();

    int getMidCount();

    EUGraph getGraph();

    StoreQuery getStoreQuery();

    KoiosQuery getKoiosQuery();
    
    void setRating( CONSTANT.RATING a_rating );
}
