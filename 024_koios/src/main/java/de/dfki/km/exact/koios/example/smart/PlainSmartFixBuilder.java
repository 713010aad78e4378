/*
 * Builds a plain Koios index under resource/example/smartfix/plain from an RDF/XML log file held
 * in memory, using rdfs:label both to identify and to display resources, with search limits and
 * the custom edge weighting set before build().
 */
package de.dfki.km.exact.koios.example.smart;

import de.dfki.km.exact.koios.api.voc.KOIOS;
import de.dfki.km.exact.koios.plain.KoiosPlainBuilder;

import org.openrdf.model.vocabulary.RDFS;

public class PlainSmartFixBuilder
{
	public static void main( String[] args ) throws Exception
	{
		KoiosPlainBuilder builder = new KoiosPlainBuilder();
		builder.setPath( "resource/example/smartfix/plain" );
		builder.setIdentifyingLabels( new String[]   { RDFS.LABEL.toString() } );
		builder.setPreferredLabels( new String[]   { RDFS.LABEL.toString() } );
		builder.setMaxIndexHits( 50 );
		builder.setMaxPathCost( 10d );
		builder.setMaxThreadTime( 7000l );
		builder.setMaxQueryNumber( 20 );
		builder.setWeighting( new SmartFixWeighting() );
		builder.setStore( "resource/example/smartfix/log.rdf", KOIOS.SYNTAX.rdfxml, KOIOS.STORAGE.mem );
		builder.build();
	}
}
