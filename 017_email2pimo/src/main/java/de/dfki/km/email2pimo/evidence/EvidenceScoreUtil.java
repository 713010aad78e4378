package de.dfki.km.email2pimo.evidence;

/**
 * Utility class for combining evidence scores.
 *
 */
public class EvidenceScoreUtil {

	public EvidenceScoreUtil() {
	}
	
	/**
	 * An assured score wins, es1 first; any other pair returns null.
	 */
	public EvidenceScore combine(EvidenceScore es1, EvidenceScore es2) {
		if (es1 instanceof AssuredEvidenceScore) {
			return es1;
		} else
		if (es2 instanceof AssuredEvidenceScore) {
			return es2;
		}
		
		// combining other score types is not implemented
		return null;
	}
	
}
