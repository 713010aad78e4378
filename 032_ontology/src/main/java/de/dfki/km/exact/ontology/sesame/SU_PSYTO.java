/*
 * Builds fixed Sesame URI constants for one ontology vocabulary, each made by appending a local
 * name to a single namespace string. Code that reads or writes RDF statements can share these
 * values as subjects, predicates, objects or types instead of spelling out the full strings. As
 * interface fields they are implicitly public, static and final, so they are created once, when
 * the interface is initialised, and cannot be reassigned.
 */
package de.dfki.km.exact.ontology.sesame;

import org.openrdf.model.URI;
import org.openrdf.model.impl.URIImpl;

/**
 * Interface for class, property and individual URIs in the SU_PSYTO domain.
 * 
 */
public interface SU_PSYTO {

	/**
	 * Every other constant here is built from this namespace, so it must stay declared first: a
	 * simple-name reference to it from an earlier field initialiser is an illegal forward
	 * reference in Java. The namespace ends in '#', so each local name follows the hash directly
	 * with no separator.
	 */
	public static final URI NS_SU_PSYTO = new URIImpl("http://ontology.example/km/ontology/psyto#");

	/**
	 * Each URI string is the namespace string followed by the local name, so Assignment becomes
	 * the namespace plus "Assignment". The pattern is repeated per field, so renaming a field does
	 * not change its URI; only the quoted local name does.
	 */
	public static final URI Assignment = new URIImpl(NS_SU_PSYTO.stringValue()+"Assignment"); 
	public static final URI BoundAnswer = new URIImpl(NS_SU_PSYTO.stringValue()+"BoundAnswer"); 
	public static final URI Attribute = new URIImpl(NS_SU_PSYTO.stringValue()+"Attribute"); 
	public static final URI Reassignation = new URIImpl(NS_SU_PSYTO.stringValue()+"Reassignation"); 
	public static final URI Essay = new URIImpl(NS_SU_PSYTO.stringValue()+"Essay"); 
	public static final URI FreeAnswer = new URIImpl(NS_SU_PSYTO.stringValue()+"FreeAnswer"); 
	public static final URI Reply = new URIImpl(NS_SU_PSYTO.stringValue()+"Reply"); 
	public static final URI Resource = new URIImpl(NS_SU_PSYTO.stringValue()+"Resource"); 
	public static final URI Value = new URIImpl(NS_SU_PSYTO.stringValue()+"Value"); 
	public static final URI Test = new URIImpl(NS_SU_PSYTO.stringValue()+"Test"); 
	public static final URI Completion = new URIImpl(NS_SU_PSYTO.stringValue()+"Completion"); 
	/**
	 * This field is named String, the same as java.lang.String. Inside this interface, or a class
	 * that implements it, the simple name String in an expression such as String.valueOf(x)
	 * resolves to this URI field rather than the class, so java.lang.String must then be written
	 * out in full.
	 */
	public static final URI String = new URIImpl(NS_SU_PSYTO.stringValue()+"String"); 
	public static final URI DynamicTest = new URIImpl(NS_SU_PSYTO.stringValue()+"DynamicTest"); 
	public static final URI Login = new URIImpl(NS_SU_PSYTO.stringValue()+"Login"); 
	public static final URI Supplement = new URIImpl(NS_SU_PSYTO.stringValue()+"Supplement"); 
	public static final URI QuestionaryElement = new URIImpl(NS_SU_PSYTO.stringValue()+"QuestionaryElement"); 
	public static final URI DecisionSet = new URIImpl(NS_SU_PSYTO.stringValue()+"DecisionSet"); 
	public static final URI BoundAnswerFormat = new URIImpl(NS_SU_PSYTO.stringValue()+"BoundAnswerFormat"); 
	public static final URI Instruction = new URIImpl(NS_SU_PSYTO.stringValue()+"Instruction"); 
	public static final URI Decision = new URIImpl(NS_SU_PSYTO.stringValue()+"Decision"); 
	/**
	 * Number, Float, Boolean and Integer below also share names with java.lang classes, so the
	 * same qualification rule applies to expressions like Integer.parseInt or Boolean.valueOf in
	 * implementing classes.
	 */
	public static final URI Number = new URIImpl(NS_SU_PSYTO.stringValue()+"Number"); 
	public static final URI SupplementFormat = new URIImpl(NS_SU_PSYTO.stringValue()+"SupplementFormat"); 
	public static final URI FreeAnswerFormat = new URIImpl(NS_SU_PSYTO.stringValue()+"FreeAnswerFormat"); 
	public static final URI Rating = new URIImpl(NS_SU_PSYTO.stringValue()+"Rating"); 
	public static final URI Float = new URIImpl(NS_SU_PSYTO.stringValue()+"Float"); 
	public static final URI AnswerFormat = new URIImpl(NS_SU_PSYTO.stringValue()+"AnswerFormat"); 
	public static final URI Boolean = new URIImpl(NS_SU_PSYTO.stringValue()+"Boolean"); 
	public static final URI Pool = new URIImpl(NS_SU_PSYTO.stringValue()+"Pool"); 
	public static final URI MultipleChoice = new URIImpl(NS_SU_PSYTO.stringValue()+"MultipleChoice"); 
	public static final URI Skill = new URIImpl(NS_SU_PSYTO.stringValue()+"Skill"); 
	public static final URI Proband = new URIImpl(NS_SU_PSYTO.stringValue()+"Proband"); 
	public static final URI EssayFormat = new URIImpl(NS_SU_PSYTO.stringValue()+"EssayFormat"); 
	public static final URI RatingScale = new URIImpl(NS_SU_PSYTO.stringValue()+"RatingScale"); 
	public static final URI Answer = new URIImpl(NS_SU_PSYTO.stringValue()+"Answer"); 
	public static final URI Questionary = new URIImpl(NS_SU_PSYTO.stringValue()+"Questionary"); 
	public static final URI Choice = new URIImpl(NS_SU_PSYTO.stringValue()+"Choice"); 
	public static final URI StaticTest = new URIImpl(NS_SU_PSYTO.stringValue()+"StaticTest"); 
	public static final URI Question = new URIImpl(NS_SU_PSYTO.stringValue()+"Question"); 
	public static final URI Integer = new URIImpl(NS_SU_PSYTO.stringValue()+"Integer"); 
	public static final URI Domain = new URIImpl(NS_SU_PSYTO.stringValue()+"Domain"); 
	/**
	 * From here on, names start with a lower-case letter. Several of them differ from earlier
	 * constants only in case, such as domain and Domain or answer and Answer; because the
	 * local-name strings differ in case, each pair yields two distinct URIs.
	 */
	public static final URI integerValue = new URIImpl(NS_SU_PSYTO.stringValue()+"integerValue"); 
	public static final URI index = new URIImpl(NS_SU_PSYTO.stringValue()+"index"); 
	public static final URI level = new URIImpl(NS_SU_PSYTO.stringValue()+"level"); 
	public static final URI nickname = new URIImpl(NS_SU_PSYTO.stringValue()+"nickname"); 
	public static final URI skip = new URIImpl(NS_SU_PSYTO.stringValue()+"skip"); 
	/**
	 * minWordLimit and maxWordLimit are separate URIs; nothing in this interface links them or
	 * checks that one is below the other.
	 */
	public static final URI minWordLimit = new URIImpl(NS_SU_PSYTO.stringValue()+"minWordLimit"); 
	public static final URI yearOfBirth = new URIImpl(NS_SU_PSYTO.stringValue()+"yearOfBirth"); 
	public static final URI choiceNumber = new URIImpl(NS_SU_PSYTO.stringValue()+"choiceNumber"); 
	public static final URI floatValue = new URIImpl(NS_SU_PSYTO.stringValue()+"floatValue"); 
	public static final URI description = new URIImpl(NS_SU_PSYTO.stringValue()+"description"); 
	public static final URI domainName = new URIImpl(NS_SU_PSYTO.stringValue()+"domainName"); 
	public static final URI supplementNumber = new URIImpl(NS_SU_PSYTO.stringValue()+"supplementNumber"); 
	public static final URI booleanValue = new URIImpl(NS_SU_PSYTO.stringValue()+"booleanValue"); 
	public static final URI cancel = new URIImpl(NS_SU_PSYTO.stringValue()+"cancel"); 
	public static final URI email = new URIImpl(NS_SU_PSYTO.stringValue()+"email"); 
	public static final URI example = new URIImpl(NS_SU_PSYTO.stringValue()+"example"); 
	public static final URI name = new URIImpl(NS_SU_PSYTO.stringValue()+"name"); 
	public static final URI hint = new URIImpl(NS_SU_PSYTO.stringValue()+"hint"); 
	public static final URI paraphrase = new URIImpl(NS_SU_PSYTO.stringValue()+"paraphrase"); 
	public static final URI maxWordLimit = new URIImpl(NS_SU_PSYTO.stringValue()+"maxWordLimit"); 
	public static final URI password = new URIImpl(NS_SU_PSYTO.stringValue()+"password"); 
	public static final URI introduction = new URIImpl(NS_SU_PSYTO.stringValue()+"introduction"); 
	/**
	 * This field shares its name with the stringValue() method called on NS_SU_PSYTO in every
	 * initialiser. The two do not clash, because a method call is resolved separately from a field
	 * name, so NS_SU_PSYTO.stringValue() still returns the namespace text.
	 */
	public static final URI stringValue = new URIImpl(NS_SU_PSYTO.stringValue()+"stringValue"); 
	public static final URI denotation = new URIImpl(NS_SU_PSYTO.stringValue()+"denotation"); 
	public static final URI questionNumber = new URIImpl(NS_SU_PSYTO.stringValue()+"questionNumber"); 
	public static final URI attribute = new URIImpl(NS_SU_PSYTO.stringValue()+"attribute"); 
	/**
	 * This lower-case domain and the hasDomain constant further down are separate URIs built from
	 * different local names, so statements made with one are not found by a lookup that uses the
	 * other.
	 */
	public static final URI domain = new URIImpl(NS_SU_PSYTO.stringValue()+"domain"); 
	public static final URI proband = new URIImpl(NS_SU_PSYTO.stringValue()+"proband"); 
	public static final URI hasQuestionaryElement = new URIImpl(NS_SU_PSYTO.stringValue()+"hasQuestionaryElement"); 
	public static final URI rating = new URIImpl(NS_SU_PSYTO.stringValue()+"rating"); 
	public static final URI question = new URIImpl(NS_SU_PSYTO.stringValue()+"question"); 
	public static final URI decision = new URIImpl(NS_SU_PSYTO.stringValue()+"decision"); 
	/**
	 * positive and negative, declared apart, are two unrelated constants as far as this interface
	 * is concerned; any pairing between them lives in the data or in the code that uses them.
	 */
	public static final URI positive = new URIImpl(NS_SU_PSYTO.stringValue()+"positive"); 
	public static final URI hasChoice = new URIImpl(NS_SU_PSYTO.stringValue()+"hasChoice"); 
	public static final URI hasDomain = new URIImpl(NS_SU_PSYTO.stringValue()+"hasDomain"); 
	public static final URI hasChoiceElement = new URIImpl(NS_SU_PSYTO.stringValue()+"hasChoiceElement"); 
	public static final URI hasSupplement = new URIImpl(NS_SU_PSYTO.stringValue()+"hasSupplement"); 
	public static final URI answer = new URIImpl(NS_SU_PSYTO.stringValue()+"answer"); 
	public static final URI login = new URIImpl(NS_SU_PSYTO.stringValue()+"login"); 
	public static final URI pool = new URIImpl(NS_SU_PSYTO.stringValue()+"pool"); 
	public static final URI questionary = new URIImpl(NS_SU_PSYTO.stringValue()+"questionary"); 
	public static final URI negative = new URIImpl(NS_SU_PSYTO.stringValue()+"negative"); 
	public static final URI hasGraduation = new URIImpl(NS_SU_PSYTO.stringValue()+"hasGraduation"); 
	public static final URI hasReply = new URIImpl(NS_SU_PSYTO.stringValue()+"hasReply"); 
	public static final URI hasQuestion = new URIImpl(NS_SU_PSYTO.stringValue()+"hasQuestion"); 
	public static final URI hasSkill = new URIImpl(NS_SU_PSYTO.stringValue()+"hasSkill"); 
	public static final URI refer = new URIImpl(NS_SU_PSYTO.stringValue()+"refer"); 
	public static final URI hasCompletion = new URIImpl(NS_SU_PSYTO.stringValue()+"hasCompletion"); 
	public static final URI hasQuestionary = new URIImpl(NS_SU_PSYTO.stringValue()+"hasQuestionary"); 
	public static final URI text = new URIImpl(NS_SU_PSYTO.stringValue()+"text"); 
	/**
	 * Adding a term means adding one more line of the same form, with the local name spelled
	 * exactly as it must appear in the full URI string. The field name does not have to match that
	 * spelling, but keeping them equal keeps lookups by field name predictable.
	 */
	public static final URI format = new URIImpl(NS_SU_PSYTO.stringValue()+"format"); 
}
