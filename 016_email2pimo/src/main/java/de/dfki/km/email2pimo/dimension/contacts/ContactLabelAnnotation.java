package de.dfki.km.email2pimo.dimension.contacts;

import de.dfki.km.email2pimo.evidence.DSScore;
import de.dfki.km.email2pimo.evidence.EvidenceScore;

/**
 * A token of a contact label with the name part it stands for (e.g. hasFirstname) and its score.
 */
public class ContactLabelAnnotation {

	private String token;
	private String type;
	private DSScore score;

	public ContactLabelAnnotation(String token, String type, DSScore score) {
		this.token = token;
		this.type = type;
		this.score = score;
	}

	public String getToken() { return token; }

	public String getType() { return type; }

	/**
	 * The DSScore is handed out through its EvidenceScore type, so callers see only that type.
	 */
	public EvidenceScore getEvidenceScore() { return score; }

	@Override
	public String toString() {
		// The token is quoted so tokens containing spaces stay readable in the output.
		return "(LABEL-ANNOTATION :token \"" + token + "\" :type " + type + " :score " + score + ")";
	}
}
