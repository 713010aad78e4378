/*
 * Shared defaults for the graph classes: unit weights, the URI prefixes from which vertex and edge
 * identifiers are built, and the meta-type codes, given both as int constants and as an enum.
 */
package de.dfki.km.exact.graph;

public interface EUGraphConstant {

	/* DEFAULT WEIGHTS */
	public final static int EDGE_WEIGHT   = 1;
	public final static int VERTEX_WEIGHT = 1;
	public final static int GRAPH_WEIGHT  = 1;

	/* DEFAULT URIs */
	public static final String PREFIX = "http://km.dfki.de.exact/graph#";
	public static final String VERTEX_PREFIX = PREFIX + "N";
	public static final String EDGE_PREFIX   = PREFIX + "E";
	public static final String SUFFIX = "-bf4dfki";

	/* DEFAULT METATYPES */
	public static final int META_RESOURCE = 0x0000;
	public static final int META_LITERAL  = 0x0001;
	public static final int META_VARIABLE = 0x0002;

	public enum META { RESOURCE, LITERAL, VARIABLE }
	
}
