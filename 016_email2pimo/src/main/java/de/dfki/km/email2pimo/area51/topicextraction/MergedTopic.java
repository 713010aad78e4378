/*
 * A topic that groups other topics and remembers each member along with its boolean document
 * vector. Its distance to another topic is the smallest distance from any member vector. Each
 * addition adds the new topic's distance to the existing members as merge error. Error and member
 * counts are summed recursively through nested merged topics.
 */
package de.dfki.km.email2pimo.area51.topicextraction;

import java.util.HashSet;
import java.util.Set;

public class MergedTopic extends Topic {

	private Set<Topic> mergedTopics = null;
	private double mergingError = 0.0;
	private Set<BigBooleanVector> all_dv = null;

	public MergedTopic(TermDictionary dictDocs, TermDictionary dictTerms) {
		super(dictDocs, dictTerms);
		mergedTopics = new HashSet<Topic>();
		all_dv = new HashSet<BigBooleanVector>();
	}

	@Override
	public void addTopic(Topic topic) {
		// The first topic adds no error; each later one adds its distance to the nearest existing
		// member, measured before it joins.
		if (mergedTopics.size() > 0) {
			mergingError += calcDistance(topic);
		}

		mergedTopics.add(topic);

		all_dv.add(topic.dv);

		super.addTopic(topic);
	}

	@Override
	public double calcDistance(Topic other) {
		// Stays Double.MAX_VALUE while no member has been added.
		double minDist = Double.MAX_VALUE;
		for (BigBooleanVector v : all_dv) {
			double dist = v.calcNumberOfDifferingIndices(other.dv);
			minDist = Math.min(minDist, dist);
		}
		return minDist;

	}

	@Override
	public double calcDistance_cosineMeasure(Topic other) {
		double minDist = Double.MAX_VALUE;
		for (BigBooleanVector v : all_dv) {
			double dist = v.calcDistance(other.dv);
			minDist = Math.min(minDist, dist);
		}
		return minDist;
	}

	@Override
	public String toString() {
		int n = mergedTopics.size();

		if (n > 1) {
			return super.toString() + "\t(merged " + getNumberOfAllMergedTopics()
					+ " topics, acc. merge error=" + getAccumulatedMergeError() + ")";
		} else {
			return super.toString();
		}
	}

	/**
	 * Counts leaf topics, so a merged topic holding two plain topics and one merged topic of three
	 * counts 5.
	 */
	public int getNumberOfAllMergedTopics() {
		int sum = 0;
		for (Topic topic : mergedTopics) {
			if (topic instanceof MergedTopic) {
				sum += ((MergedTopic) topic).getNumberOfAllMergedTopics();
			} else {
				sum += 1;
			}
		}
		return sum;
	}

	public double getAccumulatedMergeError() {
		double sum = mergingError;
		for (Topic topic : mergedTopics) {
			if (topic instanceof MergedTopic) {
				sum += ((MergedTopic) topic).getAccumulatedMergeError();
			}
		}
		return sum;
	}
}
