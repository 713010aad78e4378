/*
 * Decides whether a graph search may continue. init stores the search's trace set and the start
 * time. isProcessable then allows the search to go on only while both the elapsed time and the
 * number of traces stay within their limits, and it logs which limit stopped it. init must run
 * before isProcessable.
 */
package de.dfki.km.exact.koios.impl.graph;

import de.dfki.km.exact.koios.api.graph.GraphSearch;
import de.dfki.km.exact.koios.api.graph.SearchControl;
import de.dfki.km.exact.koios.api.graph.Trace;
import de.dfki.km.exact.misc.EULogger;

import java.util.Set;

public class SearchControlImpl implements SearchControl {

  private long mStartTime;
  private Set<Trace> mTraces;
  private int mMinTraceNumber;
  private long mMinSearchTime;
  private GraphSearch mGraphSearch;

  public SearchControlImpl(long minSearchTime, int minTraceNumber,
      GraphSearch graphSearch) {
    mGraphSearch = graphSearch;
  	mMinSearchTime = minSearchTime;
  	mMinTraceNumber = minTraceNumber;
  }

  public void init() {
    mTraces = mGraphSearch.getTraces();
    mStartTime = System.currentTimeMillis();
  }

  public boolean isProcessable() {
    // Both bounds are inclusive: with a limit of 1000 ms, exactly 1000 ms elapsed still passes,
    // and so does a trace count equal to the limit.
    if (System.currentTimeMillis() - mStartTime <= mMinSearchTime) {
      if (mTraces.size() <= mMinTraceNumber) {
        return true;
      } else {
        EULogger.info("min trace number reached...");
      }
    } else {
      EULogger.info("min search time elapsed...");
    }

    return false;
  }

  public void setMinCursorNumber(int minCursorSize) {
  }

  public void setMinSearchTime(long minSearchTime) {
    mMinSearchTime = minSearchTime;
  }

  public void setMinTraceNumber(int minTraceNumber) {
    mMinTraceNumber = minTraceNumber;
  }
}
