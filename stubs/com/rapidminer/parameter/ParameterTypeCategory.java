/* Stand-in for the RapidMiner 5 host (no registry serves it): only what the SemWeb plug-in (003) calls. */
package com.rapidminer.parameter;

import java.util.Arrays;

/** One of a fixed list of names; the operator reads the index of the chosen one. */
public class ParameterTypeCategory extends ParameterType {

	private static final long serialVersionUID = 1L;

	private final String[] categories;

	public ParameterTypeCategory(String key, String description, String[] categories, int defaultValue) {
		super(key, description);
		this.categories = categories;
		setDefaultValue(categories[defaultValue]);
	}

	/** The index of the category of that name, or -1. */
	public int getIndex(String value) {
		return Arrays.asList(categories).indexOf(value);
	}

	@Override
	public String showRange() {
		return Arrays.toString(categories);
	}
}
