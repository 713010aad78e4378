/*
 * Holds the range, domain and cardinality found for a property in plain mutable fields;
 * isLiteralValued classifies the range by its URI.
 */
package de.dfki.km.schemabeans.backend;

/**
 * Extracted information about a property
 */
public class PropertyInfo
{
	private String mRange;

	private String mDomain;

	/**
	 * Boxed, so it can be null when no cardinality was set.
	 */
	private Integer mCardinality;

	public String getRange()
	{
		return mRange;
	}

	public void setRange(String range)
	{
		mRange = range;
	}

	public String getDomain()
	{
		return mDomain;
	}

	public void setDomain(String domain)
	{
		mDomain = domain;
	}

	public Integer getCardinality()
	{
		return mCardinality;
	}

	public void setCardinality(Integer cardinality)
	{
		mCardinality = cardinality;
	}

	public boolean isLiteralValued()
	{
		// A range that was never set makes the startsWith call below throw NullPointerException.
		String range = getRange();
		if (range.startsWith("http://www.w3.org/2001/XMLSchema#"))
			return true;
		if (range.equals("http://www.w3.org/2000/01/rdf-schema#Literal"))
			return true;
		return false;
	}
}
