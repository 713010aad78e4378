/*
 * Holds constants shared by the simfy example: a namespace prefix and an identifier URI, the
 * string keys that name vertex and edge attributes, and the file locations of its store,
 * configuration, index and graph.
 */
package de.dfki.km.exact.koios.example.simfy;

import org.openrdf.model.URI;
import org.openrdf.model.impl.URIImpl;

public interface SIMFY {
	
	static final String MUSICBRAINZ_PREFIX = "http://de.dfki.km.simRec/MusicBrainz#";
	static final URI MUSICBRAINZ_URI = new URIImpl("http://km.dfki.de.exact/graph#EmusicBrainzID");

	/**
	 * Each attribute key is the literal string stored here, so renaming a value changes which
	 * attribute any lookup by that key finds.
	 */
	static final String NAME = "name";
	static final String CLAZZ = "nodeType";
	static final String EDGE_TYPE = "linkTypeId";
	static final String EDGE_INDEX = "relationIndex";
	static final String VERTEX_INDEX = "nodeIndex";
	static final String SHORTLINKPHRASE = "shortLinkPhrase";
	static final String MUSICBRAINZ_ID = "musicBrainzId";
	
	/**
	 * Used as file paths, these relative strings resolve against the process working directory,
	 * unlike INDEX_MB and GRAPH_MB below, which are absolute.
	 */
	final static String PATH = "resource/example/simfy/path";
	final static String SIMFY_STORE = "resource/example/simfy/files/mbdb";
	final static String CONFIG = "resource/example/simfy/path/config.xml";
	final static String INDEX_SIMPLE = "resource/example/simfy/index";
	final static String GRAPH_SIMPLE = "resource/example/simfy/graph.out";

	final static String INDEX_MB = "C:/Users/exampleuser/Daten/Work/Programming/Dataset/simRec/data/exact/luceneIndex";
	final static String GRAPH_MB = "C:/Users/exampleuser/Daten/Work/Programming/Dataset/simRec/data/exact/simRecGraph";

}
