/* Stand-in for the RapidMiner 5 host (no registry serves it): only what the SemWeb plug-in (003) calls. */
package com.rapidminer.operator.features.selection;

import com.rapidminer.example.ExampleSet;
import com.rapidminer.operator.Operator;
import com.rapidminer.operator.OperatorDescription;
import com.rapidminer.operator.OperatorException;
import com.rapidminer.operator.ports.InputPort;
import com.rapidminer.operator.ports.OutputPort;

/** Reads an example set, hands it to apply and delivers what apply returns. */
public abstract class AbstractFeatureSelection extends Operator {

	private final InputPort exampleSetInput = getInputPorts().createPort("example set input", ExampleSet.class);
	private final OutputPort exampleSetOutput = getOutputPorts().createPort("example set output");

	public AbstractFeatureSelection(OperatorDescription description) {
		super(description);
	}

	public abstract ExampleSet apply(ExampleSet exampleSet) throws OperatorException;

	@Override
	public void doWork() throws OperatorException {
		ExampleSet exampleSet = exampleSetInput.getData();
		exampleSetOutput.deliver(apply(exampleSet));
	}
}
