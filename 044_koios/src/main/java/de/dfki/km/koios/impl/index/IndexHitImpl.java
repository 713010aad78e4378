/*
 * Wraps one search hit. It copies the label, property, resource, type, weight and
 * whitespace-separated anchors out of a stored Lucene document and keeps the search weight of the
 * hit beside them. compareTo sorts hits so the strongest search match comes first.
 */
package de.dfki.km.koios.impl.index;

import de.dfki.km.koios.api.index.Index;
import de.dfki.km.koios.api.index.IndexHit;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.lucene.document.Document;

public final class IndexHitImpl implements IndexHit
{

	private final Index.TYPE		type;
	private final String			m_Label;
	private final double			m_Weight;
	private final String			m_Property;
	private final String			m_Resource;

	private final double			m_HitWeight;
	private final List<String>		m_Anchors;

	public IndexHitImpl(Double hitWeight, Document doc)
	{

		m_Anchors = getAnchors ( doc );
		m_Label = doc.get ( "value" );
		m_Property = doc.get ( "property" );
		m_Resource = doc.get ( "resource" );
		// valueOf throws if the stored type string names no Index.TYPE constant.
		type = Index.TYPE.valueOf ( doc.get ( "type" ) );

		// The weight is stored as text, so a value that does not parse as a double throws here.
		m_Weight = Double.valueOf ( doc.get ( "weight" ) );

		m_HitWeight = new Double ( hitWeight.doubleValue ( ) );
	}

	public final String getResource()
	{

		return m_Resource;
	}

	public final List<String> getAnchors()
	{

		return m_Anchors;
	}

	public final boolean isTypeHit()
	{

		// True for Property and Class hits, false for every other type.
		return type == Index.TYPE.Property || type == Index.TYPE.Class ? true : false;
	}

	public final double getWeight()
	{

		return m_Weight;
	}

	/**
	 * Orders by descending hit weight, then descending weight, then resource.
	 */
	public int compareTo(IndexHit other)
	{

		// Example: hit weights 0.8 and 0.5 give -1, so the 0.8 hit sorts first; if every step
		// ties, including equal resources, the result is 0.
		if ( m_HitWeight > other.getHitWeight ( ) ) return -1;
		if ( m_HitWeight < other.getHitWeight ( ) ) return 1;

		if ( m_Weight > other.getWeight ( ) ) return -1;
		if ( m_Weight < other.getWeight ( ) ) return 1;

		return m_Resource.compareTo ( other.getResource ( ) );
	}

	public final String getValue()
	{

		return m_Label;
	}

	public double getHitWeight()
	{

		return m_HitWeight;
	}

	public Index.TYPE getType()
	{

		return type;
	}

	private final static List<String> getAnchors(final Document doc)
	{

		String classes = doc.get ( "anchor" );
		StringTokenizer st = new StringTokenizer ( classes );
		int i = 0;
		ArrayList<String> toReturn = new ArrayList<String> ( );

		while ( st.hasMoreTokens ( ) )
		{

			toReturn.add ( st.nextToken ( ) );
			i++;
		}

		return toReturn;
	}

	public String getProperty()
	{

		return m_Property;
	}
}
