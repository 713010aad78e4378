package de.dfki.km.exact.koios.impl;

import de.dfki.km.exact.koios.api.KoiosPattern;

/**
 * A pattern of subject, predicate, object and context, given as vertex indices, with the number
 * of times it was seen.
 */
public class KoiosPatternImpl implements KoiosPattern {

	private int mContext;

	private int mObject;

	private int mSubject;

	private int mPredicate;

	private int mCount;

	/**
	 * Each part of the pattern is stored exactly as passed; the count starts at 1.
	 */
	public KoiosPatternImpl(int pSubject, int pPredicate, int pObject, int pContext) {
		this(pSubject, pPredicate, pObject, pContext, 1);
	}

	public KoiosPatternImpl(int pSubject, int pPredicate, int pObject, int pContext, int pCount) {
		this.mObject = pObject;
		this.mContext = pContext;
		this.mSubject = pSubject;
		this.mPredicate = pPredicate;
		this.mCount = pCount;
	}

	@Override
	public int getContext() {
		return this.mContext;
	}

	@Override
	public int getObject() {
		return this.mObject;
	}

	@Override
	public int getSubject() {
		return this.mSubject;
	}

	@Override
	public int getPredicate() {
		return this.mPredicate;
	}

	@Override
	public int getCount() {
		return this.mCount;
	}

	@Override
	public void increase() {
		// The count plays no part in equals or hashCode, so increasing it leaves the pattern's
		// place in a hash set unchanged.
		this.mCount++;
	}

	public void setSubject(int pSubject) {
		// Changing subject, predicate or object changes equals and hashCode; don't change a
		// pattern while it is a key in a hash set or map.
		this.mSubject = pSubject;
	}

	public void setPredicate(int pPredicate) {
		this.mPredicate = pPredicate;
	}

	public void setObject(int pObject) {
		this.mObject = pObject;
	}

	/**
	 * Patterns are equal when subject, predicate, object and context are; the count is left out.
	 */
	@Override
	public boolean equals(Object o) {
		// Any KoiosPattern implementation with the same four parts compares equal.
		if (!(o instanceof KoiosPattern)) {
			return false;
		}
		KoiosPattern p = (KoiosPattern) o;
		return mSubject == p.getSubject() && mPredicate == p.getPredicate() && mObject == p.getObject()
				&& mContext == p.getContext();
	}

	@Override
	public int hashCode() {
		// Overflow wraps around. Example: (1, 2, 3, 4) gives ((1*31+2)*31+3)*31+4 = 31810.
		return ((mSubject * 31 + mPredicate) * 31 + mObject) * 31 + mContext;
	}

}
