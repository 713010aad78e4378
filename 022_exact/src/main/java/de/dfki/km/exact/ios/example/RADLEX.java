/*
 * Constants for the RadLex examples: relative paths of ontology and annotation files, namespace
 * strings, and RadLex property URIs built by appending a local name to RADLEX_NS. Interface fields
 * are implicitly public, static and final, and implementing classes such as RadLexExample use them
 * unqualified.
 */
package de.dfki.km.exact.ios.example;

public interface RADLEX
{
	/**
	 * File paths here are relative to the working directory.
	 */
	public static String	ICD_10_DE				= "resource/example/medicine/files/icd10de.owl";

	public static String	RADLEX					= "resource/example/medicine/files/RadLex34.owl";
	
	/**
	 * RadLexExample loads this German ontology.
	 */
	public static String	RADLEX_DE				= "resource/ontology/radlex/RadLex34DE.owl";

	public static String	ANNOTATION_DATA			= "resource/example/medicine/files/annotation.rdf";

	public static String	WIKI_NS					= "http://de.wikipedia.org/wiki/";

	public static String	RADLEX_NS				= "http://www.owl-ontologies.com/Ontology1309876606.owl#";

	/**
	 * RadLexExample uses this and PREFERRED_NAME as label predicates, in that order.
	 */
	public static String	NON_ENGLISH				= RADLEX_NS + "Non-English_name";

	public static String	PREFERRED_NAME			= RADLEX_NS + "Preferred_name";

	public static String	IS_A					= RADLEX_NS + "Is_A";

	public static String	HAS_BRANCH				= RADLEX_NS + "Has_Branch";

	public static String	BRANCH_OF				= RADLEX_NS + "Branch_Of";

	public static String	FMAID					= RADLEX_NS + "FMAID";

	public static String	HAS_SUBTYPE				= RADLEX_NS + "Has_Subtype";

	public static String	SYNONYM					= RADLEX_NS + "Synonym";

	public static String	CONTINUOUS_WITH			= RADLEX_NS + "Continuous_With";

	public static String	UMLS_ID					= RADLEX_NS + "UMLS_ID";

	public static String	UMLS_TERM				= RADLEX_NS + "UMLS_Term";

	public static String	RELATED_CONDITION		= RADLEX_NS + "Related_Condition";

	public static String	RELATED_MODALITY		= RADLEX_NS + "Related_modality";

	public static String	ANATOMICAL_SITE			= RADLEX_NS + "Anatomical_Site";

	public static String	SOURCE					= RADLEX_NS + "Source";

	public static String	DEFINITION				= RADLEX_NS + "Definition";

	public static String	COMMENT					= RADLEX_NS + "Comment";

	public static String	NON_SANCTIONED_SYNONYM	= RADLEX_NS + "Non-Sanctioned_Synonym";

	public static String	HAS_PART				= RADLEX_NS + "Has_Part";

	public static String	HAS_REGIONAL_PART		= RADLEX_NS + "Has_Regional_Part";

	/**
	 * This and REGIONAL_PART_OF serve as tree relations in RadLexExample, next to rdfs:subClassOf.
	 */
	public static String	CONSTITUTIONAL_PART_OF	= RADLEX_NS + "Constitutional_Part_Of";

	public static String	PART_OF					= RADLEX_NS + "Part_Of";

	public static String	REGIONAL_PART_OF		= RADLEX_NS + "Regional_Part_Of";

	public static String	HAS_CONSTITUTIONAL_PART	= RADLEX_NS + "Has_Constitutional_Part";

	/**
	 * Absolute Windows paths, unlike the relative file paths above.
	 */
	public static String	WIKI_DIRECTORY			= "E:\\Wikipedia\\index-dewiki-20110514";

	public static String	WIKI_META_DIRECTORY		= "E:\\Wikipedia\\meta-dewiki-20110514";

}
