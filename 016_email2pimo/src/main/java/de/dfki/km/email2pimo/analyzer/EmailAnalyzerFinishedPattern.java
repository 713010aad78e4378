/*
 * Callback invoked once after the subclass has processed all emails.
 */
package de.dfki.km.email2pimo.analyzer;

import de.dfki.km.email2pimo.pattern.E2PPattern;

public interface EmailAnalyzerFinishedPattern extends E2PPattern {

    public void reportAnalyzerFinished();

}
