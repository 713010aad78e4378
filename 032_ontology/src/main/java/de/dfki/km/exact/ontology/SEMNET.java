package de.dfki.km.exact.ontology;

/**
 * <pre>
 *                      ||||||||||            ||||||||||                                                           ||||||||||||
 *                                                                                                                   ||||   ||||
 *                                                                                                                   ||||   ||||
 *                                                    ||||  ||||||||                                                 ||||   ||||
 *               ||||    ||||      ||||   ||||    ||||||||  ||||                ||||  ||||     ||||       ||||      ||||   ||||
 *                             ||||      ||||  ||||||||      ||||      ||||  ||||      ||||        ||||                ||||
 *     ||||||  ||||||  ||||  ||||||||  ||||  ||||  ||||     ||||       ||||||||      ||||      ||||      ||||    ||||||||||
 *  ||||   ||||  ||||       ||||      ||||  ||||  ||||     ||||      ||||  ||||      ||||      ||||      ||||   ||||   ||||
 *  ||||||||||   ||||      ||||      ||||  ||||  ||||     ||||      ||||    ||||     ||||      ||||      ||||   ||||   ||||
 *  ||||         ||||    ||||  ||||  ||||  ||||  ||||     ||||      ||||     ||||    ||||      ||||      ||||   ||||   ||||
 *  ||||||||||   ||||  ||||||||||||  ||||  ||||   ||||    ||||     ||||      ||||    ||||    ||||||||  ||||||||||||||  ||||
 *     ||||
 * 
 * SEMNET
 * 
 * <pre>
 */
public interface SEMNET {
    /**
     * The ontology's namespace: {@value}
     */
    public static final String NS_SEMNET = new String("http://www.lab.example/km/ontology/team/semnet#");

    /**
     * {@value}
     */
    public static final String Edge = new String("http://www.lab.example/km/ontology/team/semnet#Edge");

    /**
     * {@value}
     */
    public static final String Entity = new String("http://www.lab.example/km/ontology/team/semnet#Entity");

    /**
     * {@value}
     */
    public static final String Node = new String("http://www.lab.example/km/ontology/team/semnet#Node");

    /**
     * {@value}
     */
    public static final String Network = new String("http://www.lab.example/km/ontology/team/semnet#Network");

    /**
     * {@value}
     */
    public static final String label = new String("http://www.lab.example/km/ontology/team/semnet#label");

    /**
     * {@value}
     */
    public static final String symbol = new String("http://www.lab.example/km/ontology/team/semnet#symbol");

    /**
     * {@value}
     */
    public static final String hasEdge = new String("http://www.lab.example/km/ontology/team/semnet#hasEdge");

    /**
     * {@value}
     */
    public static final String hasNode = new String("http://www.lab.example/km/ontology/team/semnet#hasNode");

    /**
     * {@value}
     */
    public static final String target = new String("http://www.lab.example/km/ontology/team/semnet#target");

    /**
     * {@value}
     */
    public static final String property = new String("http://www.lab.example/km/ontology/team/semnet#property");

    /**
     * {@value}
     */
    public static final String source = new String("http://www.lab.example/km/ontology/team/semnet#source");

}
