/*
 * Contract for splitting text into tokens, filtering single tokens or token lists, and processing
 * a whole string in one call.
 */
package de.dfki.km.exact.nlp.analyser;

import java.util.List;

public interface EUStringAnalyser {

	public String process(String input);

	public List<String> tokenize(String input);

	public String filter(String token);

	public List<String> filter(List<String> tokens);

}
