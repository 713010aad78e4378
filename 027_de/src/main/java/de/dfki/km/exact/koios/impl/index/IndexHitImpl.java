/*
 * Wraps one triple search result as an index hit. The anchors are the result's types, and they fix
 * a single type code once, in the constructor. Score and weight both return the result score,
 * getObject and getLiteral both return the literal, and the subject is the concept. Hits sort by
 * descending score, with ties broken by their subject-object text.
 */
package de.dfki.km.exact.koios.impl.index;

import de.dfki.km.exact.koios.api.index.IndexHit;
import de.dfki.km.exact.koios.api.voc.KOIOS;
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

	@Override
	public int compareTo(IndexHit o) {
		// Exact double equality works here because both scores come from float values. Equal
		// scores are ordered by the "subject-object" string, for example "a-x" before "b-x".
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
	
	// type codes: the KOIOS vertex types CLAZZ, NUMBER, LITERAL, PROPERTY, INSTANCE, OPERATOR
	private void setType() {
		// The first matching anchor wins, checked in the order class, property, operator, number,
		// literal. A result carrying both a class and a property anchor is therefore a class hit.
		// Anything unmatched becomes an instance.
		if (mAnchors.contains("http://www.w3.org/2000/01/rdf-schema#Class")) {
			mType = KOIOS.CLAZZ;
		} else if (mAnchors.contains("http://www.w3.org/1999/02/22-rdf-syntax-ns#Property")) {
			mType = KOIOS.PROPERTY;
		} else if (mAnchors.contains("http://ontology.example/km/fweb#Operator")) {
			mType = KOIOS.OPERATOR;			
		} else if (mAnchors.contains("http://ontology.example/km/fweb#Number")) {
			mType = KOIOS.NUMBER;
		} else if (mAnchors.contains("http://www.w3.org/2000/01/rdf-schema#Literal")) {
			mType = KOIOS.LITERAL;
		} else {
			mType = KOIOS.INSTANCE;
		}
	}

	@Override
	public double getScore() {
		// The score is narrowed to float before widening to double, so only float precision
		// survives.
		return mResult.getScore().floatValue();
	}

	@Override
	public double getWeight() {
		return mResult.getScore().floatValue();
	}

	@Override
	public boolean isClassHit() {
		if (mType == KOIOS.CLAZZ) {
			return true;
		}
		return false;
	}

	@Override
	public boolean isNumberHit() {
		if (mType == KOIOS.NUMBER) {
			return true;
		}
		return false;
	}

	@Override
	public boolean isLiteralHit() {
		if (mType == KOIOS.LITERAL) {
			return true;
		}
		return false;
	}

	@Override
	public boolean isPropertyHit() {
		if (mType == KOIOS.PROPERTY) {
			return true;
		}
		return false;
	}

	@Override
	public boolean isInstanceHit() {
		if (mType == KOIOS.INSTANCE) {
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
		if (mType == KOIOS.OPERATOR) {
			return true;
		}
		return false;
	}
}
