/*
 * Turns scores looked up in an XPlain index into weighted values through configurable functions.
 * Both getters return -1 until their function has been set, and also when the searcher reports -1
 * for a missing score. The SFC function is piecewise: one parabola with the left coefficient
 * covers 0 up to the limit, and one with the right coefficient covers the limit up to the maximum.
 * Both parabolas share the same limit and minimum value.
 */
package de.dfki.km.exact.xplain;

import de.dfki.km.exact.math.EUFunction;
import de.dfki.km.exact.math.EUIntCmpFunction;
import de.dfki.km.exact.math.EUParabola;

public class XPLainValuator
{

  private EUFunction mSemCoocClassFct;

  private EUIntCmpFunction mSemFreqClassFct;

  private XPlainIndexSearcher mXPlainIndexSearcher;

  public XPLainValuator(XPlainIndexSearcher xPlainIndexSearcher)
  {
    mXPlainIndexSearcher = xPlainIndexSearcher;
  }

  public double getSemFreqClassValue(String value)
  {

    if (mSemFreqClassFct != null)
    {
      double sfc = mXPlainIndexSearcher.getSemFreqClass(value);
      // The searcher's -1 for "not found" is passed through instead of being fed to the function.
      if (sfc == -1d)
      {
        return -1d;
      }
      return mSemFreqClassFct.getValue(sfc);
    }
    return -1d;
  }

  public void setSemFreqClassFct(double limitSemFreqClass, double maxSenFreqClass, double minValue,
    double leftCoefficient, double rightCoefficient)
  {
    mSemFreqClassFct = new EUIntCmpFunction();

    EUParabola p1 = new EUParabola(leftCoefficient, limitSemFreqClass, minValue);
    EUParabola p2 = new EUParabola(rightCoefficient, limitSemFreqClass, minValue);

    mSemFreqClassFct.put(0D, limitSemFreqClass, true, false, p1);
    mSemFreqClassFct.put(limitSemFreqClass, maxSenFreqClass, true, true, p2);
  }

  public void setSemCoocClassFct(double multiplier)
  {
    mSemCoocClassFct = new XPLainCoocFunktion(multiplier);
  }

  public double getSemCoocClassValue(String subject, String object)
  {

    if (mSemCoocClassFct != null)
    {
      double scc = mXPlainIndexSearcher.getSemCoocClass(subject, object);
      // As for SFC, a missing pair short-circuits to -1.
      if (scc == -1d)
      {
        return -1d;
      }
      return mSemCoocClassFct.getValue(scc);
    }
    return -1d;
  }

}
