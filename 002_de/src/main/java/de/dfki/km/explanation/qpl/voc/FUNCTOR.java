/*
 * Holds the names used as term functors, such as true, fact, rule, uri and literal, as string
 * constants for code that builds or reads terms.
 */
package de.dfki.km.explanation.qpl.voc;

public interface FUNCTOR
{
	public final static String TRUE = "true";
	public final static String FACT = "fact";
	public final static String RULE = "rule";
	public final static String plain = "plain";
	public final static String lang = "plain";
	public final static String type = "plain";
	public final static String QPL = "qpl";
	public final static String URI = "uri";
	public final static String LITERAL = "literal";
	public final static String PREFIX = "prefix";
}
