package de.dfki.km.exact.lucene;

import de.dfki.km.exact.misc.EULogger;
import de.dfki.km.exact.misc.EUString;

import java.util.Iterator;
import java.util.TreeSet;

import org.apache.lucene.index.IndexReader;
import org.apache.lucene.index.Term;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.spans.SpanTermQuery;
import org.apache.lucene.search.spans.Spans;

/**
 * Iterates over a corpus that is represented by a Lucene index. The iteration
 * returned LUWindow's that represent window of a certain size for all
 * occurrences of a word or term in the index. The requested term is represented
 * by the center of the window. Thus, the window is twice the size a word having
 * a distance lower or equal 'size' to the requested term.
 */
public class LUWindowIterator implements Iterator<LUWindow>,  Iterable<LUWindow> {

	/**
	 * Half-width of the window: number of positions taken on each side of the matched term.
	 */
	private int mSize;

	private String mField; 

	private String[] mTail;

	private String[] mTerms;

	private LUWindow toReturn;

	private Spans mSpans;

	private IndexReader mIndexReader;

	private SpanTermQuery mSpanTermQuery;

	private LUWindowMapper mWindowMapper;

	/**
	 * The first token of the term is searched with a span query. Any further tokens must follow it
	 * inside the window. If the spans cannot be obtained, they stay null and the iterator is
	 * empty.
	 */
	public LUWindowIterator( IndexSearcher aSearcher, String term, String field, int size ) {

		mSize = size;
		mField = field;
		mTerms = EUString.split( term );

		mWindowMapper = new LUWindowMapper();
		mIndexReader = aSearcher.getIndexReader();
		mSpanTermQuery = new SpanTermQuery( new Term( field, mTerms[0] ) );

		if( mTerms.length > 1 ) {
			mTail = EUString.tail( mTerms );
		} else {
			mTail = null;
		}
		try {
			mSpans = mSpanTermQuery.getSpans( mIndexReader );
		} catch( Exception exception ) {
			EULogger.warn( exception );
		}
	}

	/**
	 * Advances the spans and builds the window. next() only returns what this call built, so call
	 * hasNext() before every next(). Two next() calls in a row return the same window.
	 */
	@Override
	public boolean hasNext() {

		if( mSpans != null ) {
			try {
				if( mTerms.length == 1 ) {
					if( mSpans.next() ) {
						nextSingleWordWindow();
						return true;
					} else {
						return false;
					}
				} else {
					// For multi-word terms, skip occurrences whose window lacks the remaining
					// tokens. Stop at the first match or when the spans are exhausted.
					while( true ) {

						if( mSpans.next() ) {
							nextMultiWordWindow();
							if( toReturn != null ) {
								return true;
							}
						} else {
							return false;
						}
					}
				}
			} catch( Exception exception ) {
				EULogger.warn( exception );
			}
		}
		return false;
	}

	@Override
	public LUWindow next() {

		return toReturn;
	}

	@Override
	public void remove() {

	}

	private final void nextSingleWordWindow()
	throws Exception {

		mWindowMapper.clear();
		int start = mSpans.start();
		// Clamp to position 0 at the start of the document. With size 5, span start 3 gives start
		// 0, and span start 10 gives start 5.
		if( start > mSize ) {
			start -= mSize;
		} else {
			start = 0;
		}		
		int end = mSpans.end() + mSize;

		mWindowMapper.setStart( start );
		mWindowMapper.setEnd( end );		
		// Fills the mapper with every term whose position lies in [start, end) of this document's
		// field.
		mIndexReader.getTermFreqVector( mSpans.doc(), mField, mWindowMapper );

		final TreeSet<LUWindowEntry> entries = mWindowMapper.getEntries();		
		end = start;
		for( LUWindowEntry entry : entries ) {
			end = Math.max( end, entry.getPosition() + 1 );
		}
		
		// The window length runs from start to the last position found. It can be shorter than the
		// full width near document edges.
		toReturn = new LUWindow( mSpans.doc(), end - start, start );
		for( LUWindowEntry entry : entries ) {
			toReturn.setTerm( entry.getTerm(), entry.getPosition() );
		}
	}
	
	private final void nextMultiWordWindow()
	throws Exception {

		nextSingleWordWindow();
		// The remaining tokens are expected from the position right after the first token.
		if( !toReturn.contains( mSpans.start() + 1, mTail ) ) {
			toReturn = null;
		}
	}

	/**
	 * Returns itself, so it can be iterated only once.
	 */
	@Override
	public Iterator<LUWindow> iterator() {
		return this;
	}
}
