/*
 * Runs the whole SEED web app in an embedded Tomcat and calls it only through
 * SeedNlpJsonrpcClient. The class setup starts the Lookup stub, the PIMO stub, the native word2vec
 * library and Fuseki, and passes their locations as system properties before the server starts.
 * The tests then cover the NLP API, the knowledge-base API, and two client programs run through
 * their main methods.
 */
package de.dfki.km.seed.nlp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import de.dfki.km.pimo.api.PimoClassesURIs;
import de.dfki.km.pimo.stubserver.PimoStubServer;
import de.dfki.km.seed.SeedTestServers;
import de.dfki.km.seed.kb.Entity;
import de.dfki.km.seed.kb.KbApi;
import de.dfki.km.seed.test.RelationsScoreWithSimpleSeedNlpJsonrpcClientTest;
import de.dfki.km.seed.test.SeedNlpJsonrpcClientTest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.catalina.startup.Tomcat;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The SEED web app in embedded Tomcat (CoreNLP loaded once), over the PIMO and DBpedia Lookup
 * stand-ins and Fuseki, called through its JSON-RPC client.
 */
public class SeedNlpServiceTest {

	private static PimoStubServer pimo;
	private static Tomcat seed;
	private static SeedNlpJsonrpcClient client;

	@BeforeClass
	public static void startServers() throws Exception {
		System.setProperty("pimo.home", new File("target/pimo-home").getAbsolutePath());
		// The Lookup stub is started first so its URL is in place before the web app looks up
		// DBpedia.
		SeedTestServers.lookupUrl();
		pimo = PimoStubServer.start(0);
		// The auth key is the same literal that the kb calls below pass as the user id.
		pimo.getStore().addUser("YOUR-PIMO-USER-ID", "pimo:user#alice", "Alice");
		pimo.getStore().create("pimo:thing#glen", "Marlyn Glen", PimoClassesURIs.PERSON);
		SeedTestServers.buildWord2vecLibrary();
		// These properties are set before the server starts.
		System.setProperty("seed.dbpediaSparqlUrl", SeedTestServers.sparqlUrl());
		System.setProperty("seed.word2vecModel", "src/test/resources/seed/vectors.bin");
		seed = SeedNlpServer.start(0);
		// With port 0 the real port is known only after start, so the server URL property is set
		// afterwards and the client is built from it.
		System.setProperty("seed.serverUrl", "http://127.0.0.1:" + seed.getConnector().getLocalPort() + "/");
		System.setProperty("seed.pimoBaseUrl", pimo.getBaseUrl());
		client = new SeedNlpJsonrpcClient("test", System.getProperty("seed.serverUrl"));
	}

	@AfterClass
	public static void stopServers() throws Exception {
		seed.stop();
		// stop shuts the connectors down, and destroy then releases the server's components.
		seed.destroy();
		pimo.stop();
	}

	@Test
	public void nlpApiFindsEntitiesCoreferencesAndRelations() {
		SeedNlpApi nlp = client.getNlpApi();
		Hashtable<String, List<String>> en = nlp.findEntities("k", "Alice works at Siemens in Munich.");
		assertEquals(Arrays.asList("Alice"), en.get("PERSON"));
		assertEquals(Arrays.asList("Siemens"), en.get("ORGANIZATION"));
		assertEquals(Arrays.asList("Munich"), en.get("LOCATION"));
		Hashtable<String, List<String>> de = nlp.findEntities("k", "Angela Merkel traf gestern in Berlin die Vertreter von Siemens.");
		assertEquals(Arrays.asList("Angela Merkel"), de.get("PERSON"));
		assertEquals(Arrays.asList("Berlin"), de.get("LOCATION"));
		// Empty text yields an empty map here but null from getRelations below.
		assertTrue(nlp.findEntities("k", "").isEmpty());

		String replaced = nlp.replaceMentionsByEntities("k", "John lives in Paris. He likes it.");
		// Coreference puts the name back in place of the pronoun, so "He likes it" becomes "John
		// likes ...".
		assertTrue(replaced, replaced.contains("John likes"));

		List<Triplet> triplets = nlp.getRelations("k", "Alice works at Siemens in Munich.");
		assertEquals("Alice", triplets.get(0).getArg1());
		assertEquals("works at", triplets.get(0).getRelation());
		assertEquals("Siemens", triplets.get(0).getArg2());
		assertNull(nlp.getRelations("k", ""));
	}

	@Test
	public void kbApiScoresEntitiesOfTheKnowledgeBases() throws Exception {
		KbApi kb = client.getKbApi();
		JSONObject options = new JSONObject().put("pimoBaseUrl", pimo.getBaseUrl());
		LinkedHashMap result = kb.findEntities("YOUR-PIMO-USER-ID", options,
				"Marlyn is living in England. She studied at the University of Dundee.");
		// The result nests type, then mention, then knowledge-base name, then a list of entities.
		Map<String, List<Entity>> marlyn = (Map<String, List<Entity>>) ((Map) result.get("PERSON")).get("Marlyn");
		List<Entity> freebase = marlyn.get("freebase");
		assertEquals("Marlyn Glen", freebase.get(0).getLabel());
		assertEquals("Marlyn Meltzer", freebase.get(1).getLabel());
		// Freebase candidates come ordered by descending score.
		assertTrue(freebase.get(0).getScore() > freebase.get(1).getScore());
		assertEquals("http://dbpedia.org/resource/Marlyn_Glen", marlyn.get("dbpedia").get(0).getUid());
		assertEquals("pimo:thing#glen", marlyn.get("pimo").get(0).getUid());

		LinkedHashMap sticky = kb.findStickyEntities("YOUR-PIMO-USER-ID", options, "Marlyn Glen is here.");
		// Only the mention that matches a PIMO label exactly is returned.
		assertEquals(Collections.singleton("Marlyn Glen"), sticky.keySet());

		List<Entity> related = (List<Entity>) kb.getRelatedEntities(new String[] { "/m/0mgl03" }).get("freebase");
		assertEquals("Scottish Labour Party", related.get(0).getLabel());
		Entity lod = (Entity) kb.findLodEntity("http://rdf.freebase.com/ns/m.0mgl03", "en", "freebase").get("freebase");
		assertEquals("Scottish Labour politician.", lod.getDescription());
	}

	@Test
	public void clientMainsRunAgainstTheService() throws Exception {
		File data = Files.createTempDirectory("seed-test-data").toFile();
		Files.write(new File(data, "marlyn.txt").toPath(),
				"Marlyn. Marlyn is living in England. She works for the Scottish Labour Party.".getBytes(StandardCharsets.UTF_8));
		// The folder is given with a trailing slash, and the main writes its output as
		// marlyn.txt.out next to marlyn.txt in it.
		System.setProperty("seed.testData", data.getPath() + "/");
		RelationsScoreWithSimpleSeedNlpJsonrpcClientTest.main(new String[0]);
		String out = new String(Files.readAllBytes(new File(data, "marlyn.txt.out").toPath()), StandardCharsets.UTF_8);
		// Glen scores 1.0 and Meltzer 0.0, the same lines the second main prints to standard
		// output.
		assertTrue(out, out.contains("Marlyn Glen : 1.0\nMarlyn Meltzer : 0.0\n"));

		PrintStream stdout = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true));
		try {
			SeedNlpJsonrpcClientTest.main(new String[0]);
		} finally {
			System.setOut(stdout);
		}
		assertTrue(buf.toString(), buf.toString().contains("Marlyn Glen : 1.0\nMarlyn Meltzer : 0.0\n"));
	}
}
