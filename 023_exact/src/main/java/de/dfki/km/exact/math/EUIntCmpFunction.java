package de.dfki.km.exact.math;

import java.util.HashMap;
import java.util.Map;

/**
 * Function composed of sub-functions, each applied on its own interval.
 */
public class EUIntCmpFunction implements EUFunction {

	/**
	 * Intervals are keys by identity, since EUInterval does not override equals or hashCode.
	 * Putting the same bounds twice adds a second entry.
	 */
	private Map<EUInterval, EUFunction> mMap;

	public EUIntCmpFunction() {
		this.mMap = new HashMap<EUInterval, EUFunction>();
	}

	/**
	 * @param pInterval
	 * @param pFunction
	 */
	public void put(final EUInterval pInterval, final EUFunction pFunction) {
		this.mMap.put(pInterval, pFunction);
	}

	/**
	 * @param pLeftBoundary
	 * @param pRightBoundary
	 * @param pLeftOpen
	 * @param pRightOpen
	 * @param pFunction
	 */
	public void put(final double pLeftBoundary, final double pRightBoundary,
			final boolean pLeftOpen, final boolean pRightOpen,
			final EUFunction pFunction) {
		this.mMap.put(new EUInterval(pLeftBoundary, pRightBoundary, pLeftOpen,
				pRightOpen), pFunction);
	}

	/**
	 * @param pLeftBoundary
	 * @param pRightBoundary
	 * @param pFunction
	 */
	public void put(final double pLeftBoundary, final double pRightBoundary,
			final EUFunction pFunction) {
		this.mMap.put(new EUInterval(pLeftBoundary, pRightBoundary), pFunction);
	}

	/**
	 * @see de.dfki.km.exact.math.EUFunction#getValue(double)
	 */
	@Override
	public double getValue(final double pValue) {
		// HashMap order is unspecified, so where intervals overlap either function may be used. A
		// value outside every interval yields Double.MAX_VALUE.
		for (final EUInterval interval : this.mMap.keySet())
			if (interval.contains(pValue))
				return this.mMap.get(interval).getValue(pValue);
		return Double.MAX_VALUE;
	}

	/**
	 * @param pArgs
	 */
	public static void main(final String[] pArgs) {
		final EUIntCmpFunction f = new EUIntCmpFunction();
		final EUParabola p1 = new EUParabola(0.1, 17, 0.5);
		final EUParabola p2 = new EUParabola(0.6, 17, 0.5);

		// Covers 0 <= x < 17.5 with p1 and 17.5 <= x <= 25 with p2, because a true flag includes
		// that boundary.
		f.put(0, 17.5, true, false, p1);
		f.put(17.5, 25, true, true, p2);

		for (int i = 0; i <= 25; i++)
			System.out.println(i + ": " + f.getValue(i));
	}
}
