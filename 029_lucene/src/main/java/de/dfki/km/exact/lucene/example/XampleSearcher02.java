/*
 * Opens the index stored under "index-wiki" and looks up windows around the two terms "wing" and
 * "chun" in the content field.
 */
package de.dfki.km.exact.lucene.example;

import de.dfki.km.exact.lucene.LUSearcher;
import de.dfki.km.exact.lucene.LUWindow;
import de.dfki.km.exact.misc.EULocal;
import de.dfki.km.exact.misc.EULogger;
import de.dfki.km.exact.misc.EUString;

import java.util.List;

public class XampleSearcher02 {

	public static void main( String[] args ) throws Exception {

		String index = EULocal.getValue( "index-wiki" );
		LUSearcher searcher = new LUSearcher( index );

		// Unlike the single-term call, this overload takes two numbers, here both 225, and an
		// array of terms.
		List<LUWindow> windows = searcher.getWindows( 225, 225, "content", new String[] { "wing", "chun" } );

		for (LUWindow window : windows) {
			EULogger.info( EUString.append( window.getTerms() ) );
		}
	}
}
