/* Stand-in for the RapidMiner 5 host (no registry serves it): only what the SemWeb plug-in (003) calls. */
package com.rapidminer.tools;

import java.util.logging.Level;
import java.util.logging.Logger;

/** The host's log, written through java.util.logging. */
public class LogService {

	public static final int MINIMUM = 1;
	public static final int STATUS = 2;
	public static final int NOTE = 3;
	public static final int WARNING = 4;
	public static final int ERROR = 5;

	private static final LogService GLOBAL = new LogService();

	private final Logger logger = Logger.getLogger("com.rapidminer");

	public static LogService getGlobal() {
		return GLOBAL;
	}

	public void log(String message, int level) {
		logger.log(level >= ERROR ? Level.SEVERE : level == WARNING ? Level.WARNING : level == NOTE ? Level.INFO : Level.FINE, message);
	}
}
