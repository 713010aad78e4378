package de.dfki.km.exact.koios.special.build;

/**
 * A subject, predicate and object URI seen together while the graph is built; equal when all
 * three are.
 */
public class SpecialPattern
{
	private final String	mSubject;
	private final String	mPredicate;
	private final String	mObject;

	public SpecialPattern(String subject, String predicate, String object)
	{
		// None of the three may be null: equals and hashCode call methods on them.
		mSubject = subject;
		mPredicate = predicate;
		mObject = object;
	}

	public String getSubject()
	{
		return mSubject;
	}

	public String getPredicate()
	{
		return mPredicate;
	}

	public String getObject()
	{
		return mObject;
	}

	@Override
	public boolean equals(Object o)
	{
		if (!(o instanceof SpecialPattern))
			return false;
		SpecialPattern p = (SpecialPattern) o;
		return mSubject.equals(p.mSubject) && mPredicate.equals(p.mPredicate) && mObject.equals(p.mObject);
	}

	@Override
	public int hashCode()
	{
		// Built from the same three strings that equals compares.
		return (mSubject.hashCode() * 31 + mPredicate.hashCode()) * 31 + mObject.hashCode();
	}
}
