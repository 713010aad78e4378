/* Stand-in for the RapidMiner 5 host (no registry serves it): only what the SemWeb plug-in (003) calls. */
package com.rapidminer.operator.ports;

import com.rapidminer.operator.IOObject;

public class InputPort extends Port {

	InputPort(String name) {
		super(name);
	}

	/** Takes what a connected output port (or the host) hands on. */
	public void receive(IOObject object) {
		setData(object);
	}
}
