package de.dfki.km.exact.koios.special.index;

import de.dfki.km.exact.koios.api.KoiosConfig;
import de.dfki.km.exact.koios.api.index.IndexHit;
import de.dfki.km.exact.koios.api.index.IndexQuery;
import de.dfki.km.exact.koios.api.index.IndexResult;
import de.dfki.km.exact.koios.api.index.IndexSearch;
import de.dfki.km.exact.koios.api.voc.CONSTANT;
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
 * Searches an index written by LuceneIndex, relying on its field names "value", "property" and
 * "resource".
 */
public class LuceneSearch
	implements IndexSearch
{
	private static final Logger s_Logger = Logger.getLogger(LuceneSearch.class);

	private LuceneIndex m_Index;

	private Boolean m_Fuzzy;

	private Integer m_HitNumber;

	private Integer m_TopLabelHitNumber;

	private Integer m_MaxIndexHits;

	private Double m_IndexThreshold;

	private QueryParser m_QueryParser;

	private IndexSearcher m_IndexSearcher;

	private LuceneAnalyzer m_LuceneAnalyzer;

	private String[] mPreferredLabels;

	/**
	 * creates a search object for a specific index, the index is flexible and can be exchanged later
	 * see also http://lucene.apache.org
	 *
	 * @param index
	 *            the Lucene index that should be searched, the searcher can change this index on the fly
	 */
	public LuceneSearch(final KoiosConfig config, final LuceneIndex index)
		throws Exception
	{
		m_Index = index;
		m_LuceneAnalyzer = new LuceneAnalyzer();
		m_Fuzzy = config.getFuzzyIndexSearch();
		m_QueryParser = new QueryParser(Version.LUCENE_30, "value", m_LuceneAnalyzer);
		m_HitNumber = config.getHitNumber();
		m_MaxIndexHits = config.getMaxIndexHits();
		m_IndexThreshold = config.getIndexThreshold();
		m_TopLabelHitNumber = config.getTopLabelHitNumber();
		mPreferredLabels = config.getPreferredLabels();
		setIndexSearcher();
	}

	/**
	 * the searched index can be set and exchanged on the fly
	 *
	 * @param index
	 *            the index that should be searched
	 */
	public void setIndex(final LuceneIndex index)
	{
		// Replaces the reference and rebuilds the IndexSearcher on a reader of the new index.
		m_Index = index;
		try
			{ setIndexSearcher(); }
		catch (final Exception e) {
			s_Logger.warn(e);
		}
	}

	/**
	 * returns the lucene IndexSearcher
	 *
	 * @return the lucene index searcher
	 */
	public IndexSearcher getIndexSearcher()
		{ return m_IndexSearcher; }

	/**
	 * initiates the lucene IndexSearcher
	 */
	private final void setIndexSearcher()
		throws Exception
	{
		m_IndexSearcher = new IndexSearcher(IndexReader.open(m_Index.getDirectory()));
		// Scores from LuceneScoring feed getHitWeight and the thresholds below.
		m_IndexSearcher.setSimilarity(new LuceneScoring());
	}

	/**
	 * Returns up to m_HitNumber documents in score order. It returns null on any failure,
	 * including a query that fails to parse.
	 */
	public final ArrayList<Document> getDocuments(final String query)
	{
		try
		{
			final ArrayList<Document> result = new ArrayList<Document>();
			final Query q = getLuceneQuery(query);
			final TopScoreDocCollector c = TopScoreDocCollector.create(m_HitNumber, true);
			m_IndexSearcher.search(q, c);
			final ScoreDoc[] scoreDocs = c.topDocs().scoreDocs;
			for (final ScoreDoc scoreDoc : scoreDocs)
			{
				final int docID = scoreDoc.doc;
				result.add(m_IndexSearcher.doc(docID));
			}
			return result;
		}
		catch (final Exception e)
			{ s_Logger.warn(e.getMessage()); }
		return null;
	}

	/**
	 * returns the lucene hits for a query
	 * see http://lucene.apache.org
	 *
	 * @param request
	 *            the lucene search query
	 * @return an index result with the hits, empty if nothing was found
	 */
	@Override
	public final IndexResult getElements(final IndexQuery request) {
		TreeSet<IndexHit> toReturn = new TreeSet<IndexHit>();
		try
		{
			final Query q = toQuery(request);
			final TopScoreDocCollector c = TopScoreDocCollector.create(m_HitNumber, true);
			m_IndexSearcher.search(q, c);
			final ScoreDoc[] scoreDocs = c.topDocs().scoreDocs;
			// Hits arrive in Lucene score order, so only the first document per resource is kept.
			// A later document for the same resource is dropped even if its weight would be
			// higher.
			final HashSet<String> resources = new HashSet<String>();
			for (final ScoreDoc scoredoc : scoreDocs)
			{
				final Document document = m_IndexSearcher.doc(scoredoc.doc);
				final double hitWeight = getHitWeight(scoredoc.score, request.getValue(), document.get("value"));
				// The threshold is strict here, while getTopScore accepts a score equal to it.
				if (hitWeight > m_IndexThreshold)
				{
					final IndexHitImpl toAdd = new IndexHitImpl(hitWeight, document);
					if (!resources.contains(toAdd.getSubject()))
					{
						resources.add(toAdd.getSubject());
						toReturn.add(toAdd);
					}
				}
			}

			
			// The set is ordered best first, so removing last() drops the lowest-weight hits until
			// m_MaxIndexHits remain.
			while (toReturn.size() > m_MaxIndexHits) {
				toReturn.remove(toReturn.last());
			}
			
		}
		catch (final Exception e) {
			s_Logger.warn(e);
		}
		return new IndexResultImpl(request, toReturn);
	}

	public final Query toQuery(IndexQuery request) {
		String value = request.getValue();
		String[] terms = EUString.split(value);
		// With AND and no fuzziness, every term must match exactly. Any other conjunction or a
		// fuzzy request goes through the query parser.
		if (request.getConjunction() == CONSTANT.CONJUNCTION.and && !request.isFuzzy())
		{
			BooleanQuery bq = new BooleanQuery();
			
			for (String term : terms) {
				// TermQuery bypasses the analyzer, so terms are lowercased and trimmed here
				// instead.
				bq.add(new TermQuery(new Term("value", term.toLowerCase().trim())), BooleanClause.Occur.MUST);		
			}
			return bq;
		}else if (request.getConjunction() == CONSTANT.CONJUNCTION.and && !request.isFuzzy())
		{
			BooleanQuery bq = new BooleanQuery();
			
			for (String term : terms) {
				bq.add(new TermQuery(new Term("value", term.toLowerCase().trim())), BooleanClause.Occur.SHOULD);				
			}
			return bq;
		} else
			return getLuceneQuery(value);
	}

	/**
	 * collects and returns the lucene hits for a list of queries
	 *
	 * @param requests
	 *            the list of lucene search queries
	 * @return a list of IndexResult, empty list if nothing was found
	 */
	@Override
	public List<IndexResult> getAllElements(final List<IndexQuery> requests)
	{
		s_Logger.info("search with following phrases: " + requests);
		List<IndexResult> toReturn = new ArrayList<IndexResult>();
		for (IndexQuery request : requests)
			{ toReturn.add(getElements(request)); }
		return toReturn;
	}

	/**
	 * tests if a lucene query can be answered by the current index
	 *
	 * @param request
	 *            a query to the lucene index
	 * @return true if the index has a hit, false otherwise
	 */
	@Override
	public boolean hasIndexHit(final String request)
	{
		final List<Document> documents = getDocuments(request);
		if (documents != null && documents.size() > 0)
			{ return true; }
		else
			{ return false; }
	}

	/**
	 * sets a static threshold for falling below results only get excluded from the retrieved results
	 *
	 * @param indexThreshold
	 */
	@Override
	public void setIndexThreshold(final Double indexThreshold)
		{ m_IndexThreshold = indexThreshold; }

	/**
	 * sets the maximum of hits retrieved from the lucene index
	 *
	 * @param hitNumber
	 */
	@Override
	public void setHitNumber(final Integer hitNumber)
		{ m_HitNumber = hitNumber; }

	/**
	 * sets the maximum of hits used for further processing
	 *
	 * @param maxIndexHits
	 */
	@Override
	public void setMaxIndexHits(final Integer maxIndexHits)
		{ m_MaxIndexHits = maxIndexHits; }

	/**
	 *
	 * @param request textual query for the index, its first character is skipped
	 * @return score of top hit for input query, -10 if there is none above the threshold
	 */
	@Override
	public final double getTopScore(final String request)
	{
		try
		{
			// The first character is skipped. An empty request throws, is caught, and yields -10.
			final Query q = getLuceneQuery(request.substring(1));

			final TopScoreDocCollector c = TopScoreDocCollector.create(1, true);
			m_IndexSearcher.search(q, c);

			final ScoreDoc[] scoreDocs = c.topDocs().scoreDocs;

			if (scoreDocs.length > 0)
			{
				// -10 lies below any Lucene score, so callers can tell "no hit" apart from a real
				// score.
				final double score = scoreDocs[0].score;
				if (score >= m_IndexThreshold)
					{ return score; }
				else
					{ return -10; }
			}
			else
				{ return -10; }
		}
		catch (final Exception e) {
			s_Logger.warn(e);
			return -10;
		}
	}

	/**
	 * creates a lucene query on basis of a simple IR query
	 *
	 * @param request
	 *            a simple IR query
	 * @return a lucene query
	 */
	public final Query getLuceneQuery(final String request)
	{
		try
		{
			// Each whitespace token gets "~". For example, "red car" becomes "red~ car~".
			if (m_Fuzzy)
			{
				final StringBuilder sb = new StringBuilder();
				final StringTokenizer st = new StringTokenizer(request);
				while (st.hasMoreTokens())
					{ sb.append(st.nextToken()); sb.append("~ ");}
				return m_QueryParser.parse(sb.toString().trim());
			}
			else
				{ return m_QueryParser.parse(request); }
		}
		catch (final ParseException e) {
			s_Logger.warn(e);
			return null;
		}
	}

	/**
	 * creates a proprietary query for given terms
	 *  
	 * @param request the terms
	 * @return the query string, the last term used as prefix
	 */
	private final String getProposalQuery(final String request)
	{
		// For example, "foo" gives "foo* OR foo" and "red ca" gives "+red +ca*", where all terms
		// are required and the last is a prefix. Empty input gives "".
		StringTokenizer st = new StringTokenizer(request);
		StringBuffer sb = new StringBuffer();
		if (st.hasMoreTokens())
		{
			if (st.countTokens() == 1) {
				String token = st.nextToken();
				return token + "* OR " + token; 
			}
			
			while(st.hasMoreTokens())
			{
				String token = st.nextToken();
				sb.append("+");
				sb.append(token);
				if (!st.hasMoreTokens())
					{ sb.append("*"); }
				else
					{ sb.append(" "); }
			}
		}
		
		
		return sb.toString();
	}
	
	/**
	 *
	 *  computes the weight of a hit
	 * 
	 * @param score the lucene score
	 * @param request the original request 
	 * @param value the value of the hit
	 * @return the weight of the hit
	 */
	private final double getHitWeight(
			final double score,
			final String request,
			final String value)
	{
		// The weight is 1 + 2(1 − 1/score) + 2·dice. For example, score 2 and dice 0.5 give 1 + 1
		// + 1 = 3. A score below 1 makes the middle term negative: score 0.5 gives −2.
		return 1
				+ (2 * (1 - (1 / score)))
				+ (2 * DiceCoefficient.compute(
						m_LuceneAnalyzer.tokenize(request),
						m_LuceneAnalyzer.tokenize(value),
						NLP.NGramType.TRIGRAM));
	}

	/**
	 *  computes the weight of a hit
	 * 
	 * @param score the lucene score
	 * @param request the original request 
	 * @param value the value of the hit
	 * @return the final normalized weight of the hit [0,1]
	 */
	private final double getHitWeightTermProposals(
			final double score,
			final String request,
			final String value)
	{
		// The Lucene score is ignored; only trigram Dice similarity counts, which lies in [0,1].
		return DiceCoefficient.compute(
						m_LuceneAnalyzer.tokenize(request),
						m_LuceneAnalyzer.tokenize(value),
						NLP.NGramType.TRIGRAM);
	}

	/**
	 * generates proposals with TopLabelHitResultSize number of hits for a query, based on lexical (sub)entries
	 *
	 * @param request
	 *            the query
	 * @return the list of proposals
	 */
	@Override
	public final IndexResult getTermProposals(final String request)
	{
		final String query = getProposalQuery(request);
		final IndexResultImpl toReturn = new IndexResultImpl(new IndexQueryImpl(query));
		try
		{
			final Query q = m_QueryParser.parse(query);
			final TopScoreDocCollector c = TopScoreDocCollector.create(m_TopLabelHitNumber, true);
			m_IndexSearcher.search(q, c);
			final ScoreDoc[] scoreDocs = c.topDocs().scoreDocs;
			for (final ScoreDoc scoredoc : scoreDocs)
			{
				final Document document = m_IndexSearcher.doc(scoredoc.doc);
				final double hitWeight = getHitWeightTermProposals(scoredoc.score, request, document.get("value"));
				toReturn.add(new IndexHitImpl(hitWeight, m_IndexSearcher.doc(scoredoc.doc)));
			}
		}
		catch (final Exception e) {
			s_Logger.warn(e.getMessage());
		}
		return toReturn;
	}

	/**
	 * gets a label from the index for a given resource
	 *
	 * @param request
	 *            URI to resource
	 * @return a label
	 */
	public IndexResult getAnyLabel(final IndexQuery request)
	{
		TreeSet<IndexHit> temp = new TreeSet<IndexHit>();
		try
		{
			// Exact lookup on the unanalyzed resource field, taking only the top document. That
			// document is used only if its value is non-empty, and it gets a fixed weight of 10.
			final Query q = new TermQuery(new Term("resource", request.getValue()));
			final TopScoreDocCollector c = TopScoreDocCollector.create(1, true);
			m_IndexSearcher.search(q, c);
			final ScoreDoc[] scoreDocs = c.topDocs().scoreDocs;
			for (int i = 0; i < scoreDocs.length; i++) {
				ScoreDoc scoreDoc = scoreDocs[i];
				Document document = m_IndexSearcher.doc(scoreDoc.doc);
				if (!document.get("value").equals("")) {
					temp.add(new IndexHitImpl(10., document));
					break;
				}
			}
		}
		catch (Exception e) {
			s_Logger.warn(e);
		}
		return new IndexResultImpl(request, temp);
	}

	/**
	 * gets labels from the index for given resources
	 *
	 * @param keys
	 *            URIS to resources
	 * @return a list of labels
	 */
	public final List<IndexResult> differentiate(final List<IndexQuery> keys)
	{
		ArrayList<IndexResult> toReturn = new ArrayList<IndexResult>();
		for (IndexQuery key : keys) {
			IndexResult indexResult = getAnyLabel(key);
			// When no label exists, the resource string itself is searched as text.
			if (indexResult.getHits().size() == 0)
				{ indexResult = getElements(key); }
			toReturn.add(indexResult);

		}
		return toReturn;
	}
	
	public Document getPreferredLabel(final String resource) throws Exception {
		
		// Preferred properties are tried in configured order, and the first non-empty value wins.
		// Returns null when none match.
		for (String pLabel : mPreferredLabels)
		{
		
			final Query q1 = new TermQuery(new Term("resource", resource));
			final Query q2 = new TermQuery(new Term("property", pLabel));
			final BooleanQuery q = new BooleanQuery();
			q.add(q1, BooleanClause.Occur.MUST);
			q.add(q2, BooleanClause.Occur.MUST);

			final TopScoreDocCollector c = TopScoreDocCollector.create(m_HitNumber, true);
			m_IndexSearcher.search(q, c);
			final ScoreDoc[] scoreDocs = c.topDocs().scoreDocs;

			for (int i = 0; i < scoreDocs.length; i++) {
				ScoreDoc scoreDoc = scoreDocs[i];
				Document document = m_IndexSearcher.doc(scoreDoc.doc);
				if (!document.get("value").equals("")) {
					return document;
				}
			}

		}
		
		return null;
		
	}

	@Override
	public IndexResult getLabel(IndexQuery request) {
		
		TreeSet<IndexHit> toReturn = new TreeSet<IndexHit>();
		//get document for query
		try {
			Document document = getPreferredLabel(request.getValue());
			if (document != null) {
				toReturn.add(new IndexHitImpl(10., document));
				return new IndexResultImpl(request, toReturn);
			}
		} catch (Exception e) {
			s_Logger.warn(e);
		}
		// Also reached when the preferred-label lookup throws.
		return getAnyLabel(request);
		
	}

	@Override
	public List<String> getLabelProposals(final String request) {
		
		final List<String> toReturn = new ArrayList <String> ();
		final String query = getProposalQuery(request);
		try
		{
			final Query q = m_QueryParser.parse(query);
			final TopScoreDocCollector c = TopScoreDocCollector.create(m_TopLabelHitNumber, true);
			m_IndexSearcher.search(q, c);
			
			final ScoreDoc[] scoreDocs = c.topDocs().scoreDocs;
			for (final ScoreDoc scoredoc : scoreDocs)
			{
				final Document document = m_IndexSearcher.doc(scoredoc.doc);				
				toReturn.add(document.get("value"));			
			}
		}
		catch (final Exception e) {
			s_Logger.warn(e.getMessage());
		}
		return toReturn;		
		
	}

	@Override
	public IndexResult getAllLabels(String resource) {
		return null;
	}	
	
}
