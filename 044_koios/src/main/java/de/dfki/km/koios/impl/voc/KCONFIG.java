/*
 * Keys for looking up Koios settings in its configuration, covering limits, storage directories,
 * data sources, model factories and boosts. Several keys share their constant names with fields in
 * DEFAULT.
 */
package de.dfki.km.koios.impl.voc;

public interface KCONFIG {
	/**
	 * A semicolon, the same character as DEFAULT.KEYWORD_PLAIN_SEPARATOR.
	 */
	String KOIOS_MAP_TOKENIZER           = ";";
	String INDEX_THRESHOLD               = "index_threshold";
	String MAX_PATH_COST                 = "max_path_cost";
	String MAX_INDEX_HITS                = "max_index_hits";
	String HIT_NUMBER                    = "hit_number";
	String MAX_THREAD_TIME               = "max_thread_time";
	String MAX_QUERY_NUMBER              = "max_query_number";
	String LOG4J                         = "log4j";
	String TDB_DIR                       = "tdb_dir";
	String BASE_DIR                      = "base_dir";
	String GRAPH_NAME                    = "graph_name";
	String ORIGIN_DATA                   = "origin_data";
	String KEYWORD_INDEX                 = "keyword_index";
	String SUMMARY_GRAPH                 = "summary_graph";
	String MODEL_FACTORY_ORIGIN_DATA     = "model_factory_origin_data";
	String MODEL_FACTORY_SUMMARY_GRAPH   = "model_factory_summary_graph";
	String RDFS_SUBCLASSOF_FACTOR        = "rdfs_subclassof_factor";

	/**
	 * These two keys use hyphens, while every other key here uses underscores or is a single word.
	 */
	String GRAPH_BOOSTS       			 = "graph-boosts";
	String INDEX_BOOSTS	     			 = "index-boosts";
}
