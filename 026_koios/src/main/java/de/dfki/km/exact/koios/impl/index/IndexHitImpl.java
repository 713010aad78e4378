/*
 * Wraps one Lucene triple result as an index hit, classifying it once at construction by its RDF
 * types into a numeric type code that the is...Hit methods test. The other getters read straight
 * through to the wrapped result, and getValue renders the literal in quoted form with its datatype
 * or language tag.
 */
package de.dfki.km.exact.koios.impl.index;

import de.dfki.km.exact.koios.api.index.IndexHit;
import de.dfki.km.exact.web.SKOS;
import de.dfki.km.exact.web.lucene.LUTripleResult;

import java.util.HashSet;
import java.util.Set;

/**
 * @see IndexHit
 * @hidden
 */
public class IndexHitImpl implements IndexHit
	{

	private int mType;
	/**
	 * Stays null for class, property and operator hits; setType sets it only for literal, number
	 * and instance hits.
	 */
	private Set<String> mAnchors;
	private LUTripleResult mResult;

	/**
	 * @see IndexHit
	 */
	public LUTripleResult getTripleResult()
		{
		return mResult;
		}

	public IndexHitImpl( LUTripleResult result )
		{
		mResult = result;
		setType();
		}

	/**
	 * @see IndexHit
	 */
	public int compareTo( IndexHit o )
		{
		// Higher scores sort first; equal scores fall back to comparing "subject-literal" strings,
		// for example "a-x" before "b-x".
		if( this.getScore() == o.getScore() )
			{
			String a = this.getSubject() + "-" + this.getLiteral();
			String b = o.getSubject() + "-" + o.getLiteral();
			return a.compareTo( b );
			}
		else if( this.getScore() > o.getScore() ) return -1;
		else return 1;
		}

	// type codes: 1 class, 2 property, 3 instance, 5 number, 6 literal, 8 operator
	private void setType()
		{
		Set<String> types = mResult.getTypes();
		// The first matching check wins, so a result typed both as a class and as a property is a
		// class hit.
		if( types.contains( "http://www.w3.org/2000/01/rdf-schema#Class" ) ) mType = 1;
		else if( types.contains( SKOS.Concept ) ) mType = 1;
		else if( types.contains( "http://www.w3.org/1999/02/22-rdf-syntax-ns#Property" ) ) mType = 2;
		else if( types.contains( "http://ontology.example/km/fweb#Operator" ) ) mType = 8;
		else if( types.contains( "http://www.w3.org/2000/01/rdf-schema#Literal" ) )
			{
			mAnchors = new HashSet<String>();
			mAnchors.add( mResult.getConcept() );
			// A literal whose text is exactly "OpLitLabel" becomes a number hit; every other
			// literal is a literal hit.
			if( mResult.getLiteral().equals( "OpLitLabel" ) )
				mType = 5;
			else
				mType = 6;
			}
		else
			{
			mType = 3;
			// Instance hits anchor on the result's type set itself, as returned by getTypes.
			mAnchors = types;
			}
		}

	/**
	 * @see IndexHit
	 */
	public double getScore()
		{
		return mResult.getScore();
		}

	/**
	 * @see IndexHit
	 */
	public boolean isClassHit()
		{
		if( mType == 1 ) return true;
		return false;
		}

	/**
	 * @see IndexHit
	 */
	public boolean isNumberHit()
		{
		if( mType == 5 ) return true;
		return false;
		}

	/**
	 * @see IndexHit
	 */
	public boolean isLiteralHit()
		{
		if( mType == 6 ) return true;
		return false;
		}

	/**
	 * @see IndexHit
	 */
	public boolean isPropertyHit()
		{
		if( mType == 2 ) return true;
		return false;
		}

	/**
	 * @see IndexHit
	 */
	public boolean isInstanceHit()
		{
		if( mType == 3 ) return true;
		return false;
		}

	/**
	 * @see IndexHit
	 */
	public String getLiteral()
		{
		return mResult.getLiteral();
		}

	/**
	 * @see IndexHit
	 */
	public String getLanguageTag()
		{
		return mResult.getLanguageTag();
		}

	/**
	 * @see IndexHit
	 */
	@Override
	public String getDataType()
		{
		return mResult.getDataType();
		}

	/**
	 * @see IndexHit
	 */
	public String getSubject()
		{
		return mResult.getConcept();
		}

	/**
	 * @see IndexHit
	 */
	public String getPredicate()
		{
		return mResult.getProperty();
		}

	/**
	 * @see IndexHit
	 */
	public Set<String> getAnchors()
		{
		return mAnchors;
		}

	/**
	 * @see IndexHit
	 */
	public int getType()
		{
		return mType;
		}

	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString()
		{
		return( getLiteral() + " (" + getScore() + ")" );
		}

	/**
	 * @see IndexHit
	 */
	public int getIndex()
		{
		return( mResult.getIndex() );
		}

	/**
	 * @see IndexHit
	 */
	@Override
	public boolean isOperatorHit()
		{
		if( mType == 8 ) return true;
		return false;
		}

	/**
	 * @see IndexHit
	 */
	@Override
	public String getValue()
		{
		String toWork = null;
		toWork = mResult.getDataType();
		// A datatype takes precedence over a language tag. Example: the literal 42 with datatype D
		// gives "42"^^<D>, with only the tag en it gives "42"@en, and with neither it gives "42".
		if( toWork != null )
			{
			return( "\"" + mResult.getLiteral() + "\"" + "^^" + "<" + toWork + ">" );
			}
		else
			{
			toWork = mResult.getLanguageTag();
			if( toWork != null )
				{
				return( "\"" + mResult.getLiteral() + "\"" + "@" + toWork );
				}
			else
				{
				return( "\"" + mResult.getLiteral() + "\"" );
				}
			}
		}

	}
