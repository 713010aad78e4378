/*
 * Stand-in for the icon map of the maker's explanation utilities, which no registry serves. The
 * ontology browser only hands it to its tree renderer, so it holds nothing.
 */
package de.dfki.km.explanation.util.jicon;

public class JIconMap {
}
