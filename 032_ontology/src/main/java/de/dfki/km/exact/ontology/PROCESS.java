/*
 * Collects OWL-S process vocabulary as String constants, most of them NS_PROCESS plus a local
 * name, with a few terms from other vocabularies. Field names stand in for local names Java cannot
 * spell: hyphens become underscores, as in Split_Join for Split-Join, and the keyword else becomes
 * ELSE. Each value comes from new String(...), so it is not a compile-time constant. It cannot be
 * a switch label and is a distinct object from an equal literal, so compare with equals.
 * Capitalised names come first, then the lower-case ones after the blank line.
 */
package de.dfki.km.exact.ontology;

public interface PROCESS
{
	/**
	 * Not every constant below lies in this namespace, so a startsWith(NS_PROCESS) test cannot
	 * find them all: Variable, AtomList and IntervalThing fail it.
	 */
	public final static String NS_PROCESS = new String("http://www.daml.org/services/owl-s/1.2/Process.owl#");
	
	/**
	 * Variable and AtomList use the W3C SWRL namespace, not NS_PROCESS, although they are declared
	 * among the process terms.
	 */
	public final static String Variable = new String("http://www.w3.org/2003/11/swrl#Variable");
	public final static String AtomList = new String("http://www.w3.org/2003/11/swrl#AtomList");
	/**
	 * IntervalThing comes from a separate time vocabulary with its own namespace, unrelated to
	 * both NS_PROCESS and SWRL.
	 */
	public final static String IntervalThing = new String("http://www.isi.edu/~hobbs/damltime/time-entry.owl#IntervalThing");
	/**
	 * From ProcessVar to the end, every constant shares the NS_PROCESS prefix.
	 */
	public final static String ProcessVar = new String("http://www.daml.org/services/owl-s/1.2/Process.owl#ProcessVar");
	public final static String Parameter = new String("http://www.daml.org/services/owl-s/1.2/Process.owl#Parameter");
	public final static String Existential = new String("http://www.daml.org/services/owl-s/1.2/Process.owl#Existential");
	public final static String Participant = new String("http://www.daml.org/services/owl-s/1.2/Process.owl#Participant");
	public final static String ResultVar = new String("http://www.daml.org/services/owl-s/1.2/Process.owl#ResultVar");
	public final static String Local = new String("http://www.daml.org/services/owl-s/1.2/Process.owl#Local");
	public final static String Input = new String("http://www.daml.org/services/owl-s/1.2/Process.owl#Input");
	public final static String Output = new String("http://www.daml.org/services/owl-s/1.2/Process.owl#Output");
	public final static String Result = new String("http://www.daml.org/services/owl-s/1.2/Process.owl#Result");
	public final static String Binding = new String("http://www.daml.org/services/owl-s/1.2/Process.owl#Binding");
	public final static String ValueOf = new String("http://www.daml.org/services/owl-s/1.2/Process.owl#ValueOf");
	public final static String OutputBinding = new String("http://www.daml.org/services/owl-s/1.2/Process.owl#OutputBinding");
	public final static String InputBinding = new String("http://www.daml.org/services/owl-s/1.2/Process.owl#InputBinding");
	/**
	 * The same local name is used by the property process further down and by EXACT.Process in
	 * another namespace. These are three different URIs, so both the letter case and the owning
	 * interface matter.
	 */
	public final static String Process = new String("http://www.daml.org/services/owl-s/1.2/Process.owl#Process");
	public final static String AtomicProcess = new String("http://www.daml.org/services/owl-s/1.2/Process.owl#AtomicProcess");
	public final static String SimpleProcess = new String("http://www.daml.org/services/owl-s/1.2/Process.owl#SimpleProcess");
	/**
	 * AtomicProcess, SimpleProcess and CompositeProcess are unrelated strings here; this interface
	 * expresses no subclass link between them and Process.
	 */
	public final static String CompositeProcess = new String("http://www.daml.org/services/owl-s/1.2/Process.owl#CompositeProcess");
	public final static String Perform = new String("http://www.daml.org/services/owl-s/1.2/Process.owl#Perform");
	public final static String Loc = new String("http://www.daml.org/services/owl-s/1.2/Process.owl#Loc");
	public final static String Link = new String("http://www.daml.org/services/owl-s/1.2/Process.owl#Link");
	public final static String LocBinding = new String("http://www.daml.org/services/owl-s/1.2/Process.owl#LocBinding");
	public final static String LinkBinding = new String("http://www.daml.org/services/owl-s/1.2/Process.owl#LinkBinding");
	public final static String ControlConstruct = new String("http://www.daml.org/services/owl-s/1.2/Process.owl#ControlConstruct");
	public final static String Sequence = new String("http://www.daml.org/services/owl-s/1.2/Process.owl#Sequence");
	public final static String Split = new String("http://www.daml.org/services/owl-s/1.2/Process.owl#Split");
	/**
	 * The field swaps the hyphen for an underscore, but the URI keeps it: Split_Join holds
	 * ...#Split-Join. Deriving a local name from the field name by string means therefore gives
	 * the wrong term.
	 */
	public final static String Split_Join = new String("http://www.daml.org/services/owl-s/1.2/Process.owl#Split-Join");
	/**
	 * Any_Order, If_Then_Else, Repeat_While and Repeat_Until follow the same mapping, with each
	 * underscore standing for a hyphen in the URI.
	 */
	public final static String Any_Order = new String("http://www.daml.org/services/owl-s/1.2/Process.owl#Any-Order");
	public final static String Choice = new String("http://www.daml.org/services/owl-s/1.2/Process.owl#Choice");
	public final static String ControlConstructBag = new String("http://www.daml.org/services/owl-s/1.2/Process.owl#ControlConstructBag");
	public final static String ControlConstructList = new String("http://www.daml.org/services/owl-s/1.2/Process.owl#ControlConstructList");
	public final static String If_Then_Else = new String("http://www.daml.org/services/owl-s/1.2/Process.owl#If-Then-Else");
	public final static String AsProcess = new String("http://www.daml.org/services/owl-s/1.2/Process.owl#AsProcess");
	/**
	 * Set is a field here, not the java.util type. Where a simple name could be read as either a
	 * variable or a type, Java picks the variable, so in implementing classes something like
	 * Set.of(...) resolves to this String and fails to compile unless the type is qualified.
	 */
	public final static String Set = new String("http://www.daml.org/services/owl-s/1.2/Process.owl#Set");
	public final static String Produce = new String("http://www.daml.org/services/owl-s/1.2/Process.owl#Produce");
	public final static String Iterate = new String("http://www.daml.org/services/owl-s/1.2/Process.owl#Iterate");
	public final static String Repeat_While = new String("http://www.daml.org/services/owl-s/1.2/Process.owl#Repeat-While");
	public final static String Repeat_Until = new String("http://www.daml.org/services/owl-s/1.2/Process.owl#Repeat-Until");

	public final static String parameterType = new String("http://www.daml.org/services/owl-s/1.2/Process.owl#parameterType");
	public final static String parameterValue = new String("http://www.daml.org/services/owl-s/1.2/Process.owl#parameterValue");
	public final static String valueSpecifier = new String("http://www.daml.org/services/owl-s/1.2/Process.owl#valueSpecifier");
	public final static String valueForm = new String("http://www.daml.org/services/owl-s/1.2/Process.owl#valueForm");
	public final static String valueFunction = new String("http://www.daml.org/services/owl-s/1.2/Process.owl#valueFunction");
	public final static String valueType = new String("http://www.daml.org/services/owl-s/1.2/Process.owl#valueType");
	public final static String valueData = new String("http://www.daml.org/services/owl-s/1.2/Process.owl#valueData");
	/**
	 * Has the same simple name as DBLP.name but another URI, so a class implementing both
	 * interfaces gets a compile error on any unqualified use.
	 */
	public final static String name = new String("http://www.daml.org/services/owl-s/1.2/Process.owl#name");
	public final static String initialValue = new String("http://www.daml.org/services/owl-s/1.2/Process.owl#initialValue");
	public final static String invocable = new String("http://www.daml.org/services/owl-s/1.2/Process.owl#invocable");
	public final static String hasResultVar = new String("http://www.daml.org/services/owl-s/1.2/Process.owl#hasResultVar");
	public final static String inCondition = new String("http://www.daml.org/services/owl-s/1.2/Process.owl#inCondition");
	public final static String hasEffect = new String("http://www.daml.org/services/owl-s/1.2/Process.owl#hasEffect");
	public final static String withOutput = new String("http://www.daml.org/services/owl-s/1.2/Process.owl#withOutput");
	public final static String toVar = new String("http://www.daml.org/services/owl-s/1.2/Process.owl#toVar");
	public final static String valueSource = new String("http://www.daml.org/services/owl-s/1.2/Process.owl#valueSource");
	public final static String theParam = new String("http://www.daml.org/services/owl-s/1.2/Process.owl#theParam");
	public final static String fromProcess = new String("http://www.daml.org/services/owl-s/1.2/Process.owl#fromProcess");
	public final static String hasVar = new String("http://www.daml.org/services/owl-s/1.2/Process.owl#hasVar");
	public final static String hasParameter = new String("http://www.daml.org/services/owl-s/1.2/Process.owl#hasParameter");
	public final static String hasInput = new String("http://www.daml.org/services/owl-s/1.2/Process.owl#hasInput");
	public final static String hasOutput = new String("http://www.daml.org/services/owl-s/1.2/Process.owl#hasOutput");
	public final static String hasExistential = new String("http://www.daml.org/services/owl-s/1.2/Process.owl#hasExistential");
	public final static String hasResult = new String("http://www.daml.org/services/owl-s/1.2/Process.owl#hasResult");
	public final static String hasParticipant = new String("http://www.daml.org/services/owl-s/1.2/Process.owl#hasParticipant");
	public final static String hasClient = new String("http://www.daml.org/services/owl-s/1.2/Process.owl#hasClient");
	public final static String performedBy = new String("http://www.daml.org/services/owl-s/1.2/Process.owl#performedBy");
	public final static String hasPrecondition = new String("http://www.daml.org/services/owl-s/1.2/Process.owl#hasPrecondition");
	public final static String realizedBy = new String("http://www.daml.org/services/owl-s/1.2/Process.owl#realizedBy");
	public final static String realizes = new String("http://www.daml.org/services/owl-s/1.2/Process.owl#realizes");
	public final static String expandsTo = new String("http://www.daml.org/services/owl-s/1.2/Process.owl#expandsTo");
	public final static String collapsesTo = new String("http://www.daml.org/services/owl-s/1.2/Process.owl#collapsesTo");
	/**
	 * Differs from the class Process only in case; equals keeps the two apart, while
	 * equalsIgnoreCase would not.
	 */
	public final static String process = new String("http://www.daml.org/services/owl-s/1.2/Process.owl#process");
	public final static String hasDataFrom = new String("http://www.daml.org/services/owl-s/1.2/Process.owl#hasDataFrom");
	public final static String hasLocal = new String("http://www.daml.org/services/owl-s/1.2/Process.owl#hasLocal");
	public final static String composedOf = new String("http://www.daml.org/services/owl-s/1.2/Process.owl#composedOf");
	public final static String computedInput = new String("http://www.daml.org/services/owl-s/1.2/Process.owl#computedInput");
	public final static String computedOutput = new String("http://www.daml.org/services/owl-s/1.2/Process.owl#computedOutput");
	public final static String computedPrecondition = new String("http://www.daml.org/services/owl-s/1.2/Process.owl#computedPrecondition");
	public final static String computedEffect = new String("http://www.daml.org/services/owl-s/1.2/Process.owl#computedEffect");
	public final static String components = new String("http://www.daml.org/services/owl-s/1.2/Process.owl#components");
	public final static String ifCondition = new String("http://www.daml.org/services/owl-s/1.2/Process.owl#ifCondition");
	/**
	 * Keeps its plain name because then is not a Java keyword, unlike else below.
	 */
	public final static String then = new String("http://www.daml.org/services/owl-s/1.2/Process.owl#then");
	/**
	 * else is a reserved word, so the field is ELSE while its value keeps the lower-case local
	 * name else; here the field name does not match the URI by case.
	 */
	public final static String ELSE = new String("http://www.daml.org/services/owl-s/1.2/Process.owl#else");
	public final static String setBinding = new String("http://www.daml.org/services/owl-s/1.2/Process.owl#setBinding");
	public final static String producedBinding = new String("http://www.daml.org/services/owl-s/1.2/Process.owl#producedBinding");
	public final static String whileCondition = new String("http://www.daml.org/services/owl-s/1.2/Process.owl#whileCondition");
	public final static String whileProcess = new String("http://www.daml.org/services/owl-s/1.2/Process.owl#whileProcess");
	public final static String untilCondition = new String("http://www.daml.org/services/owl-s/1.2/Process.owl#untilCondition");
	public final static String untilProcess = new String("http://www.daml.org/services/owl-s/1.2/Process.owl#untilProcess");
	/**
	 * Like every constant here, the URI is written out in full rather than composed from
	 * NS_PROCESS, so renaming the namespace means editing each line.
	 */
	public final static String timeout = new String("http://www.daml.org/services/owl-s/1.2/Process.owl#timeout");
}
