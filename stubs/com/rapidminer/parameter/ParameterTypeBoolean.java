/* Stand-in for the RapidMiner 5 host (no registry serves it): only what the SemWeb plug-in (003) calls. */
package com.rapidminer.parameter;

public class ParameterTypeBoolean extends ParameterType {

	private static final long serialVersionUID = 1L;

	public ParameterTypeBoolean(String key, String description, boolean defaultValue) {
		super(key, description);
		setDefaultValue(defaultValue);
	}

	@Override
	public String showRange() {
		return "boolean";
	}
}
