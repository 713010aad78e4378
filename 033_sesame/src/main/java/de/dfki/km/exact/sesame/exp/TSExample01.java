package de.dfki.km.exact.sesame.exp;

import de.dfki.km.exact.sesame.EUTripleStore;
import de.dfki.km.exact.sesame.EUTripleStoreFactory;

/**
 * Allocates a uri not yet used in the given store
 */

public class TSExample01
{
	/**
	 * The empty memory store holds no statements, so any new URI is unused.
	 */
	public static void main(String[] args) throws Exception
	{
		EUTripleStore aStore = EUTripleStoreFactory.getMemoryStore();
		System.out.println(aStore.newRandomUniqueURI());
	}
}
