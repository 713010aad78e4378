/*
 * Per-email callback; any exception it throws is caught and logged by
 * EmailContentAnalyzer.analyzeEmail.
 */
package de.dfki.km.email2pimo.analyzer;

import de.dfki.km.email2pimo.accessor.Email;
import de.dfki.km.email2pimo.pattern.E2PPattern;

public interface EmailAnalyzerContentPattern extends E2PPattern {

    public void reportContent(Email email) throws Exception;

}
