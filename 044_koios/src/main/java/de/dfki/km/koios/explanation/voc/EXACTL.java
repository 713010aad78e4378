/*
 * Declares URI constants for the terms of one RDF explanation vocabulary: a namespace URI plus one
 * constant per term, built from the full string. Because they are interface fields, every constant
 * is implicitly public, static and final and is shared by any class that references or implements
 * the interface.
 */
package de.dfki.km.koios.explanation.voc;

import org.ontoware.rdf2go.model.node.URI;
import org.ontoware.rdf2go.model.node.impl.URIImpl;

/**
 * Code can refer to these constants as EXACTL.Name, or by simple name in a class that implements
 * the interface.
 */
public interface EXACTL {

	/**
	 * Only the namespace itself; the term constants below do not derive from it, so a namespace
	 * change has to be made in every string.
	 */
	public static final URI NS_EXACTL = new URIImpl("http://www.exact-ontology.example/ontology/explanation/exact#");

	/**
	 * Throughout this interface the part after the hash in each URI string equals the constant's
	 * Java name, which keeps lookups by name and by URI in step.
	 */
	public static final URI Expert = new URIImpl("http://www.exact-ontology.example/ontology/explanation/exact#Expert");

	public static final URI Question = new URIImpl("http://www.exact-ontology.example/ontology/explanation/exact#Question");

	public static final URI Originator = new URIImpl("http://www.exact-ontology.example/ontology/explanation/exact#Originator");

	public static final URI CausationQuestion = new URIImpl("http://www.exact-ontology.example/ontology/explanation/exact#CausationQuestion");

	public static final URI User = new URIImpl("http://www.exact-ontology.example/ontology/explanation/exact#User");

	public static final URI Modality = new URIImpl("http://www.exact-ontology.example/ontology/explanation/exact#Modality");

	public static final URI Explanation = new URIImpl("http://www.exact-ontology.example/ontology/explanation/exact#Explanation");

	public static final URI Mediation = new URIImpl("http://www.exact-ontology.example/ontology/explanation/exact#Mediation");

	public static final URI Knowledge = new URIImpl("http://www.exact-ontology.example/ontology/explanation/exact#Knowledge");

	public static final URI Request = new URIImpl("http://www.exact-ontology.example/ontology/explanation/exact#Request");

	public static final URI Agent = new URIImpl("http://www.exact-ontology.example/ontology/explanation/exact#Agent");

	public static final URI Construction = new URIImpl("http://www.exact-ontology.example/ontology/explanation/exact#Construction");

	public static final URI Scenario = new URIImpl("http://www.exact-ontology.example/ontology/explanation/exact#Scenario");

	public static final URI Selection = new URIImpl("http://www.exact-ontology.example/ontology/explanation/exact#Selection");

	public static final URI FunctionQuestion = new URIImpl("http://www.exact-ontology.example/ontology/explanation/exact#FunctionQuestion");

	public static final URI Context = new URIImpl("http://www.exact-ontology.example/ontology/explanation/exact#Context");

	public static final URI Presentation = new URIImpl("http://www.exact-ontology.example/ontology/explanation/exact#Presentation");

	public static final URI Process = new URIImpl("http://www.exact-ontology.example/ontology/explanation/exact#Process");

	public static final URI Externalization = new URIImpl("http://www.exact-ontology.example/ontology/explanation/exact#Externalization");

	public static final URI Developer = new URIImpl("http://www.exact-ontology.example/ontology/explanation/exact#Developer");

	public static final URI EssayQuestion = new URIImpl("http://www.exact-ontology.example/ontology/explanation/exact#EssayQuestion");

	public static final URI Tracing = new URIImpl("http://www.exact-ontology.example/ontology/explanation/exact#Tracing");

	public static final URI Consumer = new URIImpl("http://www.exact-ontology.example/ontology/explanation/exact#Consumer");

	public static final URI Explainer = new URIImpl("http://www.exact-ontology.example/ontology/explanation/exact#Explainer");

	public static final URI SupplementQuestion = new URIImpl("http://www.exact-ontology.example/ontology/explanation/exact#SupplementQuestion");

	public static final URI Role = new URIImpl("http://www.exact-ontology.example/ontology/explanation/exact#Role");

	public static final URI DecisionQuestion = new URIImpl("http://www.exact-ontology.example/ontology/explanation/exact#DecisionQuestion");

	public static final URI Trace = new URIImpl("http://www.exact-ontology.example/ontology/explanation/exact#Trace");

	/**
	 * From here on the constant names start in lower case, unlike the capitalized ones above; the
	 * name-equals-local-part pattern still holds for each of them.
	 */
	public static final URI essfctHistory = new URIImpl("http://www.exact-ontology.example/ontology/explanation/exact#essfctHistory");

	public static final URI essfctStructure = new URIImpl("http://www.exact-ontology.example/ontology/explanation/exact#essfctStructure");

	public static final URI essfctIResult = new URIImpl("http://www.exact-ontology.example/ontology/explanation/exact#essfctIResult");

	public static final URI form = new URIImpl("http://www.exact-ontology.example/ontology/explanation/exact#form");

	public static final URI extend = new URIImpl("http://www.exact-ontology.example/ontology/explanation/exact#extend");

	public static final URI essfctProcess = new URIImpl("http://www.exact-ontology.example/ontology/explanation/exact#essfctProcess");

	public static final URI essfctOutput = new URIImpl("http://www.exact-ontology.example/ontology/explanation/exact#essfctOutput");

	/**
	 * The lower-case terms keep their exact casing in the URI strings, and Java names are
	 * case-sensitive, so a renamed constant would silently point at a different term unless its
	 * string is changed too.
	 */
	public static final URI hasRequest = new URIImpl("http://www.exact-ontology.example/ontology/explanation/exact#hasRequest");

	public static final URI visualizedBy = new URIImpl("http://www.exact-ontology.example/ontology/explanation/exact#visualizedBy");

	public static final URI hasOriginator = new URIImpl("http://www.exact-ontology.example/ontology/explanation/exact#hasOriginator");

	public static final URI hasTrace = new URIImpl("http://www.exact-ontology.example/ontology/explanation/exact#hasTrace");

	public static final URI hasRole = new URIImpl("http://www.exact-ontology.example/ontology/explanation/exact#hasRole");

	public static final URI hasQuestion = new URIImpl("http://www.exact-ontology.example/ontology/explanation/exact#hasQuestion");

	public static final URI essfctInput = new URIImpl("http://www.exact-ontology.example/ontology/explanation/exact#essfctInput");

	public static final URI hasModality = new URIImpl("http://www.exact-ontology.example/ontology/explanation/exact#hasModality");

	public static final URI hasNext = new URIImpl("http://www.exact-ontology.example/ontology/explanation/exact#hasNext");

	public static final URI hasConsumer = new URIImpl("http://www.exact-ontology.example/ontology/explanation/exact#hasConsumer");

	public static final URI externalizedBy = new URIImpl("http://www.exact-ontology.example/ontology/explanation/exact#externalizedBy");

	public static final URI hasExplainer = new URIImpl("http://www.exact-ontology.example/ontology/explanation/exact#hasExplainer");

}
