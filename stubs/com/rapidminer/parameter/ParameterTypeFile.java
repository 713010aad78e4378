/* Stand-in for the RapidMiner 5 host (no registry serves it): only what the SemWeb plug-in (003) calls. */
package com.rapidminer.parameter;

public class ParameterTypeFile extends ParameterTypeString {

	private static final long serialVersionUID = 1L;

	private final String extension;

	public ParameterTypeFile(String key, String description, String extension, boolean optional) {
		super(key, description, optional);
		this.extension = extension;
	}

	@Override
	public String showRange() {
		return "file (*." + extension + ")";
	}
}
