/*
 * Records, for one term or word sequence, each distance at which it was seen in context windows,
 * and counts those sightings as its frequency. An optional significance score can be set
 * afterwards. The significance and the distances decide the sort order that sorted sets of
 * co-occurrences use, and toString prints the term, frequency, arithmetic mean distance and
 * significance.
 */
package de.dfki.km.exact.lucene;

import de.dfki.km.exact.math.Average;
import de.dfki.km.exact.math.VMATH;

import java.util.LinkedList;
import java.util.List;

public class LUCooccurrence implements Comparable<LUCooccurrence>
{
	private String   mTerm;
	private int      mFrequency;
	private double   mSignificance;
	private List<Integer> mDistances;
	
	public LUCooccurrence(String term)
	{
		mTerm         = term;
		mFrequency    = 0;
		// -1 marks the significance as unset, which makes compareTo order by frequency and
		// distance instead.
		mSignificance = -1;
		mDistances = new LinkedList<Integer>();
	}
	
	public void setSignificance(double significance)
	{
		mSignificance = significance;
	}
	
	public String getTerm()
	{
		return mTerm;
	}
	
	public int getFrequency()
	{
		return mFrequency;
	}
	
	/**
	 * Frequency rises by one for each distance stored, so it always equals the number of recorded
	 * distances.
	 */
	public void addDistance(int distance)
	{
		mFrequency++;
		mDistances.add(new Integer(distance));
	}
	
	public String toString()
	{
		if (mTerm != null)
			return new StringBuilder().append(mTerm).append(" (").append(mFrequency).append(")").append(" (").append(Average.getAverage(VMATH.AVGTYPE.ARITH,mDistances)).append(")").append(" (").append(mSignificance).append(")").toString();
		else
			return super.toString();
	}
	
	// Descending by significance if set, otherwise descending by frequency and
	// ascending by average distance; ties are broken by the term itself.
	public int compareTo(LUCooccurrence o)
	{
		// Only this object's significance picks the branch, so sets should hold objects that all
		// have a score or all have none.
		if (mSignificance != -1)
			if (mSignificance < o.mSignificance)
				return 1;
			else if (mSignificance > o.mSignificance)
				return -1;
			else 
				;
		else
			if (mFrequency < o.mFrequency)
				return 1;
			else if (mFrequency > o.mFrequency)
				return -1;
			else if (mFrequency == o.mFrequency) {
				// Example: distances 1 and 3 average 2, distances 4 and 4 average 4, so at equal
				// frequency the first sorts earlier.
				double avgDistA = Average.getAverage(VMATH.AVGTYPE.ARITH,mDistances);
				double avgDistB = Average.getAverage(VMATH.AVGTYPE.ARITH,o.mDistances);
				if (avgDistA > avgDistB)
					return 1;
				if (avgDistA < avgDistB)
					return -1;
			}
			else 
				;
		
		// Reached on equal significance or on equal frequency and mean distance; distinct terms
		// therefore never compare as 0, so a TreeSet keeps all of them.
		return mTerm.compareTo(o.mTerm);
	}
}
