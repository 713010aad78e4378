package de.dfki.km.email2pimo.pattern;

/**
 * A component that matches nothing, i.e. the empty string.
 */
public class EmptyPattern extends PatternComponent {

	private static final long serialVersionUID = 4011937047738021404L;

	public EmptyPattern() {
		super(null);
	}

	@Override
	public String getRegex() { return ""; }

	@Override
	public String humanReadablePattern() { return ""; }

	@Override
	public String toString() { return "(EMPTY)"; }
}
