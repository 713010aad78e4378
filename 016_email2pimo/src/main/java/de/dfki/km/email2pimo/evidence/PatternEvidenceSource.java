package de.dfki.km.email2pimo.evidence;

/**
 * The source of evidences that email alias patterns produce.
 */
public class PatternEvidenceSource extends EvidenceSource {

	private static final long serialVersionUID = 8240127373530468377L;

	/**
	 * Created by EvidenceSource.of for the email alias patterns URI.
	 */
	protected PatternEvidenceSource(String uri) {
		super(uri);
	}
}
