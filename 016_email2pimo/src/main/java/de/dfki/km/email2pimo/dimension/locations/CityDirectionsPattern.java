/*
 * Finds tokens that look like road numbers and, when the words after them are "in Richtung",
 * "Richtung" or "nach", reports the noun phrase that follows as a city to the shared
 * LocationManager at a low fixed confidence.
 */
package de.dfki.km.email2pimo.dimension.locations;

import de.dfki.km.email2pimo.accessor.Email;
import de.dfki.km.email2pimo.accessor.EmailContent;
import de.dfki.km.email2pimo.accessor.TokenPhrase;
import de.dfki.km.email2pimo.analyzer.EmailAnalyzerContentPattern;

import java.util.regex.Pattern;

public class CityDirectionsPattern implements EmailAnalyzerContentPattern {

	public static final String EVIDENCE_SOURCE = "City Directions Pattern";
	
	public static Double CONFIDENCE = 0.01;

	private LocationManager lm;

	private Pattern streets;

	public CityDirectionsPattern(LocationManager lm) {
		this.lm = lm;
		// Matches one of the lowercase letters a, b or l followed by a number from 1 to 999 with
		// no leading zero, e.g. "a5" or "b27".
		streets = Pattern.compile("[abl]{1}[1-9]{1}[0-9]{0,2}");
	}

	@Override
	public void reportContent(Email email) {
		EmailContent ec = email.getContent();
		for (Integer pos : ec.tokenIdx(streets)) {
			// Guarantees that pos + 1 exists for the word checks below and that a phrase can start
			// at pos + 2.
			if (pos + 2 < ec.getTokens().size()) {
				TokenPhrase city = null;
				// check "in Richtung <city>"
				if (pos + 3 < ec.getTokens().size()
						&& ec.getTokens().get(pos + 1).getString().equals("in")
						&& ec.getTokens().get(pos + 2).getString()
								.toLowerCase().equals("richtung")) {
					city = ec.getNounTokenPhraseStartingAt(
							pos + 3,
							EmailContent.NounTokenPhraseExtraction.REJECT_NOT_CLOSELY_CONNECTED);
				}
				// check "Richtung <city>" or "nach <city>"
				else if (ec.getTokens().get(pos + 1).getString().toLowerCase()
						.equals("richtung")
						|| ec.getTokens().get(pos + 1).getString()
								.toLowerCase().equals("nach")) {
					city = ec.getNounTokenPhraseStartingAt(
							pos + 2,
							EmailContent.NounTokenPhraseExtraction.REJECT_NOT_CLOSELY_CONNECTED);
				}
				// When no phrase is extracted at the start position, nothing is reported for this
				// match.
				if (city != null) {
					lm.reportConcept("urn:email2pimo:location:city",
							city.getText(), CONFIDENCE, EVIDENCE_SOURCE, email);
				}
			}
		}
	}
}
