/*
 * Answers lookups against a meta index of terms: frequency, document frequency and frequency class
 * of a term, the maximum frequency, stop words by frequency class, and near spellings. Near
 * spellings of a single word come from an n-gram OR query and are kept only if 1 - Levenshtein
 * distance / term length reaches a threshold. Multi-word terms reuse each word's results and
 * filter again against the whole term.
 */
package de.dfki.km.exact.lucene.meta;

import de.dfki.km.exact.lucene.LUQueryFactory;
import de.dfki.km.exact.lucene.LUSearcher;
import de.dfki.km.exact.misc.EULocal;
import de.dfki.km.exact.misc.EUString;
import de.dfki.km.exact.nlp.EUDigit;
import de.dfki.km.exact.nlp.NGram;
import de.dfki.km.exact.nlp.NLP;
import de.dfki.km.exact.nlp.StopWord;
import de.dfki.km.exact.nlp.similarity.Levenshtein;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.lucene.index.Term;
import org.apache.lucene.search.BooleanClause;
import org.apache.lucene.search.BooleanQuery;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.ScoreDoc;
import org.apache.lucene.search.TermQuery;
import org.apache.lucene.store.Directory;

public class LUMetaSearcher extends LUSearcher
{
	private int mNGramLength;
	private String mNGramField;
	private double mSimilarity;
	private boolean mExtendNGrams;
	private int mSimilaritySearchNumber;
	/**
	 * Frequency class values "1" to max as strings, matched against the frequencyClass field.
	 */
	private String[] mStopWordFrequencies;
	/**
	 * Keyed by term alone; the set is stored before its search runs, so a failed search caches an
	 * empty set, and a later call with another number or similarity gets the first result.
	 */
	private Map<String, Set<String>> mSimilarityCache;

	private static final Logger sLogger = Logger.getLogger(LUMetaSearcher.class.getName());

	public LUMetaSearcher(String directory) throws Exception
	{
		super(directory);

		init();
	}

	public LUMetaSearcher(Directory directory) throws Exception
	{
		super(directory);

		init();
	}

	private void init()
	{
		// NGRAM_TYPE chooses the n-gram field and length; the defaults here are similarity 0.9, 10
		// hits per similarity search and stop words up to frequency class 4.
		setNGramType(NGRAM_TYPE);
		mSimilarity = 0.9f;
		mExtendNGrams = true;
		mSimilaritySearchNumber = 10;
		setMaxStopWordFrequencyClass(4);
		mSimilarityCache = new HashMap<String, Set<String>>();
	}

	public final void setMaxStopWordFrequencyClass(int max)
	{
		// E.g. max 3 gives {"1","2","3"}.
		mStopWordFrequencies = new String[max];
		for (int i = 0; i < max; i++)
			mStopWordFrequencies[i] = String.valueOf(i + 1);
	}

	public final void setSimilarity(double similarity)
	{
		mSimilarity = similarity;
	}

	public final void setSimilaritySearchNumber(int similaritySearchNumber)
	{
		mSimilaritySearchNumber = similaritySearchNumber;
	}

	public final List<String> getStopWords()
	{
		List<String> toReturn = new LinkedList<String>();
		try
		{
			BooleanQuery bq = LUQueryFactory.getBooleanQuery("frequencyClass", BooleanClause.Occur.SHOULD, mStopWordFrequencies);
			ScoreDoc[] scoreDocs = search(MAX_HIT_NUMBER, bq);
			for (ScoreDoc doc : scoreDocs)
			{
				// Each hit is a term entry with an allowed frequency class; labels holding a digit
				// are left out, and on error whatever was collected is returned.
				String label = getValue(doc.doc, "termA");
				if (EUDigit.hasDigit(label) == false)
				{
					toReturn.add(label);
				}
			}
		}
		catch (Exception e)
		{
			sLogger.log(Level.SEVERE, e.getMessage());
		}
		return toReturn;
	}

	public final int getFrequency(String term)
	{
		try
		{
			// Returns the stored frequency of the first hit on the termNA field; no hit, a
			// non-number value or any error gives -1.
			Query q = new TermQuery(new Term("termNA", term));
			ScoreDoc[] scoreDocs = search(1, q);
			for (ScoreDoc doc : scoreDocs)
				return Integer.valueOf(getValue(doc.doc, "frequency"));
		}
		catch (Exception e)
		{
			sLogger.log(Level.WARNING, e.getMessage());
		}
		return -1;
	}

	public final int getDocFrequency(String term)
	{
		try
		{
			Query q = new TermQuery(new Term("termNA", term));
			ScoreDoc[] scoreDocs = search(1, q);
			for (ScoreDoc doc : scoreDocs)
				return Integer.valueOf(getValue(doc.doc, "docFrequency"));
		}
		catch (Exception e)
		{
			sLogger.log(Level.WARNING, e.getMessage());
		}
		return -1;
	}

	/**
	 * The number of windows of the given type and margin in the source index, or -1 when the meta
	 * index does not hold it: LUMetaWriter writes no window numbers, so callers count them in the
	 * source index.
	 */
	public final int getWindowNumber(LUSearcher.WINDOW type, int margin)
	{
		return -1;
	}

	public final int getFrequencyClass(String term)
	{
		return getFrequencyClass(term, false);
	}
	
	public final int getMaxFrequency()throws Exception
	{
		// Reads the single entry keyed by the fixed maxFreqTerm value; unlike the other lookups,
		// errors reach the caller, and a missing entry gives -1.
		Query q = new TermQuery(new Term("maxFrequentTerm", "maxFreqTerm"));
		ScoreDoc[] scoreDocs = search(1, q);
		for (ScoreDoc doc : scoreDocs)
			return Integer.valueOf(getValue(doc.doc, "maxFrequency"));
		
		return -1;
	}

	public final int getFrequencyClass(String term, boolean analyzed)
	{
		try
		{
			// analyzed picks the termA field, else termNA; -1 when nothing matches or the lookup
			// fails.
			if (analyzed)
			{
				Query q = new TermQuery(new Term("termA", term));
				ScoreDoc[] scoreDocs = search(1, q);
				for (ScoreDoc doc : scoreDocs)
					return Integer.valueOf(getValue(doc.doc, "frequencyClass"));
			}
			else
			{
				Query q = new TermQuery(new Term("termNA", term));
				ScoreDoc[] scoreDocs = search(1, q);
				for (ScoreDoc doc : scoreDocs)
					return Integer.valueOf(getValue(doc.doc, "frequencyClass"));
			}
		}
		catch (Exception e)
		{
			sLogger.log(Level.WARNING, e.getMessage());
		}
		return -1;
	}

	private final Set<String> getSimiliarMultiWordTerms(String term, String[] words, int number, double similarity) throws Exception
	{
		BooleanQuery bq = new BooleanQuery();
		Set<String> toReturn = new HashSet<String>();

		// Each word's near matches become OR clauses on termA, so a hit needs to share only one of
		// them.
		for (String word : words)
		{
			Set<String> toWork = getSimiliarSingleWordTerms(word, number, similarity);
			for (String work : toWork)
				bq.add(new TermQuery(new Term("termA", work)), BooleanClause.Occur.SHOULD);
		}

		ScoreDoc[] results = search(number, bq);
		for (ScoreDoc result : results)
		{
			String qTerm = getValue(result.doc, "termA");
			// Filtered against the whole term: a 12-character term and a hit 1 edit away give 1 -
			// 1/12 ≈ 0.917, kept at the default 0.9.
			double dist = Levenshtein.compute(qTerm, term);
			double sim = 1 - dist / (double) term.length();
			if (sim >= similarity)
				toReturn.add(qTerm);
		}
		return toReturn;
	}

	private final Set<String> getSimiliarSingleWordTerms(String term, int number, double similarity)
	{
		Set<String> toReturn = mSimilarityCache.get(term);
		if (toReturn != null)
			return toReturn;

		toReturn = new HashSet<String>();
		mSimilarityCache.put(term, toReturn);
		// Stop words are not searched; they map to themselves.
		if (StopWord.isStopWord(term, NLP.LANGUAGE.any))
		{
			toReturn.add(term);
			return toReturn;
		}

		try
		{
			// Any hit sharing one n-gram in mNGramField becomes a candidate.
			String[] ngrams = NGram.getNGrams(mNGramLength, mExtendNGrams, term);
			BooleanQuery query = new BooleanQuery();
			for (int i = 0; i < ngrams.length; i++)
				query.add(new TermQuery(new Term(mNGramField, ngrams[i])), BooleanClause.Occur.SHOULD);

			ScoreDoc[] results = search(number, query);
			
			for (ScoreDoc result : results)
			{
				String qTerm = getValue(result.doc, "termA");
				int dist = Levenshtein.compute(term, qTerm);
				// E.g. house (5 chars) against houses: distance 1 gives 0.8, below the default
				// 0.9, so dropped.
				double sim = 1 - (double) dist / (double) term.length();
				if (sim >= similarity)
					toReturn.add(qTerm);
			}
		}
		catch (Exception e)
		{
			sLogger.warning(e.getMessage());
		}
		return toReturn;
	}

	public final void setNGramType(NLP.NGramType nGramType)
	{
		// Types other than these three leave the field and length unchanged.
		if (nGramType == NLP.NGramType.TRIGRAM)
		{
			// LUMetaWriter writes the extended trigrams of each single word term to "trigramE".
			mNGramField = "trigramE";
			mNGramLength = 3;
		}
		else if (nGramType == NLP.NGramType.TETRAGRAM)
		{
			mNGramField = "tetragramE";
			mNGramLength = 4;
		}
		else if (nGramType == NLP.NGramType.PENTAGRAM)
		{
			mNGramField = "pentagram";
			mNGramLength = 5;
		}
	}

	public final Set<String> getSimiliarTerms(String term) throws Exception
	{
		return getSimiliarTerms(term, mSimilaritySearchNumber, mSimilarity);
	}

	public final Set<String> getSimiliarTerms(String term, int number, double similarity) throws Exception
	{
		// More than one token after splitting takes the multi-word route.
		String[] words = EUString.split(term);
		if (words.length > 1)
			return getSimiliarMultiWordTerms(term, words, number, similarity);
		
		return getSimiliarSingleWordTerms(term, number, similarity);
	}

	public final static LUMetaSearcher getLocalInstanaceDE() throws Exception
	{
		return new LUMetaSearcher(EULocal.getValue("meta-wiki"));
	}
}
