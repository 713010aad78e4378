/*
 * Mirrors the OWL-S process vocabulary as URI constants, plus a few terms from the SWRL namespace
 * and a time ontology namespace, so callers can build or match process descriptions in RDF without
 * retyping URI strings. Most constants append a local name to the namespace of NS_PROCESS. The
 * three at the head of the class section are spelled out in full because they belong to other
 * namespaces. All fields are created during interface initialization and are implicitly final.
 */
package de.dfki.km.exact.ontology.sesame;

import org.openrdf.model.URI;
import org.openrdf.model.impl.URIImpl;

/**
 * Constants and namespaces for Owl-S process ontology. 
 * 
 */
public interface PROCESS
{
	/**
	 * Must precede every field that reads it, or the simple-name references below become illegal
	 * forward references. The string ends in '#', so getNamespace() returns it unchanged, and
	 * every path segment in it is part of each derived URI. These constants therefore match only
	 * data that uses this exact namespace string.
	 */
	public static URI NS_PROCESS = new URIImpl("http://www.daml.org/services/owl-s/1.2/Process.owl#");

	// classes
	public static URI Variable = new URIImpl( "http://www.w3.org/2003/11/swrl#Variable" );
	/**
	 * These fully spelled URIs do not use NS_PROCESS, so getNamespace() on them returns their own
	 * foreign namespace. Code that filters statements by the process namespace will not match
	 * them.
	 */
	public static URI AtomList = new URIImpl( "http://www.w3.org/2003/11/swrl#AtomList" );
	public static URI IntervalThing = new URIImpl( "http://www.isi.edu/~hobbs/damltime/time-entry.owl#IntervalThing" );
	/**
	 * From here the class constants return to the process namespace.
	 */
	public static URI ProcessVar = new URIImpl( NS_PROCESS.getNamespace() + "ProcessVar" );
	public static URI Parameter = new URIImpl( NS_PROCESS.getNamespace() + "Parameter" );
	public static URI Existential = new URIImpl( NS_PROCESS.getNamespace() + "Existential" );
	public static URI Participant = new URIImpl( NS_PROCESS.getNamespace() + "Participant" );
	public static URI ResultVar = new URIImpl( NS_PROCESS.getNamespace() + "ResultVar" );
	public static URI Local = new URIImpl( NS_PROCESS.getNamespace() + "Local" );
	public static URI Input = new URIImpl( NS_PROCESS.getNamespace() + "Input" );
	public static URI Output = new URIImpl( NS_PROCESS.getNamespace() + "Output" );
	public static URI Result = new URIImpl( NS_PROCESS.getNamespace() + "Result" );
	public static URI Binding = new URIImpl( NS_PROCESS.getNamespace() + "Binding" );
	public static URI ValueOf = new URIImpl( NS_PROCESS.getNamespace() + "ValueOf" );
	public static URI OutputBinding = new URIImpl( NS_PROCESS.getNamespace() + "OutputBinding" );
	public static URI InputBinding = new URIImpl( NS_PROCESS.getNamespace() + "InputBinding" );
	/**
	 * Process has the same local name as EXACT.Process but a different namespace, so the two never
	 * compare equal. A class implementing both interfaces must qualify the name, since an
	 * unqualified Process would be ambiguous and fail to compile.
	 */
	public static URI Process = new URIImpl( NS_PROCESS.getNamespace() + "Process" );
	public static URI AtomicProcess = new URIImpl( NS_PROCESS.getNamespace() + "AtomicProcess" );
	public static URI SimpleProcess = new URIImpl( NS_PROCESS.getNamespace() + "SimpleProcess" );
	public static URI CompositeProcess = new URIImpl( NS_PROCESS.getNamespace() + "CompositeProcess" );
	public static URI Perform = new URIImpl( NS_PROCESS.getNamespace() + "Perform" );
	public static URI Loc = new URIImpl( NS_PROCESS.getNamespace() + "Loc" );
	public static URI Link = new URIImpl( NS_PROCESS.getNamespace() + "Link" );
	public static URI LocBinding = new URIImpl( NS_PROCESS.getNamespace() + "LocBinding" );
	public static URI LinkBinding = new URIImpl( NS_PROCESS.getNamespace() + "LinkBinding" );
	public static URI ControlConstruct = new URIImpl( NS_PROCESS.getNamespace() + "ControlConstruct" );
	public static URI Sequence = new URIImpl( NS_PROCESS.getNamespace() + "Sequence" );
	public static URI Split = new URIImpl( NS_PROCESS.getNamespace() + "Split" );
	/**
	 * Java identifiers cannot contain '-', so the field uses an underscore while the local name
	 * keeps the hyphen. Split_Join yields the local name Split-Join, and the same mapping holds
	 * for Any_Order, If_Then_Else, Repeat_While and Repeat_Until.
	 */
	public static URI Split_Join = new URIImpl( NS_PROCESS.getNamespace() + "Split-Join" );
	public static URI Any_Order = new URIImpl( NS_PROCESS.getNamespace() + "Any-Order" );
	public static URI Choice = new URIImpl( NS_PROCESS.getNamespace() + "Choice" );
	public static URI ControlConstructBag = new URIImpl( NS_PROCESS.getNamespace() + "ControlConstructBag" );
	public static URI ControlConstructList = new URIImpl( NS_PROCESS.getNamespace() + "ControlConstructList" );
	public static URI If_Then_Else = new URIImpl( NS_PROCESS.getNamespace() + "If-Then-Else" );
	public static URI AsProcess = new URIImpl( NS_PROCESS.getNamespace() + "AsProcess" );
	public static URI Set = new URIImpl( NS_PROCESS.getNamespace() + "Set" );
	public static URI Produce = new URIImpl( NS_PROCESS.getNamespace() + "Produce" );
	public static URI Iterate = new URIImpl( NS_PROCESS.getNamespace() + "Iterate" );
	public static URI Repeat_While = new URIImpl( NS_PROCESS.getNamespace() + "Repeat-While" );
	public static URI Repeat_Until = new URIImpl( NS_PROCESS.getNamespace() + "Repeat-Until" );


	// DatatypeProperty
	public static URI parameterType = new URIImpl( NS_PROCESS.getNamespace() + "parameterType" );
	/**
	 * Datatype properties follow the same pattern. Their local names are lower camel case, so none
	 * collides with a class constant above.
	 */
	public static URI parameterValue = new URIImpl( NS_PROCESS.getNamespace() + "parameterValue" );
	public static URI valueSpecifier = new URIImpl( NS_PROCESS.getNamespace() + "valueSpecifier" );
	public static URI valueForm = new URIImpl( NS_PROCESS.getNamespace() + "valueForm" );
	public static URI valueFunction = new URIImpl( NS_PROCESS.getNamespace() + "valueFunction" );
	public static URI valueType = new URIImpl( NS_PROCESS.getNamespace() + "valueType" );
	public static URI valueData = new URIImpl( NS_PROCESS.getNamespace() + "valueData" );
	/**
	 * PROCESS.name and SMART.name share the local name name but sit in different namespaces, so
	 * they are distinct URIs. A class implementing both interfaces must qualify whichever one it
	 * means.
	 */
	public static URI name = new URIImpl( NS_PROCESS.getNamespace() + "name" );
	public static URI initialValue = new URIImpl( NS_PROCESS.getNamespace() + "initialValue" );

	// ObjectProperty
	public static URI invocable = new URIImpl( NS_PROCESS.getNamespace() + "invocable" );
	/**
	 * Object properties are built from the same namespace as the classes, so a namespace check
	 * alone cannot tell a property from a class.
	 */
	public static URI hasResultVar = new URIImpl( NS_PROCESS.getNamespace() + "hasResultVar" );
	public static URI inCondition = new URIImpl( NS_PROCESS.getNamespace() + "inCondition" );
	public static URI hasEffect = new URIImpl( NS_PROCESS.getNamespace() + "hasEffect" );
	public static URI withOutput = new URIImpl( NS_PROCESS.getNamespace() + "withOutput" );
	public static URI toVar = new URIImpl( NS_PROCESS.getNamespace() + "toVar" );
	public static URI valueSource = new URIImpl( NS_PROCESS.getNamespace() + "valueSource" );
	public static URI theParam = new URIImpl( NS_PROCESS.getNamespace() + "theParam" );
	public static URI fromProcess = new URIImpl( NS_PROCESS.getNamespace() + "fromProcess" );
	public static URI hasVar = new URIImpl( NS_PROCESS.getNamespace() + "hasVar" );
	public static URI hasParameter = new URIImpl( NS_PROCESS.getNamespace() + "hasParameter" );
	public static URI hasInput = new URIImpl( NS_PROCESS.getNamespace() + "hasInput" );
	public static URI hasOutput = new URIImpl( NS_PROCESS.getNamespace() + "hasOutput" );
	public static URI hasExistential = new URIImpl( NS_PROCESS.getNamespace() + "hasExistential" );
	public static URI hasResult = new URIImpl( NS_PROCESS.getNamespace() + "hasResult" );
	public static URI hasParticipant = new URIImpl( NS_PROCESS.getNamespace() + "hasParticipant" );
	public static URI hasClient = new URIImpl( NS_PROCESS.getNamespace() + "hasClient" );
	public static URI performedBy = new URIImpl( NS_PROCESS.getNamespace() + "performedBy" );
	public static URI hasPrecondition = new URIImpl( NS_PROCESS.getNamespace() + "hasPrecondition" );
	public static URI realizedBy = new URIImpl( NS_PROCESS.getNamespace() + "realizedBy" );
	public static URI realizes = new URIImpl( NS_PROCESS.getNamespace() + "realizes" );
	public static URI expandsTo = new URIImpl( NS_PROCESS.getNamespace() + "expandsTo" );
	public static URI collapsesTo = new URIImpl( NS_PROCESS.getNamespace() + "collapsesTo" );
	/**
	 * process differs from the class Process only by case, and URI comparison is case sensitive,
	 * so the two constants are different URIs.
	 */
	public static URI process = new URIImpl( NS_PROCESS.getNamespace() + "process" );
	public static URI hasDataFrom = new URIImpl( NS_PROCESS.getNamespace() + "hasDataFrom" );
	public static URI hasLocal = new URIImpl( NS_PROCESS.getNamespace() + "hasLocal" );
	public static URI composedOf = new URIImpl( NS_PROCESS.getNamespace() + "composedOf" );
	public static URI computedInput = new URIImpl( NS_PROCESS.getNamespace() + "computedInput" );
	public static URI computedOutput = new URIImpl( NS_PROCESS.getNamespace() + "computedOutput" );
	public static URI computedPrecondition = new URIImpl( NS_PROCESS.getNamespace() + "computedPrecondition" );
	public static URI computedEffect = new URIImpl( NS_PROCESS.getNamespace() + "computedEffect" );
	public static URI components = new URIImpl( NS_PROCESS.getNamespace() + "components" );
	public static URI ifCondition = new URIImpl( NS_PROCESS.getNamespace() + "ifCondition" );
	public static URI then = new URIImpl( NS_PROCESS.getNamespace() + "then" );
	/**
	 * else is a Java keyword and cannot be a field name, so the field is ELSE while the string
	 * keeps the lowercase local name else. The field name therefore does not spell the URI.
	 */
	public static URI ELSE = new URIImpl( NS_PROCESS.getNamespace() + "else" );
	public static URI setBinding = new URIImpl( NS_PROCESS.getNamespace() + "setBinding" );
	public static URI producedBinding = new URIImpl( NS_PROCESS.getNamespace() + "producedBinding" );
	public static URI whileCondition = new URIImpl( NS_PROCESS.getNamespace() + "whileCondition" );
	public static URI whileProcess = new URIImpl( NS_PROCESS.getNamespace() + "whileProcess" );
	public static URI untilCondition = new URIImpl( NS_PROCESS.getNamespace() + "untilCondition" );
	public static URI untilProcess = new URIImpl( NS_PROCESS.getNamespace() + "untilProcess" );
	/**
	 * Like every constant here, timeout is created once at interface initialization. An exception
	 * from any URIImpl constructor would surface as ExceptionInInitializerError on first use of
	 * the interface and leave none of its constants usable.
	 */
	public static URI timeout = new URIImpl( NS_PROCESS.getNamespace() + "timeout" );


}
