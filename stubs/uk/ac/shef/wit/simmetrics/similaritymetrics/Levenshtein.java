/* Stand-in for SimMetrics 1.x's Levenshtein (no registry serves it): hands on to commons-text. */
package uk.ac.shef.wit.simmetrics.similaritymetrics;

import org.apache.commons.text.similarity.LevenshteinDistance;

/**
 * Unlike SimMetrics, no AbstractStringMetric subclass.
 */
public class Levenshtein {

	/** 1 minus the edit distance over the longer length: 1 for equal strings, 0 for wholly different ones. */
	public float getSimilarity(String string1, String string2) {
		int maxLength = Math.max(string1.length(), string2.length());
		if (maxLength == 0) {
			return 1f;
		}
		return 1f - (float) LevenshteinDistance.getDefaultInstance().apply(string1, string2) / maxLength;
	}
}
