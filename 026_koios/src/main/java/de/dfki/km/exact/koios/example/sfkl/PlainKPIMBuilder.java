/*
 * Configures a KoiosPlainBuilder for the sfkl example, with path cost limit 7. It uses four URI
 * constants inherited through KPIM as label properties and a fifth as the literal property, then
 * builds from an in-memory RDF/XML store.
 */
package de.dfki.km.exact.koios.example.sfkl;

import de.dfki.km.exact.koios.api.voc.KOIOS;
import de.dfki.km.exact.koios.plain.KoiosPlainBuilder;

public class PlainKPIMBuilder implements KPIM {

	public static void main( final String[] args ) throws Exception {
		final KoiosPlainBuilder kb = new KoiosPlainBuilder();
		kb.setMaxPathCost( 7 );
		kb.setPath( "resource/example/sfkl/plain" );
		kb.setLabelProperties( new String[] { DISPLAY_NAME_URI.toString(), //
				INVERSE_NAME_URI.toString(), //
				DESCRIPTION_URI.toString(), //
				FIELD_NAME_URI.toString() } );
		// FIELD_VALUE_URI is kept out of the label list and passed only as a literal property.
		kb.setLiteralProperties( FIELD_VALUE_URI.toString() );
		kb.setStore( "resource/example/sfkl/files/kpim.rdf", KOIOS.SYNTAX.rdfxml, KOIOS.STORAGE.mem );
		kb.build();
	}

}
