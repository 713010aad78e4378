/* Stand-in for the RapidMiner 5 host (no registry serves it): only what the SemWeb plug-in (003) calls. */
package com.rapidminer.operator.ports;

import com.rapidminer.operator.IOObject;

/** A named slot of an operator holding the object last delivered to it. */
public abstract class Port {

	private final String name;
	private IOObject data;

	Port(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	@SuppressWarnings("unchecked")
	public <T extends IOObject> T getData() {
		// Gives null when nothing was delivered, where RapidMiner throws a UserError.
		return (T) data;
	}

	void setData(IOObject data) {
		this.data = data;
	}
}
