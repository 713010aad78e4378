/*
 * Indicator for a multi-token phrase. It keeps the tokens lowercased for lookup and an
 * original-case, space-joined canonical form for comparison.
 */
package de.dfki.km.email2pimo.analyzer;

public class PhraseIndicator extends Indicator {

    private String[] phrase;
    
    private String canonicalForm;

    public PhraseIndicator(double confidence, String confidenceExplanation, String conceptUri, String... p) {
        super(confidence, confidenceExplanation, conceptUri);

        phrase = new String[p.length];
        canonicalForm = null;
        // The first token starts the string with no leading space. ("New", "York") gives canonical
        // form "New York" and phrase {"new", "york"}. With no tokens, the canonical form stays
        // null.
        for (int i = 0; i < p.length; i++) {
            if(canonicalForm == null)
                canonicalForm = "";
            else 
                canonicalForm += " ";
            canonicalForm += p[i];
            phrase[i] = p[i].toLowerCase();
        }
        canonicalForm.trim();
    }

    public String[] getPhrase() {
        return phrase;
    }

    public int length() {
        return phrase.length;
    }

    @Override
    public String getCanonicalForm() {
        return canonicalForm;
    }

    @Override
    public boolean matches(String text) {
        // The comparison is whole-text equality with the canonical form, ignoring case.
        return text.toLowerCase().equals(canonicalForm.toLowerCase());
    }

}
