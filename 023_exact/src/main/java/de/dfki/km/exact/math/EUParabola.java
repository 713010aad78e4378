package de.dfki.km.exact.math;

public final class EUParabola implements EUFunction {
	private final double mSx;
	private final double mSy;
	private final double mP;

	public EUParabola(double p, double sx, double sy) {
		mSx = sx;
		mSy = sy;
		mP = p;
	}

	public final double getValue(double arg) {
		return EUMath.getParabolaValue(arg, mP, mSx, mSy);
	}

	public final boolean contains(double arg, double y) {
		// checks if the parabolic function equal to the given y value
		if (this.getValue(arg) == y)
			return true;
		else
			return false;
	}

}
