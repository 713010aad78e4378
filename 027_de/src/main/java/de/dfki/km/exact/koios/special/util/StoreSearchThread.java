package de.dfki.km.exact.koios.special.util;

import de.dfki.km.exact.koios.api.store.StoreQuery;
import de.dfki.km.exact.koios.api.store.StoreResult;
import de.dfki.km.exact.koios.api.store.StoreSearch;

/**
 * Runs one store query on its own thread; callers poll isFinished and then read getStoreResult.
 */
public class StoreSearchThread extends Thread
{
	private boolean			mValidate		= false;
	private volatile boolean	mFinished		= false;
	private StoreQuery		mStoreQuery		= null;
	private StoreSearch		mStoreSearch	= null;
	private StoreResult		mStoreResult	= null;

	public StoreSearchThread(boolean pValidate, StoreQuery pStoreQuery, StoreSearch pStoreSearch)
	{
		mValidate = pValidate;
		mStoreQuery = pStoreQuery;
		mStoreSearch = pStoreSearch;
	}

	public boolean isFinished()
	{
		return mFinished;
	}

	public StoreResult getStoreResult()
	{
		return mStoreResult;
	}

	public void run()
	{
		// With validation on, the result stays null when the store reports no result for the
		// query.
		if (mValidate)
		{
			if (mStoreSearch.hasStoreResult(mStoreQuery))
			{
				mStoreResult = mStoreSearch.getStoreResult(mStoreQuery);
			}
		}
		else
		{
			mStoreResult = mStoreSearch.getStoreResult(mStoreQuery);
		}
		// Set after the result is assigned, so a finished thread never still has a pending result;
		// the field is volatile, so the result is visible to a caller that sees it set.
		mFinished = true;
	}
}
