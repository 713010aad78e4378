/*
 * Holds a keyword query string plus the options that steer how it is searched: language, SPARQL
 * query type, conjunction, analyzation and separation modes, several filter flags and two counts.
 * The constructor normalizes the keywords through setValue and fills the options with fixed values
 * or DEFAULT constants; each option then has a plain getter and setter. replicate builds a
 * separate copy, and equals and hashCode both use all fifteen fields, so two queries with the same
 * text and settings count as equal.
 */
package de.dfki.km.exact.koios.impl;

import de.dfki.km.exact.koios.api.KoiosQuery;
import de.dfki.km.exact.koios.api.voc.KOIOS;
import de.dfki.km.exact.koios.impl.voc.DEFAULT;
import de.dfki.km.exact.nlp.NLP;

public final class KoiosQueryImpl implements KoiosQuery
{

	private boolean mFuzzy;
	/**
	 * Set through setQueryNumber but read back through getSearcherNumber; starts at 10.
	 */
	private int mQueryNumber;
	/**
	 * Starts at 10; setResultLimit stores any int without a range check.
	 */
	private int mResultLimit;
	/**
	 * Keeps the value given to setValue after normalization: trimmed, with a single trailing ';'
	 * removed where setValue allows it.
	 */
	private String mKeywords;
	private boolean mValidate;
	private KOIOS.SPARQL mQueryType;
	private NLP.LANGUAGE mLanguage;
	private boolean mUseHistory;
	private boolean mUseTraining;
	private KOIOS.SEPARATION mSeparation;
	private boolean mFilterStopwords;
	private KOIOS.ANALYZATION mAnalyzation;
	private KOIOS.CONJUNCTION mConjunction;
	/**
	 * Read by isKeepInterrogatives and written by setFilterInterrogatives, so both methods work on
	 * this one flag.
	 */
	private boolean mFilterInterrogatives;
	/**
	 * The only field the constructor leaves unassigned, so it starts as false by Java's default.
	 */
	private boolean mFilterInverseProperties;

	/**
	 * setValue runs first, so a null keywords string throws a NullPointerException from trim
	 * before any option is set.
	 */
	public KoiosQueryImpl(String keywords)
	{
		setValue(keywords);
		mUseTraining = false;
		mLanguage = DEFAULT.KOIOS_LANGUAGE;
		mFilterInterrogatives = false;
		mFuzzy = false;
		mQueryType = DEFAULT.QUERY_TYPE;
		mQueryNumber = 10;
		mResultLimit = 10;
		mUseHistory = false;
		mValidate = true;
		mConjunction = DEFAULT.QUERY_CONJUNCTION;
		mAnalyzation = DEFAULT.QUERY_ANALYZATION;
		mFilterStopwords = false;
		mSeparation = DEFAULT.SEPATATION;

	}

	/** @see de.dfki.km.exact.koios.api.KoiosQuery#getValue() */
	@Override
	public String getValue()
	{
		return mKeywords;
	}

	/**
	 * @see de.dfki.km.exact.koios.api.KoiosQuery#setAnalyzation(de.dfki.km.exact.koios.api.voc.KOIOS.ANALYZATION)
	 */
	@Override
	public void setAnalyzation(KOIOS.ANALYZATION tokenization)
	{
		mAnalyzation = tokenization;
	}

	/** @see de.dfki.km.exact.koios.api.KoiosQuery#getAnalyzation() */
	@Override
	public KOIOS.ANALYZATION getAnalyzation()
	{
		return mAnalyzation;
	}

	/** @see de.dfki.km.exact.koios.api.KoiosQuery#setValue(java.lang.String) */
	@Override
	public void setValue(String value)
	{
		// trim runs before the ';' check, so a ';' followed only by spaces still counts as
		// trailing; a null value throws a NullPointerException here.
		mKeywords = value.trim();
		// strip a trailing ';'
		int index = mKeywords.indexOf(';');
		// The length check keeps a lone ";" instead of emptying it; no second trim follows the
		// cut, so "x ;" becomes "x ".
		if (mKeywords.length() > 1 && index == mKeywords.length() - 1)
			mKeywords = mKeywords.substring(0, index);
	}

	/** @see de.dfki.km.exact.koios.api.KoiosQuery#setUseHistory(boolean) */
	@Override
	public void setUseHistory(boolean useHistory)
	{
		mUseHistory = useHistory;
	}

	/** @see de.dfki.km.exact.koios.api.KoiosQuery#useHistory() */
	@Override
	public boolean useHistory()
	{
		return mUseHistory;
	}

	/** @see de.dfki.km.exact.koios.api.KoiosQuery#isFuzzy() */
	@Override
	public boolean isFuzzy()
	{
		return mFuzzy;
	}

	/** @see de.dfki.km.exact.koios.api.KoiosQuery#setFuzzy(boolean) */
	@Override
	public void setFuzzy(boolean fuzzy)
	{
		mFuzzy = fuzzy;
	}

	/** @see de.dfki.km.exact.koios.api.KoiosQuery#isValidate() */
	@Override
	public boolean isValidate()
	{
		return mValidate;
	}

	/** @see de.dfki.km.exact.koios.api.KoiosQuery#setValidate(boolean) */
	@Override
	public void setValidate(boolean validate)
	{
		mValidate = validate;
	}

	/** @see de.dfki.km.exact.koios.api.KoiosQuery#getQueryType() */
	@Override
	public KOIOS.SPARQL getQueryType()
	{
		return mQueryType;
	}

	/** @see de.dfki.km.exact.koios.api.KoiosQuery#setQueryType(de.dfki.km.exact.koios.api.voc.KOIOS.SPARQL) */
	@Override
	public void setQueryType(KOIOS.SPARQL type)
	{
		mQueryType = type;
	}

	/** @see de.dfki.km.exact.koios.api.KoiosQuery#getConjunction() */
	@Override
	public KOIOS.CONJUNCTION getConjunction()
	{
		return mConjunction;
	}

	/** @see de.dfki.km.exact.koios.api.KoiosQuery#setConjunction(de.dfki.km.exact.koios.api.voc.KOIOS.CONJUNCTION) */
	@Override
	public void setConjunction(KOIOS.CONJUNCTION conjunction)
	{
		mConjunction = conjunction;
	}

	/** @see de.dfki.km.exact.koios.api.KoiosQuery#setQueryNumber(int) */
	@Override
	public void setQueryNumber(int number)
	{
		mQueryNumber = number;
	}

	/** @see de.dfki.km.exact.koios.api.KoiosQuery#getSearcherNumber() */
	@Override
	public int getSearcherNumber()
	{
		// Returns the value stored by setQueryNumber, 10 unless changed.
		return mQueryNumber;
	}

	/** @see de.dfki.km.exact.koios.api.KoiosQuery#setResultLimit(int) */
	@Override
	public void setResultLimit(int limit)
	{
		mResultLimit = limit;
	}

	/** @see de.dfki.km.exact.koios.api.KoiosQuery#getResultLimit() */
	@Override
	public int getResultLimit()
	{
		return mResultLimit;
	}

	/** @see de.dfki.km.exact.koios.api.KoiosQuery#isFilterInverseProperties() */
	@Override
	public boolean isFilterInverseProperties()
	{
		return mFilterInverseProperties;
	}

	/**
	 * @see de.dfki.km.exact.koios.api.KoiosQuery#setFilterInverseProperties(boolean)
	 */
	@Override
	public void setFilterInverseProperties(boolean filterInverseProperties)
	{
		mFilterInverseProperties = filterInverseProperties;
	}

	/** @see de.dfki.km.exact.koios.api.KoiosQuery#isFilterStopwords() */
	@Override
	public boolean isFilterStopwords()
	{
		return mFilterStopwords;
	}

	/** @see de.dfki.km.exact.koios.api.KoiosQuery#setFilterStopWords(boolean) */
	@Override
	public void setFilterStopWords(boolean filterStopwords)
	{
		mFilterStopwords = filterStopwords;
	}

	/** @see de.dfki.km.exact.koios.api.KoiosQuery#getSeparation() */
	@Override
	public KOIOS.SEPARATION getSeparation()
	{
		return mSeparation;
	}

	/** @see de.dfki.km.exact.koios.api.KoiosQuery#setSeparation(de.dfki.km.exact.koios.api.voc.KOIOS.SEPARATION) */
	@Override
	public void setSeparation(KOIOS.SEPARATION separation)
	{
		mSeparation = separation;
	}

	/** @see de.dfki.km.exact.koios.api.KoiosQuery#isKeepInterrogatives() */
	@Override
	public boolean isKeepInterrogatives()
	{
		// Returns the flag stored by setFilterInterrogatives, false unless set.
		return mFilterInterrogatives;
	}

	/** @see de.dfki.km.exact.koios.api.KoiosQuery#setFilterInterrogatives(boolean) */
	@Override
	public void setFilterInterrogatives(boolean filterInterrogative)
	{
		mFilterInterrogatives = filterInterrogative;
	}

	/** @see de.dfki.km.exact.koios.api.KoiosQuery#getLanguage() */
	@Override
	public NLP.LANGUAGE getLanguage()
	{
		return mLanguage;
	}

	/** @see de.dfki.km.exact.koios.api.KoiosQuery#setLanguage(de.dfki.km.exact.nlp.NLP.LANGUAGE) */
	@Override
	public void setLanguage(NLP.LANGUAGE language)
	{
		mLanguage = language;
	}

	/** @see de.dfki.km.exact.koios.api.KoiosQuery#setUseTraining(boolean) */
	@Override
	public void setUseTraining(boolean useTraining)
	{
		mUseTraining = useTraining;
	}

	/** @see de.dfki.km.exact.koios.api.KoiosQuery#isUseTraining() */
	@Override
	public boolean isUseTraining()
	{
		return mUseTraining;
	}

	/** @see de.dfki.km.exact.koios.api.KoiosQuery#replicate() */
	@Override
	public KoiosQuery replicate()
	{
		// The copy starts from the already normalized keywords, which pass through setValue once
		// more. The other fourteen options then reach the copy through their setters, overwriting
		// the constructor's defaults. The enum references are shared, which is harmless because
		// enum constants are singletons.
		KoiosQueryImpl toReturn = new KoiosQueryImpl(mKeywords);

		toReturn.setFuzzy(mFuzzy);
		toReturn.setLanguage(mLanguage);
		toReturn.setValidate(mValidate);
		toReturn.setQueryType(mQueryType);
		toReturn.setUseHistory(mUseHistory);
		toReturn.setSeparation(mSeparation);
		toReturn.setUseTraining(mUseTraining);
		toReturn.setQueryNumber(mQueryNumber);
		toReturn.setAnalyzation(mAnalyzation);
		toReturn.setConjunction(mConjunction);
		toReturn.setResultLimit(mResultLimit);
		toReturn.setFilterStopWords(mFilterStopwords);
		toReturn.setFilterInterrogatives(mFilterInterrogatives);
		toReturn.setFilterInverseProperties(mFilterInverseProperties);

		return toReturn;

	}

	/**
	 * Folds all fifteen fields with multiplier 31, mapping null references to 0 and booleans to
	 * 1231 or 1237 as Boolean.hashCode does. Every setter changes an input here, so a query
	 * changed after being stored in a hash-based collection is no longer found under its old hash.
	 */
	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		result = prime * result + ((mAnalyzation == null) ? 0 : mAnalyzation.hashCode());
		result = prime * result + ((mConjunction == null) ? 0 : mConjunction.hashCode());
		result = prime * result + (mFilterInterrogatives ? 1231 : 1237);
		result = prime * result + (mFilterInverseProperties ? 1231 : 1237);
		result = prime * result + (mFilterStopwords ? 1231 : 1237);
		result = prime * result + (mFuzzy ? 1231 : 1237);
		result = prime * result + ((mKeywords == null) ? 0 : mKeywords.hashCode());
		result = prime * result + ((mLanguage == null) ? 0 : mLanguage.hashCode());
		result = prime * result + mQueryNumber;
		result = prime * result + ((mQueryType == null) ? 0 : mQueryType.hashCode());
		result = prime * result + mResultLimit;
		result = prime * result + ((mSeparation == null) ? 0 : mSeparation.hashCode());
		result = prime * result + (mUseHistory ? 1231 : 1237);
		result = prime * result + (mUseTraining ? 1231 : 1237);
		result = prime * result + (mValidate ? 1231 : 1237);
		return result;
	}

	/**
	 * Compares the same fifteen fields that hashCode uses, enums by identity and keywords with
	 * String.equals; as the class is final, the getClass check matches only other KoiosQueryImpl
	 * instances.
	 */
	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		KoiosQueryImpl other = (KoiosQueryImpl) obj;
		if (mAnalyzation != other.mAnalyzation)
			return false;
		if (mConjunction != other.mConjunction)
			return false;
		if (mFilterInterrogatives != other.mFilterInterrogatives)
			return false;
		if (mFilterInverseProperties != other.mFilterInverseProperties)
			return false;
		if (mFilterStopwords != other.mFilterStopwords)
			return false;
		if (mFuzzy != other.mFuzzy)
			return false;
		// Two null keyword values would count as equal, though setValue never stores null.
		if (mKeywords == null)
		{
			if (other.mKeywords != null)
				return false;
		}
		else if (!mKeywords.equals(other.mKeywords))
			return false;
		if (mLanguage != other.mLanguage)
			return false;
		if (mQueryNumber != other.mQueryNumber)
			return false;
		if (mQueryType != other.mQueryType)
			return false;
		if (mResultLimit != other.mResultLimit)
			return false;
		if (mSeparation != other.mSeparation)
			return false;
		if (mUseHistory != other.mUseHistory)
			return false;
		if (mUseTraining != other.mUseTraining)
			return false;
		if (mValidate != other.mValidate)
			return false;
		return true;
	}

	/**
	 * Prints bein, because setValue strips the trailing ';' from "bein;" when the query is
	 * constructed.
	 */
	public static void main(String[] args)
	{
		KoiosQuery q = new KoiosQueryImpl("bein;");
		System.out.println(q.getValue());
	}
}
