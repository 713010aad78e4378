/*
 * Registers very weak location indicators on the GeneralNEPhrasePattern base, with the
 * LocationManager passed through. German indicators are single words and English ones are two-word
 * phrases, all at the tiny shared confidence and the general location type.
 */
package de.dfki.km.email2pimo.dimension.locations;

import de.dfki.km.email2pimo.analyzer.GeneralNEPhrasePattern;
import de.dfki.km.email2pimo.analyzer.PhraseIndicator;
import de.dfki.km.email2pimo.analyzer.TermIndicator;

public class WeakLocationPattern extends GeneralNEPhrasePattern {

	public static final String EVIDENCE_SOURCE = "Weak Location Pattern";
	
	/**
	 * A hundredth of the 0.01 used by the city direction and from-to patterns, so these hits weigh
	 * far less.
	 */
	public static final double CONFIDENCE = 0.0001;
	
	public WeakLocationPattern(LocationManager lm) {
		super(lm);
		// indicators
		put("german", new TermIndicator(CONFIDENCE, EVIDENCE_SOURCE,
				"urn:email2pimo:location:location", "in"));
		put("german", new TermIndicator(CONFIDENCE, EVIDENCE_SOURCE,
				"urn:email2pimo:location:location", "nach"));
		put("german", new TermIndicator(CONFIDENCE, EVIDENCE_SOURCE,
				"urn:email2pimo:location:location", "stadt"));
		
		put("english", new PhraseIndicator(CONFIDENCE, EVIDENCE_SOURCE,
				"urn:email2pimo:location:location", "going", "to"));
		put("english", new PhraseIndicator(CONFIDENCE, EVIDENCE_SOURCE,
				"urn:email2pimo:location:location", "city", "of"));
		
	}

}
