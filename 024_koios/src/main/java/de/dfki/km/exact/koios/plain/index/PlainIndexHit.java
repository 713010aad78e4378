/*
 * Wraps one Lucene triple search result as an index hit. Subject, predicate and object come from
 * the result's concept, property and literal, and score and weight both read the result's score.
 * Hits sort by descending score, and ties are broken by the "subject-object" string.
 */
package de.dfki.km.exact.koios.plain.index;

import de.dfki.km.exact.koios.api.index.IndexHit;
import de.dfki.km.exact.web.lucene.LUTripleResult;

import java.util.LinkedList;
import java.util.List;

public class PlainIndexHit implements IndexHit {

	
	private LUTripleResult mResult;
	/**
	 * Starts empty and is handed out directly by getAnchors, so anything a caller adds to that
	 * list stays on this hit.
	 */
	private LinkedList<String> mAnchors;
	
	public PlainIndexHit(LUTripleResult result){
		mResult = result;
		mAnchors = new LinkedList<String>();
	}
	
	@Override
	public int compareTo(IndexHit o) {
			// Equal scores fall back to a string order, so a TreeSet keeps distinct hits that
			// share a score. For example, a hit scoring 0.8 against one scoring 0.5 returns -1,
			// which places the higher score first.
			if ( getScore() == o.getScore() ) {
				String a = getSubject() + "-" + getObject();
				String b = o.getSubject() + "-" + o.getObject();
				return a.compareTo(b);
			} else {
				if ( getScore() > o.getScore() ) {
					return -1;
				} else {
					return 1;
				}
			}
	}

	@Override
	public double getScore() {
		// The score is narrowed to float before it widens back to double, so comparisons work at
		// float precision.
		return mResult.getScore().floatValue();
	}

	@Override
	public double getWeight() {
		return mResult.getScore().floatValue();
	}

	@Override
	public boolean isClassHit() {
		return false;
	}

	@Override
	public boolean isLiteralHit() {
		return false;
	}

	@Override
	public boolean isPropertyHit() {
		return false;
	}

	@Override
	public boolean isInstanceHit() {
		return false;
	}

	@Override
	public String getObject() {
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
	public List<String> getAnchors() {
		return mAnchors;
	}

	@Override
	public int getType() {
		return 6;
	}

	@Override
	public int getIndex() {
		return 0;
	}
	
	public String toString(){
		return getObject();
	}

}
