/*
 * Answers keyword, label and completion lookups against the index that LuceneIndex writes. Text
 * queries go through a QueryParser on the "value" field using the same analyzer as indexing,
 * optionally as fuzzy terms, while exact lookups on "resource" and "property" use term queries.
 * getElements rescores each match from its Lucene score and a trigram Dice similarity of query and
 * stored value, filters by the threshold, keeps one hit per resource and caps the count. Hit
 * counts and the threshold come from the configuration and can be changed by setters, and the
 * searcher is rebuilt whenever the index is replaced.
 */
package de.dfki.km.exact.koios.special.index;

import de.dfki.km.exact.koios.api.KoiosConfig;
import de.dfki.km.exact.koios.api.index.IndexHit;
import de.dfki.km.exact.koios.api.index.IndexQuery;
import de.dfki.km.exact.koios.api.index.IndexResult;
import de.dfki.km.exact.koios.api.index.IndexSearch;
import de.dfki.km.exact.koios.api.voc.KOIOS;
import de.dfki.km.exact.koios.impl.index.IndexQueryImpl;
import de.dfki.km.exact.misc.EUString;
import de.dfki.km.exact.nlp.NLP;
import de.dfki.km.exact.nlp.similarity.DiceCoefficient;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.StringTokenizer;
import java.util.TreeSet;

import org.apache.log4j.Logger;
import org.apache.lucene.document.Document;
import org.apache.lucene.index.IndexReader;
import org.apache.lucene.index.Term;
import org.apache.lucene.queryParser.ParseException;
import org.apache.lucene.queryParser.QueryParser;
import org.apache.lucene.search.BooleanClause;
import org.apache.lucene.search.BooleanQuery;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.ScoreDoc;
import org.apache.lucene.search.TermQuery;
import org.apache.lucene.search.TopScoreDocCollector;
import org.apache.lucene.util.Version;

/**
 * Performs queries on the index with parameters defined in the configuration.
 */
public class LuceneSearch implements IndexSearch {
	private static final Logger s_Logger = Logger.getLogger(LuceneSearch.class);

	private LuceneIndex m_Index;
	private Boolean m_Fuzzy;
	/**
	 * Number of top documents fetched from Lucene per search, before thresholding and
	 * deduplication.
	 */
	private Integer m_HitNumber;
	private Integer m_TopLabelHitNumber;
	/**
	 * Upper bound on the hits that getElements keeps after deduplication.
	 */
	private Integer m_MaxIndexHits;
	private Double m_IndexThreshold;
	private QueryParser m_QueryParser;
	private IndexSearcher m_IndexSearcher;
	private LuceneAnalyzer m_LuceneAnalyzer;
	/**
	 * Property names tried in order by getPreferredLabel when looking for a resource's label.
	 */
	private String[] mPreferredLabels;

	/**
	 * Initialize index with value from config and index instance.
	 * @param config KoiosConfig
	 * @param index LuceneIndex instance to search into
	 * @throws Exception Exception
	 */
	public LuceneSearch(final KoiosConfig config, final LuceneIndex index) throws Exception {
		m_Index = index;
		m_LuceneAnalyzer = new LuceneAnalyzer();
		m_Fuzzy = config.getFuzzyIndexSearch();
		m_QueryParser = new QueryParser(Version.LUCENE_30, "value", m_LuceneAnalyzer);
		m_HitNumber = config.getHitNumber();
		m_MaxIndexHits = config.getMaxIndexHits();
		m_IndexThreshold = config.getIndexThreshold();
		m_TopLabelHitNumber = config.getTopLabelHitNumber();
		
		mPreferredLabels = config.getPreferredLabels();
		// The searcher opens a reader on the index directory, so an index must already exist
		// there; otherwise the constructor throws.
		setIndexSearcher();
	}

	public void setIndex(final LuceneIndex index) {
		m_Index = index;
		try {
			// If opening fails, the error is logged and the previous searcher stays in use, still
			// reading the old index.
			setIndexSearcher();
		} catch (Exception e) {
			s_Logger.warn(e);
		}
	}

	public IndexSearcher getIndexSearcher() {
		return m_IndexSearcher;
	}

	private final void setIndexSearcher() throws Exception {
		m_IndexSearcher = new IndexSearcher(IndexReader.open(m_Index.getDirectory()));
		// Scoring uses LuceneScoring instead of the default similarity.
		m_IndexSearcher.setSimilarity(new LuceneScoring());
	}

	/**
	 * Returns the stored documents of the top m_HitNumber matches in Lucene score order, or null
	 * if parsing or searching fails.
	 */
	public final ArrayList<Document> getDocuments(final String query) {
		try {
			final ArrayList<Document> result = new ArrayList<Document>();
			final Query q = getLuceneQuery(query);
			final TopScoreDocCollector c = TopScoreDocCollector.create(m_HitNumber, true);
			m_IndexSearcher.search(q, c);
			final ScoreDoc[] scoreDocs = c.topDocs().scoreDocs;
			for (final ScoreDoc scoreDoc : scoreDocs) {
				final int docID = scoreDoc.doc;
				result.add(m_IndexSearcher.doc(docID));
			}
			return result;
		} catch (Exception e) {
			s_Logger.warn(e.getMessage());
			return null;
		}
	}

	@Override
	public final IndexResult getElements(final IndexQuery request) {
		final TreeSet<IndexHit> toReturn = new TreeSet<IndexHit>();
		try {
			final Query q = toQuery(request);
			final TopScoreDocCollector c = TopScoreDocCollector.create(m_HitNumber, true);
			m_IndexSearcher.search(q, c);
			final ScoreDoc[] scoreDocs = c.topDocs().scoreDocs;
			final HashSet<String> resources = new HashSet<>();
			for (final ScoreDoc scoredoc : scoreDocs) {
				final Document document = m_IndexSearcher.doc(scoredoc.doc);
				final double hitWeight = getHitWeight(scoredoc.score, request.getValue(), document.get("value"));
				// Only weights strictly above the threshold are kept.
				if (hitWeight > m_IndexThreshold) {
					final IndexHitImpl toAdd = new IndexHitImpl(hitWeight, document);
					// scoreDocs come in descending Lucene score order, so for each resource only
					// the first-scored document is kept, even if a later one for the same resource
					// would weigh more.
					if (!resources.contains(toAdd.getSubject())) {
						resources.add(toAdd.getSubject());
						toReturn.add(toAdd);
					}
				}
			}
			// IndexHitImpl sorts higher weights first, so last() is the lowest-weighted hit; this
			// drops the weakest hits until at most m_MaxIndexHits remain.
			while (toReturn.size() > m_MaxIndexHits)
				toReturn.remove(toReturn.last());
		} catch (Exception e) {
			// Any failure is logged, and the hits collected so far are still returned.
			s_Logger.warn(e);
		}
		return new IndexResultImpl(request, toReturn);
	}

	public final Query toQuery(final IndexQuery request) {
		final String value = request.getValue();
		final String[] terms = EUString.split(value);
		// For a non-fuzzy AND request every split term must occur; terms are lower-cased and
		// trimmed but not run through the analyzer, so each matches only if it equals an indexed
		// token.
		if ((request.getConjunction() == KOIOS.CONJUNCTION.and) && (!request.isFuzzy())) {
			final BooleanQuery bq = new BooleanQuery();
			for (final String term : terms) {
				bq.add(new TermQuery(new Term("value", term.toLowerCase().trim())), BooleanClause.Occur.MUST);
			}
			return bq;
		} else if ((request.getConjunction() == KOIOS.CONJUNCTION.and) && (!request.isFuzzy())) {
			final BooleanQuery bq = new BooleanQuery();
			for (final String term : terms) {
				bq.add(new TermQuery(new Term("value", term.toLowerCase().trim())), BooleanClause.Occur.SHOULD);
			}
			return bq;			
		} else {
			// All other requests go through the query parser, in fuzzy form when the configuration
			// asks for it.
			return getLuceneQuery(value);
		}
	}

	@Override
	public List<IndexResult> getAllElements(final List<IndexQuery> requests) {
		s_Logger.info("search with following phrases: " + requests);
		final List<IndexResult> toReturn = new ArrayList<IndexResult>();
		for (final IndexQuery request : requests) {
			toReturn.add(getElements(request));
		}
		return toReturn;
	}

	@Override
	public boolean hasIndexHit(String request) {
		final ArrayList<Document> documents = getDocuments(request);
		// A null list from a failed search counts as no hit.
		if (documents != null && documents.size() > 0)
			return true;
		return false;
	}

	@Override
	public void setHitNumber(Integer hitNumber) {
		m_HitNumber = hitNumber;
	}

	@Override
	public void setMaxIndexHits(Integer maxIndexHits) {
		m_MaxIndexHits = maxIndexHits;
	}

	@Override
	public void setIndexThreshold(Double indexThreshold) {
		m_IndexThreshold = indexThreshold;
	}
	
	@Override
	public final double getTopScore(final String request) {
		try {
			// The first character of the request is dropped before parsing.
			final Query q = getLuceneQuery(request.substring(1));
			final TopScoreDocCollector c = TopScoreDocCollector.create(1, true);
			m_IndexSearcher.search(q, c);
			final ScoreDoc[] scoreDocs = c.topDocs().scoreDocs;
			if(scoreDocs.length>0) {
				final double score = scoreDocs[0].score;	
				// The score must reach the threshold, inclusive here; no match, a lower score or
				// an error all return -10.
				if (score>=m_IndexThreshold) return score;
			} 
		} catch (Exception e) {
			s_Logger.warn(e);
		}
		return -10;
	}

	public final Query getLuceneQuery(final String request) {
		try {
			// In fuzzy mode, "new york" is rewritten to "new~ york~" before parsing.
			if (m_Fuzzy) {
				final StringBuilder sb = new StringBuilder();
				// every whitespace separated token becomes a fuzzy term
				final StringTokenizer st = new StringTokenizer(request);
				while (st.hasMoreTokens()) {
					sb.append(st.nextToken());
					sb.append("~ ");
				}
				return m_QueryParser.parse(sb.toString().trim());
			} else return m_QueryParser.parse(request);
		} catch (ParseException e) {
			s_Logger.warn(e);
		}
		// A parse error is logged and null is returned, so the caller gets no query.
		return null;
	}

	private final String getProposalQuery(final String request) {
		final StringTokenizer st = new StringTokenizer(request);
		final StringBuffer sb = new StringBuffer();
		// A single token also matches as a prefix: "foo" gives "foo* OR foo". Several tokens all
		// become required, with only the last as a prefix: "new yo" gives "+new +yo*". An empty
		// request gives an empty string.
		if (st.hasMoreTokens()) {
			if (st.countTokens() == 1) {
				final String token = st.nextToken();
				return token + "* OR " + token;
			}
			while (st.hasMoreTokens()) {
				final String token = st.nextToken();
				sb.append("+");
				sb.append(token);
				if (!st.hasMoreTokens())
					sb.append("*");
				else
					sb.append(" ");
			}
		}
		return sb.toString();
	}

	/**
	 * computes an heuristically weight from the lucene score and the trigram
	 * dice coefficient of the tokenized query and the tokenized stored value.
	 * 
	 * @param score
	 *            lucene score
	 * @param request
	 *            query string
	 * @param value
	 *            stored value string
	 * @return double
	 */
	private final double getHitWeight(final double score, final String request, final String value) {
		// For example, a Lucene score of 2.0 and a Dice value of 0.5 give 1 + 2·0.5 + 2·0.5 = 3.0.
		// A score of 1.0 makes the middle term zero, and a score below 1.0 makes it negative.
		return 1.0 + 2.0 * (1.0 - 1.0 / score) + 2.0
				* DiceCoefficient.compute(m_LuceneAnalyzer.tokenize(request), m_LuceneAnalyzer.tokenize(value),
						NLP.NGramType.TRIGRAM);
	}

	/**
	 * Proposals are weighted by the trigram Dice similarity alone; the Lucene score is ignored.
	 */
	private final double getHitWeightTermProposals(final double score, final String request, final String value) {
		return DiceCoefficient.compute(m_LuceneAnalyzer.tokenize(request), m_LuceneAnalyzer.tokenize(value),
				NLP.NGramType.TRIGRAM);
	}

	@Override
	public final IndexResult getTermProposals(final String request) {
		final String query = getProposalQuery(request);
		// The result records the rewritten proposal query, not the raw request.
		IndexResultImpl toReturn = new IndexResultImpl(new IndexQueryImpl(query));
		try {
			final Query q = m_QueryParser.parse(query);
			// At most m_TopLabelHitNumber documents are fetched.
			final TopScoreDocCollector c = TopScoreDocCollector.create(m_TopLabelHitNumber, true);
			m_IndexSearcher.search(q, c);
			final ScoreDoc[] scoreDocs = c.topDocs().scoreDocs;
			for (final ScoreDoc scoredoc : scoreDocs) {
				final Document document = m_IndexSearcher.doc(scoredoc.doc);
				final double hitWeight = getHitWeightTermProposals(scoredoc.score, request, document.get("value"));
				// Hits go into a TreeSet, so two documents with equal weight and subject collapse
				// into one.
				toReturn.add(new IndexHitImpl(hitWeight, m_IndexSearcher.doc(scoredoc.doc)));
			}
		} catch (Exception e) {
			s_Logger.warn(e.getMessage());
		}
		return toReturn;
	}


	@Override
	public void setPreferredLabels(String[] labels) {
	}


	public IndexResult getAnyLabel(final IndexQuery request) {
		final TreeSet<IndexHit> temp = new TreeSet<IndexHit>();
		try {
			// resource is an unanalyzed field, so the request value must equal the stored resource
			// string exactly.
			final Query q = new TermQuery(new Term("resource", request.getValue()));
			final TopScoreDocCollector c = TopScoreDocCollector.create(1, true); //one hit
			m_IndexSearcher.search(q, c);
			final ScoreDoc[] scoreDocs = c.topDocs().scoreDocs;
			for (int i=0; i<scoreDocs.length; i++) {
				ScoreDoc scoreDoc = scoreDocs[i];
				Document document = m_IndexSearcher.doc(scoreDoc.doc);
				// Only one document is fetched, so if its value is empty no hit is returned. A
				// label hit gets the fixed weight 10.0.
				if (!document.get("value").equals("")) {
					temp.add(new IndexHitImpl(10.0, document));
					break;
				}
			}
		} catch (Exception e) {
			s_Logger.warn(e);
		}
		return new IndexResultImpl(request, temp);
	}
	

	public final List<IndexResult> differentiate(final List<IndexQuery> keys)  {
		// when the key is an existing resource, only its label is returned;
		// otherwise the key is treated as a label/phrase and the usual search is done
		final ArrayList<IndexResult> toReturn = new ArrayList<IndexResult>();
		for (final IndexQuery key : keys) {
			IndexResult indexResult = getAnyLabel(key);
			// A known resource whose fetched document has an empty value also gives an empty
			// result here, and so falls through to text search.
			if (indexResult.getHits().size()==0)
				indexResult = getElements(key);
			toReturn.add(indexResult);
		}
		return toReturn;
	}
	

	public Document getPreferredLabel(final String resource) throws Exception {
		// Preferred properties are tried in their configured order, and the first non-empty value
		// found wins; null means none of them gives a label.
		for (final String pLabel: mPreferredLabels) {
			final Query q1 = new TermQuery(new Term("resource", resource));
			final Query q2 = new TermQuery(new Term("property", pLabel));
			final BooleanQuery q = new BooleanQuery();
			q.add(q1, BooleanClause.Occur.MUST);
			q.add(q2, BooleanClause.Occur.MUST);			
			final TopScoreDocCollector c = TopScoreDocCollector.create(m_HitNumber, true);
			m_IndexSearcher.search(q, c);
			final ScoreDoc[] scoreDocs = c.topDocs().scoreDocs;
			for (int i=0;i<scoreDocs.length;i++) {
				ScoreDoc scoreDoc = scoreDocs[i];
				Document document = m_IndexSearcher.doc(scoreDoc.doc);
				if (!document.get("value").equals("")) return document;
			}
		}
		return null;
	}
	
	
	@Override
	public IndexResult getLabel(final IndexQuery request) {
		TreeSet<IndexHit> toReturn = new TreeSet<IndexHit>();
		try {
			final Document d = getPreferredLabel(request.getValue());
			if (d!=null) {
				toReturn.add(new IndexHitImpl(10.0, d));
				return new IndexResultImpl(request, toReturn);
			}
		} catch (Exception e) {
			s_Logger.warn(e);
		}
		// Without a preferred label, or after an error, a non-empty label of the resource is used
		// if one is found.
		return getAnyLabel(request);
	}


	@Override
	public List<String> getLabelProposals(final String request) {
		final ArrayList<String> toReturn = new ArrayList<String>();
		final String query = getProposalQuery(request);
		try {
			final Query q = m_QueryParser.parse(query);
			final TopScoreDocCollector c = TopScoreDocCollector.create(m_TopLabelHitNumber, true);
			m_IndexSearcher.search(q, c);
			final ScoreDoc[] scoreDocs = c.topDocs().scoreDocs;
			for (final ScoreDoc scoredoc : scoreDocs) {
				final Document document = m_IndexSearcher.doc(scoredoc.doc);
				// Values are returned in Lucene score order and may repeat when several documents
				// share a label.
				toReturn.add(document.get("value"));
			}
		} catch (Exception e) {
			s_Logger.warn(e.getMessage());
		}
		return toReturn;
	}


	@Override
	public IndexResult getAllLabels(String resource) {
		return null;
	}

}
