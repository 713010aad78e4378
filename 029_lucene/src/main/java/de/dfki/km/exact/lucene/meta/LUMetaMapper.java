/*
 * Gathers the terms of a term vector that fall in one position window into an array indexed by
 * offset from the window start. init sets the window and clears the array, Lucene calls map per
 * term, and getTerms returns the live array.
 */
package de.dfki.km.exact.lucene.meta;

import org.apache.lucene.index.TermVectorMapper;
import org.apache.lucene.index.TermVectorOffsetInfo;

public final class LUMetaMapper extends TermVectorMapper
{
  private int mEnd;
  private int mStart;
  private int mIndex;

  private final String[] mTerms;

  public LUMetaMapper(int size)
  {
    mTerms = new String[size];
  }

  public final void init(int start, int end)
  {
    for (int i = 0; i < mTerms.length; i++)
      mTerms[i] = null;

    mEnd = end;
    mStart = start;
  }

  // Places each term at its position relative to the start of the current window
  public void map(String term, int frequency, TermVectorOffsetInfo[] offsets, int[] positions)
  {
    for (int i = 0; i < positions.length; i++)
    {
      if (positions[i] < mEnd)
      {
        // E.g. start 10, end 15: position 12 goes to slot 2, while 9 and 15 are skipped.
        mIndex = positions[i] - mStart;
        if (mIndex > -1)
          mTerms[mIndex] = term;
      }
    }
  } 

  public void setExpectations(String field, int numTerms, boolean storeOffsets, boolean storePositions)
  {
  }

  public final String[] getTerms()
  {
    return mTerms;
  }
}
