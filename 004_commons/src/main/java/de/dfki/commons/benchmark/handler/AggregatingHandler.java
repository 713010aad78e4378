/*
 * Aggregates benchmark durations per context string and prints them as a table. accept finds or
 * creates the context's Stats and adds the elapsed nanos. print joins a header, one tab-separated
 * row per context and a footer, then passes the result to StringTable.layout with "|" before
 * printing.
 */
package de.dfki.commons.benchmark.handler;

import de.dfki.commons.benchmark.Benchmark;
import de.dfki.commons.date.DateUtil;
import de.dfki.commons.string.StringTable;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class AggregatingHandler implements Benchmark.Handler {

	private String	header;
	private String	footer;

	public AggregatingHandler() {
		// The header's tab-separated columns follow the field order of Stats.toString(unit).
		this("""

				### Aggregated benchmark ### \t:r count \t:r min \t:r avg \t:r max \t:r sum \t:r % \t:r total \t since
				-------
				""",
				"\n");
		startAggregationMillis = System.currentTimeMillis();
		startAggregationNanos = System.nanoTime();
	}

	public AggregatingHandler(String header, String footer) {
		this.header = header;
		this.footer = footer;
	}

	private Map<String,Stats> context2stats = new HashMap<>();

	public class Stats {
		public long startAggregationMillis;
		public long startAggregationNanos;
		public long count = 0;
		public long sumNanos = 0;
		/**
		 * Starting min at Long.MAX_VALUE lets the first sample set it.
		 */
		public long minNanos = Long.MAX_VALUE;
		public long maxNanos = 0;

		/**
		 * The clock starts when a context's first benchmark arrives, so % and total are measured
		 * from that moment.
		 */
		public Stats() {
			startAggregationMillis = System.currentTimeMillis();
			startAggregationNanos = System.nanoTime();
		}

		public void addNanos(long nanos) {
			count++;
			sumNanos += nanos;
			minNanos = Math.min(minNanos, nanos);
			maxNanos = Math.max(maxNanos, nanos);
		}

		@Override
		public String toString() {
			return toString(TimeUnit.MILLISECONDS);
		}

		public String toString(TimeUnit unit) {
			long now = System.nanoTime();
			long totalNanos = now - startAggregationNanos;
			unit.convert(totalNanos, TimeUnit.NANOSECONDS);
			String s = "" + count + "x";
			// A count of zero returns just "0x", which avoids dividing by zero below.
			if (count <= 0) {
				return s;
			}
			// Averaged as a double and truncated, e.g. 5,000,000 ns over 2 runs gives 2,500,000
			// ns, printed as 2 ms.
			long avgNanos = (long) ((double) sumNanos / count);
			
			long avg = unit.convert(avgNanos, TimeUnit.NANOSECONDS);
			long min = unit.convert(minNanos, TimeUnit.NANOSECONDS);
			long max = unit.convert(maxNanos, TimeUnit.NANOSECONDS);
			long sum = unit.convert(sumNanos, TimeUnit.NANOSECONDS);
			
			// Share of wall time spent in this context since its Stats was created, truncated; 250
			// ms of samples over 1000 ms gives 25.
			long percentOfTotal = (long) (100.0 * sumNanos / totalNanos);
			
			s += "\t" + min + "\t" + avg + "\t" + max + "\t" + sum + " " + DateUtil.unitToString(unit) + "\t" + percentOfTotal + "\t" + DateUtil.nanosToShortDuration(totalNanos)+"\t"+ DateUtil.millisToYYYYMMDD_HHMMSS_smart(startAggregationMillis);
			return s;
		}

	}

	@Override
	public void accept(Benchmark benchmark) {
		String context = benchmark.getContext();
		Stats stats = context2stats.get(context);
		if (stats == null) {
			stats = new Stats();
		}
		stats.addNanos(benchmark.getNanos());
		context2stats.put(context, stats);
	}

	public void print() {
		print(TimeUnit.MILLISECONDS);
	}

	public void print(TimeUnit unit) {
		String s = header;
		// Iterates a copy of the keys; row order follows HashMap order and is unspecified.
		Set<String> keySet = new HashSet<>(context2stats.keySet());
		for (String context : keySet) {
			s += context + "\t" + context2stats.get(context).toString(unit) + "\n";
		}
		s += footer;

		s = StringTable.layout(s, "|");
		System.out.println(s);
	}

	private long startAggregationMillis;
	private long startAggregationNanos;

}
