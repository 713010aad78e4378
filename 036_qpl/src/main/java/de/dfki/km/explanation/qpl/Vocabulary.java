/*
 * Holds the functor names, default context and variable names shared by the classes that build QPL
 * true/uri/literal terms from RDF2Go nodes and read them back.
 */
package de.dfki.km.explanation.qpl;

import org.ontoware.rdf2go.model.node.URI;
import org.ontoware.rdf2go.model.node.impl.URIImpl;

public interface Vocabulary {
	
	static final String URI_PREDICATE="uri";
	static final String TRUE_PREDICATE="true";
	static final String LITERAL_PREDICATE="literal";
	static final String LITERAL_REPLACEMENT="-";
	/**
	 * Stands in as the fourth true/4 argument when a statement has no context.
	 */
	static final URI DEFAULT_CONTEXT = new URIImpl("http://www.project.example/Context#Default");
	
	static final String SUBJECT_VARIABLE="S";
	static final String OBJECT_VARIABLE="O";
	static final String CONTEXT_VARIABLE="C";
	static final String PREDICATE_VARIABLE="P";

}
