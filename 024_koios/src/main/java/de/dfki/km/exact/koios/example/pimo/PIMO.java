/*
 * Holds the paths and class URIs shared by the PIMO example. PimoCleaner picks its trig input by
 * the prefix and suffix patterns and writes DATA and SCHEMA. PimoBuilder indexes DATA into
 * WORKING_DIR, and the server and examples load WORKING_DIR/config.xml.
 */
package de.dfki.km.exact.koios.example.pimo;

public class PIMO {

	public static final String	PIMO_FILE_PREFIX_PATTERN	= "PIMO_Demo_";

	public static final String	PIMO_FILE_SUFFIX_PATTERN	= ".trig";

	public final static String	PIMO_FILES					= "resource/example/pimo/files";

	public static final String	DATA						= PIMO_FILES + "/Demo_PIMO.rdf";

	public static final String	SCHEMA						= PIMO_FILES + "/Demo_PIMO.rdfs";

	public final static String	WORKING_DIR					= "resource/example/pimo/special";

	public static final String	NAMESPACE					= "http://www.semanticdesktop.org/ontologies/2007/11/01/pimo#";

	/**
	 * Each class URI is NAMESPACE followed by the local name, so PERSON ends in #Person.
	 */
	public static final String	PERSON						= NAMESPACE + "Person";

	public static final String	LOCATION					= NAMESPACE + "Location";

	public static final String	GROUP						= NAMESPACE + "Group";

	public static final String	TOPIC						= NAMESPACE + "Topic";

	public static final String	EVENT						= NAMESPACE + "Event";

	public static final String	PROJECT						= NAMESPACE + "Project";

	public static final String	TASK						= NAMESPACE + "Task";

	public static final String	ORGANIZATION				= NAMESPACE + "Organization";

	public static final String	DOCUMENT					= NAMESPACE + "Document";

}
