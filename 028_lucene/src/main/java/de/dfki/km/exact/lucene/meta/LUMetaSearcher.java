package de.dfki.km.exact.lucene.meta;

import de.dfki.km.exact.lucene.LUQueryFactory;
import de.dfki.km.exact.lucene.LUSearcher;
import de.dfki.km.exact.misc.EUString;
import de.dfki.km.exact.nlp.EUDigit;
import de.dfki.km.exact.nlp.EUStopWord;
import de.dfki.km.exact.nlp.NGram;
import de.dfki.km.exact.nlp.NLP;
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

/**
 * The LUMetaSearcher can be used to search (noisy) large collections for keywords
 * 
 *
 */
public class LUMetaSearcher extends LUSearcher
{	
	/**
	 * Length of the n-grams built from a query term; must match the n-gram field mNGramField
	 * names.
	 */
	private int mNGramLength;
	private String mNGramField;
	
	private double mSimilarity;	
	private boolean mExtendNGrams;	
	private int mSimilaritySearchNumber;
	private String[] mStopWordFrequencies;
	/**
	 * Maps a single word to its similar terms; entries are never evicted and survive changes of
	 * similarity or search number.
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
		// Sets both the n-gram field and length; an unlisted type leaves them unset.
		setNGramType(NGRAM_TYPE);
		mSimilarity = SIMILARIY;
		mExtendNGrams = true;
		mSimilaritySearchNumber = SIMILARITY_SEARCH_NUMBER; 
		// Stop words are terms in frequency classes 1 to 4 by default.
		setMaxStopWordFrequencyClass(4);
		mSimilarityCache = new HashMap<String, Set<String>>();
	}

	public final void setMaxStopWordFrequencyClass(int max)
	{
		// Frequency classes are matched as strings, so max 3 yields "1", "2", "3"; max 0 yields an
		// empty query.
		mStopWordFrequencies = new String[max];
		for(int i=0;i<max;++i)
		{
			mStopWordFrequencies[i]=String.valueOf(i+1);
		}
	}
	
	public final void setSimilarity(double similarity)
	{
		mSimilarity = similarity;
	}
	
	public final void setSimilaritySearchNumber(int similaritySearchNumber)
	{
		mSimilaritySearchNumber = similaritySearchNumber;
	}
	
	/**
	 * Returns a list of stop words represented by the context of all stored documents.
	 * This list can be used to determine (almost) language independent single stop words.
	 */	
	public final List<String> getStopWords()
	{
		List<String> toReturn = new LinkedList<String>();
		try 
		{			
			BooleanQuery bq = LUQueryFactory.getBooleanQuery("frequencyClass", BooleanClause.Occur.SHOULD, mStopWordFrequencies);	
			// Hits are capped at one million terms.
			ScoreDoc[] scoreDocs = search(MAX_HIT_NUMBER, bq);
			for(ScoreDoc doc : scoreDocs)
			{
				String label = getValue(doc.doc,"termA");
				// Terms containing digits are excluded from the stop word list.
				if(!EUDigit.hasDigit(label))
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
	
	/**
	 * Returns the frequency of a given term in respect to the document context.
	 * It returns -1 if the term is not known.
	 * 
	 * @param term
	 * @return frequency
	 */
	public final int getFrequency(String term)
	{
		try 
		{		
			Query q = new TermQuery(new Term("termNA", term));
			ScoreDoc[] scoreDocs = search(1, q);
			// Only the first hit is read; the loop body returns at once.
			for(ScoreDoc doc : scoreDocs)
			{	
				// A stored value that is not a number throws, is logged, and yields -1.
				return Integer.valueOf(getValue(doc.doc,"frequency"));
			}
		}
		catch (Exception e) 
		{
			sLogger.log(Level.WARNING, e.getMessage());
		}
		return -1;
	}
	
	/**
	 * Returns the document frequency of a given term in respect to the document context.
	 * It returns -1 if the term is not known.
	 * 
	 * @param term
	 * @return doc frequency
	 */
	public final int getDocFrequency(String term)
	{
		try 
		{		
			Query q = new TermQuery(new Term("termNA", term));
			ScoreDoc[] scoreDocs = search(1, q);
			for(ScoreDoc doc : scoreDocs)
			{
				return Integer.valueOf(getValue(doc.doc,"docFrequency"));
			}
		}
		catch (Exception e) 
		{
			sLogger.log(Level.WARNING, e.getMessage());
		}
		return -1;
	}
	
	/**
	 * Returns the frequency class of a given term in respect to the document context.
	 * It returns -1 if the term is not known.
	 * 
	 * @param term
	 * @return frequencyClass
	 */
	public final int getFrequencyClass(String term)
	{
		return getFrequencyClass(term, false);
	}
	
	public final int getMaxFrequency() throws Exception
	{
		// A single marker document holds the maximum frequency; -1 if it is absent.
		Query q = new TermQuery(new Term("maxFrequentTerm", "maxFreqTerm"));
		for(ScoreDoc doc : search(1, q))
		{
			return Integer.valueOf(getValue(doc.doc,"maxFrequency"));
		}
		return -1;
	}
	
	/**
	 * Returns the frequency class of a given term in respect to the document context.
	 * It returns -1 if the term is not known.
	 * The boolean flag provides the possibility to also look up in the analyzed index (trade-off -> usual bigger)
	 * 
	 * @param term
	 * @param analyzed
	 * @return frequencyClass
	 */
	public final int getFrequencyClass(String term, boolean analyzed)
	{
		try 
		{		
			// Use full index?
			if(analyzed)
			{
				Query q = new TermQuery(new Term("termA", term));
				ScoreDoc[] scoreDocs = search(1, q);
				for(ScoreDoc doc : scoreDocs)
				{
					return Integer.valueOf(getValue(doc.doc,"frequencyClass"));
				}
				return -1;
			}
			// else
			Query q = new TermQuery(new Term("termNA", term));
			ScoreDoc[] scoreDocs = search(1, q);
			for(ScoreDoc doc : scoreDocs)
			{
				return Integer.valueOf(getValue(doc.doc,"frequencyClass"));
			}
		}
		catch (Exception e) 
		{
			sLogger.log(Level.WARNING, e.getMessage());
		}
		return -1;
	}
	
	/**
	 * Use this method if the orginal word is a multi word entity to accelerate the search for similar words
	 */
	private final Set<String> getSimiliarMultiWordTerms(String term, String[] words, int number, double similarity) throws Exception
	{		
		// Build query
		BooleanQuery bq = new BooleanQuery();
		Set<String> toReturn = new HashSet<String>();
		// Similar words for each part are ORed together, so hits need match only one variant of
		// one word.
		for(String word: words)
		{
			Set<String> toWork = getSimiliarSingleWordTerms(word, number, similarity);
			for(String work : toWork)
			{
				bq.add(new TermQuery((new Term("termA", work))), BooleanClause.Occur.SHOULD);
			}
		}
		ScoreDoc[] results = search(number, bq);		
		for(ScoreDoc result : results)
		{
			String qTerm = getValue(result.doc,"termA");
			double dist = Levenshtein.compute(qTerm, term);
			// Similarity is normalised by the whole query's length: distance 2 on a 10-character
			// term gives 0.8.
			double sim = 1-(dist/term.length());
			if(sim >= similarity)
			{
				toReturn.add(qTerm);
			}
		}
		return toReturn;
	}
	
	/**
	 * Search for similar single word terms using edit distance
	 */
	private final Set<String> getSimiliarSingleWordTerms(String term, int number, double similarity)
	{
		// Cached results are returned as the same mutable set, so callers' changes alter the
		// cache.
		Set<String> toReturn = mSimilarityCache.get(term);
		if(toReturn != null)
		{
			return toReturn;
		}
		toReturn = new HashSet<String>();
		// The empty set is cached before searching, so a failed search stays cached as empty.
		mSimilarityCache.put(term, toReturn);
		// Don't consider stop words
		if(EUStopWord.isStopWord(term, NLP.LANGUAGE.any))
		{
			// A stop word maps only to itself and is never searched.
			toReturn.add(term);
			return toReturn;
		}

		try {			
			// Get ngrams for query terms
			// Build query
			String[] ngrams = NGram.getNGrams(mNGramLength, mExtendNGrams, term);
			BooleanQuery query = new BooleanQuery();
			for(int i=0; i<ngrams.length; ++i)
			{
				Query trigramQuery = new TermQuery(new Term(mNGramField, ngrams[i]));
				query.add(trigramQuery, BooleanClause.Occur.SHOULD);
			}
			// Any term sharing at least one n-gram is a candidate; only the top "number" are
			// checked by edit distance.
			ScoreDoc[] results = search(number, query);		
			for(ScoreDoc result : results)
			{
				String qTerm = getValue(result.doc,"termA");
				// Calculate distance
				double sim = Levenshtein.compare(term, qTerm);
				if(sim >= similarity)
				{
					toReturn.add(qTerm);
				}
			}
		} catch (Exception e) 
		{
			sLogger.warning(e.getMessage());
		}
		return toReturn;
	}
	
	public final void setNGramType(NLP.NGramType nGramType)
	{
		if(nGramType == NLP.NGramType.TRIGRAM)
		{
			mNGramField = "trigram";
			mNGramLength = 3;
		}
		else if(nGramType == NLP.NGramType.TETRAGRAM)
		{
			mNGramField = "tetragram";
			mNGramLength= 4;
		}
		else if(nGramType == NLP.NGramType.PENTAGRAM)
		{
			mNGramField = "pentagram";
			mNGramLength = 5;
		}
	}
	
	/**
	 * Returns a set of similar terms to this term.
	 *
	 * @param term Original term
	 */
	public final Set<String> getSimiliarTerms(String term) throws Exception
	{
		return getSimiliarTerms(term, mSimilaritySearchNumber, mSimilarity);
	}
	
	/**
	 * Returns a set of similar terms to this term.
	 *
	 * @param term Original term
	 * @param number How many terms should be searched (e.g. 100)
	 * @param similarity Bound for accepting similar term; should be ~0.7
	 */
	public final Set<String> getSimiliarTerms(String term, int number, double similarity) throws Exception
	{
		// Multi-word input goes through per-word expansion; one word uses the n-gram search
		// directly.
		String[] words = EUString.split(term);
		// Search for similar terms
		if(words.length>1)
		{
			return getSimiliarMultiWordTerms(term, words, number, similarity);
		}
		// else
		return getSimiliarSingleWordTerms(term, number, similarity);
	}

}
