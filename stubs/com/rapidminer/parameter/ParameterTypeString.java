/* Stand-in for the RapidMiner 5 host (no registry serves it): only what the SemWeb plug-in (003) calls. */
package com.rapidminer.parameter;

public class ParameterTypeString extends ParameterType {

	private static final long serialVersionUID = 1L;

	public ParameterTypeString(String key, String description) {
		this(key, description, true);
	}

	public ParameterTypeString(String key, String description, String defaultValue) {
		super(key, description);
		setDefaultValue(defaultValue);
	}

	/** An optional string left unset reads as the empty string. */
	public ParameterTypeString(String key, String description, boolean optional) {
		super(key, description);
		setOptional(optional);
		if (optional) {
			setDefaultValue("");
		}
	}

	@Override
	public String showRange() {
		return "string";
	}
}
