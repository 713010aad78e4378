/*
 * Keeps one shared EvidenceSource per URI in a static map: of() creates it on first request and
 * returns the same object afterwards. The email alias patterns URI gets a PatternEvidenceSource,
 * any other URI a plain one. Confidence is mutable, so setConfidence affects every holder of that
 * source.
 */
package de.dfki.km.email2pimo.evidence;

import de.dfki.km.email2pimo.vocabularies.E2P;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Where an evidence comes from (one of the URIs in {@link E2P.EvSrc}), with a confidence.
 * There is one instance per URI.
 */
public class EvidenceSource implements Serializable {

	private static final long serialVersionUID = -3146795244474542093L;

	private static final Map<String, EvidenceSource> sources = new HashMap<String, EvidenceSource>();

	private String uri;
	private double confidence = E2P.Parameters.evidenceSourceDefaultConfidence;

	protected EvidenceSource(String uri) {
		this.uri = uri;
	}

	/**
	 * A null uri throws NullPointerException at the comparison with the alias patterns URI.
	 */
	public static synchronized EvidenceSource of(String uri) {
		EvidenceSource source = sources.get(uri);
		if (source == null) {
			source = uri.equals(E2P.EvSrc.emailAliasPatterns) ? new PatternEvidenceSource(uri) : new EvidenceSource(uri);
			sources.put(uri, source);
		}
		return source;
	}

	public String getURI() { return uri; }

	public double getConfidence() { return confidence; }

	public void setConfidence(double confidence) { this.confidence = confidence; }

	@Override
	public int hashCode() { return uri.hashCode(); }

	/**
	 * Compares by URI only, so a copy, such as one read back by deserialization, equals the
	 * registered instance.
	 */
	@Override
	public boolean equals(Object obj) {
		return obj instanceof EvidenceSource && uri.equals(((EvidenceSource) obj).uri);
	}

	@Override
	public String toString() { return uri; }
}
