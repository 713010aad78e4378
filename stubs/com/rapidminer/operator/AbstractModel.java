/* Stand-in for the RapidMiner 5 host (no registry serves it): only what the SemWeb plug-in (003) calls. */
package com.rapidminer.operator;

import com.rapidminer.example.ExampleSet;

/**
 * The constructor drops the set, whereas RapidMiner keeps its header for the model.
 */
public abstract class AbstractModel implements Model {

	private static final long serialVersionUID = 1L;

	/** The set the model is learned from. */
	protected AbstractModel(ExampleSet exampleSet) {
	}
}
