package de.dfki.km.exact.lucene.meta;

import de.dfki.km.exact.lucene.LUFieldFactory;
import de.dfki.km.exact.lucene.LUSearcher;
import de.dfki.km.exact.lucene.LUTermInfo;
import de.dfki.km.exact.lucene.LUWindow;
import de.dfki.km.exact.lucene.LUWriter;
import de.dfki.km.exact.misc.EULogger;
import de.dfki.km.exact.misc.EUString;
import de.dfki.km.exact.nlp.FrequencyClass;
import de.dfki.km.exact.nlp.NGram;
import de.dfki.km.exact.nlp.NLP;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.logging.Logger;

import org.apache.lucene.analysis.core.WhitespaceAnalyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.index.IndexReader;
import org.apache.lucene.index.MultiFields;
import org.apache.lucene.index.TermsEnum;
import org.apache.lucene.store.Directory;
import org.apache.lucene.util.Bits;
import org.apache.lucene.util.BytesRef;

/**
 * Class to write term information into a meta index.
 */
public final class LUMetaWriter extends LUWriter
{
	/**
	 * The widest multi-word term built from the content field, counted in words including the
	 * starting term; 3 yields terms of two and three words.
	 */
	private int mTermNumber;
	private int mMaxFrequency;
	private String mLabelField;
	private int mTermNumberAffix;
	private LUSearcher mSearcher;
	private String mContentField;
	private String[] mMapperTerms;
	private IndexReader mIndexReader;
	private StringBuilder mTermBuilder;
	private LUMetaTermFilter mMetaTermFilter;
	private HashMap<String, LUTermInfo> mTermInfoMap;
	private static final Logger sLogger = Logger.getLogger(LUMetaWriter.class.getName());

	/**
	 * Constructor, set alle values which are needed to write a meta index.
	 * 
	 * @param index
	 *            a lucene index
	 * @param meta
	 *            a folder to write the meta index in and add documents to
	 *            (should be empty)
	 * @param contentField
	 *            the field name used in the lucene index to get the terms and
	 *            their frequency
	 * @param labelField
	 *            the field name used in the lucene index to get the label
	 * @param language
	 *            the language of the index and content
	 * @throws Exception
	 */
	public LUMetaWriter(Directory index, Directory meta, String contentField, String labelField,
				NLP.LANGUAGE language) throws Exception
	{
		// set meta directory
		super(meta);

		// set fieldnames
		mContentField = contentField;
		mLabelField = labelField;

		// set others
		mTermBuilder = new StringBuilder();
		mSearcher = new LUSearcher(index);
		mTermInfoMap = new HashMap<String, LUTermInfo>();
		mMetaTermFilter = new LUMetaTermFilter(language);

		// get index reader from searcher
		mIndexReader = mSearcher.getIndexSearcher().getIndexReader();

		// set default values
		mMaxFrequency = 1;

		// set default multi word number
		setMulitWordNumber(3);

		// set the default analyzer
		setAnalyzer(new WhitespaceAnalyzer(CURRENT_VERSION));
	}

	/**
	 * Constructor, set alle values which are needed to write a meta index.
	 * 
	 * @param meta
	 *            a folder to write the meta index in and add documents to
	 *            (should be empty)
	 * @param index
	 *            a lucene index
	 * @param cField
	 *            the field name used in the lucene index to get the terms and
	 *            their frequency
	 * @param lField
	 *            the field name used in the lucene index to get the label
	 * @param language
	 *            the language of the index and content
	 * @throws Exception
	 */
	public LUMetaWriter(String meta, String index, String cField, String lField,
				NLP.LANGUAGE language) throws Exception
	{
		// set meta directory
		super(meta);

		// set fieldnames
		mLabelField = lField;
		mContentField = cField;

		// set others
		mSearcher = new LUSearcher(index);
		mTermBuilder = new StringBuilder();
		mTermInfoMap = new HashMap<String, LUTermInfo>();
		mMetaTermFilter = new LUMetaTermFilter(language);

		// get index reader from searcher
		mIndexReader = mSearcher.getIndexSearcher().getIndexReader();

		// set default values
		mMaxFrequency = 1;

		// set default multi word number
		setMulitWordNumber(3);

		// set the default analyzer
		setAnalyzer(new WhitespaceAnalyzer(CURRENT_VERSION));
	}

	/**
	 * Set the maximum number to query calculate the multi word terms. Like 10
	 * will produce terms with 10, 9, 8, 7 ...2 words.
	 * 
	 * @param number
	 *            the maximum number of words of the multi word terms to query
	 *            and calculate.
	 */
	public final void setMulitWordNumber(int number)
	{
		mTermNumber = number;
		// Window size passed to the searcher counts only the words to the right of the starting
		// term, so it is one less than the term width; a width of 3 asks for 2 following words.
		mTermNumberAffix = mTermNumber - 1;
	}

	/**
	 * writes a term in the meta index directly out off the lucene index and
	 * reads the word number from the term.
	 * 
	 * @param freq
	 *            the frequency to write for this term
	 * @param docFreq
	 *            the document frequency to write for this term
	 * @param term
	 *            the term to write in the meta index
	 */
	public final void writeCommonTerm(int freq, int docFreq, String term)
	{
		// create a LUTermInfo object
		LUTermInfo ti = new LUTermInfo(term);
		ti.increaseFrequency(freq);
		ti.increaseDocFrequency(docFreq);

		// set the term's word number
		ti.setTermNumber(EUString.split(term).length);

		// write only one-word "meta" document in meta index
		add(getSingleWordDoc(ti));
	}

	/**
	 * Computes the maximum frequency of a single word saved in the index.
	 */
	public final void setMaxFrequency()
	{
		// get the single word term with the maximum frequency
		LUTermInfo info = mSearcher.getMaxSingleWordTerm(new String[] { mContentField });

		// set the maxFrequency
		mMaxFrequency = info.getFrequency();

		// add doc with max frequency
		addMaxFrequency();

		sLogger.info("MaxFrequency: " + mMaxFrequency + " (" + info.getTerm() + ")");
	}

	/**
	 * Sets the maximum frequency which can be used to calculate the frequency
	 * classes of two- or multi word terms.
	 * 
	 * @param maxFrequency
	 *            the maximum frequency
	 */
	public final void setMaxFrequency(int maxFrequency)
	{
		mMaxFrequency = maxFrequency;
	}

	public LUMetaTermFilter getMetaTermFilter()
	{
		return mMetaTermFilter;
	}

	/**
	 * Extracts single word terms out of the lucene index and writes these
	 * single word terms with frequency, document frequency and frequency class
	 * into the meta index.
	 * 
	 * @throws Exception
	 *             errors while accessing the lucene index
	 */
	public final void writeSingleWordTerms() throws Exception
	{
		// get iterator of the field
		TermsEnum termsEnum = mSearcher.getTermsEnum(mContentField);

		// loop variable
		BytesRef bytesRef;

		// loop as long as new terms are available
		while ((bytesRef = termsEnum.next()) != null)
		{
			// get the term
			String singleWordTerm = bytesRef.utf8ToString();

			// write single word document to meta index
			add(getSingleWordDoc(mSearcher.getSingleWordTermInfo(singleWordTerm,
						new String[] { mContentField })));
		}
	}

	/**
	 * Extracts every composition from term to term with up to the set multi
	 * word number and writes these multi word terms with frequency, document
	 * frequency and frequency class into the meta index.
	 * 
	 * @throws Exception
	 *             errors while accessing the lucene index
	 */
	public final void writeContentMultiWordTerms() throws Exception
	{
		TermsEnum termsEnum = mSearcher.getTermsEnum(mContentField);

		// loop variable
		BytesRef bytesRef;

		// loop as long as new terms are available
		while ((bytesRef = termsEnum.next()) != null)
		{
			// get the term
			String singleWordTerm = bytesRef.utf8ToString();

			// escape filtered terms
			if (mMetaTermFilter.filterOutside(singleWordTerm))
			{
				continue;
			}

			// get the multi word terms starting with this term
			Collection<LUTermInfo> termInfos = getMultiWordTerms(singleWordTerm);

			// iterate the multi word terms
			for (LUTermInfo info : termInfos)
			{
				// escape filtered terms
				if (mMetaTermFilter.filter(info))
				{
					continue;
				}

				// write multi word document to meta index
				add(getMultiWordDoc(info));
			}
		}
	}

	private final Collection<LUTermInfo> getMultiWordTerms(String singleWordTerm)
	{
		try
		{
			// The map and builder are reused per starting term; clearing here keeps counts from
			// one starting term out of the next, and the returned values view is only valid until
			// the next call.
			mTermInfoMap.clear();
			mTermBuilder = new StringBuilder(singleWordTerm);
			int length = singleWordTerm.length();

			// Any exception from window iteration is logged and the terms gathered so far are
			// still returned, so one bad term never stops the whole pass.
			Iterator<LUWindow> iterator = mSearcher.getWindowIterator(mTermNumberAffix,
						LUSearcher.WINDOW.right, mContentField, singleWordTerm);

			// iterate the lucene windows
			while (iterator.hasNext())
			{
				LUWindow window = iterator.next();
				mMapperTerms = window.getTerms();
				// Cut the builder back to the starting term so each window begins fresh without
				// reallocating it.
				mTermBuilder.setLength(length);

				// iterate the single word terms of the lucene window
				for (int i = 2; i <= mMapperTerms.length; i++)
				{
					// get the single word term
					String term = mMapperTerms[i - 1];

					// add the new term to the buffer
					if (i < mTermNumber)
					{
						// escape filtered terms
						if (mMetaTermFilter.filter(term))
						{
							break;
						}

						mTermBuilder.append(" ");
						mTermBuilder.append(term);

						// escape filtered terms
						if (mMetaTermFilter.filterOutsideSimple(term))
						{
							continue;
						}
						setMultiWordTermInfo(mTermBuilder.toString(), window.getDocID(), i);
					}
					else
					{
						// escape filtered terms
						if (mMetaTermFilter.filterOutside(term))
						{
							break;
						}

						mTermBuilder.append(" ");
						mTermBuilder.append(term);
						setMultiWordTermInfo(mTermBuilder.toString(), window.getDocID(), i);
					}
				}
			}
		}
		catch (Exception e)
		{
			sLogger.warning(e.getMessage());
		}
		return mTermInfoMap.values();
	}

	/**
	 * The first sighting records the word count as the term number; later sightings only add the
	 * document through setValues.
	 */
	private final void setMultiWordTermInfo(String multiWordTerm, int doc, int index)
	{
		// if the multi word term is already set, update it
		LUTermInfo termInfo = mTermInfoMap.get(multiWordTerm);

		if (termInfo != null)
		{
			// add the document number to the term info
			termInfo.setValues(doc);
		}
		else
		{
			// add it to the map
			mTermInfoMap.put(multiWordTerm, new LUTermInfo(index, doc, multiWordTerm));
		}
	}

	/**
	 * Extracts multi word terms out of the lucene index, which are labels and
	 * writes these multi word terms with frequency, document frequency and
	 * frequency class into the meta index.
	 * 
	 * @throws Exception
	 *             errors while accessing the lucene index
	 */
	public final void writeLabelMultiWordTerms() throws Exception
	{
		// loop variables
		String[] words;

		// loop over all documents
		int noDocs = mIndexReader.maxDoc();
		Bits liveDocs = MultiFields.getLiveDocs(mIndexReader);

		// Iterates ids 0 to maxDoc-1 and skips deleted documents; a failure on one document is
		// logged and the loop moves on.
		for (int i = 0; i < noDocs; i++)
		{
			if (liveDocs != null && !liveDocs.get(i))
			{
				continue;
			}
			try
			{
				// get label
				String label = mIndexReader.document(i).get(mLabelField);

				// escape empty labels
				if (label == null || label.length() <= 0)
				{
					continue;
				}
				// Lowercased so the label matches the content field's terms.
				label = label.toLowerCase();

				// escape labels with less than 2 words
				words = EUString.split(label);

				if (words.length < 2)
				{
					continue;
				}

				// search for the terms from the label
				if (mMetaTermFilter.filterOutside(words[0])
							|| mMetaTermFilter.filterOutside(words[words.length - 1]))
				{
					continue;
				}

				// get the term information
				LUTermInfo ti = mSearcher.getMultiWordTermInfo(label, mContentField);

				// write document if term information is not null
				if (ti != null && ti.getDocFrequency() > 0 && ti.getFrequency() > 0)
				{
					ti.setTermNumber(words.length);

					// write label term in metaIndex
					add(getMultiWordDoc(ti));
				}
			}
			catch (Exception e)
			{
				sLogger.warning(e.getMessage());
			}
		}
	}

	/**
	 * Every single-word document gets termNumber 1 and a trigram field, which multi-word documents
	 * do not carry.
	 */
	private final Document getSingleWordDoc(LUTermInfo info)
	{
		// Create a new document
		Document document = new Document();

		// get the term
		String term = info.getTerm();

		// add term as analyzed (A)
		document.add(LUFieldFactory.getStoredAnalyzedField("termA", term));

		// add term as not analyzed (NA)
		document.add(LUFieldFactory.getStoredNotAnalyzedField("termNA", term));

		// add term's term number
		document.add(LUFieldFactory.getNotStoredNotAnalyzedField("termNumber", "1"));

		// add trigram exact field
		document.add(LUFieldFactory.getNotStoredAnalyzedField("trigramE",
					EUString.append(NGram.getNGrams(3, true, term))));

		// add term's frequency
		document.add(LUFieldFactory.getStoredNotAnalyzedField("frequency",
					String.valueOf(info.getFrequency())));

		// add term's document frequency
		document.add(LUFieldFactory.getStoredNotAnalyzedField("docFrequency",
					String.valueOf(info.getDocFrequency())));

		// add term's frequency class
		document.add(LUFieldFactory.getStoredNotAnalyzedField("frequencyClass",
					String.valueOf(FrequencyClass.calculate(mMaxFrequency, info
								.getFrequency()))));

		// return document
		return document;
	}

	private final Document getMultiWordDoc(LUTermInfo info)
	{
		// Create a new document
		Document document = new Document();

		// get the term
		String term = info.getTerm();

		// add term as analyzed (A)
		document.add(LUFieldFactory.getStoredAnalyzedField("termA", term));

		// add term as not analyzed (NA)
		document.add(LUFieldFactory.getStoredNotAnalyzedField("termNA", term));

		// add term's term number
		document.add(LUFieldFactory.getStoredNotAnalyzedField("termNumber",
					String.valueOf(info.getTermNumber())));

		// add term's frequency
		document.add(LUFieldFactory.getStoredNotAnalyzedField("frequency",
					String.valueOf(info.getFrequency())));

		// add term's document frequency
		document.add(LUFieldFactory.getStoredNotAnalyzedField("docFrequency",
					String.valueOf(info.getDocFrequency())));

		// add term's frequency class
		document.add(LUFieldFactory.getStoredNotAnalyzedField("frequencyClass",
					String.valueOf(FrequencyClass.calculate(mMaxFrequency, info
								.getFrequency()))));

		// return document
		return document;
	}

	/**
	 * Adds the maximum frequency of a single word from the given index as
	 * document to the meta directory.
	 */
	protected void addMaxFrequency()
	{
		Document document = new Document();
		document.add(LUFieldFactory.getStoredNotAnalyzedField("maxFrequentTerm", "maxFreqTerm"));
		document.add(LUFieldFactory.getStoredNotAnalyzedField("maxFrequency", String
					.valueOf(mMaxFrequency)));
		add(document);
	}

	public static void main(String[] args) throws Exception
	{
		LUMetaWriter wMeta = new LUMetaWriter(args[0], args[1], args[2], args[3],
					NLP.LANGUAGE.valueOf(args[4]));
		wMeta.create();
		wMeta.setLogIndex(100000);
		wMeta.setCommitIndex(10000);

		EULogger.info("set max frequency...");
		// Must come before writing terms, since the frequency classes are computed from it.
		wMeta.setMaxFrequency();

		EULogger.info("write single word terms...");
		wMeta.writeSingleWordTerms();

		EULogger.info("write content multi word terms...");
		wMeta.writeContentMultiWordTerms();

		EULogger.info("write label multi word terms...");
		wMeta.writeLabelMultiWordTerms();

		wMeta.close();
	}
}
