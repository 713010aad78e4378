/*
 * Wraps a compiled regex together with a concept and a score, and pulls chosen capture groups out
 * of the last input it matched. Callers must call matches(String) and then extractMatches(),
 * because the matcher is kept in a field between the two calls. One instance therefore serves one
 * caller at a time.
 */
package de.dfki.km.email2pimo.pattern;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TokenContextPattern {

	private String concept;
	private double score;
	private String regex;
	private int[] returnGroups;
	private int maxReturnGroup = 0;
	
	private Pattern pattern;
	private Matcher m = null;
	
	public TokenContextPattern(String concept, double score, String regex, int... returnGroups) {
		this.concept = concept;
		this.score = score;
		this.regex = regex;
		this.returnGroups = returnGroups;
		// Records the highest requested group number so extractMatches can tell when the regex has
		// too few groups.
		for (int i = 0; i < returnGroups.length; i++) {
			if (returnGroups[i] > maxReturnGroup) {
				maxReturnGroup = returnGroups[i];
			}
		}
		pattern = Pattern.compile(regex);
	}
	
	public boolean matches(String input) {
		m = pattern.matcher(input);
		return m.matches();
	}
	
	/** Returns the matches of the most recent matching.
	 * @return */
	public List<String> extractMatches() {
		if (m == null) {
			throw new IllegalStateException("Call matches(String) first!");
		}
		// Call this only after matches returned true, otherwise group() throws. With regex (\w+)
		// (\w+), groups 2 and 1 and input a b, the result is [b, a]; when groups are missing, the
		// matcher is kept.
		if (m.groupCount() < maxReturnGroup) {
			return Lists.newArrayList();
		}
		List<String> result = Lists.newArrayList();
		for (int i = 0; i < returnGroups.length; i++) {
			result.add(m.group(returnGroups[i]));
		}
		// Clearing the matcher means a second call without a new matches() throws
		// IllegalStateException.
		m = null; // reset
		return result;
	}

	public String getRegex() {
		return regex;
	}

	public String getConcept() {
		return concept;
	}

	public double getScore() {
		return score;
	}
	
	
}
