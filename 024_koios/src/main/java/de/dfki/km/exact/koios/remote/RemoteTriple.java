/*
 * Holds one triple as subject, predicate and object strings plus optional labels, for transfer as
 * an XML-RPC bean. init fills it from a StoreTriple, and the has* checks classify its parts.
 * isEqual, copy and toSparql serve query matching and rendering.
 */
package de.dfki.km.exact.koios.remote;

import de.dfki.km.exact.koios.api.store.StoreTriple;
import de.dfki.util.xmlrpc.annotation.XmlRpcBean;

@XmlRpcBean
public final class RemoteTriple
{
	private String mObject;
	private String mSubject;
	private String mPredicate;
	
	private String mObjectLabel;
	private String mSubjectLabel;
	private String mPredicateLabel;
	
	private boolean mLiteralObject;
	
	public boolean isLiteralObject () 
	{
		return mLiteralObject;
	}

	public void setLiteralObject ( boolean mLiteralObject ) 
	{
		this.mLiteralObject = mLiteralObject;
	}

	public final void init ( StoreTriple triple )
	{
		mSubject = triple.getSubject ().asString ();
		mObject = triple.getObject ().asString ();
		mPredicate = triple.getPredicate ().asString ();
		
		if( triple.getObject ().isLiteral () )
		{
			mLiteralObject = true;
			mObjectLabel = triple.getObject ().asString ();
			final int last = mObjectLabel.lastIndexOf ( '"' );
			if ( last > -1)
				mObjectLabel = mObjectLabel.substring ( 1, last );
		}
		else
			mLiteralObject = false;
	}
	
	public String getObjectLabel () 
	{
		return mObjectLabel;
	}

	public void setObjectLabel ( String objectLabel ) 
	{
		mObjectLabel = objectLabel;
	}

	public String getSubjectLabel () 
	{
		return mSubjectLabel;
	}

	public void setSubjectLabel ( String subjectLabel ) 
	{
		mSubjectLabel = subjectLabel;
	}

	public String getPredicateLabel () 
	{
		return mPredicateLabel;
	}

	public void setPredicateLabel ( String predicateLabel ) 
	{
		mPredicateLabel = predicateLabel;
	}


	/**
	 * A subject counts as a variable only when its first character is 'x'.
	 */
	public final boolean hasVariableSubject ()
	{
		if ( mSubject.indexOf ( 'x' ) == 0 )
			return true;
		else
			return false;
	}
	
	public final boolean hasTypePredicate ()
	{
		if ( mPredicate.equals ( "http://www.w3.org/1999/02/22-rdf-syntax-ns#type" ) )
			return true;
		else
			return false;
	}
	
	public final boolean hasSubClassOfPredicate ()
	{
		if ( mPredicate.equals ( "http://www.w3.org/2000/01/rdf-schema#subClassOf" ) )
			return true;
		else
			return false;
	}
	
	public final boolean hasVariableObject ()
	{
		if ( mObject.indexOf ( 'x' ) == 0 )
			return true;
		else
			return false;
	}
	
	public String getSubject () 
	{
		return mSubject;
	}
	public String getObject () 
	{
		return mObject;
	}
	public String getPredicate () 
	{
		return mPredicate;
	}
	public void setPredicate ( String predicate ) 
	{
		mPredicate = predicate;
	}
	public void setSubject ( String subject ) 
	{
		mSubject = subject;
	}
	public void setObject ( String object ) 
	{
		mObject = object;
	}
	
	/**
	 * Compares the three terms exactly and ignores the labels and the literal flag.
	 */
	public boolean isEqual ( RemoteTriple triple )		
	{
		if ( mSubject.equals ( triple.getSubject () ) && mPredicate.equals ( triple.getPredicate () ) && mObject.equals ( triple.getObject () ) )
			return true;
		else
			return false;
	}

	/**
	 * Copies only the three terms, so the labels and the literal flag keep their defaults.
	 */
	public final RemoteTriple copy ()
	{
		final RemoteTriple triple = new RemoteTriple ();
		triple.mSubject = this.mSubject;
		triple.mObject = this.mObject;
		triple.mPredicate = this.mPredicate;
		
		return triple;
	}
	
	/**
	 * Joins the stored terms with spaces and ends with " .", adding no brackets or quotes.
	 */
	public final String toSparql ()
	{
		final StringBuilder sb = new StringBuilder ();
		sb.append ( this.mSubject );
		sb.append ( " " );
		sb.append ( this.mPredicate );
		sb.append ( " " );
		sb.append ( this.mObject );
		sb.append ( " ." );
		
		return sb.toString ();
	}

}
