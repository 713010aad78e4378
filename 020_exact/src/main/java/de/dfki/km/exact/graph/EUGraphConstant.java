/*
 * Constants for the graph package: a default weight of one for edges, vertices and graphs, URI
 * prefixes for graph entities, a suffix string, and codes 0 to 2 for the resource, literal and
 * variable meta kinds.
 */
package de.dfki.km.exact.graph;

/**
 * Constants of EUGraph package.
 * 
 * 
 */
public interface EUGraphConstant {

	public final static int EDGE_WEIGHT = 1;

	public final static int VERTEX_WEIGHT = 1;

	public final static int GRAPH_WEIGHT = 1;

	public final static String PREFIX = "http://km.dfki.de.exact/graph#";
	
	/**
	 * PREFIX followed by "Vertex-".
	 */
	public final static String VERTEX_PREFIX = "http://km.dfki.de.exact/graph#Vertex-";
	
	public final static String EDGE_PREFIX = "http://km.dfki.de.exact/graph#edge";


	public final static String SUFFIX = "-bf4dfki";

	public final static int META_RESOURCE = 0;
	
	public final static int META_LITERAL = 1;
	
	public final static int META_VARIABLE = 2;
}
