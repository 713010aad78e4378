/*
 * Queries a Wikipedia index written by LUWikiWriter through one wrapped LUTermSearcher. Articles
 * are found by exact match on the uri field, labels and URIs are read from stored fields, and
 * article text is rebuilt from the content term vector. Relevant content terms feed a boosted OR
 * query for similar articles, and label_na lookups filter weighted terms. The wrapped searcher's
 * max-word setting is shared state: getSimiliarArticles sets it to 1 and restores it, and
 * setMaxWordNumber changes it for all later calls.
 */
package de.dfki.km.exact.lucene.wiki;

import de.dfki.km.exact.lucene.LURecycler;
import de.dfki.km.exact.lucene.LUWeightedTerm;
import de.dfki.km.exact.lucene.file.LUDcoumentFactory;
import de.dfki.km.exact.lucene.meta.LUTermSearcher;
import de.dfki.km.exact.lucene.voc.FIELD;
import de.dfki.km.exact.misc.EULogger;
import de.dfki.km.exact.misc.EUString;
import de.dfki.km.exact.nlp.NLP;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.apache.lucene.document.Document;
import org.apache.lucene.index.Term;
import org.apache.lucene.index.Terms;
import org.apache.lucene.search.BooleanClause;
import org.apache.lucene.search.BooleanQuery;
import org.apache.lucene.search.PhraseQuery;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.ScoreDoc;
import org.apache.lucene.search.TermQuery;

@SuppressWarnings("deprecation" )
final public class LUWikiSearcher {

	final private LUTermSearcher mTermSearcher;

	public LUWikiSearcher(String index, String meta, NLP.LANGUAGE language) throws Exception {
		mTermSearcher = new LUTermSearcher(index, meta, language);
	}

	/**
	 * @return the termSearcher
	 */
	public LUTermSearcher getTermSearcher() {
		return mTermSearcher;
	}

	/**
	 * The uri field is indexed unanalyzed, so articleURI must equal the stored URI exactly.
	 */
	public Set<LUWeightedTerm> getRelevantTermsOfArticle(String articleURI) throws Exception {
		final int docID = mTermSearcher.getIndexSearcher().getFirstDoc(FIELD.URI, articleURI);
		return mTermSearcher.getRelevantTerms(FIELD.CONTENT, docID);
	}

	public int getArticleID(String articleURI) throws Exception {
		return mTermSearcher.getIndexSearcher().getFirstDoc(FIELD.URI, articleURI);
	}

	public String getAricleLabel(String articleURI) throws Exception {
		return mTermSearcher.getIndexSearcher().getValue(getArticleID(articleURI), FIELD.LABEL);
	}

	public String getAricleLabelNA(String articleURI) throws Exception {
		return mTermSearcher.getIndexSearcher().getValue(getArticleID(articleURI), FIELD.LABEL_NA);
	}

	public String getAricleLabelByDocID(int docID) throws Exception {
		return mTermSearcher.getIndexSearcher().getValue(docID, FIELD.LABEL);
	}

	public String getAricleURIByDocID(int docID) throws Exception {
		return mTermSearcher.getIndexSearcher().getValue(docID, FIELD.URI);
	}

	/**
	 * The rebuilt texts of all articles are joined into one string, so relevant terms are computed
	 * over the whole set together.
	 */
	public Set<LUWeightedTerm> getRelevantTermsOfArticles(String[] articleURIs) throws Exception {
		return mTermSearcher.getRelevantTerms(recycle(articleURIs));
	}

	public ScoreDoc[] getSimiliarArticles(String articleURI) throws Exception {
		return getSimiliarArticles(false, articleURI);
	}

	/**
	 * A one-token term gives a TermQuery on the unsplit input, and two tokens give a phrase query,
	 * e.g. "new york" becomes content:"new york"; zero or three or more tokens return null.
	 */
	public final static Query getContentQuery(String term) {

		final String[] array = EUString.split(term);

		if (array.length == 1)
			return new TermQuery(new Term(FIELD.CONTENT, term));
		else if (array.length == 2) {
			final PhraseQuery toReturn = new PhraseQuery();
			for (String e : array) {
				toReturn.add(new Term(FIELD.CONTENT, e));
			}
			return toReturn;
		}

		return null;

	}

	public ScoreDoc[] getSimiliarArticles(boolean useLabel, String articleURI) throws Exception {

		final BooleanQuery toUse = new BooleanQuery();

		final HashSet<String> toIgnor = new HashSet<String>();

		// Each lowercased label word becomes a required clause and is remembered, so it is not
		// added again below as an optional clause.
		if (useLabel) {

			final String label = getAricleLabel(articleURI).toLowerCase();

			final String[] array = EUString.split(label);

			for (String e : array) {

				toIgnor.add(e);
				toUse.add(new TermQuery(new Term(FIELD.CONTENT, e)), BooleanClause.Occur.MUST);
			}

		}

		// The current max-word number is saved so it can be restored after the relevant terms are
		// computed with the limit set to 1.
		final int tempMaxWords = mTermSearcher.getMaxWordNumber();

		mTermSearcher.setMaxWordNumber(1);

		final Set<LUWeightedTerm> context = getRelevantTermsOfArticle(articleURI);

		for (LUWeightedTerm wTerm : context) {

			if (!toIgnor.contains(wTerm.getTerm())) {

				final Query tQuery = new TermQuery(new Term(FIELD.CONTENT, wTerm.getTerm()));

				// The term's relevance score becomes its clause boost, so more relevant terms
				// weigh more in the SHOULD part of the query.
				tQuery.setBoost(new Double(wTerm.getScore().doubleValue()).floatValue());

				toUse.add(tQuery, BooleanClause.Occur.SHOULD);

			}
		}

		mTermSearcher.setMaxWordNumber(tempMaxWords);

		return mTermSearcher.getIndexSearcher().search(toUse);
	}

	final public String recylceByArticleURI(String articleURI) throws Exception {
		final int docID = mTermSearcher.getIndexSearcher().getFirstDoc(FIELD.URI, articleURI);
		return recylceByDocID(docID);
	}

	/**
	 * The content term vector is turned back into a term sequence by LURecycler and joined into
	 * one string.
	 */
	final public String recylceByDocID(int docID) throws Exception {

		// Assumes the content field was indexed with positions, as LUWikiWriter does.
		final Terms termFreqVector = mTermSearcher.getIndexSearcher().getIndexSearcher().getIndexReader().getTermVector(docID, FIELD.CONTENT);

		return EUString.append(LURecycler.recycle(termFreqVector));

	}

	/**
	 * Only terms whose exact text is a full article title survive; the TreeSet orders them by
	 * LUWeightedTerm's comparison.
	 */
	public Set<LUWeightedTerm> getArticleLabels(Set<LUWeightedTerm> terms) throws Exception {

		TreeSet<LUWeightedTerm> toReturn = new TreeSet<LUWeightedTerm>();

		for (LUWeightedTerm t : terms) {
			if (hasArticleLabel(t.getTerm())) {
				toReturn.add(t);
			}
		}
		return toReturn;
	}

	public Set<LUWeightedTerm> getArticleLabels(double similarity, Set<LUWeightedTerm> terms) throws Exception {

		// This sets the meta searcher's hit number to 3 for all later calls as well.
		mTermSearcher.getMetaSearcher().setHitNumber(3);

		final TreeSet<LUWeightedTerm> toReturn = new TreeSet<LUWeightedTerm>();

		for (LUWeightedTerm t : terms) {
			// Up to 50 similar terms above the similarity threshold are checked, and the original
			// term is kept as soon as one of them is an article title.
			Set<String> sTerms = mTermSearcher.getMetaSearcher().getSimiliarTerms(t.getTerm(), 50, similarity);

			for (String sT : sTerms) {
				if (hasArticleLabel(sT)) {
					toReturn.add(t);
					break;
				}
			}
		}

		return toReturn;
	}

	/**
	 * label_na holds the whole unanalyzed title, so a match needs the exact title, case and
	 * brackets included.
	 */
	final public boolean hasArticleLabel(String term) throws Exception {
		return mTermSearcher.getIndexSearcher().hasResult(new TermQuery(new Term(FIELD.LABEL_NA, term)));
	}

	/**
	 * Each URI that throws is logged and skipped, so the list can be shorter than the input.
	 */
	@SuppressWarnings("null")
	public List<Document> replicate(Collection<String> articleURIs) {
		List<Document> toReturn = new LinkedList<Document>();

		for (String uriStr : articleURIs) {
			try {
				toReturn.add(replicate(uriStr));
			} catch (Exception e) {
				EULogger.warn(this.getClass(), e);
			}
		}

		return toReturn;
	}

	/**
	 * The new document is built from the URI, the stored label and the text rebuilt from the term
	 * vector.
	 */
	public Document replicate(String articleURI) throws Exception {
		return LUDcoumentFactory.getDocument(articleURI, getAricleLabel(articleURI), recycle(new String[] { articleURI }));
	}

	/**
	 * Each rebuilt text is followed by a space, so the result ends in a space; an empty array
	 * gives "".
	 */
	public String recycle(String[] articleURIs) throws Exception {
		final StringBuilder sb = new StringBuilder();

		for (String articleURI : articleURIs) {
			sb.append(recylceByArticleURI(articleURI));
			sb.append(" ");
		}
		return sb.toString();
	}

	public void setMaxWordNumber(int maxWordNumber) {
		mTermSearcher.setMaxWordNumber(maxWordNumber);
	}
}
