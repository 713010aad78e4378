/* Stand-in for the RapidMiner 5 host (no registry serves it): only what the SemWeb plug-in (003) calls. */
package com.rapidminer.operator.ports.metadata;

import java.util.LinkedList;
import java.util.List;

public class MDTransformer {

	private final List<MDTransformationRule> rules = new LinkedList<MDTransformationRule>();

	/**
	 * Rules are only stored here; RapidMiner applies them to pass metadata between ports.
	 */
	public void addRule(MDTransformationRule rule) {
		rules.add(rule);
	}
}
