package de.dfki.km.j2p.impl.xsb.profile;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Can be used to measure durations.
 */
public class StopWatch {

    private long m_Duration = 0;
    private long m_Start = 0;
    private long m_End = 0;

    public StopWatch() {
    }

    public void start() {
        m_Start = System.currentTimeMillis();
    }

    public void end() {
        m_End = System.currentTimeMillis();

        // Stays 0 until end() is called; if end() runs without start(), this holds the whole epoch
        // time in milliseconds.
        m_Duration = m_End - m_Start;
    }

    /**
     * Returns the duration in seconds.
     * @return the duration in seconds.
     */
    public long durationInS() {
        // Integer division truncates, so 1999 ms reports as 1 s.
        return m_Duration / 1000;
    }

    /**
     * Returns the duration in milliseconds.
     * @return the duration in milliseconds.
     */
    public long durationInMS() {
        return m_Duration;
    }

    public void logDurationMS() {
        Logger.getLogger(StopWatch.class.toString()).log(
                Level.INFO, "Duration: " + durationInMS() + " ms");
    }

    public void logDurationInS() {
        Logger.getLogger(StopWatch.class.toString()).log(
                Level.INFO, "Duration: " + durationInS() + " s");
    }
}
