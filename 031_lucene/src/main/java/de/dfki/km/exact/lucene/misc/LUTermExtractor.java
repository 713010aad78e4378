/*
 * Scores the terms of a Lucene index field with a pluggable filter and weigher and returns them as
 * weighted terms in sorted sets. Three sources feed the same loop pattern: one document's term
 * vector, every term of a field across the whole index, or multi-word terms the searcher supplies.
 * Each kept term has its frequency and document frequency loaded into the one shared weigher, and
 * then calculate() reads them. That weigher also keeps the maximum frequency between calls, so
 * every public entry point sets it before scoring.
 */
package de.dfki.km.exact.lucene.misc;

import de.dfki.km.exact.lucene.LUDefaultTermFilter;
import de.dfki.km.exact.lucene.LUDefaultWeighter;
import de.dfki.km.exact.lucene.LUSearchUtil;
import de.dfki.km.exact.lucene.LUSearcher;
import de.dfki.km.exact.lucene.LUTermInfo;
import de.dfki.km.exact.lucene.LUWeightedTerm;
import de.dfki.km.exact.lucene.LUWriter;
import de.dfki.km.exact.lucene.api.LUTermFilter;
import de.dfki.km.exact.lucene.api.LUTermWeighter;
import de.dfki.km.exact.lucene.file.LUDcoumentFactory;
import de.dfki.km.exact.misc.EUPrinter;
import de.dfki.km.exact.nlp.NLP;

import java.util.Set;
import java.util.TreeSet;

import org.apache.lucene.index.AtomicReader;
import org.apache.lucene.index.DocsAndPositionsEnum;
import org.apache.lucene.index.SlowCompositeReaderWrapper;
import org.apache.lucene.index.Term;
import org.apache.lucene.index.Terms;
import org.apache.lucene.index.TermsEnum;
import org.apache.lucene.search.DocIdSetIterator;
import org.apache.lucene.store.RAMDirectory;
import org.apache.lucene.util.BytesRef;

public class LUTermExtractor
{
	private LUTermFilter	mFilter;
	private LUTermWeighter	mWeighter;
	private LUSearcher		mSearcher;

	public LUTermExtractor(final LUSearcher pSearcher)
	{
		// The default filter uses the language-neutral setting, and the default weigher reads
		// statistics from the same searcher.
		this(new LUDefaultTermFilter(NLP.LANGUAGE.any), new LUDefaultWeighter(pSearcher), pSearcher);
	}

	public LUTermExtractor(final LUTermFilter pFilter, final LUTermWeighter pWeighter, final LUSearcher pSearcher)
	{
		mFilter = pFilter;
		mWeighter = pWeighter;
		mSearcher = pSearcher;

		// The weigher gets the reader's maxDoc once here; it is not refreshed if the index later
		// grows.
		mWeighter.setMaxDocNumber(pSearcher.getIndexSearcher().getIndexReader().maxDoc());
	}

	public final Set< LUWeightedTerm > getRelevantSingleWordTerms(final String pField, final int pDocID) throws Exception
	{
		// The field must have term vectors stored for this document, because the next lines
		// iterate the vector directly.
		final Terms tTermVector = mSearcher.getIndexSearcher().getIndexReader().getTermVector(pDocID, pField);
		// The maximum frequency must be set on the weighter before any calculate() call.
		mWeighter.setMaxFreq(LUSearchUtil.getMaxFrequency(tTermVector));
		return this.getRelevantSingleWordTerms(pField, tTermVector.iterator(null));
	}

	/**
	 * This overload does not set the maximum frequency, so the weigher uses whatever value the
	 * last call left.
	 */
	public final Set< LUWeightedTerm > getRelevantSingleWordTerms(final String pField, final TermsEnum pTermVectorEnum) throws Exception
	{
		BytesRef tBytesRef = pTermVectorEnum.next();

		final Set< LUWeightedTerm > toReturn = new TreeSet< LUWeightedTerm >();

		alle_worte: while (tBytesRef != null)
		{
			final String tTerm = tBytesRef.utf8ToString();

			if (mFilter.filter(tTerm))
			{
				tBytesRef = pTermVectorEnum.next();
				continue alle_worte;
			}

			// A term vector holds exactly one document, so one nextDoc() positions the enum and
			// freq() gives the count within that document.
			final DocsAndPositionsEnum tPosEnum = pTermVectorEnum.docsAndPositions(null, null);
			tPosEnum.nextDoc();
			mWeighter.setFreq(tPosEnum.freq());
			// Document frequency comes from the whole index, not from the term vector.
			mWeighter.setDocFreq(mSearcher.getIndexSearcher().getIndexReader().docFreq(new Term(pField, tBytesRef)));

			// The TreeSet keeps entries in LUWeightedTerm order, and an entry that compares equal
			// to one already present is not added again.
			toReturn.add(new LUWeightedTerm(tTerm, mWeighter.calculate()));

			tBytesRef = pTermVectorEnum.next();
		}

		return toReturn;
	}

	public final Set< LUWeightedTerm > getRelevantSingleWordTerms(final String pField) throws Exception
	{
		final TermsEnum tTermsEnum = mSearcher.getTermsEnum(pField);
		final Set< LUWeightedTerm > toReturn = new TreeSet< LUWeightedTerm >();
		LUTermInfo tTermInfo;
		BytesRef tBytesRef;

		// The composite reader is wrapped as a single atomic view so that term positions can be
		// read across all segments at once.
		final AtomicReader mAtomicReader = SlowCompositeReaderWrapper.wrap(mSearcher.getIndexSearcher().getIndexReader());
		// Frequencies over the whole index are weighed raw, not against the maximum that an earlier
		// document call set.
		mWeighter.setMaxFreq(1);

		while ((tBytesRef = tTermsEnum.next()) != null)
		{
			final String tTerm = tBytesRef.utf8ToString();

			if (!mFilter.filter(tTerm))
			{
				tTermInfo = new LUTermInfo(tTerm);

				// sum up the term frequency over all documents containing the term
				final DocsAndPositionsEnum tPosEnum = mAtomicReader.termPositionsEnum(new Term(pField, tTerm));
				// For example, a term that appears 3 times in one document and once in another
				// adds 4 to the frequency and 2 to the document frequency.
				while (tPosEnum.nextDoc() != DocIdSetIterator.NO_MORE_DOCS)
				{
					tTermInfo.increaseFrequency(tPosEnum.freq());
					tTermInfo.increaseDocFrequency(1);
				}

				mWeighter.setDocFreq(tTermInfo.getDocFrequency());
				mWeighter.setFreq(tTermInfo.getFrequency());

				toReturn.add(new LUWeightedTerm(tTerm, mWeighter.calculate()));
			}
		}

		return toReturn;
	}

	public final Set< LUWeightedTerm > getRelevantMultiWordTerms(int pWordNumber, String pField) throws Exception
	{
		final Set< LUWeightedTerm > toReturn = new TreeSet< LUWeightedTerm >();

		final Set< String > tTerms = mSearcher.getMultiWordTerms(pWordNumber, pField);
		// Maximum frequency is fixed at 1 for the same reason as in the whole-index scan.
		mWeighter.setMaxFreq(1);
		for (final String tTerm : tTerms)
		{
			final LUTermInfo tTermInfo = mSearcher.getMultiWordTermInfo(tTerm, pField);
			// Terms that the searcher has no info for are reported on standard output and left out
			// of the result.
			if (tTermInfo != null)
			{
				mWeighter.setDocFreq(tTermInfo.getDocFrequency());
				mWeighter.setFreq(tTermInfo.getFrequency());

				toReturn.add(new LUWeightedTerm(tTerm, mWeighter.calculate()));
			}
			else
			{
				System.out.println(tTerm + " has no term info!");
			}
		}

		return toReturn;
	}

	/**
	 * Returns the largest per-document count over the enum's remaining terms, or -1 when it has
	 * none, and it consumes the enum.
	 */
	private final int getMaxFrequency(final String pField, final TermsEnum pTermsEnum) throws Exception
	{
		int toReturn = -1;
		BytesRef tBytesRef = pTermsEnum.next();

		while (tBytesRef != null)
		{
			final DocsAndPositionsEnum tPosEnum = pTermsEnum.docsAndPositions(null, null);
			tPosEnum.nextDoc();
			int tTermsPerDocFrequency = tPosEnum.freq();
			if (tTermsPerDocFrequency > toReturn)
				toReturn = tTermsPerDocFrequency;
			tBytesRef = pTermsEnum.next();
		}

		return toReturn;
	}

	/**
	 * Indexes one sample document in memory and prints the three-word terms found in its content
	 * field.
	 */
	public static void main(String[] args) throws Exception
	{
		final RAMDirectory tRAMDirectory = new RAMDirectory();

		final LUWriter tWriter = new LUWriter(tRAMDirectory);
		tWriter.create();
		tWriter.add(LUDcoumentFactory.getDocument("a", "b", "dies ist das unternehmen einer"));
		tWriter.close();

		final LUTermExtractor tExtractor = new LUTermExtractor(new LUSearcher(tRAMDirectory));

		EUPrinter.printLines(tExtractor.getRelevantMultiWordTerms(3, "content"));
	}
}
