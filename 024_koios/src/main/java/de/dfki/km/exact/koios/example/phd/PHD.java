/*
 * Shared file paths and class URIs for the PHD example: the generator writes ORIGIN_DATA, the
 * builder stores into PLAIN_PATH, and the server reads CONFIG, which lies inside PLAIN_PATH.
 */
package de.dfki.km.exact.koios.example.phd;

public interface PHD {
    public static final String ORIGIN_DATA = "resource/example/phd/files/phd.rdf";
    public static final String PLAIN_PATH = "resource/example/phd/plain";
    public static final String CONFIG = PLAIN_PATH + "/config.xml";

    public static final String A = "http://www.dfki.de/explain#A";
    public static final String B = "http://www.dfki.de/explain#B";
    public static final String C = "http://www.dfki.de/explain#C";
    public static final String D = "http://www.dfki.de/explain#D";
}
