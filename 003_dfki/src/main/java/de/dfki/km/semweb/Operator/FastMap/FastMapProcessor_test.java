/*
 * Operator variant that delegates doWork to FastMapProcessor and also calls the inherited
 * createInputPorts right after the parent constructor.
 */
package de.dfki.km.semweb.Operator.FastMap;

import com.rapidminer.operator.OperatorDescription;
import com.rapidminer.operator.OperatorException;

public class FastMapProcessor_test extends FastMapProcessor {

	public FastMapProcessor_test(OperatorDescription description) {
		super(description);
		super.createInputPorts();
	}

	@Override
	public void doWork() throws OperatorException {	
		super.doWork();
	}
	
}
