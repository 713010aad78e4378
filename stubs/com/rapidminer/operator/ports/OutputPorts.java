/* Stand-in for the RapidMiner 5 host (no registry serves it): only what the SemWeb plug-in (003) calls. */
package com.rapidminer.operator.ports;

import java.util.LinkedHashMap;
import java.util.Map;

public class OutputPorts {

	private final Map<String, OutputPort> ports = new LinkedHashMap<String, OutputPort>();

	public OutputPort createPort(String name) {
		OutputPort port = new OutputPort(name);
		ports.put(name, port);
		return port;
	}

	public OutputPort getPortByName(String name) {
		return ports.get(name);
	}
}
