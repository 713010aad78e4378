/*
 * Operator variant that runs the parent CorrespondenceAnalysisProcessor's doWork unchanged; its
 * constructor also calls the inherited createInputPorts after the parent constructor.
 */
package de.dfki.km.semweb.Operator.CA;

import com.rapidminer.operator.OperatorDescription;
import com.rapidminer.operator.OperatorException;

public class CorrespondenceAnalysisProcessor_test extends CorrespondenceAnalysisProcessor {

	public CorrespondenceAnalysisProcessor_test(OperatorDescription description) {
		super(description);
		super.createInputPorts();
	}

	@Override
	public void doWork() throws OperatorException {	
		super.doWork();
	}
	
}
