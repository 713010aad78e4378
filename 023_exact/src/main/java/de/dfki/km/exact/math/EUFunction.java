/*
 * A real function of one argument, mapping one double to another.
 */
package de.dfki.km.exact.math;

public interface EUFunction {

  double getValue(double pValue);  
 
}
