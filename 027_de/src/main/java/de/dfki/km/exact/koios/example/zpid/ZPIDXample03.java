/*
 * Loads the ZPID engine from its configuration and asks its index search for the label of the
 * rdf:type property URI.
 */
package de.dfki.km.exact.koios.example.zpid;

import de.dfki.km.exact.koios.api.Koios;
import de.dfki.km.exact.koios.impl.index.IndexQueryImpl;
import de.dfki.km.exact.koios.special.KoiosSpecialFactory;

public class ZPIDXample03 {

	public static void main(String[] args) throws Exception {
		
		Koios koios = KoiosSpecialFactory.getEngine(ZPID.ZPID_CONFIG);
		koios.getIndexSearch().getLabel(new IndexQueryImpl("http://www.w3.org/1999/02/22-rdf-syntax-ns#type"));
		
	}

}
