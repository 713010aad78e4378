/*
 * Names of files and directories inside a Koios working directory; the builder joins each to the
 * path with the slash separator.
 */
package de.dfki.km.exact.koios.impl.voc;

public interface PREPROCESS {

  public final static String MISC_DIR = "misc";
  public final static String DATA_DIR = "data";
  public final static String DATA_FILE = "data.rdf";
  public final static String GRAPH_FILE = "graph.kpp";
  public final static String INDEX_DIR = "index";
  public final static String MEMORY_FILE = "memory.db4o";
  public final static String CONFIG_FILE = "config.xml";

  public final static String XMLFileSeperator = "/";

}
