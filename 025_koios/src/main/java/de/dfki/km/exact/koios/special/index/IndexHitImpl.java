/*
 * Wraps one stored Lucene document as a search hit. The constructor reads the value, property,
 * resource, type and anchor fields and stores the weight it is given. That weight is returned by
 * both getWeight and getScore. compareTo orders hits so that a sorted set lists the heaviest
 * first. toSparql renders the hit as a triple pattern.
 */
package de.dfki.km.exact.koios.special.index;

import de.dfki.km.exact.koios.api.index.IndexHit;
import de.dfki.km.exact.koios.api.voc.CONSTANT;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.lucene.document.Document;

public final class IndexHitImpl
	implements IndexHit
{
	private final CONSTANT.ENTITY type;

	private final String m_Label;

	private final String m_Property;

	private final String m_Resource;

	private final double m_HitWeight;

	private final List<String> m_Anchors;

	public IndexHitImpl(final Double weight, final Document document)
	{
		m_Anchors = getAnchors(document);
		m_Label = document.get("value");
		m_Property = document.get("property");
		m_Resource = document.get("resource");
		// Enum.valueOf throws a NullPointerException if the document has no type field, and an
		// IllegalArgumentException if the stored text is not a constant name.
		type = CONSTANT.ENTITY.valueOf(document.get("type"));
		m_HitWeight = weight.doubleValue();
	}

	@Override
	public final String getPredicate()
	{
		return m_Property;
	}

	@Override
	public final List<String> getAnchors()
	{
		return m_Anchors;
	}

	@Override
	public final boolean isClassHit()
	{
		if (type == CONSTANT.ENTITY.Class)
			{ return true; }
		return false;
	}

	@Override
	public final boolean isLiteralHit()
	{
		if (type == CONSTANT.ENTITY.Literal)
			{ return true; }
		return false;
	}

	@Override
	public final boolean isInstanceHit()
	{
		if (type == CONSTANT.ENTITY.Instance)
			{ return true; }
		return false;
	}

	@Override
	public final boolean isPropertyHit()
	{
		if (type == CONSTANT.ENTITY.Property)
			{ return true; }
		return false;
	}

	@Override
	public final double getWeight()
		{ return m_HitWeight; }

	@Override
	public int compareTo(final IndexHit hit)
	{
		// Higher weight sorts first: weight 2.5 against 1.8 returns -1. Equal weights fall back to
		// comparing resource strings, so two hits with the same weight and resource compare as 0,
		// and a TreeSet keeps only the first.
		if (m_HitWeight > hit.getScore())
			{ return -1; }
		if (m_HitWeight < hit.getScore())
			{ return 1; }
		return m_Resource.compareTo(hit.getSubject());
	}

	@Override
	public final String getObject()
	{
		return m_Label;
	}

	@Override
	public double getScore()
		{ return m_HitWeight; }

	@Override
	public CONSTANT.ENTITY getType()
	{ return type; }

	/**
	 * The anchor field holds whitespace-separated names, so "A B" yields [A, B]. An empty string
	 * yields an empty list, and a missing field makes the tokenizer throw.
	 */
	private static final List<String> getAnchors(final Document document)
	{
		String classes = document.get("anchor");
		StringTokenizer st = new StringTokenizer(classes);
		ArrayList <String> toReturn = new ArrayList<String>();
		while (st.hasMoreTokens())
			{ toReturn.add(st.nextToken()); }
		return toReturn;
	}

	@Override
	public String getSubject()
		{ return m_Resource; }

	@Override
	public String toSparql()
	{
		// For resource r, property p and label x this produces <r> <p> "x".
		StringBuilder sb = new StringBuilder();
		sb.append("<");
		sb.append(m_Resource);
		sb.append("> <");
		sb.append(m_Property);
		sb.append("> \"");
		sb.append(m_Label);
		sb.append("\"");
		return sb.toString();
	}

	@Override
	public int getIndex() {
		return -1;
	}
}
