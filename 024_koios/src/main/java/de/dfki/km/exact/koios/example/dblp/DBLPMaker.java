/*
 * Runs the DBLP parser and then the builder, passing the same arguments to both; the builder reads
 * the store path shown in DBLPBuilder.
 */
package de.dfki.km.exact.koios.example.dblp;

public class DBLPMaker {
    public static void main(String[] args) throws Exception {
        DBLPParser.main(args);
        DBLPBuilder.main(args);
    }
}
