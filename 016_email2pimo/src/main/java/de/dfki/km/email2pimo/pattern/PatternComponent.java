package de.dfki.km.email2pimo.pattern;

import java.io.Serializable;

/**
 * One component of an {@link EmailAliasPattern}. A component with a part (a contact name
 * predicate) yields exactly one capture group in its regex; one without a part yields none.
 */
public abstract class PatternComponent implements Serializable {

	private static final long serialVersionUID = -2216530993958834361L;

	private String part;

	public PatternComponent(String part) {
		this.part = part;
	}

	public String getPart() { return part; }

	public abstract String getRegex();

	public abstract String humanReadablePattern();

	public boolean isSpecializationOf(PatternComponent other) {
		// This base answer is false for every pair of components.
		return false;
	}

	@Override
	public int hashCode() {
		return (part == null) ? 0 : part.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		// Same class and same part are required; subclasses with further state, like
		// SimpleRegexPattern, must add it to both methods.
		if (obj == null || getClass() != obj.getClass())
			return false;
		PatternComponent other = (PatternComponent) obj;
		return (part == null) ? other.part == null : part.equals(other.part);
	}
}
