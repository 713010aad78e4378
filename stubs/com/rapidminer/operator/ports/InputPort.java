/* Stand-in for the RapidMiner 5 host (no registry serves it): only what the SemWeb plug-in (003) calls. */
package com.rapidminer.operator.ports;

import com.rapidminer.operator.IOObject;

public class InputPort extends Port {

	private final Class<? extends IOObject> type;

	InputPort(String name, Class<? extends IOObject> type) {
		super(name);
		this.type = type;
	}

	public Class<? extends IOObject> getType() {
		return type;
	}

	/** Takes what a connected output port (or the host) hands on. */
	public void receive(IOObject object) {
		setData(object);
	}
}
