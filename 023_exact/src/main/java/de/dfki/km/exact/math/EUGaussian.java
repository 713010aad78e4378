/*
 * Bell-shaped function peaking at mX with height e^(-mY) there; mF sets how fast it falls off.
 */
package de.dfki.km.exact.math;

/**
 * Gaussian-shaped function computing exp(-pF * (x - pX)^2 - pY).
 */
public final class EUGaussian implements EUFunction {

  private final double mX;
  private final double mY;
  private final double mF;

  public EUGaussian() {
    // These defaults give a peak of 1 at 0.
    this(0, 0, .5);
  }

  /**
   * @param pX
   * @param pY
   * @param pF
   */
  public EUGaussian(final double pX, final double pY, final double pF) {
    this.mX = pX;
    this.mY = pY;
    this.mF = pF;
  }

  @Override
  public final double getValue(double ppX) {
    final double expo = -1 * this.mF * Math.pow(ppX - this.mX, 2) - this.mY;
    return Math.pow(Math.E, expo);
  }

  /**
   * @param pArgs
   */
  public static final void main(String[] pArgs) {
    // At 15 this prints e^(-0.05), about 0.95; at 17 it prints e^(-1.05), about 0.35.
    final EUGaussian f = new EUGaussian(15, 0.05, 0.25);
    for (int i = 0; i < 25; i++)
      System.out.println(i + " : " + f.getValue(i));
  }

}
