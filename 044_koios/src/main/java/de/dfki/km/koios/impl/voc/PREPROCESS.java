/*
 * File, directory and graph names used when preparing base data, a summary graph and a keyword
 * index.
 */
package de.dfki.km.koios.impl.voc;

public interface PREPROCESS {
	String MISC                            = "misc";
	String SUMMARY_GRAPH_NAME              = "default_summary_graph";
	String SUMMARY_GRAPH_FILE              = "summary_graph.rdf";
	String ORIGIN_DATA_FILE                = "base_data.rdf";
	
	String BASE_DATA_DIR                   = "base_data";
	String SUMMARY_GRAPH_DIR               = "summary_graph";
	String KEYWORD_INDEX_DIR               = "keyword_index";

	/**
	 * This separator is fixed to a forward slash regardless of platform.
	 */
	String XMLFileSeperator                = "/";

}
