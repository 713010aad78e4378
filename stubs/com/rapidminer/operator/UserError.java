/* Stand-in for the RapidMiner 5 host (no registry serves it): only what the SemWeb plug-in (003) calls. */
package com.rapidminer.operator;

import java.util.Arrays;

/** An error the user can mend (bad parameter, unreadable file...), with the host's error code. */
public class UserError extends OperatorException {

	private static final long serialVersionUID = 1L;

	public UserError(Operator operator, int code, Object... arguments) {
		this(operator, null, code, arguments);
	}

	public UserError(Operator operator, Throwable cause, int code, Object... arguments) {
		// RapidMiner looks up the error text for the code; here the message only lists the code
		// and arguments.
		super("Error " + code + (operator == null ? "" : " in " + operator.getName()) + ": " + Arrays.toString(arguments), cause);
	}
}
