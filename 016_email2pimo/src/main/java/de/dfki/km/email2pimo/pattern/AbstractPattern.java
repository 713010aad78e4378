/*
 * Base for patterns identified by URI: equality and hash use the URI alone, while confidence is a
 * mutable score starting at 0 that plays no part in equality.
 */
package de.dfki.km.email2pimo.pattern;

import java.io.Serializable;

/**
 * A pattern with a URI and a confidence, matched against objects of type T.
 */
public abstract class AbstractPattern<T> implements E2PPattern, Serializable {

	private static final long serialVersionUID = 1405385151227806331L;

	private String uri;
	private double confidence = 0d;

	public AbstractPattern(String uri) {
		this.uri = uri;
	}

	public String getURI() { return uri; }

	public double getConfidence() { return confidence; }

	public void setConfidence(double confidence) { this.confidence = confidence; }

	public abstract String humanReadablePattern();

	public abstract boolean matches(T other);

	@Override
	public int hashCode() {
		// A null URI hashes to 0 and equals only a pattern of the same class whose URI is also
		// null.
		return (uri == null) ? 0 : uri.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		// Uses getClass rather than instanceof, so two different subclasses with the same URI are
		// unequal.
		if (obj == null || getClass() != obj.getClass())
			return false;
		AbstractPattern<?> other = (AbstractPattern<?>) obj;
		return (uri == null) ? other.uri == null : uri.equals(other.uri);
	}
}
