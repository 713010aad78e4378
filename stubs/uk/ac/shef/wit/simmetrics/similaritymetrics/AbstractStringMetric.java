/* Stand-in for SimMetrics 1.x's AbstractStringMetric (no registry serves it): the base of its string metrics. */
package uk.ac.shef.wit.simmetrics.similaritymetrics;

public abstract class AbstractStringMetric {

	/** The similarity of two strings, between 0 and 1. */
	public abstract float getSimilarity(String string1, String string2);
}
