/*
 * Finds company names in an email body by locating legal-form suffixes such as GmbH or Ltd and
 * taking the noun phrase that ends just before each one. The constructor builds a fixed list of
 * indicators. reportContent asks the email content for the token positions of each indicator,
 * extracts the preceding noun phrase and hands it to the OrganizationManager given at
 * construction, which filters the label and stores it.
 */
package de.dfki.km.email2pimo.dimension.organizations;

import com.google.common.collect.Lists;

import de.dfki.km.email2pimo.accessor.Email;
import de.dfki.km.email2pimo.accessor.EmailContent;
import de.dfki.km.email2pimo.accessor.TokenPhrase;
import de.dfki.km.email2pimo.analyzer.EmailAnalyzerContentPattern;
import de.dfki.km.email2pimo.analyzer.Indicator;
import de.dfki.km.email2pimo.analyzer.RegexIndicator;
import de.dfki.km.email2pimo.analyzer.TermIndicator;

import java.util.List;

/**
 * This class defines a pattern extracting noun phrases preceding certain company designations. 
 * 
 */
public class CompaniesPattern implements EmailAnalyzerContentPattern {
	public static final String EVIDENCE_SOURCE = "Companies Pattern";
	/**
	 * Not final, and read both when the indicators are built and at each report, so a later change
	 * alters the reported confidence but not the value the existing indicators were created with.
	 */
	public static double CONFIDENCE = 0.01;

	private OrganizationManager om;
	private List<Indicator> indicators;

	public CompaniesPattern(OrganizationManager om){
		this.om = om;

		indicators = Lists.newArrayList();
		indicators.add(new TermIndicator(CONFIDENCE, EVIDENCE_SOURCE, "urn:email2pimo:organization:company", "GbR"));
		indicators.add(new TermIndicator(CONFIDENCE, EVIDENCE_SOURCE, "urn:email2pimo:organization:company", "GmbH"));
		indicators.add(new TermIndicator(CONFIDENCE, EVIDENCE_SOURCE, "urn:email2pimo:organization:company", "AG"));
		indicators.add(new TermIndicator(CONFIDENCE, EVIDENCE_SOURCE, "urn:email2pimo:organization:company", "OHG"));
		indicators.add(new TermIndicator(CONFIDENCE, EVIDENCE_SOURCE, "urn:email2pimo:organization:company", "Ltd"));
		indicators.add(new TermIndicator(CONFIDENCE, EVIDENCE_SOURCE, "urn:email2pimo:organization:company", "KG"));
		indicators.add(new TermIndicator(CONFIDENCE, EVIDENCE_SOURCE, "urn:email2pimo:organization:company", "KGaA"));
		// Covers spellings of e.V. through a pattern, with e.V. as the canonical form that is
		// passed on as the business entity.
		indicators.add(new RegexIndicator(CONFIDENCE, EVIDENCE_SOURCE, "urn:email2pimo:organization", "e.?v.?", "e.V."));
	}

	@Override
	public void reportContent(Email email) throws Exception {
		EmailContent ec = email.getContent();

		for(Indicator ind : indicators){
			for(Integer pos : ec.tokenIdx(ind)){
				// pos - 1 makes the phrase end on the token just before the suffix, so for "Muster
				// GmbH" the phrase is "Muster".
				TokenPhrase tp = ec.getNounTokenPhraseEndingAt(pos - 1, EmailContent.NounTokenPhraseExtraction.RETAIN_UNTIL_NOT_CLOSELY_CONNECTED);
				if(tp != null && tp.size() > 0){
					// Dividing by the phrase length penalises long phrases: three tokens give 0.01
					// / 3, about 0.0033.
					om.reportConcept("urn:email2pimo:organization:company", tp.getText(), CONFIDENCE / tp.size(), EVIDENCE_SOURCE, email, ind.getCanonicalForm());
				}
			}
		}
	}

}
