/* Stand-in for the RapidMiner 5 host (no registry serves it): only what the SemWeb plug-in (003) calls. */
package com.rapidminer.operator;

/** Names the operator; the host hands one to each operator it creates. */
public class OperatorDescription {

	private final String key;

	public OperatorDescription(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}
}
