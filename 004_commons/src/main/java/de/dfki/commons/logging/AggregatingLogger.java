/*
 * Counts how often each key tuple is reported and emits one summary log line per key instead of
 * one per occurrence. Each add increments the key's counter under a lock on the counter map, then
 * checkLog tests the count and the time since that key's last summary against the bounds. When
 * they fire, the message is logged, the counter resets to zero and the key's timestamp moves to
 * now. Checks run only inside add.
 */
package de.dfki.commons.logging;

import de.dfki.commons.thread.WaitAndRepeatThread;
import de.dfki.commons.util.DurationFormat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.event.Level;

public class AggregatingLogger {
	private final Logger logger;
	private final Level level;
	
	/**
	 * With the defaults (maxCount and maxTime at their maxima) almost no key ever logs, so at
	 * least one of those two must be set.
	 */
	public static class Builder {
		private Logger logger;
		private String message;
		private Level level = Level.DEBUG;
		
		private int minCount = 0;
		private long minTime = 0;
		private int maxCount = Integer.MAX_VALUE;
		private long maxTime = Long.MAX_VALUE;
		
		private Builder(Logger logger) {
			this.logger = logger;
		}
		
		public static Builder from(Logger logger) {
			return new Builder(logger);
		}
		
		public Builder minCount(int minCount) { 
			this.minCount = minCount;
			return this;
		}
		
		public Builder maxCount(int maxCount) { 
			this.maxCount = maxCount;
			return this;
		}

		public Builder minTime(long deltaMillis) {
			this.minTime = deltaMillis;
			return this;
		}
		
		public Builder maxTime(long deltaMillis) {
			this.maxTime = deltaMillis;
			return this;
		}
		
		public Builder level(Level level) { 
			this.level = level;
			return this;
		}
		
		public Builder message(String message) { 
			this.message = message;
			return this;
		}
		
		public AggregatingLogger build() {
			return new AggregatingLogger(logger, level, message, minCount, minTime, maxCount, maxTime);
		}
	}

	private int minCount = 0;
	private long minTime = 0;
	private int maxCount = Integer.MAX_VALUE;
	private long maxTime = Long.MAX_VALUE;
	private final String message;
	/**
	 * Keys compare by list contents, so adds with equal elements share a counter; a key list must
	 * not change after it is added.
	 */
	private Map<List<Object>,Integer> group = new ConcurrentHashMap<>();
	private Map<List<Object>,Long> logtime = new ConcurrentHashMap<>();
	private WaitAndRepeatThread maxTimeChecker;
	
	private AggregatingLogger(Logger logger, Level level, String message, int minCount, long minTime, int maxCount, long maxTime) {
		this.logger = logger;
		this.level = level;
		this.message = message;
		this.minCount = minCount; 
		this.minTime = minTime;
		this.maxCount = maxCount;
		this.maxTime = maxTime;
		maxTimeChecker = null;
	}
	
	public void add(Object ... objects) {
		add(Arrays.asList(objects));
	}

	public void add(List<Object> key) {
		group.putIfAbsent(key, 0);
		synchronized (group) {
			// increase counter
			group.put(key, group.get(key) + 1);
		}
		checkLog(key);
	}

	private void checkLog(List<Object> key) {
		// when did we log last?
		long now = System.currentTimeMillis();
		// The first check for a key only stores its start time and returns, so that call never
		// logs, even with maxCount 1.
		if (logtime.putIfAbsent(key, now) == null) {
			// we just started logging this key - so avoid the other checks and early-exit from the function
			return;
		}
		
		boolean doLog = false;
		synchronized (group) {
			Integer c = group.get(key);
			long dt = now - logtime.get(key);
			// With main's settings (maxCount 10, maxTime 3000) a value logs on its tenth add since
			// the last summary, or on any add at least 3 s later, since count ≥ 0 always holds.
			doLog = 	(c >= maxCount && dt >= minTime) // we are over minTime and over maxCount
					|| 	(c >= minCount && dt >= maxTime); // we are over minCount and over maxTime
			
			if (!doLog) {
				return;
			}
			// Logging, reset and timestamp update share one lock, so a concurrent increment cannot
			// slip in between and be lost by the reset.
			doLog(key, group.get(key), dt);
			group.put(key, 0);
			logtime.put(key, now);
			if (maxTimeChecker!=null) {
				maxTimeChecker.throttle();
			}
		}
	}

	private void doLog(List<Object> key, Integer count, long dt) {
		// Key elements fill the SLF4J {} placeholders in order, after %count and %dt are replaced
		// as plain text.
		List<Object> objects = new ArrayList<Object>(key);
		String msg = message
				.replace("%count", Integer.toString(count))
				.replace("%dt", DurationFormat.formatMillis(dt));
		Object[] arr = objects.toArray(new Object[0]);
		switch (level) {
		case DEBUG:
			logger.debug(msg,arr);
			break;
		case ERROR:
			logger.error(msg,arr);
			break;
		case INFO:
			logger.info(msg,arr);
			break;
		case TRACE:
			logger.trace(msg,arr);
			break;
		case WARN:
			logger.warn(msg,arr);
			break;
		default:
			break;
		}
	}

	/**
	 * A background thread rolls a value from 1 to 4 every 250 ms for 20 s and feeds each roll to
	 * the aggregator.
	 */
	public static void main(String[] args) {
		Logger logger = LoggerFactory.getLogger("logger");
		AggregatingLogger alogger = Builder.from(logger) //
				.message("Value {} was rolled %count times in the last %dt") //
				.level(Level.WARN) //
				.maxTime(3000) //
				.maxCount(10) //
				.build();
		final long start = System.currentTimeMillis();
		new Thread() { 
			public void run() {
				while (System.currentTimeMillis()<start+20000) {
					final int value = 1 + (int) (Math.random() * 4);
					logger.info("rolling " + value);
					alogger.add(value);
					try {
 						sleep(250);
					} catch (InterruptedException ie) {
						break;
					}
				}
			};
		}.start();
	}
}
