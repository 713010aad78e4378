/*
 * Joins session, url and message with tabs and hands the result to a java.util.logging Logger,
 * producing the three-part shape that ScoobieLogFormatter splits into separate columns.
 */
package de.dfki.km.perspecting.obie.utils.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ScoobieLogging {
	
	private static final String TAB = "\t";
	public static final String UNKNOWN = "UNKNOWN";
	public static final String TRAINING = "TRAINING";
	public static final String CONFIG = "CONFIG";
	
	public static void log(final String session, final String url, final String message, final Logger log, final Level level){
		// Checking isLoggable first skips building the concatenated string when the level is
		// disabled.
		if(log.isLoggable(level))
			log.log(level, session+TAB+url+TAB+ message);
	}
	
	public static void log(final String session, final String url, final String message, final Logger log){
		if(log.isLoggable(Level.INFO))
			log.log(Level.INFO, session+TAB+url+TAB+ message);
	}
	
	public static void log(final String session, final String url, final Throwable e, final Logger log){
		// Throwable overloads always log at SEVERE with no level check and also print the stack
		// trace to standard error. A tab inside the exception message gives more than three parts,
		// so the formatter writes UNKNOWN fields.
		e.printStackTrace();
		log.log(Level.SEVERE, session+TAB+url+TAB+ e.getMessage() , e);
	}
	
	public static void log(final String session, final String url, final Throwable e,final String message, final Logger log){
		e.printStackTrace();
		log.log(Level.SEVERE, session+TAB+url+TAB+ e.getMessage() + ": " + message, e);
	}

}
