/*
 * Loads the ZPID engine and prints the object of each hit among the term proposals that its index
 * search returns for "docu".
 */
package de.dfki.km.exact.koios.example.zpid;

import de.dfki.km.exact.koios.api.Koios;
import de.dfki.km.exact.koios.api.index.IndexHit;
import de.dfki.km.exact.koios.api.index.IndexResult;
import de.dfki.km.exact.koios.special.KoiosSpecialFactory;

public class ZPIDXample02 {

	public static void main(String[] args) throws Exception {
		
		Koios koios = KoiosSpecialFactory.getEngine(ZPID.ZPID_CONFIG);

		IndexResult ir = koios.getIndexSearch().getTermProposals("docu");
		
		for (IndexHit hit: ir.getHits())
			System.out.println(hit.getObject());
		
	}

}
