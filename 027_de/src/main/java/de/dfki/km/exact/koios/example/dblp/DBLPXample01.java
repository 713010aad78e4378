/*
 * Loads a search engine from an XML configuration, queries its index for the term "wrote", and
 * prints the subject, predicate and literal of each hit.
 */
package de.dfki.km.exact.koios.example.dblp;

import de.dfki.km.exact.koios.api.Koios;
import de.dfki.km.exact.koios.api.index.IndexHit;
import de.dfki.km.exact.koios.api.index.IndexResult;
import de.dfki.km.exact.koios.impl.index.IndexQueryImpl;
import de.dfki.km.exact.koios.special.KoiosSpecialFactory;

public class DBLPXample01 {

	public static void main( String[] args ) throws Exception {

		Koios engine = KoiosSpecialFactory.getEngine( "resource/example/dblp/special/config.xml" );

		IndexResult ir = engine.getIndexSearch().getElements( new IndexQueryImpl( "wrote" ) );

		for ( IndexHit hit : ir.getHits() ) {

			System.out.println( hit.getSubject() );
			System.out.println( hit.getPredicate() );
			System.out.println( hit.getLiteral() );
			// The dashed separator keeps each hit's three printed values grouped apart from the
			// next hit's.
			System.out.println( "------------------------------------" );
		}

	}

}
