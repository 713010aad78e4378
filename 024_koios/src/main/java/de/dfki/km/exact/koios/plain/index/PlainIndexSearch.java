/*
 * Answers index queries against a Lucene triple index by calling the inherited searcher and
 * wrapping each returned triple in a PlainIndexHit. The hits are then packaged with their query in
 * an IndexResultImpl. Every search passes mMaxIndexHits, which the constructor sets to 10, as the
 * hit limit. Search failures are logged and whatever hits were gathered are still returned, so
 * callers get a result rather than an exception. Label lookup first tries each preferred label
 * predicate given to setPreferredLabels, then falls back to any triple of the resource.
 */
package de.dfki.km.exact.koios.plain.index;

import de.dfki.km.exact.koios.api.index.IndexHit;
import de.dfki.km.exact.koios.api.index.IndexQuery;
import de.dfki.km.exact.koios.api.index.IndexResult;
import de.dfki.km.exact.koios.api.index.IndexSearch;
import de.dfki.km.exact.koios.api.voc.KOIOS;
import de.dfki.km.exact.koios.impl.index.IndexQueryImpl;
import de.dfki.km.exact.koios.impl.index.IndexResultImpl;
import de.dfki.km.exact.misc.EULogger;
import de.dfki.km.exact.web.lucene.LUTripleIndexSearcher;
import de.dfki.km.exact.web.lucene.LUTripleResult;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeSet;

public class PlainIndexSearch extends LUTripleIndexSearcher implements IndexSearch {

	private int mMaxIndexHits;
	/**
	 * Starts as an empty array, so getLabel goes straight to its first-triple fallback until
	 * preferred labels are set.
	 */
	private String[] mPreferredLabel = new String[0];

	public PlainIndexSearch(String location) throws Exception {
		super(location);
		mMaxIndexHits = 10;
	}

	@Override
	public double getTopScore(String request) {
		return 0;
	}
	
	@Override
	public boolean hasIndexHit(String request) {
		return false;
	}

	@Override
	public void setHitNumber(Integer hitNumber) {
	}

	@Override
	public void setMaxIndexHits(Integer maxIndexHits) {
	}

	@Override
	public void setIndexThreshold(Double indexThreshold) {
	}

	@Override
	public IndexResult getElements(IndexQuery request) {
		LinkedList<IndexHit> hits = new LinkedList<IndexHit>();
		try {
			// Only an explicit and conjunction sets the flag. Any other conjunction passes false
			// to the searcher.
			boolean and = false;
			if (request.getConjunction() == KOIOS.CONJUNCTION.and) {
				and = true;
			}
			
			List<LUTripleResult> results;
			
			// The query's fuzzy flag alone chooses between the fuzzy and the exact object search
			// over the same value and limit.
			if (request.isFuzzy()) {
				results = super.getFuzzyObjectTriples(and, mMaxIndexHits, request.getValue());
			} else {
				results = super.getExactObjectTriples(and, mMaxIndexHits, request.getValue());
			}
			
			for (LUTripleResult r : results) {
				hits.add(new PlainIndexHit(r));
			}
			
		} catch (Exception e) {
			EULogger.warn(getClass(), e);
		}
		return new IndexResultImpl(request, hits);
	}

	@Override
	public IndexResult getTermProposals(String request) {
		LinkedList<IndexHit> hits = new LinkedList<IndexHit>();
		// Literals are compared in lowercase, so "Paris" and "paris" give one proposal. The first
		// triple seen for each literal wins, and later ones are skipped.
		HashSet<String> terms = new HashSet<String>();
		try {
			List<LUTripleResult> results = super.getPartObjectTriples(
					request.toLowerCase(), mMaxIndexHits);
			for (LUTripleResult r : results) {
				if (!terms.contains(r.getLiteral().toLowerCase())) {
					hits.add(new PlainIndexHit(r));
					terms.add(r.getLiteral().toLowerCase());
				}
			}
		} catch (Exception e) {
			EULogger.warn(getClass(), "Could not search for term proposals!");
		}
		return new IndexResultImpl(new IndexQueryImpl(request), hits);
	}

	@Override
	public List<IndexResult> getAllElements(List<IndexQuery> requests) {
		LinkedList<IndexResult> toReturn = new LinkedList<IndexResult>();
		// Each query runs on its own, so a failing query leaves an empty result in its slot while
		// the rest still run. The output keeps the input order.
		for (IndexQuery r : requests) {
			toReturn.add(getElements(r));
		}
		return toReturn;
	}

	
	/**
	 * Returns the first triple found for the preferred predicates, tried in array order. If none
	 * matches or none is set, it returns the resource's first triple of any predicate. Exceptions
	 * propagate to the caller.
	 */
	public LUTripleResult getLabel(String resource) throws Exception{
		for (String pLabel : mPreferredLabel) {
			LUTripleResult toReturn = super.getFirstSubjectPredicateTriple(
					resource, pLabel);
			if (toReturn != null) {
				return toReturn;
			}
		}
		return super.getFirstSubjectTriple(resource);
	}
	
	@Override
	public IndexResult getLabel(IndexQuery request) {
		// Holds at most the one label hit. Its ordering comes from PlainIndexHit.compareTo.
		TreeSet<IndexHit> toReturn = new TreeSet<IndexHit>();
		try {
			LUTripleResult document = getLabel(request.getValue());
			if (document != null) {
				toReturn.add(new PlainIndexHit(document));
				return new IndexResultImpl(request, toReturn);
			}
		} catch (Exception e) {
			EULogger.warn(getClass(), e);
		}
		return new IndexResultImpl(request, toReturn);

	}
	
	@Override
	public List<String> getLabelProposals(String request) {
		ArrayList<String> toReturn = new ArrayList<String>();
		return toReturn;
	}

	@Override
	public IndexResult getAllLabels(String resource) {
		LinkedList<IndexHit> hits = new LinkedList<IndexHit>();
		try {
			// Every triple with the resource as subject becomes a hit. Errors are logged at info
			// level with only their message, and the hits gathered so far are returned.
			List<LUTripleResult> list = super.getSubjectTriples(resource);

			for (LUTripleResult tr : list) {
				hits.add(new PlainIndexHit(tr));
			}
		} catch (Exception e) {
			EULogger.info(getClass(), e.getMessage());
		}
		return new IndexResultImpl(new IndexQueryImpl(resource), hits);
	}

	
	@Override
	public void setPreferredLabels(String[] preferredlabels) {
		// A null array is ignored and the previous labels stay. Otherwise the given array itself
		// is kept, so later changes to it by the caller affect getLabel.
		if (preferredlabels != null)
			mPreferredLabel = preferredlabels;
	}
}
