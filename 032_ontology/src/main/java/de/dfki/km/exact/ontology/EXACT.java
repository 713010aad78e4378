/*
 * Holds the EXACT vocabulary as String constants, each NS_EXACT plus a local name. The Explainer
 * to Construction block uses capitalised local names and the value to hasExplainer block uses
 * lower-case ones. Implementing classes can use the names unqualified, while other code writes
 * EXACT.Agent and so on. Each value is built with new String(...), so it is not a compile-time
 * constant: it is read at run time rather than inlined, and it is a distinct object from an equal
 * literal, so test terms with equals. The constants are in no sorted order, so find one by search,
 * not by position.
 */
package de.dfki.km.exact.ontology;

/**
 * Fields of an interface are implicitly public, static and final, so the modifiers written out
 * below change nothing.
 */
public interface EXACT
{

	/**
	 * Ends in '#', so startsWith(NS_EXACT) on a term string tells whether it belongs to this
	 * vocabulary: Agent passes, while IVIS and DBLP terms, which sit under other paths, do not.
	 */
	public final static String NS_EXACT = new String(
			"http://www.lab.example/km/ontology/staff/exact#");

	public final static String Explainer = new String(
			"http://www.lab.example/km/ontology/staff/exact#Explainer");
	public final static String Agent = new String(
			"http://www.lab.example/km/ontology/staff/exact#Agent");
	public final static String Consumer = new String(
			"http://www.lab.example/km/ontology/staff/exact#Consumer");
	public final static String Expert = new String(
			"http://www.lab.example/km/ontology/staff/exact#Expert");
	public final static String Role = new String(
			"http://www.lab.example/km/ontology/staff/exact#Role");
	public final static String Originator = new String(
			"http://www.lab.example/km/ontology/staff/exact#Originator");
	public final static String Explanation = new String(
			"http://www.lab.example/km/ontology/staff/exact#Explanation");
	public final static String Selection = new String(
			"http://www.lab.example/km/ontology/staff/exact#Selection");
	/**
	 * PROCESS also declares Process with a different URI, so a class implementing both interfaces
	 * must write EXACT.Process or PROCESS.Process, since an unqualified reference does not
	 * compile.
	 */
	public final static String Process = new String(
			"http://www.lab.example/km/ontology/staff/exact#Process");
	public final static String Question = new String(
			"http://www.lab.example/km/ontology/staff/exact#Question");
	public final static String Resource = new String(
			"http://www.lab.example/km/ontology/staff/exact#Resource");
	public final static String Modality = new String(
			"http://www.lab.example/km/ontology/staff/exact#Modality");
	public final static String Developer = new String(
			"http://www.lab.example/km/ontology/staff/exact#Developer");
	public final static String FunctionQuestion = new String(
			"http://www.lab.example/km/ontology/staff/exact#FunctionQuestion");
	public final static String EssayQuestion = new String(
			"http://www.lab.example/km/ontology/staff/exact#EssayQuestion");
	public final static String Presentation = new String(
			"http://www.lab.example/km/ontology/staff/exact#Presentation");
	public final static String CausationQuestion = new String(
			"http://www.lab.example/km/ontology/staff/exact#CausationQuestion");
	public final static String DecisionQuestion = new String(
			"http://www.lab.example/km/ontology/staff/exact#DecisionQuestion");
	public final static String Request = new String(
			"http://www.lab.example/km/ontology/staff/exact#Request");
	public final static String Default = new String(
			"http://www.lab.example/km/ontology/staff/exact#Default");
	public final static String Annotation = new String(
			"http://www.lab.example/km/ontology/staff/exact#Annotation");
	public final static String Information = new String(
			"http://www.lab.example/km/ontology/staff/exact#Information");
	public final static String User = new String(
			"http://www.lab.example/km/ontology/staff/exact#User");
	public final static String Mediation = new String(
			"http://www.lab.example/km/ontology/staff/exact#Mediation");
	public final static String Tracing = new String(
			"http://www.lab.example/km/ontology/staff/exact#Tracing");
	/**
	 * Label and the property label further down share a name up to case. Java keeps them apart,
	 * and their URIs differ only in the capital L, so comparisons must stay case-sensitive.
	 * IVIS.Label is another term entirely: a URI object in another namespace, neither equal to
	 * this String nor of its type.
	 */
	public final static String Label = new String(
			"http://www.lab.example/km/ontology/staff/exact#Label");
	public final static String Externalization = new String(
			"http://www.lab.example/km/ontology/staff/exact#Externalization");
	public final static String Scenario = new String(
			"http://www.lab.example/km/ontology/staff/exact#Scenario");
	public final static String SupplementQuestion = new String(
			"http://www.lab.example/km/ontology/staff/exact#SupplementQuestion");
	public final static String Context = new String(
			"http://www.lab.example/km/ontology/staff/exact#Context");
	public final static String Knowledge = new String(
			"http://www.lab.example/km/ontology/staff/exact#Knowledge");
	public final static String Trace = new String(
			"http://www.lab.example/km/ontology/staff/exact#Trace");
	public final static String Construction = new String(
			"http://www.lab.example/km/ontology/staff/exact#Construction");

	public final static String value = new String(
			"http://www.lab.example/km/ontology/staff/exact#value");
	/**
	 * essfctStructure, essfctHistory, essfctIResult, essfctInput, essfctProcess and essfctOutput
	 * share a prefix but are scattered through this block, so code that needs all of them must
	 * name each one.
	 */
	public final static String essfctStructure = new String(
			"http://www.lab.example/km/ontology/staff/exact#essfctStructure");
	public final static String label = new String(
			"http://www.lab.example/km/ontology/staff/exact#label");
	public final static String semCoocClass = new String(
			"http://www.lab.example/km/ontology/staff/exact#semCoocClass");
	public final static String semFreqClass = new String(
			"http://www.lab.example/km/ontology/staff/exact#semFreqClass");
	public final static String essfctHistory = new String(
			"http://www.lab.example/km/ontology/staff/exact#essfctHistory");
	public final static String extend = new String(
			"http://www.lab.example/km/ontology/staff/exact#extend");
	public final static String hasTokens = new String(
			"http://www.lab.example/km/ontology/staff/exact#hasTokens");
	public final static String form = new String(
			"http://www.lab.example/km/ontology/staff/exact#form");
	public final static String hasTerm = new String(
			"http://www.lab.example/km/ontology/staff/exact#hasTerm");
	public final static String essfctIResult = new String(
			"http://www.lab.example/km/ontology/staff/exact#essfctIResult");
	public final static String hasRequest = new String(
			"http://www.lab.example/km/ontology/staff/exact#hasRequest");
	public final static String hasQuestion = new String(
			"http://www.lab.example/km/ontology/staff/exact#hasQuestion");
	public final static String essfctInput = new String(
			"http://www.lab.example/km/ontology/staff/exact#essfctInput");
	public final static String externalizedBy = new String(
			"http://www.lab.example/km/ontology/staff/exact#externalizedBy");
	public final static String hasAnnotation = new String(
			"http://www.lab.example/km/ontology/staff/exact#hasAnnotation");
	public final static String essfctProcess = new String(
			"http://www.lab.example/km/ontology/staff/exact#essfctProcess");
	public final static String hasSubProcess = new String(
			"http://www.lab.example/km/ontology/staff/exact#hasSubProcess");
	public final static String hasConsequence = new String(
			"http://www.lab.example/km/ontology/staff/exact#hasConsequence");
	public final static String isPartOf = new String(
			"http://www.lab.example/km/ontology/staff/exact#isPartOf");
	public final static String essfctOutput = new String(
			"http://www.lab.example/km/ontology/staff/exact#essfctOutput");
	public final static String hasModality = new String(
			"http://www.lab.example/km/ontology/staff/exact#hasModality");
	/**
	 * hasConsumer, hasOriginator, hasRole and hasExplainer have names matching the classes
	 * Consumer, Originator, Role and Explainer, but nothing in this interface ties any property to
	 * a class.
	 */
	public final static String hasConsumer = new String(
			"http://www.lab.example/km/ontology/staff/exact#hasConsumer");
	public final static String hasLabel = new String(
			"http://www.lab.example/km/ontology/staff/exact#hasLabel");
	public final static String started = new String(
			"http://www.lab.example/km/ontology/staff/exact#started");
	public final static String hasTrace = new String(
			"http://www.lab.example/km/ontology/staff/exact#hasTrace");
	public final static String hasOriginator = new String(
			"http://www.lab.example/km/ontology/staff/exact#hasOriginator");
	public final static String hasRole = new String(
			"http://www.lab.example/km/ontology/staff/exact#hasRole");
	public final static String hasElement = new String(
			"http://www.lab.example/km/ontology/staff/exact#hasElement");
	public final static String visualizedBy = new String(
			"http://www.lab.example/km/ontology/staff/exact#visualizedBy");
	/**
	 * hasNext, like every constant here, is a plain String, so an RDF call that wants a URI object
	 * needs it converted first, unlike the URI-typed constants in IVIS.
	 */
	public final static String hasNext = new String(
			"http://www.lab.example/km/ontology/staff/exact#hasNext");
	public final static String hasExplainer = new String(
			"http://www.lab.example/km/ontology/staff/exact#hasExplainer");
}
