/*
 * Registers weak organization cues, such as works for or arbeitet bei, under German and English
 * keys with the inherited GeneralNEPhrasePattern, and passes the OrganizationManager to that
 * superclass.
 */
package de.dfki.km.email2pimo.dimension.organizations;

import de.dfki.km.email2pimo.analyzer.GeneralNEPhrasePattern;
import de.dfki.km.email2pimo.analyzer.PhraseIndicator;
import de.dfki.km.email2pimo.analyzer.TermIndicator;

public class WeakOrganizationPattern extends GeneralNEPhrasePattern {
	public static final String EVIDENCE_SOURCE = "Weak Organization Pattern";
	
	public WeakOrganizationPattern(OrganizationManager om){
		super(om);
		
		put("german", new PhraseIndicator(0.002, EVIDENCE_SOURCE, "urn:email2pimo:organization", "arbeitet", "bei"));
		put("german", new PhraseIndicator(0.002, EVIDENCE_SOURCE, "urn:email2pimo:organization", "arbeitet", "für"));
		// The single word firma gets a twentieth of the phrase confidence, 0.0001 against 0.002,
		// since one word is a weaker cue than a two-word phrase.
		put("german", new TermIndicator(0.0001, EVIDENCE_SOURCE, "urn:email2pimo:organization", "firma"));
		put("english", new PhraseIndicator(0.002, EVIDENCE_SOURCE, "urn:email2pimo:organization", "works", "for"));
		put("english", new PhraseIndicator(0.002, EVIDENCE_SOURCE, "urn:email2pimo:organization", "works", "at"));
	}
}
