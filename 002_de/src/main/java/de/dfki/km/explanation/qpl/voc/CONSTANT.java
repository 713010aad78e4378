/*
 * Collects shared constants: one-letter prefixes, a literal replacement, single uppercase variable
 * names, three named context URIs, and the PATTERN_TYPE enum. The URIs are built once, when the
 * interface is initialized, and every user shares those same objects.
 */
package de.dfki.km.explanation.qpl.voc;

import org.ontoware.rdf2go.model.node.URI;
import org.ontoware.rdf2go.model.node.impl.URIImpl;

public interface CONSTANT
{
	public final static String FACT_PREFIX = "f";
	public final static String RULE_PREFIX = "r";
	public final static String PREFIX_PREFIX = "p";
	public final static String LITERAL_REPLACEMENT = "-";

	public final static String X_VARIABLE = "X";
	public final static String Y_VARIABLE = "Y";
	public final static String OBJECT_VARIABLE = "O";
	public final static String SUBJECT_VARIABLE = "S";
	public final static String CONTEXT_VARIABLE = "C";
	public final static String PREDICATE_VARIABLE = "P";
	public final static String REFERENCE_VARIABLE = "R";

	public final static URI DEFAULT_CONTEXT = new URIImpl("http://www.ontology-host.example/ontology/qpl#DefaultContext");
	public final static URI INPUT_CONTEXT = new URIImpl("http://www.ontology-host.example/ontology/qpl#InputContext");
	public final static URI OUTPUT_CONTEXT = new URIImpl("http://www.ontology-host.example/ontology/qpl#OutputContext");

	/**
	 * Three kinds of pattern, declared in the order TRUE, RULE, FACT, which ordinal() follows.
	 */
	public enum PATTERN_TYPE
	{
		TRUE, RULE, FACT;
	}
}
