/*
 * Declares URI constants for OWL-S process terms, mostly under the OWL-S process namespace with a
 * few from other namespaces, as implicitly public static final interface fields. KoiosTracer
 * builds its traces from these constants. Each started process is typed with Process and later
 * with SimpleProcess or CompositeProcess. A composite is linked through composedOf to a Sequence,
 * and from there through components to a chain of ControlConstructList cells whose entries are
 * typed AsProcess. Inputs and outputs hang off hasInput and hasOutput, each carrying its value
 * through parameterValue.
 */
package de.dfki.km.koios.explanation.voc;

import org.ontoware.rdf2go.model.node.URI;
import org.ontoware.rdf2go.model.node.impl.URIImpl;

/**
 * Term constants are written out as full URI strings, not built from NS_OWLS, so each one must be
 * kept in step with the namespace by hand.
 */
public interface OWLS {

	/**
	 * Namespace of the process terms; several constants below lie outside it.
	 */
	public static final URI NS_OWLS = new URIImpl("http://www.daml.org/services/owl-s/1.2/Process.owl#");

	/**
	 * Hyphens in OWL-S local names cannot appear in Java identifiers, so this constant and
	 * Repeat_Until, Split_Join, Any_Order and Repeat_While use underscores while their URI strings
	 * keep the hyphens.
	 */
	public static final URI If_Then_Else = new URIImpl("http://www.daml.org/services/owl-s/1.2/Process.owl#If-Then-Else");

	public static final URI Link = new URIImpl("http://www.daml.org/services/owl-s/1.2/Process.owl#Link");

	public static final URI Repeat_Until = new URIImpl("http://www.daml.org/services/owl-s/1.2/Process.owl#Repeat-Until");

	/**
	 * This term lives in the SWRL namespace, not under NS_OWLS, as does AtomList further down.
	 */
	public static final URI Variable = new URIImpl("http://www.w3.org/2003/11/swrl#Variable");

	public static final URI ProcessVar = new URIImpl("http://www.daml.org/services/owl-s/1.2/Process.owl#ProcessVar");

	public static final URI LinkBinding = new URIImpl("http://www.daml.org/services/owl-s/1.2/Process.owl#LinkBinding");

	/**
	 * Added by traceProcessSequence to a process that had at least one child started while it was
	 * current.
	 */
	public static final URI CompositeProcess = new URIImpl("http://www.daml.org/services/owl-s/1.2/Process.owl#CompositeProcess");

	public static final URI Split_Join = new URIImpl("http://www.daml.org/services/owl-s/1.2/Process.owl#Split-Join");

	public static final URI Binding = new URIImpl("http://www.daml.org/services/owl-s/1.2/Process.owl#Binding");

	public static final URI Split = new URIImpl("http://www.daml.org/services/owl-s/1.2/Process.owl#Split");

	public static final URI ControlConstructBag = new URIImpl("http://www.daml.org/services/owl-s/1.2/Process.owl#ControlConstructBag");

	/**
	 * Type of the node that traceProcessSequence creates between a composite process and its list
	 * of children.
	 */
	public static final URI Sequence = new URIImpl("http://www.daml.org/services/owl-s/1.2/Process.owl#Sequence");

	/**
	 * A third namespace, unrelated to the OWL-S process namespace.
	 */
	public static final URI IntervalThing = new URIImpl("http://www.isi.edu/~hobbs/damltime/time-entry.owl#IntervalThing");

	/**
	 * Type of each node created by addOutput.
	 */
	public static final URI Output = new URIImpl("http://www.daml.org/services/owl-s/1.2/Process.owl#Output");

	public static final URI Result = new URIImpl("http://www.daml.org/services/owl-s/1.2/Process.owl#Result");

	public static final URI ResultVar = new URIImpl("http://www.daml.org/services/owl-s/1.2/Process.owl#ResultVar");

	/**
	 * Every process from startProcess carries this type in addition to the type the caller passes.
	 */
	public static final URI Process = new URIImpl("http://www.daml.org/services/owl-s/1.2/Process.owl#Process");

	/**
	 * Each cell of the child list that traceProcessSequence builds is typed with this class, the
	 * head cell as well as each rest cell.
	 */
	public static final URI ControlConstructList = new URIImpl("http://www.daml.org/services/owl-s/1.2/Process.owl#ControlConstructList");

	public static final URI Perform = new URIImpl("http://www.daml.org/services/owl-s/1.2/Process.owl#Perform");

	/**
	 * Given to each child process when it is placed into its parent's list.
	 */
	public static final URI AsProcess = new URIImpl("http://www.daml.org/services/owl-s/1.2/Process.owl#AsProcess");

	public static final URI Participant = new URIImpl("http://www.daml.org/services/owl-s/1.2/Process.owl#Participant");

	public static final URI ControlConstruct = new URIImpl("http://www.daml.org/services/owl-s/1.2/Process.owl#ControlConstruct");

	public static final URI Existential = new URIImpl("http://www.daml.org/services/owl-s/1.2/Process.owl#Existential");

	public static final URI ValueOf = new URIImpl("http://www.daml.org/services/owl-s/1.2/Process.owl#ValueOf");

	/**
	 * Added by traceProcessSequence to a process that ended without children.
	 */
	public static final URI SimpleProcess = new URIImpl("http://www.daml.org/services/owl-s/1.2/Process.owl#SimpleProcess");

	public static final URI AtomList = new URIImpl("http://www.w3.org/2003/11/swrl#AtomList");

	public static final URI Any_Order = new URIImpl("http://www.daml.org/services/owl-s/1.2/Process.owl#Any-Order");

	public static final URI Choice = new URIImpl("http://www.daml.org/services/owl-s/1.2/Process.owl#Choice");

	/**
	 * Type of each node created by addInput.
	 */
	public static final URI Input = new URIImpl("http://www.daml.org/services/owl-s/1.2/Process.owl#Input");

	public static final URI AtomicProcess = new URIImpl("http://www.daml.org/services/owl-s/1.2/Process.owl#AtomicProcess");

	public static final URI LocBinding = new URIImpl("http://www.daml.org/services/owl-s/1.2/Process.owl#LocBinding");

	public static final URI Parameter = new URIImpl("http://www.daml.org/services/owl-s/1.2/Process.owl#Parameter");

	public static final URI Loc = new URIImpl("http://www.daml.org/services/owl-s/1.2/Process.owl#Loc");

	public static final URI Produce = new URIImpl("http://www.daml.org/services/owl-s/1.2/Process.owl#Produce");

	public static final URI OutputBinding = new URIImpl("http://www.daml.org/services/owl-s/1.2/Process.owl#OutputBinding");

	public static final URI Repeat_While = new URIImpl("http://www.daml.org/services/owl-s/1.2/Process.owl#Repeat-While");

	/**
	 * A field named Set does not clash with a type named Set, because Java keeps field and type
	 * names apart, but code that uses both should qualify one of them.
	 */
	public static final URI Set = new URIImpl("http://www.daml.org/services/owl-s/1.2/Process.owl#Set");

	public static final URI InputBinding = new URIImpl("http://www.daml.org/services/owl-s/1.2/Process.owl#InputBinding");

	public static final URI Local = new URIImpl("http://www.daml.org/services/owl-s/1.2/Process.owl#Local");

	public static final URI Iterate = new URIImpl("http://www.daml.org/services/owl-s/1.2/Process.owl#Iterate");

	public static final URI valueType = new URIImpl("http://www.daml.org/services/owl-s/1.2/Process.owl#valueType");

	public static final URI parameterType = new URIImpl("http://www.daml.org/services/owl-s/1.2/Process.owl#parameterType");

	public static final URI initialValue = new URIImpl("http://www.daml.org/services/owl-s/1.2/Process.owl#initialValue");

	public static final URI invocable = new URIImpl("http://www.daml.org/services/owl-s/1.2/Process.owl#invocable");

	public static final URI valueSpecifier = new URIImpl("http://www.daml.org/services/owl-s/1.2/Process.owl#valueSpecifier");

	public static final URI valueForm = new URIImpl("http://www.daml.org/services/owl-s/1.2/Process.owl#valueForm");

	/**
	 * Links each Input or Output node to the value the caller supplied, so the traced value can be
	 * found from its parameter node.
	 */
	public static final URI parameterValue = new URIImpl("http://www.daml.org/services/owl-s/1.2/Process.owl#parameterValue");

	public static final URI valueData = new URIImpl("http://www.daml.org/services/owl-s/1.2/Process.owl#valueData");

	/**
	 * The constant name matches the local part of its URI string.
	 */
	public static final URI name = new URIImpl("http://www.daml.org/services/owl-s/1.2/Process.owl#name");

	public static final URI valueFunction = new URIImpl("http://www.daml.org/services/owl-s/1.2/Process.owl#valueFunction");

	public static final URI ifCondition = new URIImpl("http://www.daml.org/services/owl-s/1.2/Process.owl#ifCondition");

	public static final URI fromProcess = new URIImpl("http://www.daml.org/services/owl-s/1.2/Process.owl#fromProcess");

	public static final URI hasResult = new URIImpl("http://www.daml.org/services/owl-s/1.2/Process.owl#hasResult");

	public static final URI hasEffect = new URIImpl("http://www.daml.org/services/owl-s/1.2/Process.owl#hasEffect");

	/**
	 * Links a Sequence to the first cell of its list; later cells follow through rdf:rest until
	 * rdf:nil.
	 */
	public static final URI components = new URIImpl("http://www.daml.org/services/owl-s/1.2/Process.owl#components");

	public static final URI computedInput = new URIImpl("http://www.daml.org/services/owl-s/1.2/Process.owl#computedInput");

	public static final URI setBinding = new URIImpl("http://www.daml.org/services/owl-s/1.2/Process.owl#setBinding");

	public static final URI hasExistential = new URIImpl("http://www.daml.org/services/owl-s/1.2/Process.owl#hasExistential");

	public static final URI realizedBy = new URIImpl("http://www.daml.org/services/owl-s/1.2/Process.owl#realizedBy");

	public static final URI hasDataFrom = new URIImpl("http://www.daml.org/services/owl-s/1.2/Process.owl#hasDataFrom");

	public static final URI expandsTo = new URIImpl("http://www.daml.org/services/owl-s/1.2/Process.owl#expandsTo");

	public static final URI toVar = new URIImpl("http://www.daml.org/services/owl-s/1.2/Process.owl#toVar");

	public static final URI hasResultVar = new URIImpl("http://www.daml.org/services/owl-s/1.2/Process.owl#hasResultVar");

	public static final URI hasClient = new URIImpl("http://www.daml.org/services/owl-s/1.2/Process.owl#hasClient");

	/**
	 * Links a process to each Output node created by addOutput.
	 */
	public static final URI hasOutput = new URIImpl("http://www.daml.org/services/owl-s/1.2/Process.owl#hasOutput");

	public static final URI theParam = new URIImpl("http://www.daml.org/services/owl-s/1.2/Process.owl#theParam");

	public static final URI computedPrecondition = new URIImpl("http://www.daml.org/services/owl-s/1.2/Process.owl#computedPrecondition");

	public static final URI untilCondition = new URIImpl("http://www.daml.org/services/owl-s/1.2/Process.owl#untilCondition");

	public static final URI collapsesTo = new URIImpl("http://www.daml.org/services/owl-s/1.2/Process.owl#collapsesTo");

	/**
	 * The URI local part is "else", a Java keyword that cannot name a field, hence the different
	 * constant name.
	 */
	public static final URI elseBranch = new URIImpl("http://www.daml.org/services/owl-s/1.2/Process.owl#else");

	public static final URI hasPrecondition = new URIImpl("http://www.daml.org/services/owl-s/1.2/Process.owl#hasPrecondition");

	public static final URI timeout = new URIImpl("http://www.daml.org/services/owl-s/1.2/Process.owl#timeout");

	public static final URI valueSource = new URIImpl("http://www.daml.org/services/owl-s/1.2/Process.owl#valueSource");

	public static final URI then = new URIImpl("http://www.daml.org/services/owl-s/1.2/Process.owl#then");

	public static final URI hasParticipant = new URIImpl("http://www.daml.org/services/owl-s/1.2/Process.owl#hasParticipant");

	/**
	 * Links a composite process to its Sequence node.
	 */
	public static final URI composedOf = new URIImpl("http://www.daml.org/services/owl-s/1.2/Process.owl#composedOf");

	public static final URI inCondition = new URIImpl("http://www.daml.org/services/owl-s/1.2/Process.owl#inCondition");

	public static final URI computedEffect = new URIImpl("http://www.daml.org/services/owl-s/1.2/Process.owl#computedEffect");

	public static final URI hasLocal = new URIImpl("http://www.daml.org/services/owl-s/1.2/Process.owl#hasLocal");

	public static final URI realizes = new URIImpl("http://www.daml.org/services/owl-s/1.2/Process.owl#realizes");

	public static final URI whileProcess = new URIImpl("http://www.daml.org/services/owl-s/1.2/Process.owl#whileProcess");

	public static final URI untilProcess = new URIImpl("http://www.daml.org/services/owl-s/1.2/Process.owl#untilProcess");

	/**
	 * Differs from the class constant Process only by case; Java treats them as separate fields,
	 * and so do the URI strings.
	 */
	public static final URI process = new URIImpl("http://www.daml.org/services/owl-s/1.2/Process.owl#process");

	public static final URI hasVar = new URIImpl("http://www.daml.org/services/owl-s/1.2/Process.owl#hasVar");

	public static final URI performedBy = new URIImpl("http://www.daml.org/services/owl-s/1.2/Process.owl#performedBy");

	/**
	 * Links a process to each Input node created by addInput.
	 */
	public static final URI hasInput = new URIImpl("http://www.daml.org/services/owl-s/1.2/Process.owl#hasInput");

	public static final URI computedOutput = new URIImpl("http://www.daml.org/services/owl-s/1.2/Process.owl#computedOutput");

	public static final URI whileCondition = new URIImpl("http://www.daml.org/services/owl-s/1.2/Process.owl#whileCondition");

	public static final URI hasParameter = new URIImpl("http://www.daml.org/services/owl-s/1.2/Process.owl#hasParameter");

	public static final URI withOutput = new URIImpl("http://www.daml.org/services/owl-s/1.2/Process.owl#withOutput");

	public static final URI producedBinding = new URIImpl("http://www.daml.org/services/owl-s/1.2/Process.owl#producedBinding");

}
