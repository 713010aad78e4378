/* Stand-in for the RapidMiner 5 host (no registry serves it): only what the SemWeb plug-in (003) calls. */
package com.rapidminer.operator.ports;

import com.rapidminer.operator.IOObject;

public class OutputPort extends Port {

	OutputPort(String name) {
		super(name);
	}

	public void deliver(IOObject object) {
		setData(object);
	}
}
