package de.dfki.km.j2p.impl.xsb.voc;

/**
 * Constants for XSB inclusive Configuration file (XML)
 */
public class CONSTANT {

    /**
     * Separator in a solution.
     */
    public static final String SOLUTION_SEPARATOR = "<->";
    /**
     * The XSB config File.
     */
    public static final String CONFIG_FILE = "config/xsb.xml";
}
