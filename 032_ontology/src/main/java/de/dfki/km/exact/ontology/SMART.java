package de.dfki.km.exact.ontology;

/**
 * <pre>
 *                      ||||||||||            ||||||||||                                                           ||||||||||||
 *  
 *                                                                                                                   ||||   ||||
 *  
 *                                                                                                                   ||||   ||||
 *  
 *                                                    ||||  ||||||||                                                 ||||   ||||
 *  
 *               ||||    ||||      ||||   ||||    ||||||||  ||||                ||||  ||||     ||||       ||||      ||||   ||||
 *  
 *                             ||||      ||||  ||||||||      ||||      ||||  ||||      ||||        ||||                ||||
 *  
 *     ||||||  ||||||  ||||  ||||||||  ||||  ||||  ||||     ||||       ||||||||      ||||      ||||      ||||    ||||||||||
 *  
 *  ||||   ||||  ||||       ||||      ||||  ||||  ||||     ||||      ||||  ||||      ||||      ||||      ||||   ||||   ||||
 *  
 *  ||||||||||   ||||      ||||      ||||  ||||  ||||     ||||      ||||    ||||     ||||      ||||      ||||   ||||   ||||
 *  
 *  ||||         ||||    ||||  ||||  ||||  ||||  ||||     ||||      ||||     ||||    ||||      ||||      ||||   ||||   ||||
 *  
 *  ||||||||||   ||||  ||||||||||||  ||||  ||||   ||||    ||||     ||||      ||||    ||||    ||||||||  ||||||||||||||  ||||
 *  
 *     ||||
 * 
 * <pre>
 * 
 * SMART
 * 
 * <pre>
 */
public interface SMART {
    /**
     * The ontology's namespace: {@value}
     */
    public static final String NS_SMART = new String("http://www.lab.example/km/ontology/team/smart#");

    /**
     * {@value}
     */
    public static final String ValueRestriction = new String("http://www.lab.example/km/ontology/team/smart#ValueRestriction");

    /**
     * {@value}
     */
    public static final String CompositeProcess = new String("http://www.daml.org/services/owl-s/1.2/Process.owl#CompositeProcess");

    /**
     * {@value}
     */
    public static final String Consequence = new String("http://www.lab.example/km/ontology/team/smart#Consequence");

    /**
     * {@value}
     */
    public static final String Info = new String("http://www.lab.example/km/ontology/team/exact#Info");

    /**
     * {@value}
     */
    public static final String Analyser = new String("http://www.lab.example/km/ontology/team/smart#Analyser");

    /**
     * {@value}
     */
    public static final String Originator = new String("http://www.lab.example/km/ontology/team/exact#Originator");

    /**
     * {@value}
     */
    public static final String Entity = new String("http://www.lab.example/km/ontology/team/exact#Entity");

    /**
     * {@value}
     */
    public static final String Verifier = new String("http://www.lab.example/km/ontology/team/smart#Verifier");

    /**
     * {@value}
     */
    public static final String Warning = new String("http://www.lab.example/km/ontology/team/smart#Warning");

    /**
     * {@value}
     */
    public static final String LogEntry = new String("http://www.lab.example/km/ontology/team/smart#LogEntry");

    /**
     * {@value}
     */
    public static final String DocumentAnalysis = new String("http://www.lab.example/km/ontology/team/smart#DocumentAnalysis");

    /**
     * {@value}
     */
    public static final String SmartFix = new String("http://www.lab.example/km/ontology/team/smart#SmartFix");

    /**
     * {@value}
     */
    public static final String DatabaseSearch = new String("http://www.lab.example/km/ontology/team/smart#DatabaseSearch");

    /**
     * {@value}
     */
    public static final String InfoNode = new String("http://www.lab.example/km/ontology/team/smart#InfoNode");

    /**
     * {@value}
     */
    public static final String Vendor = new String("http://www.lab.example/km/ontology/team/smart#Vendor");

    /**
     * {@value}
     */
    public static final String Invoice = new String("http://www.lab.example/km/ontology/team/smart#Invoice");

    /**
     * {@value}
     */
    public static final String Document = new String("http://www.lab.example/km/ontology/team/smart#Document");

    /**
     * {@value}
     */
    public static final String Recipient = new String("http://www.lab.example/km/ontology/team/smart#Recipient");

    /**
     * {@value}
     */
    public static final String RootProcess = new String("http://www.lab.example/km/ontology/team/smart#RootProcess");

    /**
     * {@value}
     */
    public static final String Node = new String("http://www.lab.example/km/ontology/team/smart#Node");

    /**
     * {@value}
     */
    public static final String name = new String("http://www.lab.example/km/ontology/team/smart#name");

    /**
     * {@value}
     */
    public static final String hasInfo = new String("http://www.lab.example/km/ontology/team/smart#hasInfo");

    /**
     * {@value}
     */
    public static final String hasWarning = new String("http://www.lab.example/km/ontology/team/smart#hasWarning");

    /**
     * {@value}
     */
    public static final String hasNode = new String("http://www.lab.example/km/ontology/team/smart#hasNode");

}
