/*
 * Prints array or collection elements to standard output, one per line; collection elements go
 * through toString, so a null element throws.
 */
package de.dfki.km.exact.misc;

import java.util.Collection;

public final class EUPrinter {

    public static final void printLines(String[] lines) {
        for (String line : lines) {
            System.out.println(line);
        }
    }

    public static final void printLines(Collection<? extends Object> lines) {
        for (Object line : lines) {
            System.out.println(line.toString());
        }
    }

}
