package de.dfki.km.email2pimo.evaluation;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.List;
import java.util.Set;

/**
 * Evaluation class for evaluations between two lists. Provides precision and recall measure for everything 
 * and top rank.
 *
 */
public class EvaluateLists implements Evaluable {
	
	/**
	 * Holds the ground truth as a set, so a duplicate in the input list counts once in the recall
	 * denominator.
	 */
	private Set<String> groundTruth;
	private List<String> resultList;
	private List<Boolean> relevantFlags;
	
	/**
	 * Perform evaluation of resultList against the groundTruth.
	 * @param listGroundTruth
	 * @param resultList
	 */
	public EvaluateLists(List<String> listGroundTruth, List<String> resultList) {
		this.groundTruth = Sets.newHashSet(listGroundTruth);
		this.resultList = resultList;
		
		// fill list with binary flags (relevant or not)
		relevantFlags = Lists.newArrayList();
		// One flag per result entry, in rank order; a result repeated in the list is flagged
		// relevant each time.
		for (String elem : resultList) {
			if (groundTruth.contains(elem)) {
				relevantFlags.add(true);
			} else {
				relevantFlags.add(false);
			}
		}
	}
	
	@Override
	public double precision() {
		return precision(resultList.size());
	}
	
	@Override
	public double recall() {
		return recall(resultList.size());
	}
	
	@Override
	public double precision(int n) {
		int relevantRetrieved = 0;
		// n must not exceed the result size or get throws; n of zero divides 0 by 0 and yields
		// NaN.
		for (int i=0;i<n;i++) {
			if (relevantFlags.get(i)) {
				relevantRetrieved++;
			}
		}
		return (double)relevantRetrieved / n;
	}
	
	@Override
	public double recall(int n) {
		int relevantRetrieved = 0;
		for (int i=0;i<n;i++) {
			if (relevantFlags.get(i)) {
				relevantRetrieved++;
			}
		}
		// Duplicates in the result list count each time, so recall can exceed 1; an empty ground
		// truth gives NaN or infinity.
		return (double)relevantRetrieved / groundTruth.size();
	}
	
	/**
	 * Returns a list of ground truth elements that where not found at all in the result list.
	 * This can be used to sum up the reasons for bad recall and be able to adjust the system.
	 */
	public Set<String> missed() {
		return missed(resultList.size());
	}
	
	public Set<String> missed(int n) {
		Set<String> result = Sets.newHashSet(groundTruth);
		// Unlike precision and recall, n is clamped here, so an n past the end is allowed.
		for (int i=0; i<Math.min(n, resultList.size()); i++) {
			if(relevantFlags.get(i)) {
				result.remove(resultList.get(i));
			}
		}
		return result;
	}
}
