package de.dfki.km.exact.lucene.meta;

import de.dfki.km.exact.lucene.LUDefaultTermFilter;
import de.dfki.km.exact.lucene.LUDefaultWeighter;
import de.dfki.km.exact.lucene.LUFieldFactory;
import de.dfki.km.exact.lucene.LURecycler;
import de.dfki.km.exact.lucene.LUSearchUtil;
import de.dfki.km.exact.lucene.LUSearcher;
import de.dfki.km.exact.lucene.LUTermInfo;
import de.dfki.km.exact.lucene.LUWeightedTerm;
import de.dfki.km.exact.lucene.api.LUTermFilter;
import de.dfki.km.exact.lucene.api.LUTermWeighter;
import de.dfki.km.exact.lucene.voc.DEFAULT;
import de.dfki.km.exact.nlp.NLP;

import java.util.HashMap;
import java.util.Set;
import java.util.TreeSet;
import java.util.logging.Logger;

import org.apache.lucene.analysis.standard.StandardAnalyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.index.DocsAndPositionsEnum;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.index.IndexWriterConfig;
import org.apache.lucene.index.Term;
import org.apache.lucene.index.Terms;
import org.apache.lucene.index.TermsEnum;
import org.apache.lucene.search.DocIdSetIterator;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.ScoreDoc;
import org.apache.lucene.search.TermQuery;
import org.apache.lucene.store.RAMDirectory;
import org.apache.lucene.util.BytesRef;

/**
 * Class to search for frequent terms. This class supports term search in index
 * and in within given documents. Furthermore the search for two- or multi word
 * terms can be optimized with a meta index which holds the needed frequency
 * information for every two- or multi word.
 */
public class LUTermSearcher
{
	/**
	 * With the default of 1, only single-word terms are returned.
	 */
	private int mWordNumber = 1;
	private LUTermFilter mTermFilter;
	private LUTermWeighter mWeighter;
	private LUSearcher mIndexSearcher;
	private LUMetaSearcher mMetaSearcher;
	private static final Logger sLogger = Logger.getLogger(LUTermSearcher.class.getName());

	/**
	 * Initialize all searcher and filters to find frequent terms.
	 * 
	 * @param index
	 *            the lucene index to get the frequency information from
	 * @param language
	 *            the language of the index
	 * @throws Exception
	 *             if there is an problem within the given lucene indexes
	 */
	public LUTermSearcher(String index, NLP.LANGUAGE language) throws Exception
	{
		mIndexSearcher = new LUSearcher(index);
		mWeighter = new LUDefaultWeighter(mIndexSearcher);
		mTermFilter = new LUDefaultTermFilter(language);
	}

	/**
	 * Initialize all searcher and filters to find frequent terms.
	 * 
	 * @param index
	 *            the lucene index to get the frequency information from
	 * @param meta
	 *            the lucene meta index to get the frequency information from
	 * @param language
	 *            the language of the index
	 * @throws Exception
	 *             if there is an problem within the given lucene indexes
	 */
	public LUTermSearcher(String index, String meta, NLP.LANGUAGE language) throws Exception
	{
		mMetaSearcher = new LUMetaSearcher(meta);
		mIndexSearcher = new LUSearcher(index);
		mWeighter = new LUDefaultWeighter(mIndexSearcher);
		mTermFilter = new LUDefaultTermFilter(language);
	}

	/**
	 * Sets the new meta index to support the multi word term search.
	 * 
	 * @param meta
	 *            the new meta index
	 */
	public final void setMetaSearcher(String meta)
	{
		try
		{
			mMetaSearcher = new LUMetaSearcher(meta);
		}
		catch (Exception e)
		{
			// A failed load leaves no meta searcher, which silently disables multi-word search
			// instead of failing.
			mMetaSearcher = null;
			sLogger.warning(e.getMessage());
		}
	}

	/**
	 * Sets the maximum word number to search e.g. if you set word number to 2
	 * the searcher will return one word and two word terms for every search.
	 * 
	 * @param maxWordNumber
	 *            the maximum word number to search
	 */
	public void setMaxWordNumber(int maxWordNumber)
	{
		mWordNumber = maxWordNumber;
	}

	/**
	 * Gets a collection of the most relevant one, two (if set) up to several
	 * word terms in the given text.
	 * 
	 * @param text
	 *            the to get the most relevant terms from
	 * @return a collection of most relevant terms in the given text
	 * @throws Exception
	 *             if there are problems within searched LuceneIndex
	 */
	public final Set<LUWeightedTerm> getRelevantTerms(String text) throws Exception
	{
		// get the most relevant single word in the given text
		Set<LUWeightedTerm> toReturn = getRelevantSingleWordTerms(text);

		// get the most relevant multi word terms if word number is over one and
		// if the meta searcher is initialized
		if (mWordNumber > 1 && mMetaSearcher != null)
		{
			toReturn.addAll(getRelevantMultiWordTerms(text));
		}

		// return the collection
		return toReturn;
	}

	/**
	 * Gets a collection of the most relevant one, two (if set) up to several
	 * word terms in the given text.
	 * 
	 * @param field
	 *            the field, which contains the content
	 * @param docID
	 *            the document ID from the IndexReader
	 * @return a collection of most relevant terms in the given text
	 * @throws Exception
	 *             if there are problems within searched LuceneIndex
	 */
	public final Set<LUWeightedTerm> getRelevantTerms(String field, int docID) throws Exception
	{
		// get the most relevant single word in the given text
		Set<LUWeightedTerm> toReturn = getRelevantSingleWordTerms(field, docID);

		// get the most relevant multi word terms if word number is over one and
		// if the meta searcher is initialized
		if (mWordNumber > 1 && mMetaSearcher != null)
		{
			toReturn.addAll(getRelevantMultiWordTerms(field, docID));
		}

		// return the collection
		return toReturn;
	}

	/**
	 * Gets a collection of the most relevant one word terms in the given text.
	 * 
	 * @param text
	 *            the text to get the most relevant terms from
	 * @return a collection of most relevant one word terms in the given text
	 * @throws Exception
	 *             if there are problems within the Lucene index
	 */
	public final Set<LUWeightedTerm> getRelevantSingleWordTerms(String text) throws Exception
	{
		Terms termFreqVector = getTermFreqVector(text);
		// Text is indexed into the "content" field by getTermFreqVector, so the field name must
		// match it.
		return getRelevantSingleWordTerms("content", termFreqVector);
	}

	/**
	 * Gets a collection of the most relevant multi word terms in the given
	 * text. The words per term depend on the set word number and the index
	 * which holds the meta index or the label index with the needed multi word
	 * terms.
	 * 
	 * @param text
	 *            the text to get the most relevant terms from
	 * @return a collection of most relevant multi word terms in the given text
	 * @throws Exception
	 *             if there are problems within the Lucene index
	 */
	public final Set<LUWeightedTerm> getRelevantMultiWordTerms(String text) throws Exception
	{
		// get the term freq vector from the given text
		Terms termFreqVector = getTermFreqVector(text);
		return getRelevantMultiWordTerms("content", termFreqVector);
	}

	/**
	 * Gets a collection of the most relevant one word terms by the given
	 * document ID.
	 * 
	 * @param field
	 *            the field to search within (e.g. "content")
	 * @param docID
	 *            the document ID from the leucene IndexReader
	 * @return a collection of most relevant one word terms in the given
	 *         document
	 * @throws Exception
	 *             if there are problems within the Lucene index
	 */
	public final Set<LUWeightedTerm> getRelevantSingleWordTerms(String field, int docID)
				throws Exception
	{
		// get the term freq vector from the index reader
		Terms termFreqVector = mIndexSearcher.getIndexSearcher().getIndexReader()
					.getTermVector(docID, field);
		return getRelevantSingleWordTerms(field, termFreqVector);
	}

	/**
	 * Gets a collection of the most relevant multi word terms by the given
	 * document ID. The words per term depend on the set word number and the
	 * index which holds the meta index or the label index with the needed multi
	 * word terms.
	 * 
	 * @param field
	 *            the field to search within (e.g. "content")
	 * @param docID
	 *            the document ID from the leucene IndexReader
	 * @return a collection of most relevant multi word terms in the given
	 *         document
	 * @throws Exception
	 *             if there are problems within the Lucene index
	 */
	public final Set<LUWeightedTerm> getRelevantMultiWordTerms(String field, int docID)
				throws Exception
	{
		// get the term freq vector from the index reader
		Terms termFreqVector = mIndexSearcher.getIndexSearcher().getIndexReader()
					.getTermVector(docID, field);
		return getRelevantMultiWordTerms(field, termFreqVector);
	}

	private final Set<LUWeightedTerm> getRelevantSingleWordTerms(String field, Terms termFreqVector)
				throws Exception
	{
		// loop vairables
		String term;
		float value;

		// create the return collection
		Set<LUWeightedTerm> toReturn = new TreeSet<LUWeightedTerm>();

		// initialize the tem weighter
		int maxFreq = LUSearchUtil.getMaxFrequency(termFreqVector);
		mWeighter.setMaxFreq(maxFreq);

		// get the term iterator
		TermsEnum termsEnum = termFreqVector.iterator(null);
		BytesRef bytesRef;

		// iterate the term of the document
		while ((bytesRef = termsEnum.next()) != null)
		{
			// get a term
			term = bytesRef.utf8ToString();

			// escape filtered words
			if (mTermFilter.filter(term))
			{
				continue;
			}

			// get the frequency information of the term
			DocsAndPositionsEnum docsPosEnum = termsEnum.docsAndPositions(null, null);

			// move to the document
			if (docsPosEnum.nextDoc() != DocIdSetIterator.NO_MORE_DOCS)
			{
				mWeighter.setFreq(docsPosEnum.freq());
				mWeighter.setDocFreq(mIndexSearcher.getIndexSearcher().getIndexReader()
							.docFreq(new Term(field, term)));

				// calculate the term weight
				value = new Double(mWeighter.calculate()).floatValue();

				// add the new weighted term
				toReturn.add(new LUWeightedTerm(term, value));
			}
		}
		return toReturn;
	}

	/**
	 * Builds a throwaway in-memory index of one document so the text gets the same term vector the
	 * index would give; positions are stored because multi-word terms need word order.
	 */
	private final Terms getTermFreqVector(String text) throws Exception
	{
		// create a new ram directory
		RAMDirectory ramDir = new RAMDirectory();

		// create index config
		IndexWriterConfig config = new IndexWriterConfig(DEFAULT.CURRENT_VERSION,
					new StandardAnalyzer(DEFAULT.CURRENT_VERSION));

		// set the open mode
		config.setOpenMode(IndexWriterConfig.OpenMode.CREATE);

		// open a new index writer
		IndexWriter writer = new IndexWriter(ramDir, config);

		// create a new document
		Document doc = new Document();

		// add the text document to the ram directory
		doc.add(LUFieldFactory.getStoredAnalyzedFieldWithPositions("content", text));

		// set dummy uri
		doc.add(LUFieldFactory.getStoredNotAnalyzedField("uri", "ramDoc"));

		// add the document and close the writer
		writer.addDocument(doc);
		writer.close();

		// open a new searcher
		LUSearcher searcher = new LUSearcher(ramDir);

		// search for the dummy uri
		Query q = new TermQuery(new Term("uri", "ramDoc"));
		// The index holds exactly one document, so the first hit is it.
		ScoreDoc[] docs = searcher.search(1, q);

		// return the term frequency vector
		return searcher.getIndexSearcher().getIndexReader().getTermVector(docs[0].doc, "content");
	}

	/**
	 * Candidate phrases are consecutive words of the document; only phrases with a nonzero
	 * document frequency in the meta index are kept, and repeats raise the in-document frequency.
	 */
	private final Set<LUWeightedTerm> getRelevantMultiWordTerms(String field, Terms docTerms)
				throws Exception
	{
		// loop variables
		String mTerm, cTerm;
		LUTermInfo ti;
		int docFreq, k;

		// initialize the weighter
		mWeighter.setMaxFreq(LUSearchUtil.getMaxFrequency(docTerms));

		// create return value
		Set<LUWeightedTerm> toReturn = new TreeSet<LUWeightedTerm>();

		// get the single word array
		String[] rDoc = LURecycler.recycle(docTerms);

		// create needed objects once
		HashMap<String, LUTermInfo> map = new HashMap<String, LUTermInfo>();
		StringBuilder sb = new StringBuilder();

		// iterate the terms of the document
		for (int i = 0; i < rDoc.length; i++)
		{
			// get the current term from the document
			sb.setLength(0);
			sb.append(rDoc[i]);

			// iterate the set word number
			for (int j = 1; j < mWordNumber; j++)
			{
				k = i + j;

				// add the next words to the term
				if (k < rDoc.length)
				{
					cTerm = rDoc[k];
					sb.append(" ");
					sb.append(cTerm);
					mTerm = sb.toString();

					// update information if the term is already in the collection
					ti = map.get(mTerm);
					if (ti != null)
					{
						ti.increaseFrequency(1);
					}
					// create new term
					else
					{
						// One meta index lookup per distinct phrase; repeats are counted from the
						// map without another lookup.
						docFreq = mMetaSearcher.getDocFrequency(mTerm);

						// set values if the term is known in the meta index
						if (docFreq > 0)
						{
							ti = new LUTermInfo(mTerm);
							ti.increaseFrequency(1);
							ti.increaseDocFrequency(docFreq);
							map.put(mTerm, ti);
						}
					}
				}
			}
		}

		// iterate the buffer map and calculate the term weights for multi word
		// terms
		for (String multiWordTerm : map.keySet())
		{
			// get the term information
			ti = map.get(multiWordTerm);

			// create weighted term
			if (ti != null)
			{
				mWeighter.setDocFreq(ti.getDocFrequency());
				mWeighter.setFreq(ti.getFrequency());
				toReturn.add(new LUWeightedTerm(ti.getTerm(), mWeighter.calculate()));
			}
		}
		return toReturn;
	}

	/**
	 * Gets the initialized meta index searcher used for the multi word term
	 * search.
	 * 
	 * @return the initialized meta index searcher used for the multi word term
	 *         search.
	 */
	public LUMetaSearcher getMetaSearcher()
	{
		return mMetaSearcher;
	}

	/**
	 * Gets the initialized index searcher used to get the relevant one word
	 * terms.
	 * 
	 * @return the initialized index searcher used for to get the relevant one
	 *         word terms.
	 */
	public LUSearcher getIndexSearcher()
	{
		return mIndexSearcher;
	}

	public int getMaxWordNumber()
	{
		return mWordNumber;
	}
}
