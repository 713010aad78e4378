/*
 * Finds university names by locating designations such as Universität, Fachhochschule or
 * University of, and taking the noun phrase that starts right after each one. Indicators are
 * grouped by their token length. reportContent first records, for each match whose start is not
 * yet covered, the position after the match together with a display prefix, and marks the matched
 * span as covered. It then extracts one phrase per recorded position, filters it and reports it
 * through the OrganizationManager.
 */
package de.dfki.km.email2pimo.dimension.organizations;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.google.common.collect.Multimap;
import com.google.common.collect.Sets;

import de.dfki.km.email2pimo.accessor.Email;
import de.dfki.km.email2pimo.accessor.EmailContent;
import de.dfki.km.email2pimo.accessor.TokenPhrase;
import de.dfki.km.email2pimo.analyzer.EmailAnalyzerContentPattern;
import de.dfki.km.email2pimo.analyzer.Indicator;
import de.dfki.km.email2pimo.analyzer.PhraseIndicator;
import de.dfki.km.email2pimo.analyzer.TermIndicator;

import java.util.Map;
import java.util.Set;

/**
 * This class defines a pattern extracting noun phrases following certain
 * university designations.
 * 
 */
public class UniversityPattern implements EmailAnalyzerContentPattern {
	public static final String EVIDENCE_SOURCE = "University Pattern";
	public static double CONFIDENCE = 0.02;

	private OrganizationManager om;
	private Multimap<Integer, Indicator> indicators;
	
	/**
	 * Keys are lowercased canonical forms. A canonical form without an entry is used unchanged as
	 * the prefix, so "FH" becomes "Fachhochschule" while "Universitaet" stays as it is.
	 */
	private static final ImmutableMap<String, String> cf2string = ImmutableMap.of(
			"tu", "Technische Universität",
			"uni", "Universität", 
			"fh", "Fachhochschule");

	public UniversityPattern(OrganizationManager om) {
		this.om = om;

		indicators = ArrayListMultimap.create();
		indicators.put(2, new PhraseIndicator(CONFIDENCE, EVIDENCE_SOURCE, "urn:email2pimo:organization:university", "Technische", "Universitaet"));
		indicators.put(2, new PhraseIndicator(CONFIDENCE, EVIDENCE_SOURCE, "urn:email2pimo:organization:university", "Technische", "Universität"));
		indicators.put(2, new PhraseIndicator(CONFIDENCE, EVIDENCE_SOURCE, "urn:email2pimo:organization:university", "University", "of"));
		indicators.put(1, new TermIndicator(CONFIDENCE, EVIDENCE_SOURCE, "urn:email2pimo:organization:university", "Universitaet"));
		indicators.put(1, new TermIndicator(CONFIDENCE, EVIDENCE_SOURCE, "urn:email2pimo:organization:university", "Universität"));
		// Short, ambiguous abbreviations get half the indicator confidence, 0.01, while the
		// reported evidence uses CONFIDENCE.
		indicators.put(1, new TermIndicator(CONFIDENCE / 2, EVIDENCE_SOURCE, "urn:email2pimo:organization:university", "Uni"));
		indicators.put(1, new TermIndicator(CONFIDENCE, EVIDENCE_SOURCE, "urn:email2pimo:organization:university", "Fachhochschule"));
		indicators.put(1, new TermIndicator(CONFIDENCE / 2, EVIDENCE_SOURCE, "urn:email2pimo:organization:university", "FH"));
	}

	@Override
	public void reportContent(Email email) throws Exception {
		EmailContent ec = email.getContent();

		// covered holds token positions already claimed by a match, and pos2type maps each phrase
		// start position to the prefix it gets.
		Set<Integer> covered = Sets.newHashSet();
		Map<Integer, String> pos2type = Maps.newHashMap();
		int offset = 1;
		for(Integer length : indicators.keySet()) {
			for(Indicator ind : indicators.get(length)){
				// The offset is the indicator's token count, so the phrase starts right after the
				// whole designation. For "Technische Universität München" matched at position 10,
				// the offset is 2 and the phrase starts at 12.
				if (ind instanceof PhraseIndicator) {
					offset = ((PhraseIndicator) ind).length();
				} else {
					offset = 1;
				}
				for (Integer pos : ec.tokenIdx(ind)) {
					// Only the start position is checked, so a match is skipped when it begins
					// inside a span claimed earlier.
					if (!covered.contains(pos)) {
						
						String cf = ind.getCanonicalForm();
						String type = cf2string.containsKey(cf.toLowerCase()) ? cf2string.get(cf.toLowerCase()) : cf;
						// When two matches point to the same start position, the later one
						// overwrites the prefix.
						pos2type.put(pos + offset, type);
						for (int i = pos; i <= pos + offset; i++)
							covered.add(i);
					}
				}
			}
		}

		for(Integer pos : pos2type.keySet()){
			TokenPhrase tp = ec.getNounTokenPhraseStartingAt(pos, EmailContent.NounTokenPhraseExtraction.REJECT_NOT_CLOSELY_CONNECTED);
			// Phrases whose first token is technology or science are dropped, and the label must
			// also pass the manager's accept filter.
			if (tp != null
					&& tp.size() > 0
					&& !tp.get(0).getString().toLowerCase().equals("technology")
					&& !tp.get(0).getString().toLowerCase().equals("science")
					&& om.accept(tp.getText())) {
				// The label joins the prefix and the phrase, for example "Universität Bonn".
				om.reportConcept("urn:email2pimo:organization:university", pos2type.get(pos) + " " + tp.getText(), CONFIDENCE, EVIDENCE_SOURCE, email);
			}
		}
	}
}
