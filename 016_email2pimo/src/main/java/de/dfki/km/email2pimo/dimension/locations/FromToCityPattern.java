/*
 * Looks for "von X nach Y" in German or "from X to Y" in English text and reports both X and Y as
 * cities to the LocationManager at a fixed low confidence. Each occurrence of the from word is a
 * candidate start. The noun phrase after it must be followed directly by the to word, and a second
 * noun phrase after that completes the match.
 */
package de.dfki.km.email2pimo.dimension.locations;

import com.google.common.collect.ImmutableMap;

import de.dfki.km.email2pimo.accessor.Email;
import de.dfki.km.email2pimo.accessor.EmailContent;
import de.dfki.km.email2pimo.accessor.TokenPhrase;
import de.dfki.km.email2pimo.analyzer.EmailAnalyzerContentPattern;

public class FromToCityPattern implements EmailAnalyzerContentPattern {

	public static final String EVIDENCE_SOURCE = "From-To City Pattern";
	
	public static double CONFIDENCE = 0.01;

	/**
	 * Only these two language keys are mapped; the language comes from EmailContent.getLanguage().
	 */
	private static final ImmutableMap<String, String> lang2from = ImmutableMap
			.of("german", "von", "english", "from");
	private static final ImmutableMap<String, String> lang2to = ImmutableMap.of(
			"german", "nach", "english", "to");

	private LocationManager lm;

	public FromToCityPattern(LocationManager lm) {
		this.lm = lm;
	}

	@Override
	public void reportContent(Email email) {
		EmailContent ec = email.getContent();
		String from = lang2from.get(ec.getLanguage());
		String to = lang2to.get(ec.getLanguage());
		// Skips the email early when either marker word never occurs.
		if (ec.tokenIdx(from).isEmpty() || ec.tokenIdx(to).isEmpty()) {
			return;
		}
		for (Integer pos : ec.tokenIdx(from)) {
			TokenPhrase x = ec
					.getNounTokenPhraseStartingAt(
							pos + 1,
							EmailContent.NounTokenPhraseExtraction.REJECT_NOT_CLOSELY_CONNECTED);
			// Example: tokens "von"(4) "Berlin"(5) "nach"(6) "Hamburg"(7): x has size 1, so the
			// token at 4 + 1 + 1 = 6 must lowercase to "nach", and y starts at 7. Only x is
			// screened with accept here; y is screened inside reportConcept, so y can be dropped
			// while x is still stored.
			if (x != null && pos + 1 + x.size() < ec.getTokens().size()
					&& ec.tokenAt(pos + 1 + x.size()).getString().toLowerCase().equals(to)
					&& lm.accept(x.getText())) {
				TokenPhrase y = ec
						.getNounTokenPhraseStartingAt(
								pos + 1 + x.size() + 1,
								EmailContent.NounTokenPhraseExtraction.REJECT_NOT_CLOSELY_CONNECTED);
				if (y != null) {
					lm.reportConcept("urn:email2pimo:location:city",
							x.getText(), CONFIDENCE, EVIDENCE_SOURCE, email);
					lm.reportConcept("urn:email2pimo:location:city",
							y.getText(), CONFIDENCE, EVIDENCE_SOURCE, email);
				}
			}
		}
	}
}
