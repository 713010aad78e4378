/*
 * Loads the news RDF file into an in-memory store and does nothing else.
 */
package de.dfki.km.exact.sesame.exp;

import de.dfki.km.exact.sesame.EUTripleStore;
import de.dfki.km.exact.sesame.EUTripleStoreFactory;

public class SaharExample01 {

	public static void main(String[] args) throws Exception {
		EUTripleStore mstore = EUTripleStoreFactory.getMemoryStore();
		mstore.addFile(NEWS.FILENAME);
		
	}

}
