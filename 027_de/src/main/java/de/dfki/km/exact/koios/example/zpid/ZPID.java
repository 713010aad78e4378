/*
 * Collects constants for the ZPID example. It holds the bibo Document URI and file locations for
 * the ontology, metadata, configuration, directory and native store. It also holds SKOS, Dublin
 * Core and other namespace strings, with property URIs built from them, and the knowledge-base
 * paths. The paths are joined from SOURCE_DIR once, when the interface is initialized, so the
 * zpid.sourceDir property has to be set before that first use.
 */
package de.dfki.km.exact.koios.example.zpid;

import org.openrdf.model.URI;
import org.openrdf.model.impl.URIImpl;

public interface ZPID {
	
	final static URI BIBO_DOCUMENT_URI = new URIImpl("http://purl.org/ontology/bibo/Document");

	final static String BIBO = "resource/example/zpid/files/bibo.owl";
	final static String META = "resource/example/zpid/files/meta.rdf";

	final static String SKOS_NS = "http://www.w3.org/2004/02/skos/core#";
	final static String SKOS_ALT_LABEL = SKOS_NS + "altLabel";
	final static String SKOS_PREF_LABEL = SKOS_NS + "prefLabel";
	final static String SKOS_BROADER = SKOS_NS + "broader";
	final static String SKOS_NARROWER = SKOS_NS + "narrower";
	final static String SKOS_RELATED = SKOS_NS + "related";
	
	final static String DCTERMS_NS = "http://purl.org/dc/terms/";
	final static String DCTERMS_TITLE = DCTERMS_NS + "title";
	final static String DCTERMS_CREATOR = DCTERMS_NS + "creator";
	final static String DCTERMS_SOURCE = DCTERMS_NS + "source";
	final static String DCTERMS_SUBJECT = DCTERMS_NS + "subject";
	
	final static String ZPID_CONFIG = "resource/example/zpid/special/config.xml";
	final static String ZPID_DIR = "resource/example/zpid/special";
	final static String ZPID_NATIVE_STORE = "resource/example/zpid/files/zpid-store";
	
	final static String SOURCE_DIR_1 = "C:\\Users\\exampleuser\\Daten\\Work\\Programming\\Dataset\\ZPID\\";

	final static String SOURCE_DIR_2 = "C:\\Users\\otheruser\\Data\\Programming\\Dataset\\ZPID\\";

	/**
	 * Selects the source directory for every KB path below: the system property zpid.sourceDir
	 * (with its trailing separator) where it is set, else SOURCE_DIR_1.
	 */
	static final String SOURCE_DIR = System.getProperty("zpid.sourceDir", SOURCE_DIR_1);
	
	/**
	 * Each path is SOURCE_DIR followed directly by a file name, with no separator inserted; with
	 * SOURCE_DIR_1 this yields that directory plus "eric-kb.rdf".
	 */
	final static String ERIC_KB = SOURCE_DIR + "eric-kb.rdf";
	final static String ERIC_SMALL_KB = SOURCE_DIR + "eric-small-kb.rdf";
	final static String ERIC_NORMALIZED_KB = SOURCE_DIR + "eric-normalized-kb.rdf";
	final static String PSYCHAUTHORS_NORMALIZED_KB = SOURCE_DIR + "psychauthors-normalized-kb.rdf";
	final static String PSYNDEX_KB = SOURCE_DIR + "psyndex-kb.rdf";
	final static String PSYNDEX_NORMALIZED_KB = SOURCE_DIR + "psyndex-normalized-kb.rdf";
	final static String PSYNDEX_SMALL_KB = SOURCE_DIR + "psyndex-small-kb.rdf";
	final static String PSYNDEX_ONTOLOGY = SOURCE_DIR + "psyndex-ontology.rdf";
	final static String PSYNDEX_THESAURUS_KB = SOURCE_DIR + "psyndex-thesaurus.rdf";
	final static String THESAURUS = SOURCE_DIR + "thesaurus.txt";

	static final String PSYAUTHORS_NS = "http://www.zpid.de/psychauthors#";
	static final String DC_NS = "http://purl.org/dc/elements/1.1/";
	static final String ERIC_GOV_NS = "http://www.eric.ed.gov#";
	static final String ERIC_NS = "http://www.zpid.de/eric#";
	static final String PSYNDEX_NS = "http://www.zpid.de/psyndex#";
	static final String BIBO_NS = "http://purl.org/ontology/bibo/";

	/**
	 * Kept as a String; ZPIDMetaWriter wraps it in a URIImpl before using it as a statement
	 * subject.
	 */
	final static String BIBO_ARTICLE = BIBO_NS + "Article";
	
}
