package de.dfki.km.exact.web.lucene;

import java.util.HashSet;
import java.util.Set;

/**
 * A single hit from the triple index. The property-type value decides whether it is a label, text
 * or literal result.
 */
public final class LUTripleResult {

	/**
	 * This is a global switch shared by all instances. When true, toString() gives "concept :
	 * property : literal" instead of only the literal.
	 */
	public static boolean specialToString = false;
	private int mIndex;

	/**
	 * the score assigned to this result
	 */
	private float mScore;

	/**
	 * a weight assigned to this result
	 */
	private double mWeight;

	/**
	 * the query of this result
	 */
	private String mQuery;

	/**
	 * the concept as a URI
	 */
	private String mConcept;

	/**
	 * the literal value of this result
	 */
	private String mLiteral;

	/**
	 * the property as URI that connects this result to the concept
	 */
	private String mProperty;

	/**
	 * the property type
	 */
	private String mPropertyType;

	/**
	 * the datatype of the literal if existing
	 */
	private String mDataType;

	/**
	 * the language tag
	 */
	private String mLanguageTag;

	/**
	 * the types of the concept
	 */
	private Set<String> mRDFTypes;

	/**
	 * construct with query
	 * 
	 * @param aQuery
	 */
	public LUTripleResult(String aQuery) {
		mQuery = aQuery;
		mRDFTypes = new HashSet<String>();
	}

	public boolean isLabelProperty() {
		// Throws NullPointerException if setPropertyType was never called. The same applies to the
		// other is...Property checks.
		if (mPropertyType.equals(TRIPLE.LABEL_PROPERTY)) {
			return true;
		}
		else {
			return false;
		}
	}

	public boolean isTextProperty() {
		if (mPropertyType.equals(TRIPLE.TEXT_PROPERTY)) {
			return true;
		}
		else {
			return false;
		}
	}

	public boolean isLiteralProperty() {
		if (mPropertyType.equals(TRIPLE.LITERAL_PROPERTY)) {
			return true;
		}
		else {
			return false;
		}
	}

	public String getQuery() {
		return mQuery;
	}

	public String getLiteral() {
		return mLiteral;
	}

	public void setLiteral(String aLiteral) {
		mLiteral = aLiteral;
	}

	/**
	 * get the concept as a URI
	 * 
	 * @return concept
	 */
	public String getConcept() {
		return mConcept;
	}

	public int getIndex() {
		return mIndex;
	}

	public void setPropertyType(String aType) {
		mPropertyType = aType;
	}

	public void setIndex(int aIndex) {
		mIndex = aIndex;
	}

	public void setConcept(String aConcept) {
		mConcept = aConcept;
	}

	public String getProperty() {
		return mProperty;
	}

	public float getScore() {
		return mScore;
	}

	/**
	 * Unboxes the argument, so passing null throws NullPointerException. setWeight behaves the
	 * same way.
	 */
	public void setScore(Float aScore) {
		mScore = aScore;
	}

	public void setProperty(String aProperty) {
		mProperty = aProperty;
	}

	public double getWeight() {
		return mWeight;
	}

	public void setWeight(Double aWeight) {
		mWeight = aWeight;
	}

	public void setDataType(String aDataType) {
		mDataType = aDataType;
	}

	public String getDataType() {
		return mDataType;
	}

	@Override
	public String toString() {
		if (specialToString) {
			return mConcept + " : " + mProperty + " : " + mLiteral;
		}
		else {
			return mLiteral;
		}
	}

	public void addTypes(String[] aTypes) {
		for (String lType : aTypes) {
			mRDFTypes.add(lType);
		}
	}

	public void addType(String aType) {
		mRDFTypes.add(aType);
	}

	/**
	 * Returns the live set, not a copy, so changes by the caller affect this result.
	 */
	public Set<String> getTypes() {
		return mRDFTypes;
	}

	public String getLanguageTag() {
		return mLanguageTag;
	}

	public void setLanguage(String aTag) {
		mLanguageTag = aTag;
	}

}
