/*
 * An indicator that matches input equal to one term, ignoring case, and keeps the term's original
 * spelling as its canonical form.
 */
package de.dfki.km.email2pimo.analyzer;

public class TermIndicator extends Indicator {

	private String term;
	private String canonicalForm;

	public TermIndicator(double confidence, String confidenceExplanation,
			String conceptUri, String term) {
		super(confidence, confidenceExplanation, conceptUri);

		this.canonicalForm = term;
		// The term is stored lowercased, so matches only has to lowercase the input.
		this.term = term.toLowerCase();
	}

	public String getTerm() {
		return term;
	}

	@Override
	public String getCanonicalForm() {
		return canonicalForm;
	}

	@Override
	public boolean matches(String input) {
		return term.equals(input.toLowerCase());
	}
}
