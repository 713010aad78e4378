/* Stand-in for the RapidMiner 5 host (no registry serves it): only what the SemWeb plug-in (003) calls. */
package com.rapidminer.parameter;

import java.util.Arrays;

/** A string chosen from a list of proposals; the operator reads the string. */
public class ParameterTypeStringCategory extends ParameterTypeString {

	private static final long serialVersionUID = 1L;

	private final String[] values;

	public ParameterTypeStringCategory(String key, String description, String[] values, String defaultValue) {
		super(key, description, defaultValue);
		this.values = values;
	}

	@Override
	public String showRange() {
		return Arrays.toString(values);
	}
}
