/*
 * Holds one query string with its flags: fuzzy matching, literal matching, a conjunction, and an
 * optional language tag and origin. The shorter constructors default fuzzy and literal to false,
 * and the one-argument form also defaults the conjunction to and; origin and language tag stay
 * null until set. Every field except the origin's initial value can be changed through setters.
 */
package de.dfki.km.exact.koios.impl.index;

import de.dfki.km.exact.koios.api.index.IndexQuery;
import de.dfki.km.exact.koios.api.voc.KOIOS;

/**
 * @hidden
 */
public final class IndexQueryImpl implements IndexQuery
	{

	/**
	 * mOrigin is set only through setOrigin and is independent of mValue, which setValue may
	 * replace later.
	 */
	private String mOrigin, mValue, mLanguageTag;
	private boolean mFuzzy, mLiteral;
	private KOIOS.CONJUNCTION mConjunction;

	public IndexQueryImpl( String value )
		{
		this( value, false, false, KOIOS.CONJUNCTION.and );
		}

	public IndexQueryImpl( String value, KOIOS.CONJUNCTION conjunction )
		{
		this( value, false, false, conjunction );
		}

	public IndexQueryImpl( String value, boolean fuzzy, boolean literal, KOIOS.CONJUNCTION conjunction )
		{
		mValue = value;
		mFuzzy = fuzzy;
		mLiteral = literal;
		mConjunction = conjunction;
		}

	public void setValue( String value )
		{
		mValue = value;
		}

	public String getOrigin()
		{
		return mOrigin;
		}

	public void setOrigin( String mOrigin )
		{
		this.mOrigin = mOrigin;
		}

	/**
	 * @see IndexQuery
	 */
	public String getValue()
		{
		return mValue;
		}

	/**
	 * @see IndexQuery
	 */
	public String toString()
		{
		// Returns the raw value, so printing a query shows only its text and none of its flags.
		return mValue;
		}

	/**
	 * @see IndexQuery
	 */
	public void setFuzzy( boolean fuzzy )
		{
		mFuzzy = fuzzy;
		}

	/**
	 * @see IndexQuery
	 */
	public boolean isFuzzy()
		{
		return mFuzzy;
		}

	/**
	 * @see IndexQuery
	 */
	public KOIOS.CONJUNCTION getConjunction()
		{
		return mConjunction;
		}

	/**
	 * @see IndexQuery
	 */
	public void setConjunction( KOIOS.CONJUNCTION conjunction )
		{
		mConjunction = conjunction;
		}

	/**
	 * @see IndexQuery
	 */
	public boolean isLiteral()
		{
		return mLiteral;
		}

	/**
	 * @see IndexQuery
	 */
	public void setLiteral( boolean literal )
		{
		mLiteral = literal;
		}

	/**
	 * @see IndexQuery
	 */
	public void setLanguageTag( String languageTag )
		{
		mLanguageTag = languageTag;
		}

	/**
	 * @see IndexQuery
	 */
	public String getLanguageTag()
		{
		return mLanguageTag;
		}

	}
