package de.dfki.inquisitor.processes;

import org.slf4j.LoggerFactory;

/**
 * Stand-in for the in-house inquisitor utility library: measures and logs durations, and counts
 * events of a long running process.
 */
public class StopWatch
{
	protected final Class<?> m_class;
	protected long m_lEstimatedEventCount = -1;
	protected long m_lEventCount = 0;
	protected String m_strPrefix4report = "";
	protected final long m_lStartTime = System.currentTimeMillis();

	public StopWatch(Class<?> clazz)
	{
		m_class = clazz;
	}

	/**
	 * @return e.g. 1h 2min 3s 4ms
	 */
	public static String formatTimeDistance(long lMillis)
	{
		long lHours = lMillis / 3600000, lMinutes = lMillis / 60000 % 60, lSeconds = lMillis / 1000 % 60;
		StringBuilder strb = new StringBuilder();
		if (lHours > 0) strb.append(lHours).append("h ");
		if (lHours > 0 || lMinutes > 0) strb.append(lMinutes).append("min ");
		if (lHours > 0 || lMinutes > 0 || lSeconds > 0) strb.append(lSeconds).append("s ");
		return strb.append(lMillis % 1000).append("ms").toString();
	}

	public static long startAndLogTime(Class<?> clazz)
	{
		LoggerFactory.getLogger(clazz).info("start");
		return System.currentTimeMillis();
	}

	public static long stopAndLogDistance(long lStartTime, Class<?> clazz)
	{
		long lDistance = System.currentTimeMillis() - lStartTime;
		LoggerFactory.getLogger(clazz).info("needed " + formatTimeDistance(lDistance));
		return lDistance;
	}

	public static long startAndLogTime(java.util.logging.Level level)
	{
		java.util.logging.Logger.getLogger(StopWatch.class.getName()).log(level, "start");
		return System.currentTimeMillis();
	}

	public static long stopAndLogDistance(long lStartTime, java.util.logging.Level level)
	{
		long lDistance = System.currentTimeMillis() - lStartTime;
		java.util.logging.Logger.getLogger(StopWatch.class.getName()).log(level, "needed " + formatTimeDistance(lDistance));
		return lDistance;
	}

	/**
	 * Prints the time since the start to standard out.
	 *
	 * @return the current time, the start of the next measurement
	 */
	public static long stopAndPrintDistance(long lStartTime)
	{
		long lNow = System.currentTimeMillis();
		System.out.println("needed " + formatTimeDistance(lNow - lStartTime));
		return lNow;
	}

	public void logReport()
	{
		LoggerFactory.getLogger(m_class).info(m_strPrefix4report + " " + m_lEventCount + " events" + (m_lEstimatedEventCount > 0 ? " (estimated " + m_lEstimatedEventCount + ")" : "") + " in "
				+ formatTimeDistance(System.currentTimeMillis() - m_lStartTime));
	}

	public void notifyEvent()
	{
		m_lEventCount++;
	}

	/**
	 * @param bLogProgress unused here: this stand-in logs only the report
	 */
	public StopWatch setEstimatedEventCount(long lEstimatedEventCount, boolean bLogProgress)
	{
		m_lEstimatedEventCount = lEstimatedEventCount;
		return this;
	}

	public StopWatch setPrevix4report(String strPrefix4report)
	{
		m_strPrefix4report = strPrefix4report;
		return this;
	}
}
