package de.dfki.km.exact.lucene;

import de.dfki.km.exact.math.Average;
import de.dfki.km.exact.math.VMATH;

import java.util.LinkedList;
import java.util.List;

/**
 * Instances of this class represent a co-occurring term, i.e. a term w.r.t. a
 * base term.
 */
public class LUCooccurrence implements Comparable<LUCooccurrence>{

	/** A co-occurring term */
	private String mTerm;

	/** The frequency of the co-occurrence */
	private int mFrequency;

	/** The base term */
	private String mBaseTerm;

	/** The significance of the co-occurrence */
	private double mSignificance;

	/** The distances between this term and the base term */
	private List<Integer> mDistances;
	
	/**
	 * Create a new <tt>LUCooccurrence</tt>.
	 * 
	 * @param baseTerm
	 *            The base term
	 * @param term
	 *            The co-occurring term
	 */
	public LUCooccurrence(String baseTerm, String term) {
		mTerm = term;
		mFrequency = 0;
		// -1 marks the significance as unset, so compareTo falls back to ordering by frequency
		// until setSignificance is called.
		mSignificance = -1;
		mBaseTerm = baseTerm;
		mDistances = new LinkedList<Integer>();
	}

	/**
	 * Set the significance of the co-occurrence.
	 * 
	 * @param significance
	 *            The significance
	 */
	public void setSignificance(double significance) {
		mSignificance = significance;
	}

	/**
	 * Return the significance of the co-occurrence.
	 * 
	 * @return The significance
	 */
	public double getSignificance() {
		return mSignificance;
	}

	/**
	 * Return the co-occurring term.
	 * 
	 * @return The co-occurring term
	 */
	public String getTerm() {
		return mTerm;
	}

	/**
	 * Return the frequency of the co-occurrence.
	 * 
	 * @return The frequency
	 */
	public int getFrequency() {
		return mFrequency;
	}

	/**
	 * Return the base term.
	 * 
	 * @return The base term
	 */
	public String getBaseTerm() {
		return mBaseTerm;
	}
	
	/**
	 * Adds a distance between this term and the base term and increases the
	 * frequency of the co-occurring term.
	 * 
	 * @param distance
	 *            The distance between this term and the base term
	 */
	public void addDistance(int distance){
		// Frequency always equals the number of recorded distances, since both grow together here.
		mFrequency++;
		mDistances.add(new Integer(distance));
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		if(mTerm!=null){
			// The second value is the arithmetic mean of all recorded distances.
			return mTerm+" ("+mFrequency+") ("+Average.getAverage(VMATH.AVGTYPE.ARITH, mDistances)+") ("+mSignificance+")";
		}else{
			return super.toString();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	@Override
	public int compareTo(LUCooccurrence o) {
		// Order is descending: higher significance, or higher frequency while unset, sorts first,
		// and ties fall back to alphabetical term order. Only this instance's significance picks
		// the key, so mixing set and unset instances can give an inconsistent order.
		if (mSignificance != -1) {
			if (mSignificance < o.mSignificance) {
				return 1;
			} else {
				if (mSignificance > o.mSignificance) {
					return -1;
				}
			}
		} else {
			if (mFrequency < o.mFrequency) {
				return 1;
			} else {
				if (mFrequency > o.mFrequency) {
					return -1;
				}
			}
		}

		// Throws NullPointerException if either term is null.
		return mTerm.compareTo(o.mTerm);
	}
}
