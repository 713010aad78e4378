/* Stand-in for the RapidMiner 5 host (no registry serves it): only what the SemWeb plug-in (003) calls. */
package com.rapidminer.operator.ports.metadata;

import com.rapidminer.operator.ports.InputPort;
import com.rapidminer.operator.ports.OutputPort;

public class ExampleSetPassThroughRule implements MDTransformationRule {

	/**
	 * The arguments are ignored here; RapidMiner passes the input's example set metadata on to the
	 * output.
	 */
	public ExampleSetPassThroughRule(InputPort inputPort, OutputPort outputPort, SetRelation attributeSetRelation) {
	}
}
