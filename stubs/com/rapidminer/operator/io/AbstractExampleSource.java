/* Stand-in for the RapidMiner 5 host (no registry serves it): only what the SemWeb plug-in (003) calls. */
package com.rapidminer.operator.io;

import com.rapidminer.example.ExampleSet;
import com.rapidminer.operator.Operator;
import com.rapidminer.operator.OperatorDescription;
import com.rapidminer.operator.OperatorException;
import com.rapidminer.operator.ports.OutputPort;

/** Delivers the example set that createExampleSet builds. */
public abstract class AbstractExampleSource extends Operator {

	private final OutputPort outputPort = getOutputPorts().createPort("output");

	public AbstractExampleSource(OperatorDescription description) {
		super(description);
	}

	public abstract ExampleSet createExampleSet() throws OperatorException;

	@Override
	public void doWork() throws OperatorException {
		outputPort.deliver(createExampleSet());
	}
}
