/* Stand-in for SimMetrics 1.x's SmithWatermanGotoh (no registry serves it): hands on to simmetrics-core 4. */
package uk.ac.shef.wit.simmetrics.similaritymetrics;

public class SmithWatermanGotoh extends AbstractStringMetric {

	private final org.simmetrics.metrics.SmithWatermanGotoh metric = new org.simmetrics.metrics.SmithWatermanGotoh();

	@Override
	public float getSimilarity(String string1, String string2) {
		return metric.compare(string1, string2);
	}
}
