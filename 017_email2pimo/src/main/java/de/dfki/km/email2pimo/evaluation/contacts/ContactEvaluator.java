package de.dfki.km.email2pimo.evaluation.contacts;

import de.dfki.km.email2pimo.evaluation.Evaluable;

import java.util.List;

/**
 * Class that performs evaluation of a contact results with respect to
 * a ground truth contact results set. Each result element must have
 * a label-OK flag set, either true or false.
 *
 */
public class ContactEvaluator implements Evaluable {

	private ContactResultSet groundTruth;
	private ContactResultSet runResult;
	private List<ContactResult> runResultList;
	
	/**
	 * The ranking is taken once here; later changes to runResult are not seen by the rank-n
	 * metrics.
	 */
	public ContactEvaluator(ContactResultSet groundTruth, ContactResultSet runResult) {
		this.groundTruth = groundTruth;
		this.runResult = runResult;
		runResultList = runResult.rankedResults();
	}
	
	/**
	 * Standard precision: positive / all labeled.
	 * We ignore all unlabeled cases in important evaluation metric!
	 */
	public double precision() {
		return precision(runResult.size());
	}
	
	/**
	 * Standard precision: positive / all labeled, but only at rank n.
	 * We ignore all unlabeled cases in important evaluation metric!
	 */
	public double precision(int n) {
		// Unlabeled results count in neither numerator nor denominator, so with 3 positives among
		// 4 labeled out of 10, precision is 0.75; no labeled result in the top n gives NaN.
		return (double) positiveInResultTop(n) / labeledInResultTop(n);
	}
	
	/**
	 * Standard recall: positive / desired positives.
	 */
	public double recall() {
		return recall(runResult.size());
	}
	
	/**
	 * Standard recall: positive / desired positives, but only at rank n.
	 */
	public double recall(int n) {
		// Recall divides by the positives in the ground truth, not by its size; with no positives
		// the result is NaN or infinity.
		return (double) positiveInResultTop(n) / positiveInGroundTruth();
	}
	
	private int positiveInResultTop(int n) {
		int positive = 0;
		// n must not exceed the ranked list size or get throws.
		for (int i=0;i<n;i++) {
			ContactResult cr = runResultList.get(i);
			// The null check is needed because unboxing a null Boolean would throw.
			if (cr.isLabelOK() != null && cr.isLabelOK()) {
				positive++;
			}
		}
		
		return positive;
	}
	
	private int labeledInResultTop(int n) {
		int labeled = 0;
		for (int i=0;i<n;i++) {
			ContactResult cr = runResultList.get(i);
			if (cr.isLabelOK() != null) {
				labeled++;
			}
		}
		
		return labeled;
	}
	
	private int positiveInGroundTruth() {
		int positive = 0;
		for (ContactResult cr : groundTruth.getContactResults()) {
			if (cr.isLabelOK() != null && cr.isLabelOK()) {
				positive++;
			}
		}
		return positive;
	}
}
