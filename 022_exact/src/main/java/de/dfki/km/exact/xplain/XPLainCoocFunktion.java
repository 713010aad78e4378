/*
 * Maps a co-occurrence class x to multiplier·(1 − 1/x), with a default multiplier of 3. For
 * example, x = 4 gives 3·0.75 = 2.25, and the value approaches the multiplier as x grows.
 */
package de.dfki.km.exact.xplain;

import de.dfki.km.exact.math.EUFunction;

public class XPLainCoocFunktion implements EUFunction
{

  private double mMultiplier;

  public XPLainCoocFunktion(double multiplier)
  {
    mMultiplier = multiplier;
  }

  public XPLainCoocFunktion()
  {
    this(3d);
  }

  @Override
  public double getValue(double arg0)
  {
    return mMultiplier * (1 - (1 / arg0));
  }

}
