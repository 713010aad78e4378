package de.dfki.km.seed;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;

/**
 * What the SEED tests run on: a Jena Fuseki SPARQL endpoint (its own process, the jar from the local
 * Maven repository, fetched by .ci/run) over seed/kb.ttl, and the word2vec native stand-in built
 * with gcc into the test classes.
 */
public class SeedTestServers {

	public static final String FUSEKI_JAR = System.getProperty("user.home")
			+ "/.m2/repository/org/apache/jena/jena-fuseki-server/5.6.0/jena-fuseki-server-5.6.0.jar";

	/** Starts Fuseki on a free port; returns the process, its endpoint is {@link #sparqlUrl}. */
	public static Process startFuseki() throws Exception {
		int port;
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		File dir = Files.createTempDirectory("seed-fuseki").toFile();
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Xmx512m", "-jar", FUSEKI_JAR,
				"--localhost", "--port", "" + port, "--file", new File("src/test/resources/seed/kb.ttl").getAbsolutePath(), "/seed")
				.directory(dir).redirectErrorStream(true).redirectOutput(new File(dir, "fuseki.log")).start();
		sparqlUrl = "http://127.0.0.1:" + port + "/seed/sparql";
		for (int i = 0; i < 300; i++) {
			try {
				HttpURLConnection con = (HttpURLConnection) new URL(sparqlUrl + "?query=ASK%7B%7D").openConnection();
				if (con.getResponseCode() == 200)
					return p;
			} catch (java.io.IOException e) {
				Thread.sleep(100);
			}
		}
		p.destroy();
		throw new IllegalStateException("Fuseki did not start, see " + dir + "/fuseki.log");
	}

	public static String sparqlUrl;

	/** Builds stubs/word2vec/distance.c into the test classes, where Distance loads it from. */
	public static void buildWord2vecLibrary() throws Exception {
		String jdk = System.getProperty("java.home");
		Process gcc = new ProcessBuilder("gcc", "-shared", "-fPIC", "-O2", "-I" + jdk + "/include", "-I" + jdk + "/include/linux",
				"stubs/word2vec/distance.c", "-o", "target/test-classes/libword2vec_jni_Distance.so", "-lm").inheritIO().start();
		if (gcc.waitFor() != 0)
			throw new IllegalStateException("gcc failed");
	}
}
