/*
 * Sets up the index analyser with a copy of the common sign characters and with lower-casing on.
 */
package de.dfki.km.exact.koios.impl.index;

import de.dfki.km.exact.lucene.analyzer.LUAnalyzer;
import de.dfki.km.exact.nlp.EUCharacter;

public class IndexAnalyserImpl extends LUAnalyzer {

	public IndexAnalyserImpl() {
		super(EUCharacter.cloneCommonSigns());
		setLowerCase(true);
	}
	
}
