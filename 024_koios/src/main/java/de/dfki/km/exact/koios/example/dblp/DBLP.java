/*
 * Collects constants for the DBLP example: file locations for the native store, RDF file, source
 * XML and engine config, bare record and field names, and URIs in one namespace for classes,
 * object properties and datatype properties.
 */
package de.dfki.km.exact.koios.example.dblp;

import org.openrdf.model.impl.URIImpl;

public interface DBLP
{
	/**
	 * NATIVE_STORE equals the store path DBLPBuilder passes to its builder, and CONFIG names
	 * config.xml inside the directory DBLPBuilder uses as its builder's first argument.
	 */
	static final String NATIVE_STORE = "resource/example/dblp/files/dblp-store";

	static final String FILE_STORE = "resource/example/dblp/files/dblp.rdf";

	static final String XML = "resource/example/dblp/files/dblp.xml";

	static final String CONFIG = "resource/example/dblp/special/config.xml";

	/**
	 * Record kinds and field names as bare strings, not URIs; each is its constant's name in lower
	 * case except MYURL, which holds url.
	 */
	static final String ARTICLE = "article";

	static final String PROCEEDINGS = "proceedings";

	static final String INPROCEEDINGS = "inproceedings";

	static final String BOOK = "book";

	static final String WWW = "www";

	static final String TITLE = "title";

	static final String NUMBER = "number";

	static final String AUTHOR = "author";

	static final String YEAR = "year";

	static final String MONTH = "month";

	static final String JOURNAL = "journal";

	static final String VOLUME = "volume";

	static final String BOOKTITLE = "booktitle";

	static final String PUBLISHER = "publisher";

	static final String ISBN = "isbn";

	static final String MYURL = "url";

	static final String CROSSREF = "crossref";

	static final String NAMESPACE = "http://ontology.example/km/dblp#";

	static final URIImpl DocumentURI = new URIImpl(NAMESPACE + "Document");

	static final URIImpl PersonURI = new URIImpl(NAMESPACE + "Person");

	static final URIImpl JournalURI = new URIImpl(NAMESPACE + "Journal");

	static final URIImpl hasPublisherURI = new URIImpl(NAMESPACE + "hasPublisher");

	static final URIImpl hasCrossrefURI = new URIImpl(NAMESPACE + "hasCrossref");

	static final URIImpl hasEditorURI = new URIImpl(NAMESPACE + "hasEditor");

	static final URIImpl hasAuthorURI = new URIImpl(NAMESPACE + "hasAuthor");

	static final URIImpl ArticleURI = new URIImpl(NAMESPACE + "Article");

	static final URIImpl BookURI = new URIImpl(NAMESPACE + "Book");

	static final URIImpl WWWURI = new URIImpl(NAMESPACE + "WorldWideWeb");

	static final URIImpl InproceedingsURI = new URIImpl(NAMESPACE + "Inproceedings");

	static final URIImpl ProceedingsURI = new URIImpl(NAMESPACE + "Proceedings");

	// Datatype Properties

	static final URIImpl titleURI = new URIImpl(NAMESPACE + "title");

	/**
	 * yearURI is the one property DBLPBuilder registers as a number property and the target of the
	 * question words when and in which year.
	 */
	static final URIImpl yearURI = new URIImpl(NAMESPACE + "year");

	static final URIImpl monthURI = new URIImpl(NAMESPACE + "month");

	static final URIImpl keyURI = new URIImpl(NAMESPACE + "key");

	static final URIImpl nameURI = new URIImpl(NAMESPACE + "name");

	static final URIImpl numberURI = new URIImpl(NAMESPACE + "number");

	static final URIImpl volumeURI = new URIImpl(NAMESPACE + "volume");
}
