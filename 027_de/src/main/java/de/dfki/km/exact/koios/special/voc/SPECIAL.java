/*
 * Gathers the fixed vocabulary for special queries: XML Schema number datatypes, concept and
 * operator URIs, and numeric settings. It also owns one static counter, shared by all callers,
 * from which nextVariable mints fresh negative variable ids. resetVariable or clearVariable sets
 * the counter's starting point, so call one of them before a series of nextVariable calls whose
 * names must be predictable.
 */
package de.dfki.km.exact.koios.special.voc;

import de.dfki.km.exact.koios.api.store.StoreValue;
import de.dfki.km.exact.koios.impl.store.StoreValueImpl;

import java.util.HashMap;

import org.openrdf.model.URI;
import org.openrdf.model.impl.URIImpl;
import org.openrdf.model.vocabulary.XMLSchema;

public abstract class SPECIAL
{
	public static final Double	WEIGHT					= -1.0d;
	public static final int		QUERY_PATTERN			= 1;
	public static final int		CURSOR_PATTERN			= 2;
	public static final Integer	VARIABLE_CLEAR			= -1;
	public static final String	VARIABLE_PREFIX			= "x";
	public static final int		TRIPLE_MAX_COUNT		= 1000000;
	public static final Integer	VARIABLE_CONSTRUCTION	= -10000;

	/**
	 * Starts at VARIABLE_CONSTRUCTION, so without a reset the first variable minted is -10001,
	 * named x10001.
	 */
	private static Integer		VARIABLE				= SPECIAL.VARIABLE_CONSTRUCTION;

	public static final URI		XMLS_INT				= new URIImpl(XMLSchema.NAMESPACE + "int");
	public static final URI		XMLS_FLOAT				= new URIImpl(XMLSchema.NAMESPACE + "float");

	public static final URI		NUMBER					= new URIImpl("http://ontology.example/km/fweb#Number");
	/** Subject of one statement "OpLitLabel" per number property, written by KoiosSpecialBuilder. */
	public static final URI		OPERABLE_LITERAL		= new URIImpl("http://ontology.example/km/fweb#OperableLiteral");
	public static final URI		EQUAL_OPERATOR			= new URIImpl("http://ontology.example/km/fweb#Equal");
	public static final URI		SPARQL_OPERATOR			= new URIImpl("http://ontology.example/km/fweb#Operator");
	public static final URI		GREATER_OPERATOR		= new URIImpl("http://ontology.example/km/fweb#Greater");
	public static final URI		SMALLER_OPERATOR		= new URIImpl("http://ontology.example/km/fweb#Smaller");

	public static final URI		SMALLER_EQUAL_OPERATOR	= new URIImpl("http://ontology.example/km/fweb#SmallerEqual");
	public static final URI		GREATER_EQUAL_OPERATOR	= new URIImpl("http://ontology.example/km/fweb#GreaterEqual");

	public static final URI		OBJECT_VARIABLE			= new URIImpl("http://ontology.example/km/fweb#ObjectVariable");
	public static final URI		SUBJECT_VARIABLE		= new URIImpl("http://ontology.example/km/fweb#SubjectVariable");
	public static final URI		PREDICATE_VARIABLE		= new URIImpl("http://ontology.example/km/fweb#PredicateVariable");

	/**
	 * Maps both the int and the float datatype URI to NUMBER, so a literal of either type is
	 * looked up as a number.
	 */
	public static final HashMap<URI, URI> NUMBER_TYPES = new HashMap<URI, URI>();
	static {
		NUMBER_TYPES.put(XMLS_INT, NUMBER);
		NUMBER_TYPES.put(XMLS_FLOAT, NUMBER);
	}

	protected static final void clearVariable()
	{
		// Sets the counter to 0, so the next variables are -1 named x1, then -2 named x2.
		VARIABLE = VARIABLE_CLEAR + 1;
	}

	public static final StoreValue nextVariable()
	{
		// Decrements before building, so the counter always holds the id just returned. The name
		// is VARIABLE_PREFIX followed by the id negated, so -3 gives x3.
		VARIABLE--;
		return new StoreValueImpl(VARIABLE, VARIABLE_PREFIX
			+ (VARIABLE * -1), WEIGHT, 6);
	}

	public static final void resetVariable()
	{
		VARIABLE = VARIABLE_CONSTRUCTION;
	}
}
