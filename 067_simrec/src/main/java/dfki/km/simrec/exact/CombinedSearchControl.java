/*
 * A search control that tells a graph search whether to go on. While the elapsed time is within a
 * minimum search time, the search continues until the trace count passes its configured limit.
 * After that time it continues until the cursor count passes its limit. When that happens, it
 * estimates how long the limit would have taken and sets the minimum time, shared by all
 * instances, to the running average of these estimates. init must run before isProcessable,
 * because it captures the trace set and the start time.
 */
package dfki.km.simrec.exact;

import de.dfki.km.exact.koios.api.graph.GraphSearch;
import de.dfki.km.exact.koios.api.graph.SearchControl;
import de.dfki.km.exact.koios.api.graph.Trace;
import de.dfki.km.exact.misc.EULogger;

import java.util.Set;

public class CombinedSearchControl implements SearchControl {

  private GraphSearch mGraphSearch;

  protected boolean m_bPrintConstructedCursorNumber = true;

  private long mStartTime;

  private Set<Trace> mTraces;

  private int mConfigConstructedCursorCount4Evaluation;

  private int mConfigResultTraceCount;

  /**
   * These static fields are shared by every instance, so the learned minimum search time carries
   * over from one search to the next.
   */
  protected static long m_lEvalTimeCount4Avg = 0;
  /**
   * Starts at 0, so the first search skips the trace-count phase and goes straight to the
   * cursor-count check.
   */
  protected static long m_lStaticMinSearchTime = 0;
  protected static long m_lTimeSum2EvaluateConfigCursorCount = 0;

  public CombinedSearchControl(int minTraceNumber, int constructedCursorNumber, GraphSearch graphSearch) {
    super();
    mGraphSearch = graphSearch;
    mConfigResultTraceCount = minTraceNumber;
    mConfigConstructedCursorCount4Evaluation = constructedCursorNumber;
  }

  @Override
  protected Object clone() throws CloneNotSupportedException {
    CombinedSearchControl newCombinedSearchControl = new CombinedSearchControl(mConfigResultTraceCount, mConfigConstructedCursorCount4Evaluation,
        mGraphSearch);
    return newCombinedSearchControl;
  }

  /**
   * Copies only the configured limits; the traces and start time are set again by init.
   */
  protected CombinedSearchControl clone2OtherGraphSearch(GraphSearch newGraphSearch) {
    CombinedSearchControl newCombinedSearchControl = new CombinedSearchControl(mConfigResultTraceCount, mConfigConstructedCursorCount4Evaluation,
        newGraphSearch);
    return newCombinedSearchControl;
  }

  @Override
  public void init() {
    mTraces = mGraphSearch.getTraces();
    mStartTime = System.currentTimeMillis();
  }

  @Override
  public boolean isProcessable() {

    if (System.currentTimeMillis() - mStartTime <= m_lStaticMinSearchTime) {
      // Uses <=, so the search goes on while the trace count equals the limit and stops at limit +
      // 1.
      if (mTraces.size() <= mConfigResultTraceCount) {
        return true;
      } else {
        EULogger.info("Configured result trace count of " + mConfigResultTraceCount + " reached. Search will be interrupted.");
      }
    } else {
      int numberOfCursors = mGraphSearch.getNumberOfCursors();
      if (numberOfCursors <= mConfigConstructedCursorCount4Evaluation) {
        if (m_bPrintConstructedCursorNumber) {
          EULogger.info("Min search time elapsed, current constructed cursor number : " + numberOfCursors);
          m_bPrintConstructedCursorNumber = false;
        }
        return true;
      } else {
        // We determine a new search time, by computing what would have been needed for that
        if (m_lEvalTimeCount4Avg == 5000) {
          // After 5000 samples the average restarts, with the current minimum time as its only
          // sample, so the value keeps adapting.
          m_lEvalTimeCount4Avg = 1;
          m_lTimeSum2EvaluateConfigCursorCount = m_lStaticMinSearchTime;
        }

        // Scales the elapsed time to the configured cursor count. Example: 200 ms for 400 cursors
        // with a limit of 1000 gives 200 / 400 * 1000 = 500 ms.
        long lTime2EvaluateConfigCursorCount = (long) (((double) (System.currentTimeMillis() - mStartTime)) / numberOfCursors * mConfigConstructedCursorCount4Evaluation);
        m_lTimeSum2EvaluateConfigCursorCount += lTime2EvaluateConfigCursorCount;
        m_lEvalTimeCount4Avg++;

        long lNewStaticMinSearchTime = (long) (((double) m_lTimeSum2EvaluateConfigCursorCount) / m_lEvalTimeCount4Avg);

        EULogger.info("Configured min cursor count to evaluate of " + mConfigConstructedCursorCount4Evaluation + " reached, AND min search time of "
            + m_lStaticMinSearchTime + "ms. Search will be interrupted. Adjusted min search time to " + lNewStaticMinSearchTime + "ms.");
        m_lStaticMinSearchTime = lNewStaticMinSearchTime;
      }
    }

    // Reached on every stop, so the next search logs its cursor count again.
    m_bPrintConstructedCursorNumber = true;
    return false;
  }

  @Override
  public void setMinCursorNumber(int minCursorSize) {
    mConfigConstructedCursorCount4Evaluation = minCursorSize;
  }

  @Override
  public void setMinSearchTime(long minSearchTime) {
    // Ignored; the minimum search time comes only from the shared learned value.
    ;
  }

  @Override
  public void setMinTraceNumber(int minTraceNumber) {
    mConfigResultTraceCount = minTraceNumber;
  }

}
