package de.dfki.km.exact.koios.impl.util;

import de.dfki.km.exact.koios.api.Koios;
import de.dfki.km.exact.koios.api.store.StoreSearch;
import de.dfki.km.exact.koios.impl.store.StoreSearchImpl;
import de.dfki.km.exact.sesame.EUTripleStore;

/**
 * This is a convenience class, to gain access to the triple store of the Koios Engine if the store is based on Sesame EU
 *
 */
public class EUTripleStoreConnector
{

    /** Returns a TripleStore if the underlying Store is based on Sesame EU. Otherwise this methods returns null */
    public static final EUTripleStore getTripleStore(Koios koios)
    {
        // Gives null for any store search that is not a StoreSearchImpl, so callers have to check
        // for null.
        StoreSearch storeSearch = koios.getStoreSearch();
        if (storeSearch instanceof StoreSearchImpl) {
            StoreSearchImpl storeSearchImpl = (StoreSearchImpl) storeSearch;
            return storeSearchImpl.getModel();
        }
        return null;
    }
}
