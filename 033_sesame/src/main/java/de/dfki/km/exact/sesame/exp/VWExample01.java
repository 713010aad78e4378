/*
 * Empty class with no members.
 */
package de.dfki.km.exact.sesame.exp;

public class VWExample01
{
}
