/*
 * Ranks the terms that co-occur with a given term inside word windows of an index. The searcher
 * supplies candidate co-occurrences, the filter drops rejected or rare ones, and the meta searcher
 * gives corpus frequencies and frequency classes. LUCooccurrenceMeasure turns these into a
 * significance stored on each LUCooccurrence. The window count used as size is fixed in the
 * constructor, falling back to counting the windows in the index, and can be replaced through
 * setWindowNumber.
 */
package de.dfki.km.exact.lucene.misc;

import de.dfki.km.exact.lucene.LUCooccurrence;
import de.dfki.km.exact.lucene.LUSearcher;
import de.dfki.km.exact.lucene.meta.LUMetaSearcher;
import de.dfki.km.exact.misc.EULogger;
import de.dfki.km.exact.nlp.NLP;
import de.dfki.km.exact.nlp.analyser.EUAnalyserFactory;
import de.dfki.km.exact.nlp.analyser.EUComplexAnalyser;

import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

public class LUCoocurrenceSearcher {


	/**
	 * Words on each side of the base term; for WINDOW.both the window spans 2*margin+1 words, as
	 * the fallback count shows.
	 */
	private int margin;
	/**
	 * getContext uses this measure, which is LMI until setMeasureType changes it; reset takes its
	 * own type instead.
	 */
	private LUCooccurrenceMeasure.TYPE mType;

	private int mMaxWordSize;
	private int windowNumber;
	private int minFreqClass;
	private LUSearcher.WINDOW windowType;
	private LUSearcher searcher;
	private LUMetaSearcher meta;
	private LUCoocurrencyFilter mFilter;

	public LUCoocurrenceSearcher(int maxWordSize, int margin, int minFrequency, int minFreqClass, LUSearcher searcher, LUMetaSearcher meta) throws Exception {
		this.meta = meta;
		this.mType = LUCooccurrenceMeasure.TYPE.LMI;
		this.margin = margin;
		this.searcher = searcher;
		this.windowType = LUSearcher.WINDOW.both;
		mMaxWordSize = maxWordSize;
		this.minFreqClass = minFreqClass;
		mFilter = getAnalyser(minFrequency);
		windowNumber = meta.getWindowNumber(windowType, margin);

		// fall back to counting the windows in the index
		if (windowNumber == -1 && windowType == LUSearcher.WINDOW.both) {
			windowNumber = searcher.getWindowNumber(2 * margin + 1);
		}

		EULogger.info("window number: " + windowNumber);
	}

	public LUCoocurrencyFilter getFilter() {
		return mFilter;
	}

	public void setWindowNumber(int windowNumber) {
		this.windowNumber = windowNumber;
	}

	public void setMeasureType(LUCooccurrenceMeasure.TYPE type) {
		mType = type;
	}

	/**
	 * freqA is looked up once for the base term, while freqB is looked up only for candidates that
	 * pass both the filter and the class check.
	 */
	public SortedSet<LUCooccurrence> getContext(String term) {
		int freqB = 0;

		int freqA = meta.getFrequency(term);

		SortedSet<LUCooccurrence> set = new TreeSet<LUCooccurrence>();

		SortedSet<LUCooccurrence> list = searcher.getCoocurences(mMaxWordSize, margin, windowType, "content", term);
		for (LUCooccurrence cooc : list) {
			if (!mFilter.filter(cooc)) {

				// This compares the frequency class against minFreqClass.
				if (meta.getFrequencyClass(cooc.getTerm()) < minFreqClass) continue;
				freqB = meta.getFrequency(cooc.getTerm());

				// The joint frequency is the candidate's count within the windows, and
				// windowNumber serves as size.
				cooc.setSignificance(LUCooccurrenceMeasure.getValue(freqA, freqB, cooc.getFrequency(), windowNumber, mType));

				// The TreeSet orders by LUCooccurrence's compareTo, and entries that compare equal
				// are kept once.
				set.add(cooc);
			}

		}

		return set;

	}

	/**
	 * Rescores the given entries in place with the given type, using each entry's own base term,
	 * and returns them in a new sorted set.
	 */
	public SortedSet<LUCooccurrence> reset(Set<LUCooccurrence> set, LUCooccurrenceMeasure.TYPE type) {
		SortedSet<LUCooccurrence> toReturn = new TreeSet<LUCooccurrence>();
		for (LUCooccurrence cooc : set) {
			// Like getContext, this passes raw frequencies, not frequency classes, into the
			// measure.
			int freqB = meta.getFrequency(cooc.getTerm());
			int freqA = meta.getFrequency(cooc.getBaseTerm());
			int freqAB = cooc.getFrequency();
			cooc.setSignificance(LUCooccurrenceMeasure.getValue(freqA, freqB, freqAB, windowNumber, type));
			toReturn.add(cooc);
		}
		return toReturn;
	}

	/**
	 * Sets significance from the frequency class alone: class 5 gives 95, and class 1 or lower
	 * gives -1.
	 */
	public static void resetWeight(Set<LUCooccurrence> set, LUMetaSearcher meta) {

		for (LUCooccurrence cooc : set) {
			int freqClass = meta.getFrequencyClass(cooc.getTerm());
			if (freqClass > 1) cooc.setSignificance(100 - freqClass);
			else cooc.setSignificance(-1);
		}
	}

	/**
	 * Builds a German analyser with the argument 4 and two character lists, the second of which
	 * also holds the digits; LUCoocurrencyFilter drops the terms it rejects.
	 */
	private static LUCoocurrencyFilter getAnalyser(int minFrequency) {

		EUComplexAnalyser baseAnalyser = EUAnalyserFactory.getAnalyser(
			4,
			NLP.LANGUAGE.de,
			" …•‚”“„‘«»<>’,|`.;:?!-_'/()[]{}@§$%&=^°*+~#´\"\\→„“",
			" …•‚”“„‘«»<>’,|0123456789`.;:?!-_'/()[]{}@§$%&=^°*+~#´\"\\→„“");
		return new LUCoocurrencyFilter(minFrequency, baseAnalyser);
	}



	public static void main(String[] args) throws Exception {
		// Only constructs a searcher over the German Wikipedia index, which logs the window
		// number.
		new LUCoocurrenceSearcher(1, 25, 3, 7, LULocal.getSearcherWikipediaDE(),
			LULocal.getMetaSearcherWikipediaDE());

	}
}
