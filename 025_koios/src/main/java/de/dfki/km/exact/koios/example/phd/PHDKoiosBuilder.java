/*
 * Builds the PHD example in plain mode from an RDF/XML file loaded into memory, using rdfs:label
 * as both the label and the preferred-label property.
 */
package de.dfki.km.exact.koios.example.phd;

import de.dfki.km.exact.koios.api.voc.KOIOS;
import de.dfki.km.exact.koios.plain.KoiosPlainBuilder;

import org.openrdf.model.vocabulary.RDFS;

public class PHDKoiosBuilder
{
	public static void main( String[] args ) throws Exception
	{
	    KoiosPlainBuilder ka = new KoiosPlainBuilder();
		ka.setPath( "resource/example/phd/plain" );
		ka.setLabelProperties( new String[]{ RDFS.LABEL.toString() } );
		ka.setPrefLabelProperties( new String[]{ RDFS.LABEL.toString() } );
		ka.setMaxIndexHits( 5 );
		ka.setMaxPathCost( 10 );
		ka.setMaxThreadTime( 5000 );
        ka.setMaxQueryNumber( 5000 );
        ka.setWeighting( new PHDWeighting());
		// PHDTripleGenerator writes this file to the same path, so run that generator first if the
		// file does not exist yet.
		ka.setStore( "resource/example/phd/files/phd.rdf", KOIOS.SYNTAX.rdfxml, KOIOS.STORAGE.mem );
		ka.build();
	}
}
