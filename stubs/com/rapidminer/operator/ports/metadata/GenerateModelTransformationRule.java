/* Stand-in for the RapidMiner 5 host (no registry serves it): only what the SemWeb plug-in (003) calls. */
package com.rapidminer.operator.ports.metadata;

import com.rapidminer.operator.Model;
import com.rapidminer.operator.ports.InputPort;
import com.rapidminer.operator.ports.OutputPort;

public class GenerateModelTransformationRule implements MDTransformationRule {

	/**
	 * The arguments are ignored here; RapidMiner announces a model of that class on the output.
	 */
	public GenerateModelTransformationRule(InputPort exampleSetInput, OutputPort modelOutput, Class<? extends Model> modelClass) {
	}
}
