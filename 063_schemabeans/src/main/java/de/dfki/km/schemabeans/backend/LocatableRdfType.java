package de.dfki.km.schemabeans.backend;

/**
 * An RDF type of a resource together with the named graph in which the type statement was found
 * and the direct super type of that type (null when none is declared).
 */
public class LocatableRdfType
{
	private final String mRdfTypeUri;

	private final String mNamedGraphUri;

	private final String mSuperType;

	public LocatableRdfType(String rdfTypeUri, String namedGraphUri, String superType)
	{
		mRdfTypeUri = rdfTypeUri;
		mNamedGraphUri = namedGraphUri;
		mSuperType = superType;
	}

	public String getRdfTypeUri()
	{
		return mRdfTypeUri;
	}

	public String getNamedGraphUri()
	{
		return mNamedGraphUri;
	}

	public String getSuperType()
	{
		return mSuperType;
	}

	@Override
	public boolean equals(Object o)
	{
		if (!(o instanceof LocatableRdfType)) {
			return false;
		}
		LocatableRdfType t = (LocatableRdfType) o;
		// Compares all three fields, null-safe, so two types differing only in their super type
		// are unequal.
		return java.util.Objects.equals(mRdfTypeUri, t.mRdfTypeUri) && java.util.Objects.equals(mNamedGraphUri, t.mNamedGraphUri)
				&& java.util.Objects.equals(mSuperType, t.mSuperType);
	}

	@Override
	public int hashCode()
	{
		// Hashes the same three fields that equals compares.
		return java.util.Objects.hash(mRdfTypeUri, mNamedGraphUri, mSuperType);
	}

	@Override
	public String toString()
	{
		// The super type is left out, so unequal objects can print alike.
		return mRdfTypeUri + " in " + mNamedGraphUri;
	}
}
