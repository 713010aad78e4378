/*
 * Runs content analysis over every email URI from the accessor in shuffled order, timing each
 * email under one duration key and logging the average time every 500 emails.
 */
package de.dfki.km.email2pimo.analyzer;

import de.dfki.km.email2pimo.Manager;
import de.dfki.km.email2pimo.util.DurationManager;

import java.util.Collections;
import java.util.List;

import org.apache.log4j.Logger;

public class RandomizedAnalyzer extends EmailContentAnalyzer {

	private static final Logger logger = Logger.getLogger(RandomizedAnalyzer.class
			.getName());

	@Override
	protected void runAnalyzer() {
		logger.info("Generating randomized email list...");
		List<String> emailUris = Manager.getInstance().getAccessor()
				.allEmailUris();
		// Shuffles the returned list in place, so the accessor must return a list that allows
		// element replacement.
		Collections.shuffle(emailUris);

		for (int i = 0; i < emailUris.size(); i++) {
			// At i=499 the average covers 499 emails, because the reset runs before this email's
			// timer starts; each later window covers 500.
			if ((i + 1) % 500 == 0) {
				long avg = DurationManager.getInstance().getAvgTimeElapsed(
						"email2pimo:emailContentAnalyzer:run:email",
						DurationManager.MeasuringUnit.MILLISECONDS);
				logger.info("Processing email " + (i + 1) + "/"
						+ emailUris.size() + ". Average " + avg
						+ " ms per email.");
				DurationManager.getInstance().reset(
						"email2pimo:emailContentAnalyzer:run:email");
			}
			DurationManager.getInstance().start(
					"email2pimo:emailContentAnalyzer:run:email");
			analyzeEmail(Manager.getInstance().getAccessor().getEmail(emailUris.get(i)));
			DurationManager.getInstance().stop(
					"email2pimo:emailContentAnalyzer:run:email");
		}
	}

}
