/*
 * Declares a usage record for a store query of a given generality type: a quantity that increment
 * raises, a list of long visit values, and the requests.
 */
package de.dfki.km.exact.koios.api.history;

import de.dfki.km.exact.koios.api.KoiosQuery;
import de.dfki.km.exact.koios.api.store.StoreQuery;
import de.dfki.km.exact.koios.api.voc.CONSTANT;

import java.util.List;

public interface History
{
    CONSTANT.GENERALITITY getType();

    StoreQuery getQuery();

    int getQuantity();

    void increment();

    List<Long> getVisists();

    List<KoiosQuery> getRequests();
}
