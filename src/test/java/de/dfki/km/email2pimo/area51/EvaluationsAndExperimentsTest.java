/*
 * Runs a chain of evaluation and experiment main classes in one child JVM through E2PMain, inside
 * a fresh E2PWorkdir with the twelve-mail mailbox. It then checks the files and log lines they
 * produce. Next it fills in the empty label column of the generated ground-truth CSV and runs
 * EvaluateContactTypes again to turn it into an ARFF file.
 */
package de.dfki.km.email2pimo.area51;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.junit.Test;

import de.dfki.km.email2pimo.E2PMain;
import de.dfki.km.email2pimo.E2PWorkdir;

public class EvaluationsAndExperimentsTest {

	/**
	 * Package prefix that is put in front of every step's class name.
	 */
	private static final String P = "de.dfki.km.email2pimo.";

	@Test
	public void evaluationsAndExperimentsWriteTheirOutputs() throws Exception {
		// Uses its own database name, so it does not share tables with the other Email2PIMO test.
		E2PWorkdir w = new E2PWorkdir("email2pimo_eval_test");
		w.writeMailbox();
		// EvaluateContactTypes runs the pipeline first, which registers the contact manager the steps after it read
		String log = w.run(240, E2PMain.class.getName(),
				P + "evaluation.contacts.EvaluateContactTypes generate-ground-truth", P + "evaluation.gazetteer.NameGazetteerStatsMain",
				P + "area51.Area51Main", P + "area51.Area51Main_EntityCoocurrence", P + "area51.topicextraction.Emails2Minicorpus",
				P + "area51.NGramProfileGeneration", P + "area51.topicextraction.TermClusteringTest", P + "dimension.topics.NGramProfile");
		File groundTruth = new File(w.dir, "result/evaluation/CONTACT-TYPES.CSV");
		List<String> rows = FileUtils.readLines(groundTruth, "UTF-8");
		// Thirteen rows are a header plus twelve data rows.
		assertEquals(log, 13, rows.size());
		assertTrue(log, log.contains("GIVEN NAME GAZETTEER\n  # instances: 9"));
		assertTrue(log, log.matches("(?s).*[0-9]\\.[0-9]{4}\t +Kaiserslautern\t +John Doe\n.*"));
		assertTrue(log, new File(w.dir, "result/default-4.lcm").length() > 0 && new File(w.dir, "result/project-4.lcm").length() > 0);
		// Twelve entries, the same number as the mails in the mailbox.
		assertEquals(12, new File(w.dir, "resources/minicorpus-all").list().length);
		assertTrue(log, new File(w.dir, "10fold_result_all_sizes.csv").length() > 0);
		assertTrue(log, log.contains("[_, T, E, S, T, _T, TE, ES, ST, T_"));
		String clustering = FileUtils.readFileToString(new File(w.dir, "resources/clustering_output_mcpoker_pr0.1_ohneComposita.txt"), "UTF-8");
		assertTrue(clustering, clustering.contains("topics:") && clustering.contains("poker"));

		// a person annotates the ground truth, then the ARFF file is made from it
		List<String> annotated = new ArrayList<String>();
		// The header row is kept unchanged.
		annotated.add(rows.get(0));
		for (String row : rows.subList(1, rows.size())) {
			// Only a row ending in ";;" gets its empty last column filled: "person" if the row
			// mentions alice, otherwise "discussion".
			annotated.add(row.replaceAll(";;$", ";" + (row.contains("alice") ? "person" : "discussion") + ";"));
		}
		// Writes the labels back over the same file that the generate-arff step reads.
		FileUtils.writeLines(groundTruth, annotated);
		log = w.run(240, E2PMain.class.getName(), P + "evaluation.contacts.EvaluateContactTypes generate-arff");
		List<String> arff = FileUtils.readLines(new File(w.dir, "result/evaluation/contact-topics.arff"), "UTF-8");
		assertEquals(log, "@RELATION contact-types", arff.get(0));
		// Eight header lines plus the twelve labelled rows.
		assertEquals(log, 8 + 12, arff.size());
		// Each data row is three numbers followed by the class label copied from the CSV.
		assertTrue(log, arff.get(arff.size() - 1).matches("[0-9.]+,[0-9.]+,[0-9.]+,(person|discussion)"));
	}
}
