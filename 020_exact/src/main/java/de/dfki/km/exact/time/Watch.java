package de.dfki.km.exact.time;

import de.dfki.km.exact.misc.EULogger;

/**
 * Eine kleine Stoppuhr um Zeitmessungen vorzunehmen
 */
public final class Watch
{
	private long	m_Duration;
	private long	m_Start;
	private long	m_Stop;

	/**
	 * Zu Beginn ist die Zeit 0
	 */
	public Watch() {
		reset();
	}

	/**
	 * Setzt den Start Counter auf die aktuelle Systemzeit
	 */
	public final void start()
	{
		m_Start = System.currentTimeMillis();
	}

	/**
	 * Setzt den Stop Counter auf die aktuelle Systemzeit
	 */
	public final void stop()
	{
		m_Stop = System.currentTimeMillis();
		// The duration is fixed only here, so the duration getters report 0 until stop is called
		// after start.
		m_Duration = m_Stop - m_Start;
	}

	/**
	 * Resets all timers
	 */
	public final void reset()
	{
		m_Duration = 0;
		m_Start = 0;
		m_Stop = 0;
	}

	/**
	 * Der Stop Counter wird auf 0 gesetzt. Mit einer neuen start Anweisung kann
	 * die Uhr wieder eingeschaltet werden.
	 */
	public final void resume()
	{
		// Keeps the start time, so a later stop without a new start measures from the old start.
		m_Stop = 0;
		m_Duration = 0;
	}

	/**
	 * @return Die Durationmessung in Sekunden
	 */
	public final long durationInS()
	{
		// Integer division truncates, e.g. 1999 ms gives 1 s.
		return m_Duration / 1000;
	}

	/**
	 * @return Die Durationmessung in Millisekunden
	 */
	public final long durationInMS()
	{
		return m_Duration;
	}

	/**
	 * Info Log
	 */
	public final void logDurationMS()
	{
		EULogger.info("Duration: " + durationInMS() + " ms");
	}

	/**
	 * Info Log
	 */
	public final void logDurationInS()
	{
		EULogger.info("Duration: " + durationInS() + " s");
	}
}
