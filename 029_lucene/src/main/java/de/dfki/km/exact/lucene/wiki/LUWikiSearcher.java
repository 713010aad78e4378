package de.dfki.km.exact.lucene.wiki;

import de.dfki.km.exact.lucene.LURecycler;
import de.dfki.km.exact.lucene.LUWeightedTerm;
import de.dfki.km.exact.lucene.file.LUFileFactory;
import de.dfki.km.exact.lucene.meta.LUTermSearcher;
import de.dfki.km.exact.lucene.voc.DEFAULT;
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
import org.apache.lucene.index.TermFreqVector;
import org.apache.lucene.index.TermPositionVector;
import org.apache.lucene.search.BooleanClause;
import org.apache.lucene.search.BooleanQuery;
import org.apache.lucene.search.PhraseQuery;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.ScoreDoc;
import org.apache.lucene.search.TermQuery;

/**
 * 
 * An asymmetric and symmetric retrieval of similar terms to a specific article
 * 
 */
public final class LUWikiSearcher
{

	private final LUTermSearcher mTermSearcher;

	public LUWikiSearcher(String index, String meta, NLP.LANGUAGE language) throws Exception
	{
		mTermSearcher = new LUTermSearcher(index, meta, language);
	}

	// GET - // ____________________________________________________________________________________________________

	public LUTermSearcher getTermSearcher()
	{
		return mTermSearcher;
	}

	/**
	 * to access context information / ADS -- NP, VPs or single terms weighted
	 * 
	 * @param articleURI
	 * @return
	 * @throws Exception
	 */
	public Set<LUWeightedTerm> getRelevantTermsOfArticle(String articleURI) throws Exception
	{
		// getFirstDoc picks the first match only, so duplicate URIs resolve to a single article.
		int docID = mTermSearcher.getIndexSearcher().getFirstDoc(FIELD.URI, articleURI);
		return mTermSearcher.getRelevantTerms(FIELD.CONTENT, docID);
	}

	public int getArticleID(String articleURI) throws Exception
	{
		return mTermSearcher.getIndexSearcher().getFirstDoc(FIELD.URI, articleURI);
	}

	public String getAricleLabel(String articleURI) throws Exception
	{
		return mTermSearcher.getIndexSearcher().getValue(getArticleID(articleURI), FIELD.LABEL);
	}

	public String getAricleLabelNA(String articleURI) throws Exception
	{
		return mTermSearcher.getIndexSearcher().getValue(getArticleID(articleURI), FIELD.LABEL_NA);
	}

	public String getAricleLabelByDocID(int docID) throws Exception
	{
		return mTermSearcher.getIndexSearcher().getValue(docID, FIELD.LABEL);
	}

	public String getAricleURIByDocID(int docID) throws Exception
	{
		return mTermSearcher.getIndexSearcher().getValue(docID, FIELD.URI);
	}

	/**
	 * Relevant terms of the recycled content of several articles
	 * 
	 * @param articleURIs
	 * @return
	 * @throws Exception
	 */
	public Set<LUWeightedTerm> getRelevantTermsOfArticles(String[] articleURIs) throws Exception
	{
		return mTermSearcher.getRelevantTerms(recycle(articleURIs));
	}

	// SIMILIARITY---------------------------------------------

	/**
	 * basically to identify articles to one that are very similiar
	 * 
	 * @param articleURI
	 * @return
	 * @throws Exception
	 */
	public ScoreDoc[] getSimiliarArticles(String articleURI) throws Exception
	{
		return getSimiliarArticles(false, articleURI);
	}

	public static final Query getContentQuery(String term)
	{
		// One word gives a term query, two words a phrase query; three or more words, or none,
		// return null, which callers must handle.
		String[] array = EUString.split(term);
		if (array.length == 1)
		{
			return new TermQuery(new Term(FIELD.CONTENT, term));
		} else if (array.length == 2)
		{
			PhraseQuery toReturn = new PhraseQuery();
			for (String e : array)
			{
				toReturn.add(new Term(FIELD.CONTENT, e));
			}
			return toReturn;
		} else
		{
			return null;
		}
	}

	/**
	 * a kind of 'nearest centroid' + 'look at similiar things' + 'context specifiy'
	 * 
	 * @param useLabel
	 * @param articleURI
	 * @return
	 * @throws Exception
	 */
	public ScoreDoc[] getSimiliarArticles(boolean useLabel, String articleURI) throws Exception
	{
		// Label terms are required (MUST), context terms only raise the score (SHOULD); without
		// the label the query holds SHOULD clauses only.
		BooleanQuery toUse = new BooleanQuery();
		HashSet<String> toIgnor = new HashSet<String>();

		//title boost - so articles that are multi topic are on top
		if (useLabel)
		{
			// The label is lowercased so its terms match the lowercased content terms; a missing
			// article makes getAricleLabel fail here.
			String label = getAricleLabel(articleURI).toLowerCase();
			String[] array = EUString.split(label);
			for (String e : array)
			{
				toIgnor.add(e);
				toUse.add(new TermQuery(new Term(FIELD.CONTENT, e)), BooleanClause.Occur.MUST);
			}
		}

		//content approach - so related articles are on top
		
		int tempMaxWords = mTermSearcher.getMaxWordNumber();
		// The word limit is lowered to 1 so the context holds single terms only, and it is
		// restored below; an exception in between leaves it at 1.
		mTermSearcher.setMaxWordNumber(1);
		Set<LUWeightedTerm> context = this.getRelevantTermsOfArticle(articleURI);
		// Terms already required through the label are skipped, so they are not also added as
		// boosted optional clauses.
		for (LUWeightedTerm wTerm : context)
		{
			if (!toIgnor.contains(wTerm.getTerm()))
			{
				Query tQuery = new TermQuery(new Term(FIELD.CONTENT, wTerm.getTerm()));
				tQuery.setBoost(wTerm.getScore());
				toUse.add(tQuery, BooleanClause.Occur.SHOULD);
			}
		}
		mTermSearcher.setMaxWordNumber(tempMaxWords);
		
		return mTermSearcher.getIndexSearcher().search(toUse);
	}

	/**
	 * Rebuilds the content of an article from its term vector
	 * 
	 * @param articleURI
	 * @throws Exception
	 */
	public final String recylceByArticleURI(String articleURI) throws Exception
	{
		int docID = mTermSearcher.getIndexSearcher().getFirstDoc(FIELD.URI, articleURI);
		return recylceByDocID(docID);
	}

	/**
	 * Rebuilds the content of a document from its term vector
	 * 
	 * @param docID
	 * @throws Exception
	 */
	public final String recylceByDocID(int docID) throws Exception
	{
		// Needs a term vector stored with positions on the content field; the cast fails for
		// vectors without positions.
		TermFreqVector termFreqVector = mTermSearcher.getIndexSearcher().getIndexSearcher().getIndexReader().getTermFreqVector(docID, FIELD.CONTENT);
		return EUString.append(LURecycler.recycle((TermPositionVector) termFreqVector));
	}

	/**
	 * Keeps only the terms that are article labels
	 * 
	 * @param terms
	 * @return
	 * @throws Exception
	 */
	public Set<LUWeightedTerm> getArticleLabels(Set<LUWeightedTerm> terms) throws Exception
	{
		// A TreeSet orders and deduplicates by the ordering of LUWeightedTerm, so terms comparing
		// equal collapse into one.
		TreeSet<LUWeightedTerm> toReturn = new TreeSet<LUWeightedTerm>();
		for (LUWeightedTerm t : terms)
		{
			if (this.hasArticleLabel(t.getTerm()))
			{
				toReturn.add(t);
			}
		}
		return toReturn;
	}

	/**
	 * Keeps the terms for which a similar term is an article label
	 * 
	 * @param similarity
	 * @param terms
	 * @return
	 * @throws Exception
	 */
	public Set<LUWeightedTerm> getArticleLabels(double similarity, Set<LUWeightedTerm> terms) throws Exception
	{
		// This sets the meta searcher's hit number to 3 for every later caller as well, and it is
		// not restored.
		mTermSearcher.getMetaSearcher().setHitNumber(3);

		TreeSet<LUWeightedTerm> toReturn = new TreeSet<LUWeightedTerm>();
		for (LUWeightedTerm t : terms)
		{
			Set<String> sTerms = mTermSearcher.getMetaSearcher().getSimiliarTerms(t.getTerm(), DEFAULT.SIMILARITY_SEARCH_NUMBER, similarity);
			for (String sT : sTerms)
			{
				if (this.hasArticleLabel(sT))
				{
					//add original term not the similiar
					toReturn.add(t);
					break;
				}
			}
		}
		return toReturn;
	}

	public final boolean hasArticleLabel(String term) throws Exception
	{
		// Matches the unanalyzed label field, so the term must equal the full title exactly, case
		// included.
		return mTermSearcher.getIndexSearcher().hasResult(new TermQuery(new Term(FIELD.LABEL_NA, term)));
	}

	public List<Document> replicate(Collection<String> articleURIs)
	{
		List<Document> toReturn = new LinkedList<Document>();
		// An article that fails is logged and skipped, so the result may be shorter than the
		// input.
		for (String uriStr : articleURIs)
		{
			try
			{
				toReturn.add(replicate(uriStr));
			} catch (Exception e)
			{
				EULogger.warn(this.getClass(), e);
			}
		}
		return toReturn;
	}

	/**
	 * 
	 * @param articleURI
	 * @return
	 * @throws Exception
	 */
	public Document replicate(String articleURI) throws Exception
	{
		return LUFileFactory.getDocument(articleURI, getAricleLabel(articleURI), recycle(new String[] { articleURI }));
	}

	/**
	 * Recycled contents of the articles, separated by blanks
	 * 
	 * @throws Exception
	 */
	public String recycle(String[] articleURIs) throws Exception
	{
		// Every article, including the last, is followed by a blank, so the result has a trailing
		// space.
		StringBuilder sb = new StringBuilder();
		for (String articleURI : articleURIs)
		{
			sb.append(recylceByArticleURI(articleURI));
			sb.append(" ");
		}
		return sb.toString();
	}

	/**
	 * @param maxWordNumber
	 */
	public void setMaxWordNumber(int maxWordNumber)
	{
		mTermSearcher.setMaxWordNumber(maxWordNumber);
	}

}
