/*
 * Registers university-related words as indicators for German and English text on the
 * GeneralNEPhrasePattern base, passing the LocationManager on to it. German terms point at the
 * city type and English phrases at the more general location type. The accept override filters out
 * candidate phrases that begin with "university".
 */
package de.dfki.km.email2pimo.dimension.locations;

import de.dfki.km.email2pimo.accessor.TokenPhrase;
import de.dfki.km.email2pimo.analyzer.GeneralNEPhrasePattern;
import de.dfki.km.email2pimo.analyzer.Indicator;
import de.dfki.km.email2pimo.analyzer.PhraseIndicator;
import de.dfki.km.email2pimo.analyzer.TermIndicator;

public class UniversityLocationPattern extends GeneralNEPhrasePattern {

	private static final String EVIDENCE_SOURCE = "University Location Pattern";

	public UniversityLocationPattern(LocationManager lm) {
		super(lm);
		// indicators
		put("german", new TermIndicator(0.002, EVIDENCE_SOURCE,
				"urn:email2pimo:location:city", "universit\u00e4t"));
		put("german", new TermIndicator(0.002, EVIDENCE_SOURCE,
				"urn:email2pimo:location:city", "universitaet"));
		put("german", new TermIndicator(0.001, EVIDENCE_SOURCE,
				"urn:email2pimo:location:city", "uni"));
		put("german", new TermIndicator(0.001, EVIDENCE_SOURCE,
				"urn:email2pimo:location:city", "tu"));
		put("german", new TermIndicator(0.002, EVIDENCE_SOURCE,
				"urn:email2pimo:location:city", "fachhochschule"));
		put("german", new TermIndicator(0.001, EVIDENCE_SOURCE,
				"urn:email2pimo:location:city", "fh"));

		put("english", new PhraseIndicator(0.002, EVIDENCE_SOURCE,
				"urn:email2pimo:location:location", "university", "of"));
		// Listed alongside the shorter "university of" phrase with the same confidence.
		put("english", new PhraseIndicator(0.002, EVIDENCE_SOURCE,
				"urn:email2pimo:location:location", "university", "of",
				"technology"));

		// rest
		setReportEmail(false);
	}

	@Override
	protected boolean accept(TokenPhrase tp, Indicator source) {
		if (tp.size() > 0 && tp.get(0).getString().toLowerCase()
				.equals("university")) {
			return false;
		}
		return true;
	}
}
