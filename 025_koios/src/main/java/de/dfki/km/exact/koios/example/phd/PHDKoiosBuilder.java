package de.dfki.km.exact.koios.example.phd;

import de.dfki.km.exact.koios.api.voc.CONSTANT;
import de.dfki.km.exact.koios.plain.KoiosPlainBuilder;

import org.openrdf.model.vocabulary.RDFS;

public class PHDKoiosBuilder
{
	/**
	 * Builds the plain index from the file written by PHDTripleGenerator, so that must run first.
	 */
	public static void main( String[] args ) throws Exception
	{
	    KoiosPlainBuilder ka = new KoiosPlainBuilder();
		ka.setPath( "resource/example/phd/plain" );
		ka.setIdentifyingLabels( new String[]{ RDFS.LABEL.toString() } );
		ka.setPreferredLabels( new String[]{ RDFS.LABEL.toString() } );
		ka.setMaxIndexHits( 5 );
		ka.setMaxPathCost( 10 );
		ka.setMaxThreadTime( 5000 );
        ka.setMaxQueryNumber( 5000 );
        ka.setWeighting( new PHDWeighting());
		// In-memory storage, so the store is reloaded from the RDF/XML file on each build.
		ka.setStore( "resource/example/phd/files/phd.rdf", CONSTANT.SYNTAX.rdfxml, CONSTANT.STORAGE.mem );
		ka.build();
	}
}
