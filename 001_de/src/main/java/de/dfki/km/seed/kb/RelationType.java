package de.dfki.km.seed.kb;

import java.io.Serializable;

/**
 * The property of a relation: its uri, label, the type it is the inverse of (if known) and whether
 * it is read in reverse.
 */
public class RelationType implements Serializable {

	private String uri;
	private String label;
	/**
	 * May be null when the inverse is not known.
	 */
	private RelationType inverse;
	private boolean reverse;

	public RelationType(String uri, String label, RelationType inverse, boolean reverse) {
		this.uri = uri;
		this.label = label;
		this.inverse = inverse;
		this.reverse = reverse;
	}

	public String getUri() {
		return uri;
	}

	public String getLabel() {
		return label;
	}

	public RelationType getInverse() {
		return inverse;
	}

	public boolean isReverse() {
		return reverse;
	}

	@Override
	public String toString() {
		// A reversed type prints in the SPARQL inverse-path form. For example, reverse with uri p
		// gives "^p".
		return (reverse ? "^" : "") + uri;
	}
}
