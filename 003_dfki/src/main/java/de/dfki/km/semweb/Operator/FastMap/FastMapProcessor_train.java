/*
 * Operator variant whose constructor and doWork only delegate to FastMapProcessor, with no extra
 * createInputPorts call.
 */
package de.dfki.km.semweb.Operator.FastMap;

import com.rapidminer.operator.OperatorDescription;
import com.rapidminer.operator.OperatorException;

public class FastMapProcessor_train extends FastMapProcessor {

	public FastMapProcessor_train(OperatorDescription description) {
		super(description);
	}

	@Override
	public void doWork() throws OperatorException {	
		super.doWork();
	}
	
}
