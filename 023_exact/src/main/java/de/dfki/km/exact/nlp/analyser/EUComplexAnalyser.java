/*
 * Splits an input string into tokens on any of a set of delimiter characters, then runs each token
 * through the registered filters in the order they were added. Tokens that a filter turns into
 * null are dropped, and the survivors are joined back into one string with EUString.append. The
 * same filter chain can also be applied to a single string without tokenizing.
 */
package de.dfki.km.exact.nlp.analyser;

import de.dfki.km.exact.misc.EULogger;
import de.dfki.km.exact.misc.EUString;
import de.dfki.km.exact.nlp.NLP;

import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;

public class EUComplexAnalyser implements EUStringAnalyser {

	private String mDelimiter;
	private List<EUStringFilter> mFilters;
	
	public EUComplexAnalyser(String delimiter) {
		mDelimiter = delimiter;
		mFilters = new LinkedList<EUStringFilter>();
	}
	
	public void add(EUStringFilter filter) {
		mFilters.add(filter);
	}
	
	/**
	 * Returns null when the input is null or when every token was dropped, so callers must handle
	 * null for non-empty text as well.
	 */
	public String process(String input)  {
		if (input != null) {
			List<String> toAnalyse = tokenize(input);
			toAnalyse = filter(toAnalyse);
			if (toAnalyse.size() > 0) 
				return EUString.append(toAnalyse);
		}
		return null;
	}
	
	/**
	 * A token that becomes null is still passed to the remaining filters, so every filter in the
	 * chain has to accept null input.
	 */
	public List<String> filter(List<String> tokens) {
		List<String> collector = new LinkedList<String>();
		for (String token:tokens) {
			String toWork = token;
			for (EUStringFilter transformer:mFilters) 
				toWork = transformer.filter(toWork);
			if (toWork != null) 
				collector.add(toWork);
		}
		return collector;
	}
	
	public List<String> tokenize(String input) {
		// StringTokenizer treats the delimiter string as a set of single characters, and runs of
		// delimiters yield no empty tokens.
		StringTokenizer st = new StringTokenizer(input, mDelimiter);
		List<String> toReturn = new LinkedList<String>();
		while (st.hasMoreTokens()) 
			toReturn.add(st.nextToken());
		return toReturn;
	}

	public String filter(String input) {
		
		String toWork = input;
		for (EUStringFilter transformer:mFilters) 
			toWork = transformer.filter(toWork);
		return toWork;
	}
	
	public static void main(String[] args) {
		EUComplexAnalyser ts = EUAnalyserFactory.getAnalyser(4, NLP.LANGUAGE.de, " \u2026\u2022\u201a\u201d\u201c\u201e\u2018\u00ab\u00bb<>\u2019,|`.;:?!-_\'/()[]{}@\u00a7$%&=^\u00b0*+~#\u00b4\"\\\u2192\u201e\u201c", " \u2026\u2022\u201a\u201d\u201c\u201e\u2018\u00ab\u00bb<>\u2019,|0123456789`.;:?!-_\'/()[]{}@\u00a7$%&=^\u00b0*+~#\u00b4\"\\\u2192\u201e\u201c");
		EULogger.info(ts.process("Peter ist Lustig ala!"));
		
	}
	
}
