package de.dfki.km.exact.koios.impl.index;

import de.dfki.km.exact.koios.api.index.IndexHit;
import de.dfki.km.exact.web.lucene.LUTripleResult;

import java.util.Set;

public class IndexHitImpl implements IndexHit {

	private int mType;
	private Set<String> mAnchors;
	private LUTripleResult mResult;

	public IndexHitImpl(LUTripleResult result) {
		mResult = result;
		mAnchors = result.getTypes();
		setType();
	}

	/**
	 * Higher scores sort first; equal scores fall back to comparing "subject-object" text, so hits
	 * with equal score, subject and object compare as 0 and a sorted set keeps only one of them.
	 */
	@Override
	public int compareTo(IndexHit o) {
		if (getScore() == o.getScore()) {
			String a = getSubject() + "-" + getObject();
			String b = o.getSubject() + "-" + o.getObject();
			return a.compareTo(b);
		}
		if (getScore() > o.getScore()) {
			return -1;
		} else {
			return 1;
		}		
	}
	
	// type codes: 1 class, 2 number, 3 literal, 4 property, 5 instance, 8 operator
	private void setType() {
		if (mAnchors.contains("http://www.w3.org/2000/01/rdf-schema#Class")) {
			mType = 1;
		} else if (mAnchors.contains("http://www.w3.org/1999/02/22-rdf-syntax-ns#Property")) {
			mType = 4;
		} else if (mAnchors.contains("http://ontology.example/km/fweb#Operator")) {
			mType = 8;			
		} else if (mAnchors.contains("http://ontology.example/km/fweb#Number")) {
			mType = 2;
		} else if (mAnchors.contains("http://www.w3.org/2000/01/rdf-schema#Literal")) {
			mType = 3;
		} else {
			mType = 5;
		}
	}

	@Override
	public double getScore() {
		// The score is cut to float precision before widening back to double.
		return mResult.getScore().floatValue();
	}

	@Override
	public double getWeight() {
		// Weight is the same value as the score.
		return mResult.getScore().floatValue();
	}

	@Override
	public boolean isClassHit() {
		if (mType == 1) {
			return true;
		}
		return false;
	}

	@Override
	public boolean isNumberHit() {
		if (mType == 2) {
			return true;
		}
		return false;
	}

	@Override
	public boolean isLiteralHit() {
		if (mType == 3) {
			return true;
		}
		return false;
	}

	@Override
	public boolean isPropertyHit() {
		if (mType == 4) {
			return true;
		}
		return false;
	}

	@Override
	public boolean isInstanceHit() {
		if (mType == 5) {
			return true;
		}
		return false;
	}

	@Override
	public String getObject() {
		return mResult.getLiteral();
	}

	@Override
	public String getLiteral() {
		return mResult.getLiteral();
	}

	@Override
	public String getSubject() {
		return mResult.getConcept();
	}

	@Override
	public String getPredicate() {
		return mResult.getProperty();
	}

	@Override
	public Set<String> getAnchors() {
		return mAnchors;
	}

	@Override
	public int getType() {
		return mType;
	}
	
	@Override
	public String toString () {
		return getObject() + " (" + getScore() + ")";
	}

	@Override
	public int getIndex () {
		return mResult.getIndex();
	}

	@Override
	public boolean isOperatorHit () {
		if (mType == 8) {
			return true;
		}
		return false;
	}
}
