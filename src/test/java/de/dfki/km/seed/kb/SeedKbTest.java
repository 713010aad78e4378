/*
 * Checks each knowledge-base adapter on its own against local servers: the PIMO stub server with
 * two things, the DBpedia Lookup stub from SeedTestServers and the shared Fuseki endpoint. The
 * first test covers PIMO search and exact matching, DBpedia lookup and relation paths, and
 * Freebase entity and relation lookup. The second builds the native word2vec library and ranks
 * Freebase entities with it.
 */
package de.dfki.km.seed.kb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import de.dfki.km.pimo.api.PimoClassesURIs;
import de.dfki.km.pimo.stubserver.PimoStubServer;
import de.dfki.km.seed.SeedTestServers;
import de.dfki.km.seed.kb.dbpedia.DBPediaProxy;
import de.dfki.km.seed.kb.dbpedia.DBPediaRDF;
import de.dfki.km.seed.kb.freebase.FBEntity;
import de.dfki.km.seed.kb.freebase.FreebaseRDF;
import de.dfki.km.seed.kb.freebase.FreebaseWord2Vec;
import de.dfki.km.seed.kb.pimo.PimoEntity;
import de.dfki.km.seed.kb.pimo.PimoProxy;
import de.dfki.km.seed.kb.word2vec.jni.Distance;
import de.dfki.km.seed.nlp.SeedNlpServletContextListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The knowledge-base adapters and the word2vec ranker on small data: PIMO stand-in, DBpedia Lookup
 * stand-in, Fuseki over DBpedia- and Freebase-shaped triples, a word2vec vectors file.
 */
public class SeedKbTest {

	private static PimoStubServer pimo;

	@BeforeClass
	public static void startServers() throws Exception {
		System.setProperty("pimo.home", new File("target/pimo-home").getAbsolutePath());
		// The listener's static realPath is set by hand to the target folder, with a trailing
		// slash.
		SeedNlpServletContextListener.realPath = new File("target").getAbsolutePath() + "/";
		// Started before the DBpedia proxy is used, so the proxy finds the Lookup stub's URL in
		// the seed.dbpediaLookupUrl property.
		SeedTestServers.lookupUrl();
		pimo = PimoStubServer.start(0);
		pimo.getStore().addUser("key1", "pimo:user#alice", "Alice");
		pimo.getStore().create("pimo:thing#glen", "Marlyn Glen", PimoClassesURIs.PERSON);
		pimo.getStore().create("pimo:thing#mexico", "Mexico City", PimoClassesURIs.LOCATION);
	}

	@AfterClass
	public static void stopServers() throws Exception {
		pimo.stop();
	}

	@Test
	public void adaptersFindEntitiesAndRelations() throws Exception {
		JSONObject options = new JSONObject().put("pimoBaseUrl", pimo.getBaseUrl()).put("pimoAuthKey", "key1");
		// Results come back as an array aligned with the queries, and "Bob" matches nothing, which
		// gives an empty list.
		List<PimoEntity>[] pimoResults = new PimoProxy().batchSearch(new String[] { "Marlyn", "Mexico", "Bob" }, options);
		assertEquals("Marlyn Glen", pimoResults[0].get(0).getLabel());
		assertEquals("pimo:thing#mexico", pimoResults[1].get(0).getUid());
		assertTrue(pimoResults[2].isEmpty());
		LinkedHashMap<String, List<PimoEntity>> sticky = PimoProxy.findExactPimoMatches("key1", options, "Yesterday marlyn glen flew to Mexico City.");
		// Keys follow the order of appearance in the text and keep the text's spelling, so the
		// lowercase "marlyn glen" still matched the stored label.
		assertEquals(Arrays.asList("marlyn glen", "Mexico City"), Arrays.asList(sticky.keySet().toArray()));

		// Type filters pair with queries by position: "person" goes with "Marlyn", and an empty
		// object with "Cairo".
		JSONArray types = new JSONArray().put(new JSONObject().put("type", "person")).put(new JSONObject());
		List<Entity>[] dbp = new DBPediaProxy().bulkSearch(new String[] { "Marlyn", "Cairo" }, types);
		assertEquals("Marlyn Meltzer", dbp[0].get(0).getLabel());
		assertEquals(2, dbp[0].size());
		assertEquals("http://dbpedia.org/resource/Cairo", dbp[1].get(0).getUid());

		DBPediaRDF dbpRdf = new DBPediaRDF(SeedTestServers.sparqlUrl());
		Entity glen = new Entity("http://dbpedia.org/resource/Marlyn_Glen", DBPediaRDF.KBNAME);
		List<Relation[]> rels = dbpRdf.extractRelations(glen, new Entity("http://dbpedia.org/resource/Scottish_Labour_Party", DBPediaRDF.KBNAME), 1);
		assertEquals("http://dbpedia.org/ontology/party", rels.get(0)[0].getType().getUri());
		// The last argument bounds the path length; with 2, exactly one path of relations links
		// Marlyn Glen to Scotland.
		assertEquals(1, dbpRdf.extractRelations(glen, new Entity("http://dbpedia.org/resource/Scotland", DBPediaRDF.KBNAME), 2).size());

		FreebaseRDF fbRdf = new FreebaseRDF(SeedTestServers.sparqlUrl(), false);
		FBEntity fbGlen = fbRdf.getEntity("/m/0mgl03");
		assertEquals("Marlyn Glen", fbGlen.getLabel());
		assertEquals(1, fbRdf.extractRelations(fbGlen, fbRdf.getEntity("/m/0slp05"), 1).size());
		assertTrue(fbRdf.extractRelations(fbGlen, fbRdf.getEntity("/m/0mme04"), 1).isEmpty());
	}

	@Test
	public void word2vecRanksFreebaseEntities() throws Exception {
		// The native library must exist before Distance loads it, and the model property must be
		// set before main reads it.
		SeedTestServers.buildWord2vecLibrary();
		System.setProperty("seed.word2vecModel", "src/test/resources/seed/vectors.bin");
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true));
		try {
			Distance.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		assertTrue(buf.toString(), buf.toString().contains("/m/07t65 : 0.84"));

		Distance distance = new Distance();
		assertEquals(10, distance.load("src/test/resources/seed/vectors.bin"));
		FreebaseRDF fbRdf = new FreebaseRDF(SeedTestServers.sparqlUrl(), false);
		FreebaseWord2Vec w2v = new FreebaseWord2Vec(distance);
		FBEntity glen = new FBEntity("/m/0mgl03", FreebaseRDF.KBNAME);
		Entity[] ranked = w2v.rankEntitesWord2Vec(new Entity[] { new FBEntity("/m/0mme04", FreebaseRDF.KBNAME), glen },
				new Entity[] { new FBEntity("/m/0slp05", FreebaseRDF.KBNAME) });
		assertEquals(glen, ranked[0]);
		// With threshold 0.9 and at most 3 results, the array has three slots; two are filled and
		// the last stays null.
		FBEntity[] related = w2v.getRecommendedEntities(Arrays.asList(glen), 0.9, 3, fbRdf);
		assertEquals("Scottish Labour Party", related[0].getLabel());
		assertNotNull(related[1]);
		assertEquals(null, related[2]);
	}
}
