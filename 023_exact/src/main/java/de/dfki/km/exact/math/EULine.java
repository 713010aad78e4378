/*
 * Line function defined by a coefficient and a y-intercept, evaluated through EUMath.getLineValue.
 */
package de.dfki.km.exact.math;

/**
 * Implementation of a line.
 */
public final class EULine implements EUFunction {

    private final double mInterceptY;
    private final double mCoefficient;

    /**
     * @param pCoefficient
     * @param pInterceptY
     */
    public EULine(final double pCoefficient, final double pInterceptY) {
        this.mCoefficient = pCoefficient;
        this.mInterceptY = pInterceptY;
    }

    /**
     * @see de.dfki.km.exact.math.EUFunction#getValue(double)
     */
    @Override
    public final double getValue(final double pArgument) {
        return EUMath.getLineValue(pArgument, this.mCoefficient, this.mInterceptY);
    }

    /**
     * Uses exact double equality with no tolerance, so pY must match the computed value bit for
     * bit.
     */
    public final boolean contains(final double pX, final double pY){
        if(this.getValue(pX) == pY){
            return true;
        }
        return false;
    }
}
