package de.dfki.km.email2pimo.util;

import java.io.Serializable;

/**
 * Adds up the total time and the number of runs of one activity, either from start() and stop()
 * pairs timed with the wall clock or from values passed to add().
 */
public class Duration implements Serializable {

	private static final long serialVersionUID = 2959874965707527748L;

	/** How often this activity has been executed. */
	private int count = 0;
	
	/** Total time. */
	private long milliseconds = 0;
	
	/** The start time. */
	private long start = 0;

	public int getCount() {
		return count;
	}

	public long getMilliseconds() {
		return milliseconds;
	}
	
	public void start() {
		start = System.currentTimeMillis();
	}
	
	public long stop() {
		// A start of zero means start() was never called, so nothing is recorded. Start is not
		// cleared, so a second stop measures again from the same start.
		if (start != 0) {
			long result = System.currentTimeMillis()-start;
			add(result);
			return result;
		}
		return 0;
	}
	
	public void add(long value) {
		milliseconds += value;
		count++;
	}
	
	public long getAverage() {
		if (count == 0) {
			return 0;
		}
		// Integer division: 10 ms over 3 runs gives 3.
		return milliseconds / count;
	}
}
