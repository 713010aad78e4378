/*
 * Walks each occurrence of a query's first term in one field and builds a window of surrounding
 * terms from that document's term vector, collected by a LUWindowMapper that is bounded per hit.
 * For multi-term queries a window is kept only when the remaining terms directly follow the hit.
 * hasNext advances the spans and builds the window while next only returns it, so hasNext must be
 * called once before each next.
 */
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

public class LUWindowIterator implements Iterator<LUWindow>, Iterable<LUWindow>
{
	private int mSize;

	private Spans mSpans;

	private String mField;

	private String[] mTail;

	private String[] mTerms;

	private LUWindow toReturn;

	private IndexReader mIndexReader;

	private SpanTermQuery mSpanTermQuery;

	private LUWindowMapper mWindowMapper;

	public LUWindowIterator(final IndexSearcher searcher, final String query, final String field, final int size)
	{
		mSize = size;
		mField = field;
		mTerms = EUString.split(query);
		mWindowMapper = new LUWindowMapper();

		mIndexReader = searcher.getIndexReader();
		mSpanTermQuery = new SpanTermQuery(new Term(field, mTerms[0]));

		if (mTerms.length > 1)
		{
			mTail = EUString.tail(mTerms);
		}
		else
		{
			mTail = null;
		}

		// If the spans cannot be obtained, the error is logged, mSpans stays null and hasNext
		// reports no windows.
		try
		{
			mSpans = mSpanTermQuery.getSpans(mIndexReader);
		}
		catch (final Exception e)
		{
			EULogger.warn(e);
		}
	}

	@Override
	public boolean hasNext()
	{
		if (mSpans != null)
		{
			try
			{
				if (mTerms.length == 1)
				{
					if (mSpans.next())
					{
						this.nextSingleWordWindow();
						return true;
					}
					else
					{
						return false;
					}
				}
				else
				{
					// A rejected window leaves toReturn null, so the loop moves to the next
					// occurrence until one matches or the spans run out.
					while (true)
					{
						if (mSpans.next())
						{
							this.nextMultiWordWindow();
							if (toReturn != null)
							{
								break;
							}
						}
						else
						{
							return false;
						}
					}

					return true;
				}
			}
			catch (final Exception e)
			{
				EULogger.warn(e);
				return false;
			}
		}
		else
		{
			return false;
		}
	}

	@Override
	public LUWindow next()
	{
		return toReturn;
	}

	@Override
	public void remove()
	{
	}

	private final void nextSingleWordWindow() throws Exception
	{
		mWindowMapper.clear();
		// Example with mSize 5: a hit at 12 gives left 7, and a hit at 3 gives left 0.
		int left = mSpans.start();
		if (left > mSize)
		{
			left = left - mSize;
		}
		else
		{
			left = 0;
		}

		int right = mSpans.end() + mSize;
		mWindowMapper.setLeft(left);
		mWindowMapper.setRight(right);
		mIndexReader.getTermFreqVector(mSpans.doc(), mField, mWindowMapper);

		final TreeSet<LUWindowEntry> entries = mWindowMapper.getEntries();
		// right starts at left, so a mapper that returns no entries gives a zero-length window.
		right = left;
		for (LUWindowEntry entry : entries)
		{
			right = Math.max(right, entry.getPosition() + 1);
		}

		// The window runs from left to the last position found.
		toReturn = new LUWindow(mSpans.doc(), right - left, left, mSpans.start(), mSpans.end());

		for (LUWindowEntry entry : entries)
		{
			toReturn.setTerm(entry.getTerm(), entry.getPosition());
		}

	}

	private final void nextMultiWordWindow() throws Exception
	{
		this.nextSingleWordWindow();
		// The tail must begin at the position right after the first term's occurrence.
		if (!toReturn.contains(mSpans.start() + 1, mTail))
		{
			toReturn = null;
		}
	}

	@Override
	public Iterator<LUWindow> iterator()
	{
		return this;
	}
}
