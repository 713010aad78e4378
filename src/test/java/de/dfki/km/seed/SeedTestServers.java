package de.dfki.km.seed;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;

import org.dbpedia.lookup.KeywordSearchStub;

/**
 * What the SEED tests run on, started once per JVM (DBPediaProxy keeps the first Lookup URL): a Jena
 * Fuseki SPARQL endpoint (its own process, the jar from the local Maven repository, fetched by
 * .ci/run) over seed/kb.ttl, the DBpedia Lookup stand-in over seed/lookup.tsv, and the word2vec
 * native stand-in built with gcc into the test classes.
 */
public class SeedTestServers {

	public static final String FUSEKI_JAR = System.getProperty("user.home")
			+ "/.m2/repository/org/apache/jena/jena-fuseki-server/5.6.0/jena-fuseki-server-5.6.0.jar";

	private static String sparqlUrl;
	private static KeywordSearchStub lookup;

	/** The DBpedia Lookup stand-in's URL, also set as seed.dbpediaLookupUrl. */
	public static synchronized String lookupUrl() throws Exception {
		// Started at most once per JVM. The property is set here, so a DBPediaProxy, which keeps
		// the first Lookup URL, must be created after this call.
		if (lookup == null) {
			lookup = KeywordSearchStub.start(0, "src/test/resources/seed/lookup.tsv");
			System.setProperty("seed.dbpediaLookupUrl", lookup.getUrl());
		}
		return lookup.getUrl();
	}

	/** The SPARQL endpoint of Fuseki on a free port. */
	public static synchronized String sparqlUrl() throws Exception {
		if (sparqlUrl == null) {
			// Fuseki runs as a separate process, so a shutdown hook ends it when the JVM exits.
			// sparqlUrl is set only once startFuseki has seen the endpoint answer.
			Process fuseki = startFuseki();
			Runtime.getRuntime().addShutdownHook(new Thread(fuseki::destroy));
		}
		return sparqlUrl;
	}

	private static Process startFuseki() throws Exception {
		int port;
		// The OS picks a free port, and the socket is closed again so Fuseki can bind that port.
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		File dir = Files.createTempDirectory("seed-fuseki").toFile();
		// Fuseki runs in a fresh temp directory, with stdout and stderr both written to fuseki.log
		// there.
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Xmx512m", "-jar", FUSEKI_JAR,
				"--localhost", "--port", "" + port, "--file", new File("src/test/resources/seed/kb.ttl").getAbsolutePath(), "/seed")
				.directory(dir).redirectErrorStream(true).redirectOutput(new File(dir, "fuseki.log")).start();
		String url = "http://127.0.0.1:" + port + "/seed/sparql";
		// Polls with an empty ASK query. Each refused connection sleeps 100 ms, so 300 tries allow
		// about 30 s.
		for (int i = 0; i < 300; i++) {
			try {
				HttpURLConnection con = (HttpURLConnection) new URL(url + "?query=ASK%7B%7D").openConnection();
				if (con.getResponseCode() == 200) {
					sparqlUrl = url;
					return p;
				}
			} catch (java.io.IOException e) {
				Thread.sleep(100);
			}
		}
		// On timeout the process is ended and the error names the log path.
		p.destroy();
		throw new IllegalStateException("Fuseki did not start, see " + dir + "/fuseki.log");
	}

	/** Builds stubs/word2vec/distance.c into the test classes, where Distance loads it from. */
	public static void buildWord2vecLibrary() throws Exception {
		String jdk = System.getProperty("java.home");
		// The JDK's include and include/linux folders supply the JNI headers, and -lm links the
		// math library. inheritIO shows gcc's errors in the test output.
		Process gcc = new ProcessBuilder("gcc", "-shared", "-fPIC", "-O2", "-I" + jdk + "/include", "-I" + jdk + "/include/linux",
				"stubs/word2vec/distance.c", "-o", "target/test-classes/libword2vec_jni_Distance.so", "-lm").inheritIO().start();
		if (gcc.waitFor() != 0)
			throw new IllegalStateException("gcc failed");
	}
}
