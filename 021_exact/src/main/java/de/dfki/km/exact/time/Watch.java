/*
 * Measures elapsed wall-clock milliseconds between start and stop and logs the result through
 * EULogger in milliseconds or whole seconds. The duration is set only by stop, so the getters
 * return 0 until stop runs after a reset.
 */
package de.dfki.km.exact.time;

import de.dfki.km.exact.misc.EULogger;

public final class Watch {

    private long m_Start, m_Stop, m_Duration;

    public Watch() {
        reset();
    }

    public Watch( boolean start ) {
        reset();

        if( start ) {
            start();
        }
    }

    public final void start() {
        m_Start = System.currentTimeMillis();
    }

    public final void stop() {
        m_Stop = System.currentTimeMillis();
        m_Duration = m_Stop - m_Start;
    }

    public final void reset() {
        m_Stop = m_Start = m_Duration = 0;
    }

    /**
     * Keeps the start time, so the next stop measures again from the original start.
     */
    public final void resume() {
        m_Stop = m_Duration = 0;
    }

    public final long durationInS() {
        // Integer division truncates, so 1999 ms reports as 1 s.
        return m_Duration / 1000;
    }

    public final long durationInMS() {
        return m_Duration;
    }

    public final void logDurationMS() {
        EULogger.info( "Duration: " + durationInMS() + " ms" );
    }

    public final void logDurationInS() {
        EULogger.info( "Duration: " + durationInS() + " s" );
    }

    public final void logDurationMS( String preMsg ) {
        EULogger.info( preMsg + ": " + durationInMS() + " ms" );
    }

    public final void logDurationInS( String preMsg ) {
        EULogger.info( preMsg + ": " + durationInS() + " s" );
    }
}
