/* Stand-in for the RapidMiner 5 host (no registry serves it): only what the SemWeb plug-in (003) calls. */
package com.rapidminer.parameter;

import com.rapidminer.parameter.conditions.ParameterCondition;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

/** A parameter an operator offers: its key, description, default and whether it may be left unset. */
public abstract class ParameterType implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String key;
	private final String description;
	private Object defaultValue;
	private boolean optional = true;
	private boolean expert = true;
	private final List<ParameterCondition> conditions = new LinkedList<ParameterCondition>();

	protected ParameterType(String key, String description) {
		this.key = key;
		this.description = description;
	}

	public String getKey() {
		return key;
	}

	public String getDescription() {
		return description;
	}

	public Object getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(Object defaultValue) {
		this.defaultValue = defaultValue;
	}

	/** Optional while one of its dependency conditions does not hold, else unless set mandatory without default. */
	public boolean isOptional() {
		for (ParameterCondition condition : conditions) {
			if (!condition.isConditionFulfilled()) {
				return true;
			}
		}
		return optional || defaultValue != null;
	}

	public void setOptional(boolean optional) {
		this.optional = optional;
	}

	public void setExpert(boolean expert) {
		this.expert = expert;
	}

	/** The values the parameter takes, as shown to the user. */
	public String showRange() {
		return "";
	}

	/** The host shows the parameter only while the condition holds. */
	public void registerDependencyCondition(ParameterCondition condition) {
		conditions.add(condition);
	}
}
