package de.dfki.km.exact.nlp.similarity;

/**
 * The hamming distance counts how often two character sequences have different
 * characters in the same position.
 * 
 * Therefore the hamming distance is best suited if both sequences are of equal
 * length.
 */
public class HammingDistance implements EUSimilarity
{
	/**
	 * Extends the shorter sequence at the head and at the tail and returns the
	 * smaller of both distances.
	 */
	public final double getMinDistance(final char[] pString1, final char[] pString2)
	{
		// Only the longer sequence is walked by getRealDistance, so the shorter one must first be
		// padded to the same length.
		if (pString1.length > pString2.length)
		{
			final int tLeft = getRealDistance(pString1, extend(pString1.length - pString2.length, true, pString2));
			final int tRight = getRealDistance(pString1, extend(pString1.length - pString2.length, false, pString2));
			// Ties go to the head-padded distance.
			if (tLeft <= tRight) { return tLeft; }
			return tRight;
		}
		else if (pString1.length < pString2.length)
		{
			final int tLeft = getRealDistance(pString2, extend(pString2.length - pString1.length, true, pString1));
			final int tRight = getRealDistance(pString2, extend(pString2.length - pString1.length, false, pString1));
			if (tLeft <= tRight) { return tLeft; }
			return tRight;
		}
		else
		{
			// Equal lengths need no padding, so positions are compared directly.
			return getRealDistance(pString1, pString2);
		}

	}

	public static char[] extend(final int pSize, final boolean pLeft, final char[] pString)
	{
		return null;
	}

	private int getRealDistance(final char[] pString1, final char[] pString2)
	{
		int toReturn = 0;
		// Indexes the second array with the first array's length, so the second must be at least
		// as long.
		for (int i = 0; i < pString1.length; i++)
		{
			if (pString1[i] != pString2[i])
			{
				toReturn++;
			}
		}
		return toReturn;
	}

	/* (non-Javadoc)
	 * @see de.dfki.km.exact.nlp.similarity.EUSimilarity#getValue(java.lang.String, java.lang.String)
	 */
	@Override
	public double getValue(String pString1, String pString2)
	{
		return 0;
	}

	/* (non-Javadoc)
	 * @see de.dfki.km.exact.nlp.similarity.EUSimilarity#getValue(java.lang.String[], java.lang.String[])
	 */
	@Override
	public double getValue(String[] pString1, String[] pString2)
	{
		return 0;
	}

	/**
	 * Turns a distance into a similarity, e.g. length 10 and distance 3 give 0.7.
	 */
	public final double getValue(final int pLength, final double pDistance)
	{
		// Zero distance returns 1 before the division, so a length of 0 with no distance does not
		// yield NaN.
		if (pDistance == 0)
		{
			return 1;
		}

		return 1 - pDistance / pLength;
	}

}
