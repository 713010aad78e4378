/*
 * Declares an empty class with no fields or methods.
 */
package de.dfki.test;

public class testSVD {
}
