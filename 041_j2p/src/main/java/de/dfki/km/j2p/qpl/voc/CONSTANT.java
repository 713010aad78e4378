/*
 * Shared enums and strings for QPL terms: the three pattern kinds, kinds of RDF node, one-letter
 * prefixes for facts, rules and prefixes, and variable names for pattern argument slots.
 */
package de.dfki.km.j2p.qpl.voc;

public interface CONSTANT
{

	public enum PATTERN {
		TRUE, RULE, FACT
	};

	public enum RDFNode {
		RESOURCE, VARIABLE, PLAIN, LANGUAGE, DATATYPE, ANY
	};

	public final static String FACT_PREFIX = "f";
	public final static String RULE_PREFIX = "r";
	public final static String PREFIX_PREFIX = "p";

	public final static String LITERAL_REPLACEMENT = "-";

	public final static String XVAR = "X";
	public final static String YVAR = "Y";

	/**
	 * These letters match the R, S, P, O, C parameter names that QPLTerm uses for its arguments.
	 */
	public final static String OBJECT_VARIABLE = "O";
	public final static String SUBJECT_VARIABLE = "S";
	public final static String CONTEXT_VARIABLE = "C";
	public final static String PREDICATE_VARIABLE = "P";
	public final static String REFERENCE_VARIABLE = "R";

	/**
	 * Written out in full, yet it lies in the same namespace as QPL_NS in ONTOLOGY.
	 */
	public final static String DEFAULT_CONTEXT = "http://www.ontology.example/ontology/qpl#DefaultContext";

}
