package de.dfki.km.email2pimo.evaluation;

/**
 * Interface for classes that can be evaluated by their precision and recall.
 *
 */
public interface Evaluable {

	/**
	 * Overall precision.
	 */
	public double precision();
	
	/**
	 * Overall recall.
	 */
	public double recall();
	
	/**
	 * Precision at rank n.
	 * @param n
	 */
	public double precision(int n);
	
	/**
	 * Recall at rank n.
	 * @param n
	 */
	public double recall(int n);
}
