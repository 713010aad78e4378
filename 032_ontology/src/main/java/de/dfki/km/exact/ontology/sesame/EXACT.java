/*
 * Gives the EXACT explanation vocabulary as shared URI constants, so code that builds or queries
 * RDF statements names each class and property through one Java field instead of a repeated
 * string. Each constant is built once, when the interface is first initialized, by appending a
 * local name to the namespace taken from NS_EXACT. Interface fields are implicitly final, so no
 * caller can reassign them. Comparing two constants relies on URIImpl equality, which goes by the
 * URI string.
 */
package de.dfki.km.exact.ontology.sesame;

import org.openrdf.model.URI;
import org.openrdf.model.impl.URIImpl;

/**
 * Constants and namespaces for explanation ontology EXACT.
 * 
 */
public interface EXACT
{
	/**
	 * Must stay declared before every other field. Interface fields are initialized in textual
	 * order, and the later initializers read NS_EXACT by simple name, which the compiler rejects
	 * as an illegal forward reference if moved below them. The string ends with '#', so
	 * getNamespace() returns the whole string, and appending a local name yields a hash URI in
	 * this namespace.
	 */
	public static URI NS_EXACT = new URIImpl("http://www.ontology.example/exact#");
	
	// classes
	public static URI Explainer = new URIImpl( NS_EXACT.getNamespace() + "Explainer" );
	/**
	 * Each class constant is the namespace followed by the local name in its string, so Agent
	 * becomes the exact namespace plus Agent. Only the string reaches RDF data; the field name
	 * matches it by convention alone.
	 */
	public static URI Agent = new URIImpl( NS_EXACT.getNamespace() + "Agent" );
	public static URI Consumer = new URIImpl( NS_EXACT.getNamespace() + "Consumer" );
	public static URI Expert = new URIImpl( NS_EXACT.getNamespace() + "Expert" );
	public static URI Role = new URIImpl( NS_EXACT.getNamespace() + "Role" );
	public static URI Originator = new URIImpl( NS_EXACT.getNamespace() + "Originator" );
	public static URI Explanation = new URIImpl( NS_EXACT.getNamespace() + "Explanation" );
	public static URI Selection = new URIImpl( NS_EXACT.getNamespace() + "Selection" );
	public static URI Process = new URIImpl( NS_EXACT.getNamespace() + "Process" );
	public static URI Question = new URIImpl( NS_EXACT.getNamespace() + "Question" );
	public static URI Resource = new URIImpl( NS_EXACT.getNamespace() + "Resource" );
	public static URI Modality = new URIImpl( NS_EXACT.getNamespace() + "Modality" );	
	public static URI Developer = new URIImpl( NS_EXACT.getNamespace() + "Developer" );
	public static URI FunctionQuestion = new URIImpl( NS_EXACT.getNamespace() + "FunctionQuestion" );
	public static URI EssayQuestion = new URIImpl( NS_EXACT.getNamespace() + "EssayQuestion" );
	public static URI Presentation = new URIImpl( NS_EXACT.getNamespace() + "Presentation" );
	public static URI CausationQuestion = new URIImpl( NS_EXACT.getNamespace() + "CausationQuestion" );
	public static URI DecisionQuestion = new URIImpl( NS_EXACT.getNamespace() + "DecisionQuestion" );
	public static URI Request = new URIImpl( NS_EXACT.getNamespace() + "Request" );
	public static URI Default = new URIImpl( NS_EXACT.getNamespace() + "Default" );
	public static URI Annotation = new URIImpl( NS_EXACT.getNamespace() + "Annotation" );
	public static URI Information = new URIImpl( NS_EXACT.getNamespace() + "Information" );
	public static URI User = new URIImpl( NS_EXACT.getNamespace() + "User" );
	public static URI Mediation = new URIImpl( NS_EXACT.getNamespace() + "Mediation" );
	public static URI Tracing = new URIImpl( NS_EXACT.getNamespace() + "Tracing" );
	public static URI Label = new URIImpl( NS_EXACT.getNamespace() + "Label" );
	public static URI Externalization = new URIImpl( NS_EXACT.getNamespace() + "Externalization" );
	public static URI Scenario = new URIImpl( NS_EXACT.getNamespace() + "Scenario" );
	public static URI SupplementQuestion = new URIImpl( NS_EXACT.getNamespace() + "SupplementQuestion" );
	public static URI Context = new URIImpl( NS_EXACT.getNamespace() + "Context" );
	public static URI Knowledge = new URIImpl( NS_EXACT.getNamespace() + "Knowledge" );
	/**
	 * Trace and Tracing differ in their local names, so they are distinct URIs and never compare
	 * equal.
	 */
	public static URI Trace = new URIImpl( NS_EXACT.getNamespace() + "Trace" );
	public static URI Construction = new URIImpl( NS_EXACT.getNamespace() + "Construction" );
	
	// DatatypeProperty
	public static URI value = new URIImpl( NS_EXACT.getNamespace() + "value" );
	/**
	 * Datatype properties use the same namespace-plus-local-name pattern with lower camel case
	 * local names. The essfct prefix seen here and among the object properties is part of the
	 * local name and must be kept when matching statements.
	 */
	public static URI essfctStructure = new URIImpl( NS_EXACT.getNamespace() + "essfctStructure" );
	/**
	 * label differs from the class Label only by case, which URI comparison respects, so
	 * EXACT.label and EXACT.Label are different URIs.
	 */
	public static URI label = new URIImpl( NS_EXACT.getNamespace() + "label" );
	public static URI semCoocClass = new URIImpl( NS_EXACT.getNamespace() + "semCoocClass" );
	public static URI semFreqClass = new URIImpl( NS_EXACT.getNamespace() + "semFreqClass" );
	public static URI essfctHistory = new URIImpl( NS_EXACT.getNamespace() + "essfctHistory" );
	
	// ObjectProperty
	public static URI extend = new URIImpl( NS_EXACT.getNamespace() + "extend" );
	/**
	 * Object property constants are built the same way, so they share NS_EXACT's namespace with
	 * the classes and can be told apart from them only by local name.
	 */
	public static URI hasTokens = new URIImpl( NS_EXACT.getNamespace() + "hasTokens" );
	public static URI form = new URIImpl( NS_EXACT.getNamespace() + "form" );
	public static URI hasTerm = new URIImpl( NS_EXACT.getNamespace() + "hasTerm" );
	public static URI essfctIResult = new URIImpl( NS_EXACT.getNamespace() + "essfctIResult" );
	public static URI hasRequest = new URIImpl( NS_EXACT.getNamespace() + "hasRequest" );
	public static URI hasQuestion = new URIImpl( NS_EXACT.getNamespace() + "hasQuestion" );
	public static URI essfctInput = new URIImpl( NS_EXACT.getNamespace() + "essfctInput" );
	public static URI externalizedBy = new URIImpl( NS_EXACT.getNamespace() + "externalizedBy" );
	public static URI hasAnnotation = new URIImpl( NS_EXACT.getNamespace() + "hasAnnotation" );
	public static URI essfctProcess = new URIImpl( NS_EXACT.getNamespace() + "essfctProcess" );
	public static URI hasSubProcess = new URIImpl( NS_EXACT.getNamespace() + "hasSubProcess" );
	public static URI hasConsequence = new URIImpl( NS_EXACT.getNamespace() + "hasConsequence" );
	public static URI isPartOf = new URIImpl( NS_EXACT.getNamespace() + "isPartOf" );
	public static URI essfctOutput = new URIImpl( NS_EXACT.getNamespace() + "essfctOutput" );
	public static URI hasModality = new URIImpl( NS_EXACT.getNamespace() + "hasModality" );
	public static URI hasConsumer = new URIImpl( NS_EXACT.getNamespace() + "hasConsumer" );
	public static URI hasLabel = new URIImpl( NS_EXACT.getNamespace() + "hasLabel" );
	public static URI started = new URIImpl( NS_EXACT.getNamespace() + "started" );
	public static URI hasTrace = new URIImpl( NS_EXACT.getNamespace() + "hasTrace" );
	public static URI hasOriginator = new URIImpl( NS_EXACT.getNamespace() + "hasOriginator" );
	public static URI hasRole = new URIImpl( NS_EXACT.getNamespace() + "hasRole" );
	public static URI hasElement = new URIImpl( NS_EXACT.getNamespace() + "hasElement" );
	public static URI visualizedBy = new URIImpl( NS_EXACT.getNamespace() + "visualizedBy" );
	public static URI hasNext = new URIImpl( NS_EXACT.getNamespace() + "hasNext" );
	
	/**
	 * Built like the constants above. Any constant added after NS_EXACT keeps the initialization
	 * order valid.
	 */
	public static URI hasExplainer = new URIImpl( NS_EXACT.getNamespace() + "hasExplainer" );
}
