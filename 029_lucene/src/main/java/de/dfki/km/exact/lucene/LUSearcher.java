/*
 * Wraps a Lucene IndexSearcher over one index to run scored searches, cut context windows around a
 * word or phrase, and gather term and phrase statistics. Window building asks Lucene for the spans
 * of the first word, streams each hit document's term vector through an LUWindowMapper bounded to
 * the surrounding range, and copies the entries into an LUWindow. The co-occurrence methods then
 * count words or word n-grams over those windows. Statistics come either from term enumerations
 * and TermDocs or from stored term position vectors, falling back to splitting the stored field
 * value. The hit limit for plain searches is the one mutable field.
 */
package de.dfki.km.exact.lucene;

import de.dfki.km.exact.lucene.voc.DEFAULT;
import de.dfki.km.exact.misc.EULogger;
import de.dfki.km.exact.misc.EUString;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import org.apache.lucene.index.IndexReader;
import org.apache.lucene.index.Term;
import org.apache.lucene.index.TermDocs;
import org.apache.lucene.index.TermEnum;
import org.apache.lucene.index.TermFreqVector;
import org.apache.lucene.index.TermPositionVector;
import org.apache.lucene.search.BooleanQuery;
import org.apache.lucene.search.FuzzyQuery;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.PhraseQuery;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.ScoreDoc;
import org.apache.lucene.search.TermQuery;
import org.apache.lucene.search.TopScoreDocCollector;
import org.apache.lucene.search.TotalHitCountCollector;
import org.apache.lucene.search.spans.SpanTermQuery;
import org.apache.lucene.search.spans.Spans;
import org.apache.lucene.store.Directory;
import org.apache.lucene.store.FSDirectory;

public class LUSearcher implements DEFAULT {

	/**
	 * Hit count used by search(Query) and getFirstDoc; starts at HIT_NUMBER from DEFAULT and
	 * changes only through setHitNumber.
	 */
	private int mHitNumber;
	protected final IndexSearcher mIndexSearcher;

	public LUSearcher(String directory) throws Exception {
		this(FSDirectory.open(new File(directory)));
	}

	/**
	 * BooleanQuery's clause limit is static, so building any LUSearcher lifts it for every query
	 * in the JVM.
	 */
	public LUSearcher(Directory directory) throws Exception {
		mHitNumber = HIT_NUMBER;
		setMaxClauseCount(Integer.MAX_VALUE);
		mIndexSearcher = new IndexSearcher(directory);
	}

	public final String getValue(int doc, String field) throws Exception {
		return mIndexSearcher.doc(doc).get(field);
	}

	public final ScoreDoc[] search(Query q) throws Exception {
		final TopScoreDocCollector c = TopScoreDocCollector.create(mHitNumber, true);
		mIndexSearcher.search(q, c);
		return c.topDocs().scoreDocs;
	}

	public final ScoreDoc[] search(int hitNumber, Query q) throws Exception {
		final TopScoreDocCollector c = TopScoreDocCollector.create(hitNumber, true);
		mIndexSearcher.search(q, c);
		return c.topDocs().scoreDocs;
	}

	/**
	 * Asks for a single hit, since only whether any document matches is needed.
	 */
	public final boolean hasResult(Query q) throws Exception {
		ScoreDoc[] docs = search(1, q);
		if (docs.length > 0)
			return true;
		return false;
	}

	/**
	 * Returns the highest-scoring document whose field holds exactly this term, or -1 when nothing
	 * matches.
	 */
	public final int getFirstDoc(String field, String value) throws Exception {
		final Query query = new TermQuery(new Term(field, value));
		final ScoreDoc[] docs = search(query);
		if (docs.length > 0) {
			return docs[0].doc;
		} else
			return -1;
	}

	public final Iterator<LUWindow> getWindowIterator(String term, String field, int size) {
		return new LUWindowIterator(mIndexSearcher, term, field, size);
	}

	/**
	 * Builds one window per occurrence of the word; any exception is caught and logged, and the
	 * windows gathered before it are still returned.
	 */
	public final List<LUWindow> getSingleWordWindows(String term, String field, int size) {
		final LinkedList<LUWindow> toReturn = new LinkedList<LUWindow>();
		final IndexReader indexReader = mIndexSearcher.getIndexReader();
		final SpanTermQuery stq = new SpanTermQuery(new Term(field, term));
		try {
			final Spans spans = stq.getSpans(indexReader);
			final LUWindowMapper tvm = new LUWindowMapper();
			while (spans.next()) {
				// The mapper is reused across hits, so it is emptied before each document's vector
				// is mapped; otherwise entries from the previous hit would leak into this window.
				tvm.clear();
				int start = spans.start();
				// Widens the occurrence by size positions to the left, clamped at zero: a word at
				// position 7 with size 3 gives start 4, one at position 2 gives 0.
				if (start > size)
					start -= size;
				else
					start = 0;
				// A single-term span ends one past its start, so position 7 with size 3 gives end
				// 11.
				int end = spans.end() + size;
				tvm.setStart(start);
				tvm.setEnd(end);
				// Lucene streams this document's term vector for the field into the mapper, which
				// returns its entries sorted by position.
				indexReader.getTermFreqVector(spans.doc(), field, tvm);
				TreeSet<LUWindowEntry> entries = tvm.getEntries();
				// Window length runs from start to the last position found; positions with no
				// stored term leave null slots.
				end = start;
				for (LUWindowEntry entry : entries)
					end = Math.max(end, entry.getPosition() + 1);
				// Entries carry absolute positions; LUWindow subtracts start to find each slot.
				LUWindow window = new LUWindow(spans.doc(), end - start, start);
				for (LUWindowEntry entry : entries) {
					window.setTerm(entry.getTerm(), entry.getPosition());
				}
				toReturn.add(window);
			}
		} catch (final Exception e) {
			EULogger.warn(LUSearcher.class, e.getMessage());
		}
		return toReturn;
	}

	/**
	 * A term that splits into several words takes the phrase path, which also checks word order; a
	 * single word takes the plain path.
	 */
	public final List<LUWindow> getWindows(String term, String field, int size) {
		final String[] terms = EUString.split(term);
		if (terms.length > 1)
			return getMultiWordWindows(terms, field, size);
		return getSingleWordWindows(term, field, size);
	}

	/**
	 * Finds windows only around the first word, then keeps those where the other words follow it
	 * in order, for example new at 10 with york at 11 and city at 12.
	 */
	public final List<LUWindow> getMultiWordWindows(String[] terms, String field, int size) {
		final LinkedList<LUWindow> toReturn = new LinkedList<LUWindow>();
		final IndexReader indexReader = mIndexSearcher.getIndexReader();
		final SpanTermQuery stq = new SpanTermQuery(new Term(field, terms[0]));
		final String[] tail = EUString.tail(terms);
		try {
			final Spans spans = stq.getSpans(indexReader);
			LUWindowMapper tvm = new LUWindowMapper();
			while (spans.next()) {
				tvm.clear();
				int start = spans.start();
				if (start > size)
					start -= size;
				else
					start = 0;
				int end = spans.end() + size;
				tvm.setStart(start);
				tvm.setEnd(end);
				indexReader.getTermFreqVector(spans.doc(), field, tvm);
				TreeSet<LUWindowEntry> entries = tvm.getEntries();
				end = start;
				for (LUWindowEntry entry : entries)
					end = Math.max(end, entry.getPosition() + 1);
				LUWindow window = new LUWindow(spans.doc(), end - start, start);
				for (LUWindowEntry entry : entries) {
					window.setTerm(entry.getTerm(), entry.getPosition());
				}
				// keep the window only if the remaining words directly follow the first one
				if (window.contains(spans.start() + 1, tail))
					toReturn.add(window);
			}
		} catch (final Exception e) {
			EULogger.warn(LUSearcher.class, e.getMessage());
		}
		return toReturn;
	}

	/**
	 * Affects later calls of search(Query) and getFirstDoc, not the overload that takes an
	 * explicit hit count.
	 */
	public final void setHitNumber(int hitNumber) {
		this.mHitNumber = hitNumber;
	}

	public int getHitNumber() {
		return mHitNumber;
	}

	/**
	 * Collects term texts over all fields, so one text used in two fields appears once; an
	 * IOException is logged and the set gathered so far is returned.
	 */
	public final Set<String> getSingleWordTerms() {
		final HashSet<String> toReturn = new HashSet<String>();
		try {
			final TermEnum termEnum = mIndexSearcher.getIndexReader().terms();
			while (termEnum.next()) {
				toReturn.add(termEnum.term().text());
			}
		} catch (final IOException e) {
			EULogger.warn(getClass(), e);
		}
		return toReturn;
	}

	/**
	 * Walks the whole term dictionary and filters by field, so its cost grows with the total
	 * number of terms in the index.
	 */
	public final Set<String> getSingleWordTerms(String field) {
		final HashSet<String> toReturn = new HashSet<String>();
		try {
			final TermEnum termEnum = mIndexSearcher.getIndexReader().terms();
			while (termEnum.next()) {
				final Term term = termEnum.term();
				if (term.field().equals(field))
					toReturn.add(term.text());
			}
		} catch (final IOException e) {
			EULogger.warn(getClass(), e);
		}
		return toReturn;
	}

	/**
	 * The returned enumeration already sits on a term, so callers read term() before calling
	 * next(); an I/O failure is logged and yields null.
	 */
	public final TermEnum getTermEnum(String field) {
		try {
			return getIndexSearcher().getIndexReader().terms(new Term(field));
		} catch (final IOException e) {
			EULogger.warn(e);
			return null;
		}
	}

	/**
	 * Counts the terms of the given field only, starting at its first term; a null enum from an I/O
	 * failure throws here.
	 */
	public int countTerms(String field) {
		int toReturn = 0;
		final TermEnum te = getTermEnum(field);
		try {
			Term t = te.term();
			// Terms are ordered by field first, so the first term of another field, or null at the
			// end, closes this field's run.
			while (t != null && t.field().equals(field)) {
				toReturn++;
				// next() comes after counting because the enumeration starts on a term; calling it
				// first would skip that term.
				if (!te.next())
					break;
				t = te.term();
			}
		} catch (final IOException e) {
			EULogger.warn(e);
		}
		return toReturn;
	}

	/**
	 * Gathers word n-grams from every document slot up to maxDoc; a document that throws is logged
	 * and skipped so the remaining ones are still read.
	 */
	public final Set<String> getMultiWordTerms(int number, String field) {
		final HashSet<String> toReturn = new HashSet<String>();
		try {
			final IndexReader indexReader = getIndexSearcher().getIndexReader();
			final int docNumber = indexReader.maxDoc();
			for (int i = 0; i < docNumber; i++) {
				try {
					toReturn.addAll(getMultiWordTerms(number, i, field));
				} catch (final Exception e) {
					EULogger.warn(getClass(), e);
				}
			}
		} catch (final Exception e) {
			EULogger.warn(getClass(), e);
		}
		return toReturn;
	}

	/**
	 * Builds n-grams of two up to number words from each starting token; a gram is recorded only
	 * after a second word joins it, so single words never appear. With number 3 and tokens a b c d
	 * the set is a b, a b c, b c, b c d and c d; a number of 1 or less yields an empty set.
	 */
	public final Set<String> getMultiWordTerms(int number, int docID, String field) throws Exception {
		final HashSet<String> toReturn = new HashSet<String>();
		final TermPositionVector tpv = getTermPositionVector(docID, field);
		String[] tokens;
		// Tokens come from the position vector when one is stored, otherwise from splitting the
		// stored field text.
		if (tpv != null)
			tokens = LURecycler.recycle(tpv);
		else {
			String value = getValue(docID, field);
			tokens = EUString.split(value);
		}
		final StringBuilder sb = new StringBuilder();
		for (int i = 0; i < tokens.length; i++) {
			sb.append(tokens[i]);
			for (int j = 1; j < number && (i + j) < tokens.length; j++) {
				sb.append(" ");
				sb.append(tokens[i + j]);
				toReturn.add(sb.toString());
			}
			// Cleared so the next starting token builds its grams from scratch.
			sb.setLength(0);
		}
		return toReturn;
	}

	/**
	 * Same token source as getMultiWordTerms, reduced to the distinct words.
	 */
	public final Set<String> getSingleWordTerms(int docID, String field) throws Exception {
		final HashSet<String> toReturn = new HashSet<String>();
		final TermPositionVector tpv = getTermPositionVector(docID, field);
		String[] tokens;
		if (tpv != null)
			tokens = LURecycler.recycle(tpv);
		else {
			String value = getValue(docID, field);
			tokens = EUString.split(value);
		}
		for (int i = 0; i < tokens.length; i++) {
			toReturn.add(tokens[i]);
		}
		return toReturn;
	}

	/**
	 * Null when the field has no term vector or its vector was stored without positions.
	 */
	protected final TermPositionVector getTermPositionVector(int docID, String field) throws Exception {
		final TermFreqVector termFreqVecotr = mIndexSearcher.getIndexReader().getTermFreqVector(docID, field);
		if (termFreqVecotr instanceof TermPositionVector)
			return (TermPositionVector) termFreqVecotr;
		return null;
	}

	/**
	 * Counts occurrences of the first word where every following word j sits at exactly that
	 * position plus j. For new york with new at 3 and 10 and york at 4 and 20, only 3 matches,
	 * giving 1.
	 */
	public final int getMultiWordTermFreq(int docID, String field, String[] term) throws Exception {
		int toReturn = 0;
		boolean multiTerm = true;
		final TermPositionVector vector = getTermPositionVector(docID, field);
		final int fTermIndex = vector.indexOf(term[0]);
		final int[] fTermPositions = vector.getTermPositions(fTermIndex);
		for (int i = 0; i < fTermPositions.length; i++) {
			for (int j = 1; j < term.length; j++) {
				final int position = fTermPositions[i] + j;
				final int[] positions = vector.getTermPositions(vector.indexOf(term[j]));
				if (!contains(position, positions)) {
					multiTerm = false;
					break;
				}
			}
			if (multiTerm)
				toReturn++;
			// Reset for the next start position, since a failed check leaves the flag false.
			multiTerm = true;
		}
		return toReturn;
	}

	/**
	 * Keeps the number best terms in LUTermInfo's order, most frequent first, removing last, the
	 * weakest, whenever the set grows past number. A word present in several listed fields
	 * produces identical info each time; these compare equal, so the set holds it once.
	 */
	public final SortedSet<LUTermInfo> getMaxSingleWordTerms(int number, String[] fields) {
		final SortedSet<LUTermInfo> toReturn = new TreeSet<LUTermInfo>();
		final HashSet<String> fSet = new HashSet<String>();
		for (final String field : fields) {
			fSet.add(field);
		}
		try {
			final TermEnum termEnum = mIndexSearcher.getIndexReader().terms();
			while (termEnum.next()) {
				final Term term = termEnum.term();
				if (fSet.contains(term.field())) {
					// Counts are summed over all listed fields, not only term.field().
					final LUTermInfo temp = getSingleWordTermInfo(term.text(), fields);
					toReturn.add(temp);
					if (toReturn.size() > number)
						toReturn.remove(toReturn.last());
				}
			}
		} catch (final Exception e) {
			EULogger.warn(getClass(), e);
		}
		return toReturn;
	}

	/**
	 * Starts from a zero-frequency placeholder with a null term, returned as is when no listed
	 * field has a term; the strict comparison keeps the first term met among equal frequencies, in
	 * enumeration order.
	 */
	public final LUTermInfo getMaxSingleWordTerm(String[] fields) {
		LUTermInfo toReturn = new LUTermInfo(null);
		final HashSet<String> fSet = new HashSet<String>();
		for (final String field : fields) {
			fSet.add(field);
		}
		try {
			final TermEnum termEnum = mIndexSearcher.getIndexReader().terms();
			while (termEnum.next()) {
				final Term term = termEnum.term();
				if (fSet.contains(term.field())) {
					final LUTermInfo temp = getSingleWordTermInfo(term.text(), fields);
					if (temp.getFrequency() > toReturn.getFrequency())
						toReturn = temp;
				}
			}
		} catch (final Exception e) {
			EULogger.warn(getClass(), e);
		}
		return toReturn;
	}

	/**
	 * Every matching document is examined, so the frequencies cover the whole index; returns null
	 * when the phrase never occurs.
	 */
	public final LUTermInfo getMultiWordTermInfo(String multiWordTerm, String field) throws Exception {
		final String[] terms = EUString.split(multiWordTerm);
		final PhraseQuery query = LUQueryFactory.getPhraseQuery(field, terms);
		final TotalHitCountCollector counter = new TotalHitCountCollector();
		mIndexSearcher.search(query, counter);
		// The total is counted first so this search fetches every matching document; the max with
		// 1 keeps the requested hit count positive when nothing matches.
		final ScoreDoc[] docs = search(Math.max(1, counter.getTotalHits()), query);
		if (docs == null || docs.length == 0)
			return null;
		final LUTermInfo toReturn = new LUTermInfo(multiWordTerm);
		// Document frequency is the number of matching documents; frequency then adds the phrase
		// occurrences read from each one's position vector.
		toReturn.increaseDocFrequency(docs.length);
		for (final ScoreDoc doc : docs) {
			toReturn.increaseFrequency(getMultiWordTermFreq(doc.doc, field, terms));
		}
		return toReturn;
	}

	/**
	 * Sums TermDocs over all fields: document frequency counts a document once even when several
	 * fields match, while frequency adds every field's count. Doc 5 with the word twice in title
	 * and once in body gives document frequency 1 and frequency 3. An IOException is logged and
	 * the partial counts are returned.
	 */
	public final LUTermInfo getSingleWordTermInfo(String singleWordTerm, String[] fields) {
		final LUTermInfo toReturn = new LUTermInfo(singleWordTerm);
		try {
			final HashSet<Integer> m_VisitedDocs = new HashSet<Integer>();
			final IndexReader indexReader = mIndexSearcher.getIndexReader();
			for (final String field : fields) {
				final TermDocs termDocs = indexReader.termDocs(new Term(field, singleWordTerm));
				while (termDocs.next()) {
					if (!m_VisitedDocs.contains(termDocs.doc())) {
						toReturn.increaseDocFrequency(1);
						m_VisitedDocs.add(termDocs.doc());
					}
					toReturn.increaseFrequency(termDocs.freq());
				}
				termDocs.close();
			}
		} catch (final IOException e) {
			EULogger.warn(getClass(), e);
		}
		return toReturn;
	}

	/**
	 * Counts single words across all windows of size positions around each occurrence of the term.
	 */
	public SortedSet<LUCooccurrence> getCoocurences(int size, String field, String term) {
		final List<LUWindow> windows = getWindows(term, field, size);
		EULogger.info(windows.size() + " windows for coocurency search...");
		return getCoocurences(term, windows);
	}

	/**
	 * Like the overload above, but counts word n-grams of up to words words.
	 */
	public SortedSet<LUCooccurrence> getCoocurences(int words, int size, String field, String term) {
		final List<LUWindow> windows = getWindows(term, field, size);
		EULogger.info(windows.size() + " windows for coocurency search...");
		return getCoocurences(words, term, windows);
	}

	/**
	 * From each start position it counts every gram of 1 to words consecutive words, so words 2
	 * over a b c counts a, a b, b, b c and c. The entry equal to the search term is removed, and
	 * the result follows LUCooccurrence's ordering.
	 */
	public SortedSet<LUCooccurrence> getCoocurences(int words, String term, List<LUWindow> windows) {
		final StringBuilder sb = new StringBuilder();
		String t;
		final TreeSet<LUCooccurrence> toReturn = new TreeSet<LUCooccurrence>();
		final HashMap<String, LUCooccurrence> map = new HashMap<String, LUCooccurrence>();
		for (LUWindow window : windows) {
			final String[] terms = window.getTerms();
			// The window's term array is dropped once read, so windows passed here cannot be read
			// again.
			window.clear();
			for (int i = 0; i < terms.length; i++) {
				for (int j = 0; j < words && (i + j) < terms.length; j++) {
					if (j != 0)
						sb.append(" ");
					sb.append(terms[i + j]);
					t = sb.toString();
					LUCooccurrence c = map.get(t);
					if (c == null) {
						c = new LUCooccurrence(t);
						map.put(t, c);
					}
					c.increase();
				}
				sb.setLength(0);
			}
		}
		map.remove(term);
		toReturn.addAll(map.values());
		return toReturn;
	}

	/**
	 * Same counting as the overload above, but only grams contained in selection are recorded.
	 */
	public SortedSet<LUCooccurrence> getCoocurences(int words, String term, Set<String> selection, List<LUWindow> windows) {
		final StringBuilder sb = new StringBuilder();
		String t;
		final HashMap<String, LUCooccurrence> map = new HashMap<String, LUCooccurrence>();
		for (LUWindow window : windows) {
			final String[] terms = window.getTerms();
			window.clear();
			for (int i = 0; i < terms.length; i++) {
				for (int j = 0; j < words && (i + j) < terms.length; j++) {
					if (j != 0)
						sb.append(" ");
					sb.append(terms[i + j]);
					t = sb.toString();
					if (selection.contains(t)) {
						LUCooccurrence c = map.get(t);
						if (c == null) {
							c = new LUCooccurrence(t);
							map.put(t, c);
						}
						c.increase();
					}
				}
				sb.setLength(0);
			}
		}
		map.remove(term);
		return new TreeSet<LUCooccurrence>(map.values());
	}

	/**
	 * Counts each word once per occurrence; unlike the n-gram variants it leaves the windows
	 * intact, so they can be passed again.
	 */
	public SortedSet<LUCooccurrence> getCoocurences(String term, List<LUWindow> windows) {
		final TreeSet<LUCooccurrence> toReturn = new TreeSet<LUCooccurrence>();
		final HashMap<String, LUCooccurrence> map = new HashMap<String, LUCooccurrence>();
		for (LUWindow window : windows) {
			final String[] terms = window.getTerms();
			for (String t : terms) {
				LUCooccurrence c = map.get(t);
				if (c == null) {
					c = new LUCooccurrence(t);
					map.put(t, c);
				}
				c.increase();
			}
		}
		// Drops the search term so it is not reported as its own co-occurrence.
		map.remove(term);
		toReturn.addAll(map.values());
		return toReturn;
	}

	public IndexSearcher getIndexSearcher() {
		return mIndexSearcher;
	}

	/**
	 * Static Lucene setting shared by every BooleanQuery in the process.
	 */
	public static final void setMaxClauseCount(int mMaxClauseCount) {
		BooleanQuery.setMaxClauseCount(mMaxClauseCount);
	}

	/**
	 * similarity is FuzzyQuery's minimum similarity a term needs to match.
	 */
	public static final FuzzyQuery getFuzzyQuery(String field, String term, float similarity) {
		return new FuzzyQuery(new Term(field, term), similarity);
	}

	/**
	 * Linear scan over a term's position array.
	 */
	private final static boolean contains(int position, int[] positions) {
		for (final int p : positions) {
			if (p == position)
				return true;
		}
		return false;
	}

	public final void logAll() {
		// maxDoc counts every document slot, including deleted ones; a document that fails to load
		// is logged and skipped.
		final int docs = getIndexSearcher().maxDoc();
		for (int i = 0; i < docs; i++) {
			try {
				EULogger.info(getIndexSearcher().doc(i).toString());
			} catch (final Exception e) {
				EULogger.warn(getClass(), e);
			}
		}
	}
}
