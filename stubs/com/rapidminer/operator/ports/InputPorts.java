/* Stand-in for the RapidMiner 5 host (no registry serves it): only what the SemWeb plug-in (003) calls. */
package com.rapidminer.operator.ports;

import com.rapidminer.operator.IOObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class InputPorts {

	private final Map<String, InputPort> ports = new LinkedHashMap<String, InputPort>();

	public InputPort createPort(String name, Class<? extends IOObject> type) {
		InputPort port = new InputPort(name);
		ports.put(name, port);
		return port;
	}

	public InputPort getPortByName(String name) {
		return ports.get(name);
	}
}
