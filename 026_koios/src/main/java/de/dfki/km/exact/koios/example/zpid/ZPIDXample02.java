package de.dfki.km.exact.koios.example.zpid;

import de.dfki.km.exact.koios.api.Koios;
import de.dfki.km.exact.koios.api.index.IndexHit;
import de.dfki.km.exact.koios.api.index.IndexResult;
import de.dfki.km.exact.koios.impl.index.IndexQueryImpl;
import de.dfki.km.exact.koios.special.KoiosSpecialFactory;
import de.dfki.km.exact.misc.EULogger;

/**
 * 
 * For a given keyword query, ZPIDXample02 looks up literals in a KOIOS index and logs them together with their scores.
 *
 */

public class ZPIDXample02 {

	public static void main(String[] args) throws Exception {
		// The index settings below are changed on the engine's index search after it is built, so
		// they override whatever the configuration file set.
		Koios koios = KoiosSpecialFactory.getEngine("resource/example/zpid/special/config.xml");

		// limit the index search to 20 hits and accept every score
		koios.getIndexSearch().setMaxIndexHits(20);
		koios.getIndexSearch().setIndexThreshold(0.0);

		//  build index query by converting the text "brenner" to a KOIOS query object
		IndexQueryImpl query = new IndexQueryImpl("brenner");
		
		// query the KOIOS index and log results
		IndexResult ir =  koios.getIndexSearch().getElements(query);
		// One line per hit, literal first and score in brackets; the count is logged separately
		// after the loop.
		for (IndexHit hit: ir.getHits()) EULogger.info(hit.getLiteral() + " (" + hit.getScore() + ")"); 	
		EULogger.info( "Size: " + ir.getHits().size());

	}

}
