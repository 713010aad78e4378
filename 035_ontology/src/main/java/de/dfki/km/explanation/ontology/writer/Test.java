/*
 * Standalone entry point that ignores its arguments and prints one fixed line to standard output.
 */
package de.dfki.km.explanation.ontology.writer;

public class Test {

    public static void main(String[] arg) {
        System.out.println("Anton");
    }
}
