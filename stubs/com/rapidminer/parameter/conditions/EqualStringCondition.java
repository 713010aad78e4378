/* Stand-in for the RapidMiner 5 host (no registry serves it): only what the SemWeb plug-in (003) calls. */
package com.rapidminer.parameter.conditions;

import com.rapidminer.operator.Operator;

import java.util.Arrays;

/** Holds while the other parameter has one of the given values. */
public class EqualStringCondition extends ParameterCondition {

	private final String[] values;

	/**
	 * becomeMandatory is ignored here; in RapidMiner it makes the parameter mandatory while the
	 * condition holds.
	 */
	public EqualStringCondition(Operator operator, String conditionParameter, boolean becomeMandatory, String... values) {
		super(operator, conditionParameter);
		this.values = values;
	}

	@Override
	public boolean isConditionFulfilled() {
		return Arrays.asList(values).contains(operator.getParameter(conditionParameter));
	}
}
