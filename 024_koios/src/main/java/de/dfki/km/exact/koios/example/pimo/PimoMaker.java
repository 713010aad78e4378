/*
 * Runs PimoCleaner and then PimoBuilder, logging before and after each.
 */
package de.dfki.km.exact.koios.example.pimo;

import de.dfki.km.exact.misc.EULogger;

public class PimoMaker {

	public static void main(String args[]) throws Exception {

		EULogger.info("clean pimo...");
		PimoCleaner.main(args);
		EULogger.info("pimo cleaned...");

		EULogger.info("build pimo...");
		// PimoBuilder.main itself starts with PimoCleaner.main, so the cleaning step runs twice in
		// this sequence.
		PimoBuilder.main(args);
		EULogger.info("pimo built...");

	}

}
