/* Stand-in for the RapidMiner 5 host (no registry serves it): only what the SemWeb plug-in (003) calls. */
package com.rapidminer.operator;

import com.rapidminer.operator.ports.InputPorts;
import com.rapidminer.operator.ports.OutputPorts;
import com.rapidminer.operator.ports.metadata.MDTransformer;
import com.rapidminer.parameter.ParameterType;
import com.rapidminer.parameter.ParameterTypeCategory;
import com.rapidminer.tools.LogService;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * An operator as the host runs it: created with its description, given parameters with
 * setParameter, fed on its input ports, run by doWork and read on its output ports.
 */
public abstract class Operator {

	private final OperatorDescription description;
	private final Map<String, String> parameters = new HashMap<String, String>();
	private final InputPorts inputPorts = new InputPorts();
	private final OutputPorts outputPorts = new OutputPorts();
	private final MDTransformer transformer = new MDTransformer();

	public Operator(OperatorDescription description) {
		this.description = description;
	}

	public String getName() {
		return description == null ? getClass().getSimpleName() : description.getKey();
	}

	public void doWork() throws OperatorException {
	}

	public List<ParameterType> getParameterTypes() {
		return new LinkedList<ParameterType>();
	}

	public void setParameter(String key, String value) {
		parameters.put(key, value);
	}

	private ParameterType getParameterType(String key) {
		for (ParameterType type : getParameterTypes()) {
			if (type.getKey().equals(key)) {
				return type;
			}
		}
		return null;
	}

	/** The value set for the key, else the default of its parameter type, else null. */
	public String getParameter(String key) {
		String value = parameters.get(key);
		if (value == null) {
			ParameterType type = getParameterType(key);
			if (type != null && type.getDefaultValue() != null) {
				value = String.valueOf(type.getDefaultValue());
			}
		}
		return value;
	}

	/** Fails for a parameter that is neither set nor optional, and for one the operator does not declare. */
	public String getParameterAsString(String key) throws UserError {
		String value = getParameter(key);
		ParameterType type = getParameterType(key);
		if (value == null && (type == null || !type.isOptional())) {
			throw new UserError(this, 205, key);
		}
		return value;
	}

	public boolean getParameterAsBoolean(String key) {
		return Boolean.parseBoolean(getParameter(key));
	}

	/** A category parameter gives the index of its value; any other parses its value as a number. */
	public int getParameterAsInt(String key) throws UserError {
		String value = getParameterAsString(key);
		if (value == null) {
			throw new UserError(this, 205, key);
		}
		ParameterType type = getParameterType(key);
		if (type instanceof ParameterTypeCategory) {
			int index = ((ParameterTypeCategory) type).getIndex(value);
			if (index >= 0) {
				return index;
			}
		}
		try {
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			throw new UserError(this, e, 211, key, value);
		}
	}

	public InputPorts getInputPorts() {
		return inputPorts;
	}

	public OutputPorts getOutputPorts() {
		return outputPorts;
	}

	public MDTransformer getTransformer() {
		return transformer;
	}

	/**
	 * Always UTF-8 here, whereas RapidMiner uses the encoding set for the process.
	 */
	public Charset getEncoding() {
		return StandardCharsets.UTF_8;
	}

	/** The host stops a process here when the user asks; this host never does. */
	public void checkForStop() {
	}

	public void logNote(String message) {
		LogService.getGlobal().log(getName() + ": " + message, LogService.NOTE);
	}

	public void logWarning(String message) {
		LogService.getGlobal().log(getName() + ": " + message, LogService.WARNING);
	}

	public void logError(String message) {
		LogService.getGlobal().log(getName() + ": " + message, LogService.ERROR);
	}
}
