/*
 * Holds the constants shared by this package: relative paths of the input ontologies and generated
 * files, the Wikipedia and RadLex namespaces, RadLex property URIs as strings, and fixed URIs for
 * the Menière sample. The other classes implement or reference it, so changing a path or URI
 * changes what they read, write or match.
 */
package de.dfki.km.exact.koios.example.med;

import org.openrdf.model.URI;
import org.openrdf.model.impl.URIImpl;

public interface MEDICINE
{
	public static final String	ICD_10_DE					= "resource/example/medicine/files/icd10de.owl";
	public static final String	RADLEX						= "resource/example/medicine/files/RadLex34.owl";
	public static final String	RADLEX_DE					= "resource/example/medicine/files/RadLex34DE.owl";
	public static final String	XRADLEX_DE					= "resource/example/medicine/files/XRadLex34DE.owl";
	/**
	 * Written by both MedicineAnnotatorDE and ICD10AnnotatorFun, and loaded as the store by
	 * MedicineBuilderDE.
	 */
	public static final String	ANNOTATION_DATA				= "resource/example/medicine/files/annotation.rdf";
	public static final String	VALUATOR_DIRECTORY			= "resource/example/medicine/files/valuator";

	public static final String	ANNOTATION_CONCEPTS			= "resource/example/medicine/files/annotation-concepts.txt";
	public static final String	ANNOTATION_CONCEPTS_X		= "resource/example/medicine/files/annotation-concepts-x.txt";

	public static final String	WIKI_NS						= "http://de.wikipedia.org/wiki/";
	public static final String	RADLEX_NS					= "http://www.owl-ontologies.com/Ontology1309876606.owl#";

	/**
	 * CSV written by MedicineValuatorBuilder.writeContext with a term and its score per line;
	 * cleanContext reads it back and keeps the first cell.
	 */
	public static final String	MED_CONTEXT					= "resource/example/medicine/files/medical-context.csv";

	/**
	 * Each property is RADLEX_NS, which ends in '#', followed by a local name, giving a full URI
	 * string; callers wrap it in URIImpl where a URI object is needed. NON_ENGLISH is one of the
	 * two properties whose literals the triple indexes hold.
	 */
	public static final String	NON_ENGLISH					= RADLEX_NS + "Non-English_name";
	public static final String	PREFERRED_NAME				= RADLEX_NS + "Preferred_name";
	public static final String	IS_A						= RADLEX_NS + "Is_A";
	public static final String	HAS_BRANCH					= RADLEX_NS + "Has_Branch";
	public static final String	BRANCH_OF					= RADLEX_NS + "Branch_Of";
	public static final String	FMAID						= RADLEX_NS + "FMAID";
	public static final String	HAS_SUBTYPE					= RADLEX_NS + "Has_Subtype";
	public static final String	SYNONYM						= RADLEX_NS + "Synonym";
	public static final String	CONTINUOUS_WITH				= RADLEX_NS + "Continuous_With";
	public static final String	UMLS_ID						= RADLEX_NS + "UMLS_ID";
	public static final String	UMLS_TERM					= RADLEX_NS + "UMLS_Term";
	public static final String	RELATED_CONDITION			= RADLEX_NS + "Related_Condition";
	public static final String	RELATED_MODALITY			= RADLEX_NS + "Related_modality";
	public static final String	ANATOMICAL_SITE				= RADLEX_NS + "Anatomical_Site";
	public static final String	SOURCE						= RADLEX_NS + "Source";
	public static final String	DEFINITION					= RADLEX_NS + "Definition";
	public static final String	COMMENT						= RADLEX_NS + "Comment";
	public static final String	NON_SANCTIONED_SYNONYM		= RADLEX_NS + "Non-Sanctioned_Synonym";

	/**
	 * PART_OF, REGIONAL_PART_OF and CONSTITUTIONAL_PART_OF get labels in MedicineAnnotatorDE, and
	 * PART_OF is the hierarchy whose leaves and root paths it walks before falling back to
	 * rdfs:subClassOf.
	 */
	public static final String	HAS_PART					= RADLEX_NS + "Has_Part";
	public static final String	HAS_REGIONAL_PART			= RADLEX_NS + "Has_Regional_Part";
	public static final String	CONSTITUTIONAL_PART_OF		= RADLEX_NS + "Constitutional_Part_Of";
	public static final String	PART_OF						= RADLEX_NS + "Part_Of";
	public static final String	REGIONAL_PART_OF			= RADLEX_NS + "Regional_Part_Of";
	public static final String	HAS_CONSTITUTIONAL_PART		= RADLEX_NS + "Has_Constitutional_Part";

	/**
	 * Absolute local directories, unlike the relative resource paths above, so they resolve only
	 * on a machine with that layout.
	 */
	public static final String	WIKI_DIRECTORY				= "D:/Daten/Datasets/Wikipedia/dewiki-20120508-index";
	public static final String	WIKI_META_DIRECTORY			= "D:/Daten/Datasets/Wikipedia/dewiki-20120508-meta";

	/**
	 * FWEB_ARTICLE uses the fweb namespace, while MedicineAnnotatorDE types articles with its own
	 * web#Article URI.
	 */
	public static final URI		FWEB_ARTICLE				= new URIImpl("http://www.ontology.example/km/ontology/sample/fweb#Article");
	public static final URI		FWEB_VERTIGO				= new URIImpl("http://www.ontology.example/km/ontology/sample/fweb#Vertigo");
	public static final URI		FWEB_HAS_SYMPTOM			= new URIImpl("http://www.ontology.example/km/ontology/sample/fweb#hasSymptom");
	public static final URI		WIKI_MORBUS_MENIERE			= new URIImpl("http://de.wikipedia.org/wiki/Morbus_Menière");
	public static final URI		ICD10_MENIERE_DISEASE		= new URIImpl("http://www.medico.example/ontologies/medico/icd10.owl#H81.0");
	public static final URI		ICD10_DISEASES_INNER_EAR	= new URIImpl("http://www.medico.example/ontologies/medico/icd10.owl#H80-H83");
}
