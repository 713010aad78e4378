/*
 * Callback invoked once before any email is analyzed.
 */
package de.dfki.km.email2pimo.analyzer;

import de.dfki.km.email2pimo.pattern.E2PPattern;

public interface EmailAnalyzerStartPattern extends E2PPattern {

    public void reportAnalyzerStart();

}
