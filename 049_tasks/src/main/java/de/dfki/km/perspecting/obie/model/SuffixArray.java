package de.dfki.km.perspecting.obie.model;

/**
 * Suffix array over a record's text, for symbol lookups; the tasks use the type only.
 */
public class SuffixArray {
}
