/*
 * Records one rating that a user gave to a result of a query, together with the moment the record
 * was made. Every value is set once in the constructor and only read back through the getters, as
 * the class has no setter.
 */
package de.dfki.km.exact.koios.impl;

import de.dfki.km.exact.koios.api.KoiosFeedback;
import de.dfki.km.exact.koios.api.KoiosQuery;
import de.dfki.km.exact.koios.api.KoiosResult;
import de.dfki.km.exact.koios.api.KoiosUser;
import de.dfki.km.exact.koios.api.voc.KOIOS;

public class KoiosFeedbackImpl implements KoiosFeedback
{
	/**
	 * Wall-clock milliseconds since the epoch, taken when this object is constructed rather than
	 * supplied by the caller.
	 */
	private long mTime;
	private KOIOS.RATING mRating;
	private KoiosUser mKoiosUser;
	private KoiosQuery mKoiosQuery;
	private KoiosResult mKoiosResult;

	public KoiosFeedbackImpl(KOIOS.RATING rating, KoiosUser user, KoiosQuery query, KoiosResult result)
	{
		mRating = rating;
		mKoiosUser = user;
		mKoiosQuery = query;
		mKoiosResult = result;

		mTime = System.currentTimeMillis();
	}

	/** @see de.dfki.km.exact.koios.api.KoiosFeedback#getKoiosQuery() */
	@Override
	public KoiosQuery getKoiosQuery()
	{
		return mKoiosQuery;
	}

	/** @see de.dfki.km.exact.koios.api.KoiosFeedback#getKoiosResult() */
	@Override
	public KoiosResult getKoiosResult()
	{
		return mKoiosResult;
	}

	/** @see de.dfki.km.exact.koios.api.KoiosFeedback#getTime() */
	@Override
	public long getTime()
	{
		return mTime;
	}

	/** @see de.dfki.km.exact.koios.api.KoiosFeedback#getRating() */
	@Override
	public KOIOS.RATING getRating()
	{
		return mRating;
	}

	/** @see de.dfki.km.exact.koios.api.KoiosFeedback#getKoiosUser() */
	@Override
	public KoiosUser getKoiosUser()
	{
		return mKoiosUser;
	}

}
