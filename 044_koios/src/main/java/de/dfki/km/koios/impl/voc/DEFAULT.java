/*
 * Default values for Koios settings: keyword separators, configuration file paths, index and query
 * limits, path cost, thread time and index boost.
 */
package de.dfki.km.koios.impl.voc;

public interface DEFAULT {
	/**
	 * Plain keyword lists are split on semicolons, while the heuristic form is split on single
	 * spaces.
	 */
	String  KEYWORD_PLAIN_SEPARATOR                 = ";";
	String  KEYWORD_HEURISTIC_SEPARATOR             = " ";
	String  CONFIG                                  = "config/koios.xml";
	String  LOG4J                                   = "config/log4j.xml";
	
	Integer MAX_INDEX_HITS                          = new Integer(15);
	Integer HIT_NUMBER                              = new Integer(50);
	Double  INDEX_THRESHOLD                         = 0.5;
	Double  MAX_PATH_COST                           = 3.0;
	Integer MAX_QUERY_NUMBER                        = 50;
	Long    Max_THREAD_TIME                         = new Long(5000);
	
	// Index Boost
	Float    INDEX_BOOST                            = 1.0F;
	String   INDEX_TAG                              = "";
}
