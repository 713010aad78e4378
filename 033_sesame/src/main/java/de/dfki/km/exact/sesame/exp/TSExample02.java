package de.dfki.km.exact.sesame.exp;

import de.dfki.km.exact.sesame.EUTripleStore;
import de.dfki.km.exact.sesame.EUTripleStoreFactory;

import org.openrdf.model.vocabulary.RDF;

/**
 * Adds a statement to a native store and prints a new random unique URI.
 */

public class TSExample02
{
	/**
	 * The native store keeps its data on disk at the given folder between runs.
	 */
	public static void main(String[] args) throws Exception
	{
		EUTripleStore aStore = EUTripleStoreFactory.getNativeStore("resource/example/store");
		// A placeholder statement so the store is not empty.
		aStore.addStatement(RDF.TYPE, RDF.TYPE, RDF.TYPE);
		System.out.println(aStore.newRandomUniqueURI());
		
	}
}
