/*
 * Declares a writer type with writeInterface and writeClass, both taking no arguments and
 * returning nothing.
 */
package de.dfki.km.explanation.ontology.writer;

public class ModelWriter {

    public void writeInterface() {
    }

    public void writeClass() {

    }
}
