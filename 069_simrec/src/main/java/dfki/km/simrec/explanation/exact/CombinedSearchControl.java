package dfki.km.simrec.explanation.exact;

import de.dfki.km.exact.koios.api.graph.GraphSearch;
import de.dfki.km.exact.koios.api.graph.SearchControl;
import de.dfki.km.exact.koios.api.graph.Trace;
import de.dfki.km.exact.misc.EULogger;

import java.util.Set;

/**
 * Stops a graph search on a time phase followed by a cursor phase; the limits are inclusive, so
 * the search goes on while a count is equal to its limit.
 */
public class CombinedSearchControl implements SearchControl
{
    private long          mStartTime;
    private Set< Trace >  mTraces;

    private int           mMinTraceNumber;
    private long          mMinSearchTime;
    private GraphSearch   mGraphSearch;
    private int           mConstructedCursorNumber;

    /**
     * Constructor
     * 
     * @param minSearchTime min search time in ms
     * @param minTraceNumber min number of traces
     * @param graphSearch graphSearch object which fires the requests
     * @param constructedCursorNumber min number of cursors which must be constructed
     */
    public CombinedSearchControl(long minSearchTime, int minTraceNumber, int constructedCursorNumber,
            GraphSearch graphSearch)
    {
        mGraphSearch = graphSearch;
        mMinSearchTime = minSearchTime;
        mMinTraceNumber = minTraceNumber;
        mConstructedCursorNumber = constructedCursorNumber;
    }

    @Override
    public void init()
    {
        // The set is kept as a live reference and its size is re-read on every check; init() must
        // run before isProcessable().
        mTraces = mGraphSearch.getTraces();
        mStartTime = System.currentTimeMillis();
    }

    /**
     * Makes the cursor-phase message appear once per run of consecutive true results; it is reset
     * when the search stops.
     */
    boolean m_bPrintConstructedCursorNumber = true;

    /**
     * Within the min search time (in ms) the search goes on until the min trace number has been exceeded. After the min search time
     * has elapsed, the search goes on until the number of constructed cursors in the search algorithm data structure exceeds the
     * configured number.
     */
    @Override
    public boolean isProcessable()
    {
        // Time phase: with minSearchTime 1000 and minTraceNumber 5, the search stops within the
        // first second once 6 traces exist.
        if (System.currentTimeMillis() - mStartTime <= mMinSearchTime)
        {
            if (mTraces.size() <= mMinTraceNumber)
            {
                return true;
            }
            // Reaching the trace count stops the search at once, even while time remains.
            EULogger.info("min trace number reached...");
        }
        else
        {
            // Cursor phase: once the time has elapsed, the trace count no longer matters and only
            // the cursor count is compared.
            int numberOfCursors = mGraphSearch.getNumberOfCursors();
            if (numberOfCursors <= mConstructedCursorNumber)
            {
                if (m_bPrintConstructedCursorNumber)
                {
                    EULogger.info("min search time elapsed, current constructed cursor number : " + numberOfCursors);
                    m_bPrintConstructedCursorNumber = false;
                }
                return true;
            }
            EULogger.info("min search time elapsed + constructed cursor number reached...");
        }
        m_bPrintConstructedCursorNumber = true;

        return false;
    }

    /**
     * Sets the min. search time. Within this time the search goes on until the min. number of traces is exceeded.
     * 
     * @param minSearchTime min. search time in ms
     */
    public void setMinSearchTime(long minSearchTime)
    {
        mMinSearchTime = minSearchTime;
    }

    /**
     * Sets the min. number of traces that are computed if the min. search time is not reached.
     * 
     * @param minTraceNumber min. number of to be computed traces
     */
    public void setMinTraceNumber(int minTraceNumber)
    {
        mMinTraceNumber = minTraceNumber;
    }
    
    /**
     * Sets the min. number of cursors in the search algorithm data structure that must be constructed so that the search will be aborted, if the
     * search time has been elapsed.
     * 
     * @param minCursorSize min. size of the data structure (number of cursors in the data structure)
     */
    public void setMinCursorNumber(int minCursorSize)
    {
        mConstructedCursorNumber = minCursorSize;
    }

}
