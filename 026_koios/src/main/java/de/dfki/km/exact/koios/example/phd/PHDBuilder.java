/*
 * Configures a KoiosPlainBuilder for the PHD example with an output path, rdfs:label as its only
 * label property, numeric limits, a PHDWeighting and the PHD RDF/XML store, then builds it.
 */
package de.dfki.km.exact.koios.example.phd;

import de.dfki.km.exact.koios.api.voc.KOIOS;
import de.dfki.km.exact.koios.plain.KoiosPlainBuilder;

import org.openrdf.model.vocabulary.RDFS;

public class PHDBuilder {

	public static void main( final String[] args ) throws Exception {
		final KoiosPlainBuilder builder = new KoiosPlainBuilder();
		builder.setPath( "resource/example/phd/plain" );
		builder.setLabelProperties( new String[] { RDFS.LABEL.toString() } );
		builder.setMaxIndexHits( 5 );
		builder.setMaxPathCost( 10 );
		// Thread time and query number are both given the same limit, 5000.
		builder.setMaxThreadTime( 5000 );
		builder.setMaxQueryNumber( 5000 );
		builder.setWeighting( new PHDWeighting() );
		builder.setStore( "resource/example/phd/files/phd.rdf", KOIOS.SYNTAX.rdfxml, KOIOS.STORAGE.mem );
		builder.build();
	}

}
