/*
 * Formats each log record as one tab-separated line: millisecond timestamp, two leading fields
 * split from the message, logger name, the rest of the message, then level name, ending with an
 * empty column and a newline. Messages built by ScoobieLogging as session, url and text fill the
 * first three columns.
 */
package de.dfki.km.perspecting.obie.utils.logging;

import java.util.logging.Formatter;
import java.util.logging.LogRecord;

public class ScoobieLogFormatter extends Formatter{
		
	@Override
	public String format(LogRecord record) {
		final String message = record.getMessage();
		final StringBuilder builder = new StringBuilder();
		builder.append(record.getMillis());
		builder.append('\t');
		
		if(message != null){
			final String [] messages = message.split("\t"); 
			// Only a message with exactly two tabs is split; any other count, such as "a\tb" or a
			// text containing a third tab, keeps the whole message and writes UNKNOWN for both
			// leading fields.
			if(messages.length == 3){
				builder.append(messages[0]);
				builder.append('\t');
				builder.append(messages[1]);
				builder.append('\t');
				builder.append(record.getLoggerName());
				builder.append('\t');
				builder.append(messages[2]);
			}
			else{
				builder.append("UNKNOWN");
				builder.append('\t');
				builder.append("UNKNOWN");
				builder.append('\t');
				builder.append(record.getLoggerName());
				builder.append('\t');
				builder.append(message);
			}
		}
		else{
			builder.append("UNKNOWN");
			builder.append('\t');
			builder.append("UNKNOWN");
			builder.append('\t');
			builder.append(record.getLoggerName());
			builder.append('\t');
			// A null message is written as two quote characters, so the column stays non-empty.
			builder.append("\"\"");
		}	
		
		builder.append('\t');
		builder.append(record.getLevel().getName());
		builder.append('\t');
		
		record.getSourceClassName();
		
		builder.append('\t');
		
		record.getSourceMethodName();
		
		builder.append('\n');
		return builder.toString();
	}

}
