/*
 * Reads each .txt file in a test-data folder, treats its first sentence as the entity name to look
 * up, and queries the knowledge base once per remaining sentence with all text seen so far. For
 * each query it appends the "freebase" candidates for that name under PERSON and ORGANIZATION,
 * with label and score, to a text buffer. The buffer and the elapsed milliseconds go to a sibling
 * ".out" file. The server URL, data folder and base URL all come from system properties with
 * defaults.
 */
package de.dfki.km.seed.test;

import de.dfki.km.seed.kb.Entity;
import de.dfki.km.seed.kb.KbApi;
import de.dfki.km.seed.nlp.SeedNlpJsonrpcClient;

import edu.stanford.nlp.ling.CoreAnnotations;
import edu.stanford.nlp.pipeline.Annotation;
import edu.stanford.nlp.pipeline.StanfordCoreNLP;
import edu.stanford.nlp.util.CoreMap;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Properties;

import org.apache.commons.io.FileUtils;
import org.json.JSONObject;

public class RelationsScoreWithSimpleSeedNlpJsonrpcClientTest {

	public static void main(String[] args) throws Exception {
		final String liveServer = "https://pimotest.example/";
		final String offlineServer = System.getProperty("seed.serverUrl", "http://localhost:8080");

		final String otherServer = "http://192.168.41.149:8080";

		final String testFilesPath = System.getProperty("seed.testData", "./test_data/");

		long startTime = System.currentTimeMillis();

		// Get list of .txt files in a test data folder
		for (File file : FileUtils.listFiles(new File(testFilesPath), new String[] { "txt" }, false)) {
			System.out.println(file.getName());
			long currentTime = System.currentTimeMillis();

			// Read text file to a string
			String fileContent = FileUtils.readFileToString(file);
			String ambiguousEntity = "";
			// A new client and pipeline are built for each file, so their setup time falls inside
			// that file's timing.
			SeedNlpJsonrpcClient client = new SeedNlpJsonrpcClient(RelationsScoreWithSimpleSeedNlpJsonrpcClientTest.class.getSimpleName(), offlineServer);
			client.getNlpApi();
			KbApi kbapi = client.getKbApi();

			// set up pipeline properties
			Properties props = new Properties();
			// set the list of annotators to run
			props.setProperty("annotators", "tokenize, ssplit");

			// build pipeline
			StanfordCoreNLP pipeline = new StanfordCoreNLP(props);

			// if we have text in a file
			if (fileContent != null && fileContent.length() > 0) {

				// Split text file for sentences
				Annotation annotation = pipeline.process(fileContent);

				List<CoreMap> sentences = annotation.get(CoreAnnotations.SentencesAnnotation.class);

				String sntAggr = "";

				// The first sentence names the ambiguous entity (without its trailing character)
				ambiguousEntity = sentences.get(0).toString();
				ambiguousEntity = ambiguousEntity.substring(0, ambiguousEntity.length() - 1);
				// The list removed from is the one stored on the annotation, so the loop below
				// starts at the second sentence.
				sentences.remove(0);

				String outStr = "";

				for (CoreMap sentence : annotation.get(CoreAnnotations.SentencesAnnotation.class)) {
					// The query text grows: sentences B then C produce queries " B" and then " B
					// C", so each block shows the scores for a longer context.
					sntAggr += " " + sentence.toString();
					outStr += sntAggr + "\n";

					String strJson = "{pimoBaseUrl:\"" + System.getProperty("seed.pimoBaseUrl", "https://pimo.example/") + "\"}";

					JSONObject options = new JSONObject(strJson);

					// The result maps a type name to a map of surface strings, each holding a
					// "freebase" list of Entity; the unchecked casts below throw
					// ClassCastException if the shape differs.
					LinkedHashMap entities0 = kbapi.findEntities("YOUR-PIMO-USER-ID", options, sntAggr);

					if (entities0.containsKey("PERSON")) {
						HashMap<String, HashMap<String, Object>> persons = (HashMap<String, HashMap<String, Object>>) entities0.get("PERSON");
						// Only an exact match of the first sentence's text, without its last
						// character, is reported; other names found in the text are ignored.
						if (persons.containsKey(ambiguousEntity)) {
							ArrayList<Entity> t = (ArrayList<Entity>) persons.get(ambiguousEntity).get("freebase");
							for (Entity h : t)
								outStr += h.getLabel().toString() + " : " + h.getScore() + "\n";
						}
					}

					outStr += ("------------------------------------------------------------------------------------\n");

					if (entities0.containsKey("ORGANIZATION")) {
						HashMap<String, HashMap<String, Object>> org1 = (HashMap<String, HashMap<String, Object>>) entities0.get("ORGANIZATION");
						if (org1.containsKey(ambiguousEntity)) {
							ArrayList<Entity> t = (ArrayList<Entity>) org1.get(ambiguousEntity).get("freebase");
							for (Entity h : t)
								outStr += h.getLabel().toString() + " : " + h.getScore() + "\n";
						}
					}

					outStr += ("------------------------------------------------------------------------------------\n");
				}

				// Write .out file with the same name as the testing text
				FileUtils.write(new File(file.getPath() + ".out"), outStr + "\n\n\nTime taken: " + Long.toString(System.currentTimeMillis() - currentTime));
			}
		}

		System.out.println("Total Time querues took: " + Long.toString(System.currentTimeMillis() - startTime));

	}
}
