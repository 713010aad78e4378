/*
 * Keeps one named Duration per key in a single, lazily created instance, so any code can time a
 * section by key and later print the totals and averages. Start, stop and reset only act when
 * Level.DEBUG is greater than or equal to Manager.DEBUG_LEVEL. Otherwise they do nothing and stop
 * returns 0.
 */
package de.dfki.km.email2pimo.util;

import com.google.common.collect.Lists;

import de.dfki.km.email2pimo.Manager;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Level;

public class DurationManager implements Serializable {

	private static final long serialVersionUID = -3777754597225612309L;

	public enum MeasuringUnit { 
		MILLISECONDS (0),
		SECONDS (1000);
		private int divisor;
		private MeasuringUnit(int divisor) {
			this.divisor = divisor;
		}
		
		public long convert(long milliseconds) {
			// MILLISECONDS has divisor 0, which here means the value passes through unchanged;
			// SECONDS truncates, so 2999 ms becomes 2.
			if (divisor == 0) {
				return milliseconds;
			}
			return milliseconds / divisor;
		}
	};
	
	// singleton
	private static DurationManager instance = null;

	private HashMap<String, Duration> data = new HashMap<String, Duration>();
	
	private DurationManager() {
	}
	
	public static DurationManager getInstance() {
		if (instance == null) {
			instance = new DurationManager();
		}
		return instance;
	}

	private Duration getDuration(String key) {
		// Creates and stores a Duration for an unknown key, so the read methods below also
		// register keys, which dump then prints with zero time.
		Duration result = data.get(key);
		if (result == null) {
			result = new Duration();
			data.put(key, result);
		}
		return result;
	}
	
	public void start(String key) {
		if (Level.DEBUG.isGreaterOrEqual(Manager.DEBUG_LEVEL)) {
			getDuration(key).start();
		}
	}
	
	public long stop(String key) {
		if (Level.DEBUG.isGreaterOrEqual(Manager.DEBUG_LEVEL)) {
			return getDuration(key).stop();
		}
		return 0;
	}
	
	public void reset(String key) {
		if (Level.DEBUG.isGreaterOrEqual(Manager.DEBUG_LEVEL)) {
			data.remove(key);
		}
	}

	
	public void dump() {
		// Prints keys in sorted order, whatever the debug level.
		List<String> keys = Lists.newArrayList(data.keySet());
		Collections.sort(keys);
		for (String key : keys) {
			System.out.println(key + ": " + prettyTimeElapsed(key) + " " + 
					"(avg. " + getAvgTimeElapsed(key, MeasuringUnit.MILLISECONDS) + " ms)");
		}
	}
	
	public long getTimeElapsed(String key, MeasuringUnit unit) {
		return unit.convert(getDuration(key).getMilliseconds());
	}
	
	public String prettyTimeElapsed(String key) {
		// Splits milliseconds into h:m:s.ms with no zero padding: 3723456 ms becomes 1:2:3.456.
		long millis = getTimeElapsed(key, MeasuringUnit.MILLISECONDS);
		String ms = Integer.toString((int)(millis % 1000));
		millis = millis/1000;
		String s = Integer.toString((int)(millis % 60));
		millis = millis/60;
		String m = Integer.toString((int)(millis % 60));
		millis = millis/60;
		String h = Integer.toString((int)(millis));
		
		return h + ":" + m + ":" + s + "." + ms;
	}
	
	public long getAvgTimeElapsed(String key, MeasuringUnit unit) {
		return unit.convert(getDuration(key).getAverage());
	}
	
	public String prettyAvgTime(String key) {
		// Uses the same layout as prettyTimeElapsed, applied to the truncated average per run.
		long millis = getAvgTimeElapsed(key, MeasuringUnit.MILLISECONDS);
		String ms = Integer.toString((int)(millis % 1000));
		millis = millis/1000;
		String s = Integer.toString((int)(millis % 60));
		millis = millis/60;
		String m = Integer.toString((int)(millis % 60));
		millis = millis/60;
		String h = Integer.toString((int)(millis));
		
		return h + ":" + m + ":" + s + "." + ms;
	}
	
}
