/*
 * Splits text into tokens on a set of delimiter characters and passes each token through a chain
 * of EUStringFilter steps in the order they were added. A step returns the token, possibly
 * changed, or null to drop it; later steps then receive null, and a token is kept only if the
 * chain ends non-null. process ties these together and joins the surviving tokens with
 * EUString.append.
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
	 * Returns null both for null input and when no token survives filtering.
	 */
	@Override
	public String process(String input) {
		if (input != null) {
			List<String> toAnalyse = tokenize(input);
			toAnalyse = filter(toAnalyse);

			if (toAnalyse.size() > 0) {
				return EUString.append(toAnalyse);
			}
		}

		return null;
	}

	@Override
	public List<String> filter(List<String> tokens) {
		List<String> collector = new LinkedList<String>();

		for (String token : tokens) {
			String toWork = token;

			for (EUStringFilter transformer : mFilters) {
				toWork = transformer.filter(toWork);

			}

			if (toWork != null) {
				collector.add(toWork);
			}
		}

		return collector;
	}

	@Override
	public List<String> tokenize(String input) {
		// StringTokenizer treats each character of the delimiter string as a separator and skips
		// empty tokens, so runs of separators produce no empty strings.
		StringTokenizer st = new StringTokenizer(input, mDelimiter);
		List<String> toReturn = new LinkedList<String>();

		while (st.hasMoreTokens()) {
			toReturn.add(st.nextToken());
		}

		return toReturn;
	}

	/**
	 * Runs one token through the same chain as the list version; the result is the last step's
	 * output.
	 */
	@Override
	public String filter(String input) {
		String toWork = input;

		for (EUStringFilter transformer : mFilters) {
			toWork = transformer.filter(toWork);
		}

		return toWork;
	}

	public static void main(String[] args) {
		// With minLength 4, "Peter ist Lustig ala!" splits on the space and '!' into four tokens,
		// which are then lowercased; "ist" and "ala" have three characters, so the length filter
		// drops them even if the stop-word step does not.
		EUComplexAnalyser ts = EUAnalyserFactory.getAnalyser(
				4,
				NLP.LANGUAGE.de,
				" …•‚”“„‘«»<>’,|`.;:?!-_'/()[]{}@§$%&=^°*+~#´\"\\",
				" …•‚”“„‘«»<>’,|0123456789`.;:?!-_'/()[]{}@§$%&=^°*+~#´\"\\");

		EULogger.info(ts.process("Peter ist Lustig ala!"));
	}
}
