/*
 * Declares one operation that maps a single word to its stem.
 */
package de.dfki.km.email2pimo.accessor;

public interface Stemmer {

    public String stem(String word);

}
