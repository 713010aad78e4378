/*
 * Answers searches against a triple index built from the configuration. The constructor reads hit
 * limits, the score threshold and the label property lists, and it installs a custom similarity on
 * the searcher. getElements is the main path: it analyses and lower-cases the text, runs an exact
 * or fuzzy object-triple search, and keeps only results within the hit limit, above the threshold
 * and of enabled types. The other lookups build on the same searcher. Exceptions are logged, and
 * the caller gets an empty or partial result instead.
 */
package de.dfki.km.exact.koios.impl.index;

import de.dfki.km.exact.koios.api.KoiosConfig;
import de.dfki.km.exact.koios.api.index.IndexEntity;
import de.dfki.km.exact.koios.api.index.IndexHit;
import de.dfki.km.exact.koios.api.index.IndexQuery;
import de.dfki.km.exact.koios.api.index.IndexResult;
import de.dfki.km.exact.koios.api.index.IndexSearch;
import de.dfki.km.exact.koios.api.voc.KOIOS;
import de.dfki.km.exact.misc.EULogger;
import de.dfki.km.exact.misc.EUString;
import de.dfki.km.exact.web.lucene.LUTripleIndexSearcher;
import de.dfki.km.exact.web.lucene.LUTripleResult;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.apache.lucene.index.Term;
import org.apache.lucene.search.BooleanClause.Occur;
import org.apache.lucene.search.BooleanQuery;
import org.apache.lucene.search.ScoreDoc;
import org.apache.lucene.search.TermQuery;

public class IndexSearchImpl extends LUTripleIndexSearcher implements IndexSearch {

	private Integer mMaxIndexHits;

	private Double mIndexThreshold;

	private String[] mLabelProperties;

	private String[] mLiteralProperties;

	private String[] mPrefLabelProperties;

	private Integer mTermProposalNumber;

	private IndexAnalyserImpl mAnalyser;

	private Set<Integer> mDisabledTypes;

	/**
	 * The similarity set here applies to every later search on this searcher.
	 */
	public IndexSearchImpl(KoiosConfig config) throws Exception {
		super (config.getIndexLocation());
		setHitNumber(config.getHitNumber());
		mAnalyser = new IndexAnalyserImpl();
		mDisabledTypes = new HashSet<Integer>();
		mMaxIndexHits = config.getMaxIndexHits();
		mIndexThreshold = config.getIndexThreshold();
		mLabelProperties = config.getLabelProperties();
		mLiteralProperties = config.getLiteralProperties();
		mTermProposalNumber = config.getTopLabelHitNumber();
		mPrefLabelProperties = config.getPrefLabelProperties();
		getIndexSearcher().setSimilarity(new IndexSimilarityImpl());
	}
	

	// returns -10 when there is no hit
	@Override
	public double getTopScore (String value) {
		// Uses an or-conjunction with exact matching, so any single matching term can produce a
		// hit.
		IndexQueryImpl query = new IndexQueryImpl (mAnalyser.analyze(value));
		query.setConjunction(KOIOS.CONJUNCTION.or);
		query.setFuzzy(false);
		IndexResult result = getElements(query);
		if (result != null && result.getHits().size() > 0) {
			IndexHit hit = result.getHits().first();
			if (hit != null) {
				if (hit.getScore() >= mIndexThreshold.doubleValue()) {
					return hit.getScore();
				} else {
					return hit.getScore();
				}
			}
		}
		return -10.0d;		
	}
	
	@Override
	public boolean hasIndexHit (String value) {
		IndexQueryImpl query = new IndexQueryImpl (mAnalyser.analyze(value));
		query.setConjunction(KOIOS.CONJUNCTION.or);
		query.setFuzzy(false);
		IndexResult result = getElements(query);
		if (result != null && result.getHits().size() > 0) {
			return true;
		}
		return false;
	}

	@Override
	public void setMaxIndexHits(Integer maxIndexHits) {
		mMaxIndexHits = maxIndexHits;
	}
	
	@Override
	public void setIndexThreshold(Double indexThreshold) {
		mIndexThreshold = indexThreshold;
	}
	
	
	@Override
	public List<IndexResult> getAllElements(List<IndexQuery> requests) {
		List<IndexResult> toReturn = new LinkedList<IndexResult>();
		for (IndexQuery request : requests) {
			toReturn.add(getElements(request));
		}
		return toReturn;
	}

	@Override
	public IndexResult getLabel (IndexQuery indexQuery) {
		TreeSet<IndexHit> toReturn = new TreeSet<IndexHit> ();		
		try {
			LUTripleResult result = getLabel (indexQuery.getValue(), indexQuery.isLiteral());
			if (result != null) {
				toReturn.add(new IndexHitImpl (result));
				return new IndexResultImpl (indexQuery, toReturn);
			}
		} catch (Exception e) {
			EULogger.warn(IndexSearchImpl.class, e);
		}	
		return new IndexResultImpl (indexQuery, toReturn);
	}
	

	private final LUTripleResult getLabel (String value, boolean literal) throws Exception {
		// Literal requests try only the literal properties. Other requests try the preferred-label
		// properties before the plain label properties. The first property that yields a triple
		// wins.
		if (literal) {			
			for (String property : mLiteralProperties) {
				LUTripleResult toReturn = getFirstSubjectPredicateTriple(value, property);
				if (toReturn != null) {
					return toReturn;
				}
			}
		} else {
			for (String property : mPrefLabelProperties) {
				LUTripleResult toReturn = getFirstSubjectPredicateTriple(value, property);
				if (toReturn != null) {
					return toReturn;
				}
			}
			for (String property : mLabelProperties) {
				LUTripleResult toReturn = getFirstSubjectPredicateTriple(value, property);
				if (toReturn != null) {
					return toReturn;
				}
			}
		}		
		return null;
	}
	
	@Override
	public IndexResult getAllLabels(String resource) {
		LinkedList<IndexHit> hits = new LinkedList<IndexHit>();
		try {
			List<LUTripleResult> list = getSubjectTriples(resource);
			for (LUTripleResult tr : list) {
				hits.add(new IndexHitImpl(tr));
			}
		} catch (Exception e) {
			EULogger.info(getClass(), e.getMessage());
		}
		return new IndexResultImpl(new IndexQueryImpl (resource), hits);
	}
	
	
	@Override
	public IndexResult getTermProposals(String request) {
		LinkedList<IndexHit> hits = new LinkedList<IndexHit>();
		// Duplicate literals are skipped, so the first occurrence in the search order is the one
		// kept.
		HashSet<String> terms = new HashSet<String>();
		try {
			String toSearch = mAnalyser.analyze(request);
			List<LUTripleResult> results = extendObjectTriples(toSearch, mTermProposalNumber);
			for (LUTripleResult r : results) {
				if (!terms.contains(r.getLiteral())) {
					hits.add(new IndexHitImpl(r));
					terms.add(r.getLiteral());
				}
			}
		} catch (Exception e) {
			EULogger.warn(getClass(), "Could not search for term proposals!");
		}
		return new IndexResultImpl(new IndexQueryImpl(request), hits);
	}

	@Override
	public IndexResult getElements (IndexQuery request) {
		LinkedList<IndexHit> hits = new LinkedList<IndexHit>();
		try {
			boolean and = false;			
			String toSearch = mAnalyser.analyze(request.getValue());	
			// Any conjunction other than "and" leads to an or-search.
			if (request.getConjunction() == KOIOS.CONJUNCTION.and) {
				and = true;
			}
			List<LUTripleResult> results;
			if (request.isFuzzy()) {
				results = getFuzzyObjectTriples (and, mMaxIndexHits, toSearch);
			} else {
				results = getExactObjectTriples (and, mMaxIndexHits, toSearch);
			}
			// The counter counts every examined result, including those dropped by the threshold
			// or by type. So mMaxIndexHits limits how many results are examined, not how many are
			// kept. Example: with a limit of 10, if 4 of the first 10 are below the threshold, at
			// most 6 hits remain.
			int i = 0;
			for (LUTripleResult r : results) {
				if (i < mMaxIndexHits) {
					// The comparison is strict, so a score exactly equal to the threshold is
					// dropped.
					if (r.getScore().floatValue() > mIndexThreshold) {
						IndexHitImpl hit = new IndexHitImpl(r);
						if (!mDisabledTypes.contains(hit.getType())) {
							hits.add (hit);
						}
					}					
					i++;
				} else {
					break;
				}
			}
		} catch (Exception e) {
			EULogger.warn(getClass(), e);
		}
		return new IndexResultImpl (request, hits);
	}
	
	@Override
	public List<IndexEntity> getEntitiesByAttrValues (IndexQuery request) {
		List<IndexEntity> toReturn = new LinkedList<IndexEntity>();
		try {
			// With "and", every term is required (MUST). Otherwise any term may match (SHOULD).
			Occur occur = request.getConjunction() == KOIOS.CONJUNCTION.and ? Occur.MUST : Occur.SHOULD;
			BooleanQuery query = new BooleanQuery();
			// Adds one TermQuery per analysed token against the analysed context-value field.
			for (String term : EUString.split(mAnalyser.analyze(request.getValue()))) {
				query.add(new TermQuery(new Term(CONTEXT_VALUE_ANALYZED, term)), occur);
			}
			for (ScoreDoc doc : search(mMaxIndexHits, query)) {
				// Each matching document contributes its subject together with its Lucene score.
				toReturn.add(new IndexEntityImpl(mIndexSearcher.doc(doc.doc).get(SUBJECT), doc.score));
			}
		} catch (Exception e) {
			EULogger.warn(getClass(), e);
		}
		return toReturn;
	}

	@Override
	public void enableType (int type, boolean enable) {
		if (mDisabledTypes.contains(type) && enable) {
			mDisabledTypes.remove(type);
		} else if (!enable) {
			mDisabledTypes.add(type);
		}
	}
	
}
