/*
 * Shared string constants; DELIMITER is the single-space default used by
 * EUString.append(Iterable).
 */
package de.dfki.km.exact.misc;

public interface UTIL {

    public static final String STRING_GENERATION_SUFFIX = "!";

    public static final String STRING_GENERATION_PREFIX = "urn:unique";

    public static final String DELIMITER = " ";
}
