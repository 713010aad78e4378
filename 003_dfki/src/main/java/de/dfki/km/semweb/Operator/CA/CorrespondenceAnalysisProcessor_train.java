/*
 * Operator variant whose constructor and doWork only delegate to CorrespondenceAnalysisProcessor,
 * without the extra createInputPorts call the test variant makes.
 */
package de.dfki.km.semweb.Operator.CA;

import com.rapidminer.operator.OperatorDescription;
import com.rapidminer.operator.OperatorException;

public class CorrespondenceAnalysisProcessor_train extends
		CorrespondenceAnalysisProcessor {

	public CorrespondenceAnalysisProcessor_train(OperatorDescription description) {
		super(description);
	}
	
	@Override
	public void doWork() throws OperatorException {
		super.doWork();	
	}

}
