package de.dfki.delight.util;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ExceptionUtils {

	/**
	 * The stack trace as printStackTrace writes it, causes included.
	 */
	public static String createStackTraceString(Throwable throwable) {
		StringWriter stringWriter = new StringWriter();
		PrintWriter printWriter = new PrintWriter(stringWriter);
		throwable.printStackTrace(printWriter);
		// Flush before reading, since the PrintWriter may still hold part of the trace.
		printWriter.flush();
		return stringWriter.toString();
	}
}
