/*
 * Holds one index search request: the text, the fuzzy and literal flags, the and/or conjunction,
 * and an optional origin. The one-argument constructor defaults to exact, non-literal,
 * and-combined search. The origin stays null until setOrigin is called. Every field can be changed
 * afterwards through its setter.
 */
package de.dfki.km.exact.koios.impl.index;

import de.dfki.km.exact.koios.api.index.IndexQuery;
import de.dfki.km.exact.koios.api.voc.KOIOS;

public final class IndexQueryImpl implements IndexQuery {

	private String mOrigin;

	private String mValue;

	private boolean mFuzzy;

	private boolean mLiteral;

	private KOIOS.CONJUNCTION mConjunction;

	public IndexQueryImpl(String value) {
		this(value, false, false, KOIOS.CONJUNCTION.and);
	}
	
	public IndexQueryImpl(String value, boolean fuzzy, boolean literal, KOIOS.CONJUNCTION conjunction) {
		mValue = value;
		mFuzzy = fuzzy;
		mLiteral = literal;
		mConjunction = conjunction;
	}
	
	public void setValue(String value) {
		mValue = value;
	}

	@Override
	public String getOrigin() {
		return mOrigin;
	}

	/**
	 * The parameter shares the field's name, so "this." is needed to assign the field.
	 */
	public void setOrigin(String mOrigin) {
		this.mOrigin = mOrigin;
	}

	@Override
	public String getValue() {
		return mValue;
	}

	@Override
	public String toString() {
		return mValue;
	}

	@Override
	public void setFuzzy(boolean fuzzy) {
		mFuzzy = fuzzy;
	}

	@Override
	public boolean isFuzzy() {
		return mFuzzy;
	}

	@Override
	public KOIOS.CONJUNCTION getConjunction() {
		return mConjunction;
	}

	@Override
	public void setConjunction(KOIOS.CONJUNCTION conjunction) {
		mConjunction = conjunction;
	}

	@Override
	public boolean isLiteral() {
		return mLiteral;
	}
	
	@Override
	public void setLiteral(boolean literal) {
		mLiteral = literal;
	}
}
