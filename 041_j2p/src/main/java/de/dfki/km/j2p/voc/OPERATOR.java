package de.dfki.km.j2p.voc;

/**
 * A collection of Prolog operator symbols.
 * 
 */
public interface OPERATOR {

	String AND = ",";
	/**
	 * The dot is the list functor in classic Prolog syntax, the same symbol that ends a clause.
	 */
	String LIST = ".";
	String OR = ";";
	String RULE = ":-";
	String CUT = "!";
}
