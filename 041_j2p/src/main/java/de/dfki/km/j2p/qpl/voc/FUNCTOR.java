/*
 * String names of Prolog functors: TRUE, FACT and RULE head the QPL term subclasses, while the
 * rest name plain, uri, literal, prefix and qpl terms.
 */
package de.dfki.km.j2p.qpl.voc;

/**
 * class interface with constant definitions for prof logic propram
 */
public interface FUNCTOR
{

	public static final String TRUE = "true";
	public static final String FACT = "fact";
	public static final String RULE = "rule";
	public static final String plain = "plain";
	public static final String lang = "plain";
	public static final String type = "plain";
	public static final String QPL = "qpl";

	public static final String URI = "uri";
	public static final String LITERAL = "literal";

	public static final String PREFIX = "prefix";
}
