/*
 * Matches one fixed string; it passes no name part, so its regex has no capture group.
 */
package de.dfki.km.email2pimo.pattern;

import java.util.regex.Pattern;

/**
 * A component that matches a literal string, e.g. the "." between first and last name.
 */
public class SimpleRegexPattern extends PatternComponent {

	private static final long serialVersionUID = 6512316097287326371L;

	private String literal;

	public SimpleRegexPattern(String literal) {
		super(null);
		this.literal = literal;
	}

	public String getLiteral() { return literal; }

	/**
	 * Pattern.quote escapes regex metacharacters, e.g. "." becomes \Q.\E and matches only a
	 * literal dot.
	 */
	@Override
	public String getRegex() { return Pattern.quote(literal); }

	@Override
	public String humanReadablePattern() { return literal; }

	@Override
	public String toString() { return "(LITERAL \"" + literal + "\")"; }

	@Override
	public int hashCode() {
		// The constructor passes a null part, so super.hashCode() is 0 and the hash equals the
		// literal's hash.
		return 31 * super.hashCode() + ((literal == null) ? 0 : literal.hashCode());
	}

	@Override
	public boolean equals(Object obj) {
		// super.equals has already checked that both objects have the same class, which makes the
		// cast safe.
		if (!super.equals(obj))
			return false;
		SimpleRegexPattern other = (SimpleRegexPattern) obj;
		return (literal == null) ? other.literal == null : literal.equals(other.literal);
	}
}
