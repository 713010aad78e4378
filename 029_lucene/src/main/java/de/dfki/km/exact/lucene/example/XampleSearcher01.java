/*
 * Opens the index whose path is stored locally under "index-wiki" and looks up windows around the
 * term "wing" in the content field.
 */
package de.dfki.km.exact.lucene.example;

import de.dfki.km.exact.lucene.LUSearcher;
import de.dfki.km.exact.lucene.LUWindow;
import de.dfki.km.exact.misc.EULocal;
import de.dfki.km.exact.misc.EULogger;
import de.dfki.km.exact.misc.EUString;

import java.util.List;

public class XampleSearcher01 {

	public static void main( String[] args ) throws Exception {

		String index = EULocal.getValue( "index-wiki" );
		LUSearcher searcher = new LUSearcher( index );

		// The size 100 and WINDOW.both are passed as given; each returned window's terms are then
		// joined into one string and logged.
		List<LUWindow> windows = searcher.getWindows( 100, LUSearcher.WINDOW.both, "content", "wing" );

		for (LUWindow window : windows) {
			EULogger.info( EUString.append( window.getTerms() ) );
		}
	}
}
