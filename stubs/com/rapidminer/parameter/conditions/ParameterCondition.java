/* Stand-in for the RapidMiner 5 host (no registry serves it): only what the SemWeb plug-in (003) calls. */
package com.rapidminer.parameter.conditions;

import com.rapidminer.operator.Operator;

/** Whether a parameter is shown depends on another parameter of the same operator. */
public abstract class ParameterCondition {

	protected final Operator operator;
	protected final String conditionParameter;

	protected ParameterCondition(Operator operator, String conditionParameter) {
		this.operator = operator;
		this.conditionParameter = conditionParameter;
	}

	public abstract boolean isConditionFulfilled();
}
