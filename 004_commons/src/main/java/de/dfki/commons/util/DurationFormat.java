/*
 * Renders a duration as its largest non-zero unit, from days down to nanoseconds, sometimes
 * followed by the next smaller unit, as in "2h 30m". The second unit appears only when the main
 * value is below BREAKOFF and the remainder reaches the matching LIMITS entry, so small leftovers
 * are dropped. A value that is zero in every unit yields an empty string.
 */
package de.dfki.commons.util;

import java.util.concurrent.TimeUnit;

//@formatter:off
public class DurationFormat {

	private static final int BREAKOFF = 10;

	private static final TimeUnit[] UNITS = {
		TimeUnit.DAYS, TimeUnit.HOURS, TimeUnit.MINUTES, TimeUnit.SECONDS,
		TimeUnit.MILLISECONDS, TimeUnit.MICROSECONDS, TimeUnit.NANOSECONDS
	};

	private static final TimeUnit SMALLEST = TimeUnit.NANOSECONDS;

	/**
	 * LIMITS[i] is a tenth of one UNITS[i], expressed in UNITS[i+1] with integer division: 24/10=2
	 * hours, 60/10=6 minutes, 1000/10=100 ms.
	 */
	private static final long[] LIMITS = {
		TimeUnit.HOURS.convert(1, TimeUnit.DAYS) / BREAKOFF,
		TimeUnit.MINUTES.convert(1, TimeUnit.HOURS) / BREAKOFF,
		TimeUnit.SECONDS.convert(1, TimeUnit.MINUTES) / BREAKOFF,
		TimeUnit.MILLISECONDS.convert(1, TimeUnit.SECONDS) / BREAKOFF,
		TimeUnit.MICROSECONDS.convert(1, TimeUnit.MILLISECONDS) / BREAKOFF,
		TimeUnit.NANOSECONDS.convert(1, TimeUnit.MICROSECONDS) / BREAKOFF
	};

	private static final String[] ABBREVIATIONS = {"d", "h", "m", "s", "ms", "\u00b5s", "ns"};
	//@formatter:on

	public static String format(long t, TimeUnit unit) {
		StringBuilder builder = new StringBuilder();

		for (int i = 0; i < UNITS.length; i++) {
			TimeUnit mainUnit = UNITS[i];
			long main = mainUnit.convert(t, unit);

			if (main == 0) {
				// If main unit value is 0 then check next smaller main unit
				continue;
			}

			// convert truncates, so main is rounded down and t keeps the remainder in the caller's
			// unit.
			t -= unit.convert(main, mainUnit);
			builder.append(main).append(ABBREVIATIONS[i]);

			if (main < BREAKOFF && !isSmallest(mainUnit)) {
				TimeUnit secondaryUnit = UNITS[i + 1];
				long secondary = secondaryUnit.convert(t, unit);

				// format(9000, SECONDS) gives 2 hours with 1800 s left, which is 30 minutes, at
				// least 6, so "2h 30m"; 7260 s leaves 1 minute, below 6, so only "2h".
				if (secondary >= LIMITS[i]) {
					builder.append(" ").append(secondary).append(ABBREVIATIONS[i + 1]);
				}
			}

			// Only regard largest non-zero main unit
			break;
		}

		return builder.toString();
	}

	public static String formatSeconds(long t) {
		return format(t, TimeUnit.SECONDS);
	}

	public static String formatMillis(long t) {
		return format(t, TimeUnit.MILLISECONDS);
	}

	public static String formatNanos(long t) {
		return format(t, TimeUnit.NANOSECONDS);
	}

	private static boolean isSmallest(TimeUnit u) {
		return u == SMALLEST;
	}
}
