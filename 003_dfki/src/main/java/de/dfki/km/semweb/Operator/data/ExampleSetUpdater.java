/*
 * Feature-selection operator whose apply splits the random_classes parameter on commas and then
 * returns the example set it received without altering it.
 */
package de.dfki.km.semweb.Operator.data;

import com.rapidminer.example.ExampleSet;
import com.rapidminer.operator.OperatorDescription;
import com.rapidminer.operator.OperatorException;
import com.rapidminer.operator.features.selection.AbstractFeatureSelection;
import com.rapidminer.parameter.ParameterType;
import com.rapidminer.parameter.ParameterTypeString;

import java.util.List;

public class ExampleSetUpdater extends AbstractFeatureSelection{

	public static final String PARAMETER_CONDITION_NAME = "condition_class";
	public static final String RANDOM_CLASSES = "random_classes";
	public static final String FILE_PATH = "file_path";

	
	public ExampleSetUpdater(OperatorDescription description) {
		super(description);
	}

	public ExampleSet apply(ExampleSet exampleSet) throws OperatorException {
		String[] classes = getParameterAsString(RANDOM_CLASSES).trim().split(",");
		
		return exampleSet;
	}
	
	@Override
	public List<ParameterType> getParameterTypes() {
		// Adds random_classes as a string parameter with an empty default on top of the inherited
		// parameters; of the three constants, only RANDOM_CLASSES is registered here.
		List<ParameterType> types = super.getParameterTypes();
		types.add(new ParameterTypeString(RANDOM_CLASSES, "Comma separated list of class names.", ""));

		return types;
	}
	
}
