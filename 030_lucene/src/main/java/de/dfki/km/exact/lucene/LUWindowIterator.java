/*
 * Finds each occurrence of the first word of a query string in one field and, for each, builds an
 * LUWindow of the terms whose positions fall within a margin around that occurrence. The positions
 * are read from the hit document's stored term vector. hasNext advances the span enumeration and
 * builds the window, and next only returns it, so callers must call hasNext before every next.
 * Calling next twice without hasNext returns the same window. For input with several words, a
 * window is kept only when hasTail accepts the remaining words, and rejected spans are skipped
 * inside hasNext.
 */
package de.dfki.km.exact.lucene;

import de.dfki.km.exact.misc.EULogger;
import de.dfki.km.exact.misc.EUString;

import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeSet;

import org.apache.lucene.index.AtomicReader;
import org.apache.lucene.index.DocsAndPositionsEnum;
import org.apache.lucene.index.DocsEnum;
import org.apache.lucene.index.IndexReader;
import org.apache.lucene.index.SlowCompositeReaderWrapper;
import org.apache.lucene.index.Term;
import org.apache.lucene.index.Terms;
import org.apache.lucene.index.TermsEnum;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.spans.SpanTermQuery;
import org.apache.lucene.search.spans.Spans;
import org.apache.lucene.util.BytesRef;

public class LUWindowIterator implements Iterator<LUWindow>,Iterable<LUWindow> {

	private Spans mSpans;

	private String mField;
	private String mTail[];

	private String mTerms[];

	private int mLeftSpacing;
	private int mRightSpacing;

	private LUWindow toReturn;

	private IndexReader mIndexReader;

	private SpanTermQuery mSpanTermQuery;

	private Terms terms;

	private int position;
	private int leftMargin;
	private int rightMargin;

	private LUWindow window;

	private BytesRef bytesRef;

	private LUWindowEntry entry;

	private TermsEnum termsEnum;

	private DocsAndPositionsEnum docsPosEnum;

	/**
	 * The window type sets which sides get the margin: left gives left only, right gives right
	 * only, and any other value, null included, gives both sides. For example, margin 3 with both
	 * sides around a span [10,11) covers positions 7 to 13.
	 */
	public LUWindowIterator(IndexSearcher indexSearcher, int margin,	LUSearcher.WINDOW wType, String field, String term) {
		mField = field;
		mTerms = EUString.split(term);

		mIndexReader = indexSearcher.getIndexReader();

		mSpanTermQuery = new SpanTermQuery(new Term(mField, mTerms[0]));
		if (wType == LUSearcher.WINDOW.left) {
			mLeftSpacing = margin;
			mRightSpacing = 0;
		} else if (wType == LUSearcher.WINDOW.right) {
			mLeftSpacing = 0;
			mRightSpacing = margin;
		} else {
			mLeftSpacing = margin;
			mRightSpacing = margin;
		}

		// mTail is only read on the multi-word path, so it stays null when there is just one word.
		if (mTerms.length > 1) {
			mTail = EUString.tail(mTerms);
		} else {
			mTail = null;
		}

		// Wrapping the composite reader as one atomic reader lets getSpans run over a single
		// context that covers every segment. If this fails, mSpans stays null and hasNext then
		// reports false.
		try {
			AtomicReader wrapper = SlowCompositeReaderWrapper.wrap(mIndexReader);
			mSpans = mSpanTermQuery
			.getSpans(wrapper.getContext(),
					wrapper.getLiveDocs(),
					new HashMap<>());

		} catch (Exception e) {
			EULogger.warn(LUWindowIterator.class, e);
		}
	}


	@Override
	public boolean hasNext() {
		if (mSpans == null) {
			return false;
		}
		try {
			// With one word every span yields a window. With several words the loop keeps
			// advancing until a window passes the tail check. Any exception ends the iteration by
			// returning false.
			if (mTerms.length == 1) {
				if (mSpans.next()) {
					nextSingleWordWindow();
					return true;
				} else {
					return false;
				}
			} else {
				while (mSpans.next()) {
					nextMultiWordWindow();

					if (toReturn != null) {
						return true;
					}
				}
				return false;
			}
		} catch (Exception e) {
			EULogger.warn(LUWindowIterator.class, e);
			return false;
		}
	}

	@Override
	public LUWindow next() {
		return toReturn;
	}

	@Override
	public void remove() {}

	private final void nextSingleWordWindow() throws Exception {

		TreeSet<LUWindowEntry> windowEntries = new TreeSet<LUWindowEntry>();

		// Example: span start 5, end 6, left and right spacing 2 give margins 3 and 8, so
		// positions 3 to 7 are kept because the right margin is exclusive.
		leftMargin = mSpans.start() - mLeftSpacing;
		rightMargin = mSpans.end() + mRightSpacing;

		// Only the left margin is clamped; a right margin past the last position simply matches
		// nothing.
		if (leftMargin < 0) {
			leftMargin = 0;
		}

		// Requires term vectors with positions stored for the field; without them no entries can
		// be collected, and the window stays empty.
		terms = mIndexReader.getTermVector(mSpans.doc(), mField);

		// A document without a term vector gets the empty enum, so the loop below adds no entries.
		termsEnum = terms == null ? TermsEnum.EMPTY : terms.iterator(null);

		while ((bytesRef = termsEnum.next()) != null) {

			docsPosEnum = termsEnum.docsAndPositions(null, null);

			// A term vector behaves like a one-document index, so nextDoc positions the enum on
			// that document. Terms without position data are skipped.
			if (docsPosEnum == null || docsPosEnum.nextDoc() == DocsEnum.NO_MORE_DOCS) {
				continue;
			}

			position = -1;
			// Each in-range position becomes its own entry, so a term seen twice inside the window
			// gives two entries. Ordering and duplicate removal follow LUWindowEntry's comparison
			// in the TreeSet.
			for (int i = 0; i < docsPosEnum.freq(); i++) {
				if ((position = docsPosEnum.nextPosition()) != -1) {
					if ((position >= leftMargin) && (position < rightMargin)) {

						entry = new LUWindowEntry(bytesRef.utf8ToString(), position);
						windowEntries.add(entry);
					}
				} else {
					break;
				}
			}
		}

		// The window records the hit document, the entry count and the span bounds. Entries are
		// added in the sorted set's order.
		window = new LUWindow(mSpans.doc(), windowEntries.size(), mSpans.start(), mSpans.end());

		for (LUWindowEntry e:windowEntries) {
			window.add(e);
		}

		toReturn = window;
	}

	private final void nextMultiWordWindow() throws Exception {
		nextSingleWordWindow();

		// Setting toReturn to null is the signal hasNext uses to move on to the next span.
		if (!toReturn.hasTail(mTail)) {
			toReturn = null;
		}
	}

	@Override
	public Iterator<LUWindow> iterator() {
		return this;
	}
}
