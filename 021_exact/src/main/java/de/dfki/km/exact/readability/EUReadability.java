/*
 * Groups readability measures for text, currently one Amstad index method.
 */
package de.dfki.km.exact.readability;

public class EUReadability {

    public static double getAmstadIndex( String text ) {
        // TODO
        return -1;
    }

}
