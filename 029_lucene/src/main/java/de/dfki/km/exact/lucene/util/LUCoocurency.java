/*
 * Declares an empty class with no fields or methods.
 */
package de.dfki.km.exact.lucene.util;

public class LUCoocurency
{
}
