/*
 * Describes one part of a name as a pattern component with a maximum length. It renders a regex of
 * one to size ASCII letters and a readable part|size form, and it decides whether it is more
 * specific than another component. Equality and hashing add size on top of the part compared by
 * the superclass.
 */
package de.dfki.km.email2pimo.pattern;

import de.dfki.km.email2pimo.vocabularies.E2P;

import java.io.Serializable;

public class NamePartPattern extends PatternComponent implements Serializable{

	private static final long serialVersionUID = 3586587327589518647L;

	/** maximum size */
	private int size;
	
	
	public NamePartPattern(String part, int size) {
		super(part);
		this.size = size;
	}

	public int getSize() {
		return size;
	}

	@Override
	public String getRegex() {
		// With size 3 this yields ([a-zA-Z]{1,3}), one capturing group of one to three letters, so
		// letters outside A to Z, such as umlauts, never match.
		return "([a-zA-Z]{1," + size + "})";	// TODO include ignore case?
	}


	@Override
	public String humanReadablePattern() {
		return getPart().toString() + "|" + size;
	}

	@Override
	public boolean isSpecializationOf(PatternComponent other) {
		if (other instanceof FullNamePattern) {
			// Looks up the part mapped from the full-name pattern's part in
			// E2P.Contact.FULL_TO_PART and compares it with this part.
			return E2P.Contact.FULL_TO_PART.get(other.getPart()).equals(this.getPart());
		}
		else if (other instanceof NamePartPattern && other.getPart().equals(this.getPart())) {
			// Same part only: a part with size 3 specializes the same part with size 5, but not
			// the reverse, and an equal size does not count.
			NamePartPattern npp = (NamePartPattern) other;
			// a smaller maximum size is more specific
			if (this.size < npp.getSize()) {
				return true;
			}
		}
		return false;
	}

	@Override
	public String toString() {
		return "(NAME-PART :part " + getPart() + " :size " + size + ")";
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + size;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!super.equals(obj))
			return false;
		if (getClass() != obj.getClass())
			return false;
		NamePartPattern other = (NamePartPattern) obj;
		if (size != other.size)
			return false;
		return true;
	}
	
}
