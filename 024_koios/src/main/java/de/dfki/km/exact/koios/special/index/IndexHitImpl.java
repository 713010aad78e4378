package de.dfki.km.exact.koios.special.index;

import de.dfki.km.exact.koios.api.index.IndexHit;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.lucene.document.Document;

/**
 * Realizes hits in the index. Hits can be in aspect of IndexHitImpl:
 * (i) a hit in the instance field, (ii) it means a hit in a literal value -> hit in a data property,
 * resulting in the object of the data property and the subject of the property, (iii) a hit in the schema,
 * i.e. concepts or properties, implying that the interpretation is a concept hit or property hit.
 * The anchors of a hit are read from the whitespace separated "anchor" field of the document.
 */
public final class IndexHitImpl implements IndexHit {
	
	private final int type;
	private final String m_Label;
	private final String m_Property;
	private final String m_Resource;
	private final double m_HitWeight;
	private final List<String> m_Anchors;

	
	/**
	 * Throws if weight is null, if the stored "type" field is missing or not an integer, or if the
	 * "anchor" field is missing, because StringTokenizer rejects null.
	 */
	public IndexHitImpl(final Double weight, final Document d) {
		m_Anchors = getAnchors(d);
		m_Label = d.get("value");
		m_Property = d.get("property");
		m_Resource = d.get("resource");
		type = Integer.valueOf(d.get("type"));
		m_HitWeight = weight.doubleValue();
	}

	@Override
	public final String getPredicate() {
		return m_Property;
	}

	
	@Override
	public final List<String> getAnchors() {
		return m_Anchors;
	}

	/**
	 * Type codes are 1 class, 2 literal, 3 property and 4 instance. Any other stored value makes
	 * all four checks false.
	 */
	@Override
	public final boolean isClassHit() {
		if (type==1) return true;
		return false;
	}

	@Override
	public final boolean isLiteralHit() {
		if (type==2) return true;
		return false;
	}
	
	@Override
	public final boolean isInstanceHit() {
		if (type==4) return true;
		return false;
	}
	
	@Override
	public final boolean isPropertyHit() {
		if (type==3)
			return true;
		return false;
	}

	@Override
	public final double getWeight() {
		return m_HitWeight;
	}

	/**
	 * Orders by descending weight, then by subject. A TreeSet therefore iterates from the best hit
	 * down and keeps only one of two hits with equal weight and subject.
	 */
	@Override
	public int compareTo(final IndexHit o) {
		if (m_HitWeight>o.getScore()) return -1;
		else if (m_HitWeight<o.getScore()) return 1;
		else return m_Resource.compareTo(o.getSubject());
	}
	
	@Override
	public final String getObject() {
		return m_Label;
	}

	@Override
	public double getScore() {
		return m_HitWeight;
	}

	@Override
	public int getType() {
		return type;
	}

	/**
	 * Splits on whitespace, so an empty field gives an empty list and an anchor containing a space
	 * comes back as two anchors.
	 */
	private final static List<String> getAnchors(final Document d) {
		final String classes = d.get("anchor");
		final StringTokenizer st = new StringTokenizer(classes);
		final ArrayList<String> toReturn = new ArrayList<String>();
		while (st.hasMoreTokens()) 
			toReturn.add(st.nextToken());
		return toReturn;
	}

	@Override
	public String getSubject() {
		return m_Resource;
	}

	/**
	 * Writes the hit as a triple pattern, e.g. "<s> <p> \"o\"".
	 */
	public String toSparql() {
		final StringBuilder sb = new StringBuilder();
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
