/*
 * An indicator that fires when the whole lowercased input matches a regular expression, which is
 * compiled once at construction; it reports a fixed canonical form.
 */
package de.dfki.km.email2pimo.analyzer;

import java.util.regex.Pattern;

public class RegexIndicator extends Indicator {

	private String regex;
	private Pattern pattern;
	private String canonicalForm;

	public RegexIndicator(double confidence, String confidenceExplanation,
			String conceptUri, String regex, String canonicalForm) {
		super(confidence, confidenceExplanation, conceptUri);
		this.regex = regex;
		this.pattern = Pattern.compile(regex);
		this.canonicalForm = canonicalForm;
	}

	public Pattern getPattern() {
		return pattern;
	}

	public String getRegex() {
		return regex;
	}

	@Override
	public String getCanonicalForm() {
		return canonicalForm;
	}

	@Override
	public boolean matches(String input) {
		// Uses matches(), so the pattern must cover the entire input, which is lowercased before
		// matching.
		return pattern.matcher(input.toLowerCase()).matches();
	}
}
