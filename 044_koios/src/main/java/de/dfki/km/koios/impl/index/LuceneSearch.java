/*
 * Runs keyword queries against a Lucene index and turns the matching stored documents into
 * weighted hits. Both constructors open one IndexSearcher with LuceneScoring over the index
 * directory, and a classic QueryParser whose default field is "value". Every query method reuses
 * that searcher and collects at most m_HitNumber documents. search and getTopLabels rescore each
 * hit by mixing the Lucene score with trigram Dice similarity between the request and the stored
 * value, while lookup matches the "resource" field exactly. differentiate chains the two, falling
 * back from lookup to search when a resource has no exact match.
 */
package de.dfki.km.koios.impl.index;

import de.dfki.km.koios.api.index.Index;
import de.dfki.km.koios.api.index.IndexHit;
import de.dfki.km.koios.api.index.IndexRequest;
import de.dfki.km.koios.api.index.IndexResult;
import de.dfki.km.koios.api.index.IndexSearch;
import de.dfki.km.koios.impl.util.KoiosConfig;
import de.dfki.km.koios.impl.util.KoiosMap;
import de.dfki.km.koios.impl.util.TriDistance;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.TreeSet;

import org.apache.log4j.Logger;
import org.apache.lucene.document.Document;
import org.apache.lucene.index.Term;
import org.apache.lucene.index.DirectoryReader;
import org.apache.lucene.queryparser.classic.QueryParser;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.ScoreDoc;
import org.apache.lucene.search.TermQuery;
import org.apache.lucene.search.TopDocs;
import org.apache.lucene.search.TopScoreDocCollector;
import org.apache.lucene.util.Version;

public class LuceneSearch implements IndexSearch {

	private final static Logger s_Logger = Logger.getLogger(LuceneSearch.class);

	private Index m_Index;
	/**
	 * Number of top-scored documents every query collects, before any filtering by weight or by
	 * m_MaxIndexHits.
	 */
	private Integer m_HitNumber;
	/**
	 * Read only by lookup, to cap how many of the collected hits are returned.
	 */
	private Integer m_MaxIndexHits;
	/**
	 * Read only by search: a hit is kept when its weight is strictly above this value.
	 */
	private Double m_IndexThreshold;
	/**
	 * Loaded from the boosts file at construction and only handed out through getKoiosBoosts; no
	 * query in this class applies it.
	 */
	private KoiosMap m_KoiosBoosts;
	private QueryParser m_QueryParser;
	private IndexSearcher m_IndexSearcher;
	/**
	 * Tokenizes both the request and the stored value for the similarity part of getHitWeight.
	 */
	private LuceneAnalyzer m_LuceneAnalyzer;
	
	/**
	 * Uses the caller's analyzer both to parse queries and to tokenize text for hit weights, so
	 * parsing and weighting see the same tokens.
	 */
	public LuceneSearch(KoiosConfig config, Index index, LuceneAnalyzer analyzer) throws Exception {
		m_Index = index;
		
		m_QueryParser = new QueryParser(Version.LUCENE_4_10_3, "value", analyzer);
		m_HitNumber = config.getHitNumber();
		m_KoiosBoosts = KoiosMap.load(new File(config.getIndexBoosts()));
		m_MaxIndexHits = config.getMaxIndexHits();
		m_IndexThreshold = config.getIndexThreshold();
		setIndexSearcher();
		
		m_LuceneAnalyzer = analyzer;
	}

	/**
	 * Opens the keyword index named in the config.
	 */
	public LuceneSearch(KoiosConfig config) throws Exception {
		// The two LuceneAnalyzer objects here are separate instances: one backs the index handle,
		// the other parses queries and tokenizes.
		m_Index = new LuceneIndex(config.getKeywordIndex(), new LuceneAnalyzer());
		// Must follow the assignment above, since setIndexSearcher reads m_Index.
		setIndexSearcher();

		m_LuceneAnalyzer = new LuceneAnalyzer();

		m_QueryParser = new QueryParser(Version.LUCENE_4_10_3, "value", m_LuceneAnalyzer);
		m_HitNumber = config.getHitNumber();
		m_KoiosBoosts = KoiosMap.load(new File(config.getIndexBoosts()));
		m_MaxIndexHits = config.getMaxIndexHits();
		m_IndexThreshold = config.getIndexThreshold();
	}

	private final void setIndexSearcher() throws Exception {
		// The reader is opened once; setIndex later replaces m_Index without reopening it, so
		// queries keep running against the reader opened here.
		m_IndexSearcher = new IndexSearcher(DirectoryReader.open(m_Index.getDirectory()));
		// Every score used below comes from LuceneScoring, and getHitWeight's score term depends
		// on it.
		m_IndexSearcher.setSimilarity(new LuceneScoring());
	}

	/**
	 * Parses the raw request and returns up to m_HitNumber stored documents in descending score
	 * order; any failure, including a parse error, is logged and gives null rather than an empty
	 * list.
	 */
	public final ArrayList<Document> getDocuments(String request) {
		try {
			ArrayList<Document> result = new ArrayList<Document>();
			Query query = m_QueryParser.parse(request);
			TopScoreDocCollector collector = TopScoreDocCollector.create(
					m_HitNumber, true);
			m_IndexSearcher.search(query, collector);
			for (ScoreDoc scoreDoc : collector.topDocs().scoreDocs) {
				int docID = scoreDoc.doc;
				result.add(m_IndexSearcher.doc(docID));
			}
			return result;
		} catch (Exception e) {
			s_Logger.warn(e.getMessage());
			return null;
		}
	}

	@Override
	public final IndexResult search(IndexRequest request) {
		// Hits go into a TreeSet, so their order and which hits collapse as duplicates follow
		// IndexHit's comparison.
		TreeSet<IndexHit> toReturn = new TreeSet<IndexHit>();
		try {
			// The query is built from the request's string form, while the weight below compares
			// against getValue.
			Query query = m_QueryParser.parse(request.toString());
			TopScoreDocCollector collector = TopScoreDocCollector.create(
					m_HitNumber, true);
			m_IndexSearcher.search(query, collector);
			for (ScoreDoc scoredoc : collector.topDocs().scoreDocs) {
				Document document = m_IndexSearcher
						.doc(scoredoc.doc);
				double hitWeight = getHitWeight(scoredoc.score, request
						.getValue(), document.get("value"));
				if (hitWeight > m_IndexThreshold) {
					toReturn.add(new IndexHitImpl(hitWeight, document));
				}
			}
		} catch (Exception e) {
			// On failure the result still holds whatever hits were added before the exception.
			s_Logger.warn(e);
		}
		return new IndexResultImpl(request, toReturn);
	}
	
	/**
	 * Results come back in request order, one per request.
	 */
	public List<IndexResult> search(List<IndexRequest> requests) {
		s_Logger.info("search with following phrases: " + requests);
		List<IndexResult> toReturn = new ArrayList<IndexResult>();
		for (IndexRequest request : requests) {
			toReturn.add(search(request));
		}
		return toReturn;
	}

	@Override
	public boolean hasIndexHit(String request) {
		ArrayList<Document> documents = getDocuments(request);
		// A null from getDocuments, meaning a failed parse or search, counts the same as no match.
		if (documents != null && documents.size() > 0) return true;
		return false;
	}
	
	public void setHitNumber(Integer hitNumber) {
		this.m_HitNumber = hitNumber;
	}

	public void setMaxIndexHits(Integer maxIndexHits) {
		this.m_MaxIndexHits = maxIndexHits;
	}

	public void setIndexThreshold(Double indexThreshold) {
		m_IndexThreshold = indexThreshold;
	}

	public void setIndex(Index index) {
		this.m_Index = index;
	}

	@Override
	public final double getTopScore(String request) {
		try {
			Query query = m_QueryParser.parse(request);
			TopScoreDocCollector collector = TopScoreDocCollector
					.create(1, true);
			m_IndexSearcher.search(query, collector);
			TopDocs topDocs = collector.topDocs();
			ScoreDoc[] scoreDocs = topDocs.scoreDocs;
			// -1.0 is returned both for no match and for any failure, so callers cannot tell the
			// two apart.
			if (scoreDocs.length > 0) {
				return topDocs.scoreDocs[0].score;
			} else {
				return -1.0;
			}
		} catch (Exception e) {
			s_Logger.warn(e);
			return -1.0;
		}
	}

	/**
	 * Builds a prefix query from whitespace-separated tokens: "car" becomes "car* OR car",
	 * matching the word or any extension of it, and "big red car" becomes "+big +red +car*",
	 * requiring every word with only the last as a prefix. Blank input yields an empty string.
	 */
	private final String getTopLabelsQuery(String request) {
		StringTokenizer st = new StringTokenizer(request);
		StringBuffer sb = new StringBuffer();
		String token;
		if (st.hasMoreTokens()) {
			if (st.countTokens() == 1) {
				token = st.nextToken();
				return new StringBuilder(token).append("* OR ")
						.append(token).toString();
			} else {
				while (st.hasMoreTokens()) {
					token = st.nextToken();
					sb.append("+");
					sb.append(token);
					if (!st.hasMoreTokens()) {
						sb.append("*");
					} else {
						sb.append(" ");
					}
				}
			}
		}
		return sb.toString();
	}

	private final double getHitWeight(double score, String request,
			String value) {
		// Starts at 1, adds twice (1 - 1/score) and twice the trigram Dice value of the tokenized
		// texts. With score 2.0 and Dice 0.5: 1 + 2*0.5 + 2*0.5 = 3.0. A score of 1.0 contributes
		// nothing through the score term, and scores below 1.0 make that term negative.
		return 1 + 2 * (1 - 1.0 / score) + 2
				* TriDistance.triDice(m_LuceneAnalyzer.tokenize(request),
						m_LuceneAnalyzer.tokenize(value));
	}

	@Override
	public final IndexResult getTopLabels(String request) {

		// The result carries the expanded prefix query as its request, not the caller's text.
		String query = getTopLabelsQuery(request);
		IndexResultImpl toReturn = new IndexResultImpl(
				new IndexRequest(query));

		try {
			Query q = m_QueryParser.parse(query);
			TopScoreDocCollector collector = TopScoreDocCollector.create(
					m_HitNumber, true);
			m_IndexSearcher.search(q, collector);
			for (ScoreDoc scoredoc : collector.topDocs().scoreDocs) {
				Document document = m_IndexSearcher
						.doc(scoredoc.doc);
				// Weighted against the original request, so the Dice part compares the typed text
				// rather than the wildcard query.
				double hitWeight = getHitWeight(scoredoc.score, request,
						document.get("value"));
				// Unlike search, no threshold applies here; every collected hit is added.
				toReturn
						.add(new IndexHitImpl(hitWeight, m_IndexSearcher
								.doc(scoredoc.doc)));
			}
			return toReturn;
		} catch (Exception e) {
			s_Logger.warn(e.getMessage());
			return toReturn;
		}
	}

	public IndexResult lookup(IndexRequest request) {
		TreeSet<IndexHit> temp = new TreeSet<IndexHit>();
		TreeSet<IndexHit> toReturn = new TreeSet<IndexHit>();
		try {
			// TermQuery bypasses the analyzer, so the value must equal the indexed "resource" term
			// exactly.
			final Term term = new Term("resource", request.getValue());
			final Query query = new TermQuery(term);
			TopScoreDocCollector collector = TopScoreDocCollector.create(
					m_HitNumber, true);
			m_IndexSearcher.search(query, collector);
			for (ScoreDoc scoredoc : collector.topDocs().scoreDocs) {
				Document document = m_IndexSearcher.doc(scoredoc.doc);
				// Every exact match gets the same weight 0.0, so no score distinguishes them.
				temp.add(new IndexHitImpl(0.0, document));
			}
			Iterator<IndexHit> it = temp.iterator();
			// Copies at most m_MaxIndexHits hits, taken in the TreeSet's iteration order.
			for (int i = 0; i < temp.size() && i < m_MaxIndexHits
					&& it.hasNext(); i++) {
				toReturn.add(it.next());
			}
		} catch (Exception e) {
			s_Logger.warn(e);
		}
		return new IndexResultImpl(request, toReturn);
	}

	public final List<IndexResult> lookup(List<IndexRequest> resources) {
		ArrayList<IndexResult> toReturn = new ArrayList<IndexResult>();
		for (IndexRequest resource : resources) {
			toReturn.add(lookup(resource));
		}
		return toReturn;
	}

	/**
	 * For each key, tries an exact resource lookup first and runs the analyzed keyword search only
	 * when that finds nothing; results stay in key order.
	 */
	public final List<IndexResult> differentiate(List<IndexRequest> keys) {
		ArrayList<IndexResult> toReturn = new ArrayList<IndexResult>();
		IndexResult indexResult;
		for (IndexRequest key : keys) {
			indexResult = lookup(key);
			if (indexResult.getHits().size() == 0) {
				indexResult = search(key);
			}
			toReturn.add(indexResult);
		}
		return toReturn;
	}

	public KoiosMap getKoiosBoosts() {
		return m_KoiosBoosts;
	}
}
