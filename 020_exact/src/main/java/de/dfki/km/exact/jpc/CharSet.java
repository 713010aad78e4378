package de.dfki.km.exact.jpc;

/** Simple char set.
 *
 * See CharCollection for the description of its functions.
 */
public interface CharSet extends CharCollection {
}
