/*
 * Configures a KoiosPlainBuilder for the SmartFix example. It registers the prefixes smart, exact
 * and owls for three vocabulary namespaces, uses the rdfs:label URI as the only label property,
 * sets hit, cost, query and time limits and an index threshold of 0.3, plugs in SmartFixWeighting,
 * and builds from log.rdf.
 */
package de.dfki.km.exact.koios.example.smart;

import de.dfki.km.exact.koios.api.voc.KOIOS;
import de.dfki.km.exact.koios.plain.KoiosPlainBuilder;
import de.dfki.km.exact.web.EXACT;
import de.dfki.km.exact.web.PROCESS;
import de.dfki.km.exact.web.SMART;

public class PlainSmartFixBuilder {

	public static void main( final String[] args ) throws Exception {
		final KoiosPlainBuilder builder = new KoiosPlainBuilder();
		builder.setPath( "resource/example/smartfix/plain" );
		builder.putQName( "smart", SMART.NS_SMART );
		builder.putQName( "exact", EXACT.NS_EXACT );
		// The prefix "owls" is bound to the PROCESS namespace.
		builder.putQName( "owls", PROCESS.NS_PROCESS );

		builder.setLabelProperties( new String[] { "http://www.w3.org/2000/01/rdf-schema#label" } );

		builder.setMaxIndexHits( 70 );
		builder.setMaxPathCost( 12 );
		builder.setIndexThreshold( 0.3 );
		builder.setMaxQueryNumber( 50 );
		builder.setMaxThreadTime( 7000 );
		builder.setWeighting( new SmartFixWeighting() );
		builder.setStore( "resource/example/smartfix/log.rdf", KOIOS.SYNTAX.rdfxml, KOIOS.STORAGE.mem );

		builder.build();
	}

}
