/*
 * Holds a URI paired with a float score, both fixed at construction and returned unchanged by the
 * getters.
 */
package de.dfki.km.exact.koios.impl.index;

import de.dfki.km.exact.koios.api.index.IndexEntity;

public class IndexEntityImpl implements IndexEntity
	{

	private String mURI;
	private float mScore;

	public IndexEntityImpl( String uri, float score )
		{
		mURI = uri;
		mScore = score;
		}

	/**
	 * @see IndexEntity
	 */
	public String getURI()
		{
		return mURI;
		}

	/**
	 * @see IndexEntity
	 */
	public float getScore()
		{
		return mScore;
		}

	}
