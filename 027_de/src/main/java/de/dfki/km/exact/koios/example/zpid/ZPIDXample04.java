/*
 * Loads the ZPID engine and prints each term proposal for "krieg" on its own line, object and
 * score separated by " ::: ".
 */
package de.dfki.km.exact.koios.example.zpid;

import de.dfki.km.exact.koios.api.Koios;
import de.dfki.km.exact.koios.api.index.IndexHit;
import de.dfki.km.exact.koios.api.index.IndexResult;
import de.dfki.km.exact.koios.special.KoiosSpecialFactory;

public class ZPIDXample04 implements ZPID {

	public static void main(String[] args) throws Exception {
		
		Koios koios = KoiosSpecialFactory.getEngine(ZPID_CONFIG);

		IndexResult ir = koios.getIndexSearch().getTermProposals("krieg");
		
		for (IndexHit hit: ir.getHits())
			System.out.println(hit.getObject() + " ::: " + hit.getScore());
		
	}

}
