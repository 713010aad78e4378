package de.dfki.km.email2pimo.pattern;

/**
 * A component that matches a whole name part, e.g. the full first name.
 */
public class FullNamePattern extends PatternComponent {

	private static final long serialVersionUID = -6350958224432590934L;

	public FullNamePattern(String part) {
		super(part);
	}

	@Override
	public String getRegex() { return "([a-zA-Z]+)"; }

	@Override
	public String humanReadablePattern() { return getPart(); }

	@Override
	public String toString() { return "(FULL-NAME :part " + getPart() + ")"; }
}
