/*
 * Loads the ZPID engine from its configuration, translates the keyword query "document" into store
 * queries, and prints each one as a SPARQL SELECT in the order of the returned sorted set.
 */
package de.dfki.km.exact.koios.example.zpid;

import de.dfki.km.exact.koios.api.Koios;
import de.dfki.km.exact.koios.api.store.StoreQuery;
import de.dfki.km.exact.koios.impl.KoiosQueryImpl;
import de.dfki.km.exact.koios.special.KoiosSpecialFactory;

import java.util.SortedSet;

public class ZPIDXample01 implements ZPID {

	public static void main(String[] args) throws Exception {
	
		Koios koios = KoiosSpecialFactory.getEngine(ZPID_CONFIG);

		SortedSet<StoreQuery> result = koios.translate(new KoiosQueryImpl("document"));

		for (StoreQuery q: result) {
			
			System.out.println(q.toSparqlSelect());
			
		}

		
	}

	
	
}
