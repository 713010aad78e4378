/*
 * Interval on the real line whose ends are included or excluded according to two flags.
 */
package de.dfki.km.exact.math;

public class EUInterval {
	private boolean mLeftOpen;
	private boolean mRightOpen;
	private double mLeftBoundary;
	private double mRightBoundary;

	/**
	 * @param pLeftBoundary
	 * @param pRightBoundary
	 */
	public EUInterval(final double pLeftBoundary, final double pRightBoundary) {
		// With both flags false, contains accepts only values strictly between the boundaries.
		this(pLeftBoundary, pRightBoundary, false, false);
	}

	/**
	 * @param pLeftBoundary
	 * @param pRightBoundary
	 * @param pLeftOpen
	 * @param pRightOpen
	 */
	public EUInterval(final double pLeftBoundary, final double pRightBoundary,
										final boolean pLeftOpen, final boolean pRightOpen) {
		this.mLeftOpen = pLeftOpen;
		this.mRightOpen = pRightOpen;
		this.mLeftBoundary = pLeftBoundary;
		this.mRightBoundary = pRightBoundary;
	}

	/**
	 * @param pIntervalCandidate
	 * @return
	 */
	public boolean contains(final double pIntervalCandidate) {
		// A true mLeftOpen uses >=, so the left boundary counts as inside; a true mRightOpen
		// likewise uses <= for the right boundary. Example: (0, 17.5, true, false) contains 0 but
		// not 17.5.
		if (this.mLeftOpen
				&& pIntervalCandidate >= this.mLeftBoundary
				&& (this.mRightOpen && pIntervalCandidate <= this.mRightBoundary || !this.mRightOpen
						&& pIntervalCandidate < this.mRightBoundary))
			return true;
		else if (!this.mLeftOpen
				&& pIntervalCandidate > this.mLeftBoundary
				&& (this.mRightOpen && pIntervalCandidate <= this.mRightBoundary || !this.mRightOpen
						&& pIntervalCandidate < this.mRightBoundary))
			return true;
		return false;
	}
}
