/*
 * Runs three gazetteer builders of the email2pimo pipeline in a separate process and checks the
 * gazetteer files they write. The builders are pointed at a local HTTP server through two system
 * properties. That server answers SPARQL SELECT queries from a small in-memory Turtle model and
 * serves two fixed HTML pages. An N-Triples file is written into the work directory before the
 * run, because the category builder first turns it into a store and then reads that store.
 */
package de.dfki.km.email2pimo.gazetteer.populators;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.junit.Test;

import com.hp.hpl.jena.query.QueryExecutionFactory;
import com.hp.hpl.jena.query.ResultSetFormatter;
import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.sun.net.httpserver.HttpServer;

import de.dfki.km.email2pimo.E2PMain;
import de.dfki.km.email2pimo.E2PWorkdir;

public class GazetteerPopulatorsTest {

	/**
	 * Turtle data for the SPARQL endpoint: one country and three persons born there. The token
	 * johannes occurs in two of the given names, once inside a two-word name, which is how the
	 * given-name counts below reach johannes 2, friedrich 1 and anna 1.
	 */
	private static final String DBPEDIA = "@prefix dbpr: <http://dbpedia.org/resource/> . @prefix dbpo: <http://dbpedia.org/ontology/> . "
			+ "@prefix dbpp: <http://dbpedia.org/property/> . @prefix foaf: <http://xmlns.com/foaf/0.1/> . "
			+ "@prefix xsd: <http://www.w3.org/2001/XMLSchema#> . @prefix rdf: <http://www.w3.org/1999/02/22-rdf-syntax-ns#> . "
			+ "dbpr:Germany rdf:type dbpo:Country ; dbpo:language dbpr:German_language . "
			+ "dbpr:Johannes rdf:type foaf:Person ; foaf:givenname \"Johannes Friedrich\" ; foaf:surname \"Müller\" ; dbpp:birthPlace dbpr:Germany ; dbpo:birthDate \"1950-03-01\"^^xsd:date . "
			+ "dbpr:Anna rdf:type foaf:Person ; foaf:givenname \"Anna\" ; foaf:surname \"Schmidt\" ; dbpp:birthPlace dbpr:Germany ; dbpo:birthDate \"1962-05-01\"^^xsd:date . "
			+ "dbpr:Hans rdf:type foaf:Person ; foaf:givenname \"Johannes\" ; foaf:surname \"Weber\" ; dbpp:birthPlace dbpr:Germany . ";

	/** A local stand-in of the DBpedia SPARQL endpoint and the two Wikipedia pages the builders read. */
	private static HttpServer standIn() throws Exception {
		// The model is parsed once per server and shared by every request that the /sparql context
		// handles.
		final Model model = ModelFactory.createDefaultModel().read(new StringReader(DBPEDIA), null, "TTL");
		// Port 0 lets the system choose a free port, which the test reads back through getAddress.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/sparql", ex -> {
			String q = ex.getRequestURI().getRawQuery();
			// Takes the raw query string after query= up to the next &, dropping any later
			// parameters, and URL-decodes that part into the SPARQL text.
			String query = URLDecoder.decode(q.substring(q.indexOf("query=") + 6).replaceAll("&.*", ""), "UTF-8");
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			// Only SELECT is answered. The results go as SPARQL XML into a buffer first, because
			// send must know the body length before it writes.
			ResultSetFormatter.outputAsXML(body, QueryExecutionFactory.create(query, model).execSelect());
			ex.getResponseHeaders().set("Content-Type", "application/sparql-results+xml");
			send(ex, body.toByteArray());
		});
		// The page separates the parts of one title with &#160; entities, and the prefix assertion
		// expects them as plain spaces, as in dr. rer. nat.
		server.createContext("/wiki/Doktor", ex -> send(ex, ("<ul>\n<li><i>Dr.&#160;rer.&#160;nat.</i>: Doktor der Naturwissenschaften</li>\n"
				+ "<li><i>Dr.-Ing.</i>: Doktor der Ingenieurwissenschaften</li>\n</ul>\n").getBytes(StandardCharsets.UTF_8)));
		// One cell joins two titles with oder, and the assertion expects the second one,
		// dipl.-ing. (fh), as a prefix of its own.
		server.createContext("/wiki/Liste_akademischer_Grade_(Deutschland)", ex -> send(ex, ("<table>\n"
				+ "<td>Dipl.-Inf.</td>\n<td>Dipl.-Ing. oder Dipl.-Ing. (FH)</td>\n</table>\n").getBytes(StandardCharsets.UTF_8)));
		server.start();
		return server;
	}

	private static void send(com.sun.net.httpserver.HttpExchange ex, byte[] body) throws java.io.IOException {
		// The length sent in the header must equal the bytes written afterwards. Closing the body
		// stream in the try block ends the exchange.
		ex.sendResponseHeaders(200, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	@Test
	public void buildersWriteTheirGazetteers() throws Exception {
		E2PWorkdir w = new E2PWorkdir("email2pimo_gaz_test");
		// CategoryLabelsPopulator: N-Triples -> store -> category topic gazetteer
		w.write("resources/dbpedia/nt/categories.nt",
				"<http://dbpedia.org/resource/Category:Semantic_Web> <http://www.w3.org/1999/02/22-rdf-syntax-ns#type> <http://www.w3.org/2004/02/skos/core#Concept> .\n"
						+ "<http://dbpedia.org/resource/Category:Semantic_Web> <http://www.w3.org/2000/01/rdf-schema#label> \"Kategorie:Semantisches Web (Informatik)\"@de .\n"
						+ "<http://dbpedia.org/resource/Category:1984> <http://www.w3.org/2004/02/skos/core#Concept> <http://www.w3.org/2004/02/skos/core#Concept> .\n");
		// The server is started before the run and stopped in finally, so a failing assertion does
		// not leave it running.
		HttpServer server = standIn();
		try {
			String base = "http://127.0.0.1:" + server.getAddress().getPort();
			// These two properties give the builders the local SPARQL endpoint and the page root
			// that the /wiki paths are appended to.
			w.settings.add("-Demail2pimo.dbpedia.endpoint=" + base + "/sparql");
			w.settings.add("-Demail2pimo.wikipedia=" + base);
			// Runs the main with the createRDFStore step first and the three builders after it,
			// with a limit of 120. The returned log is added to each failure message.
			String log = w.run(120, E2PMain.class.getName(), CategoryLabelsPopulator.class.getName() + "#createRDFStore",
					CategoryLabelsPopulator.class.getName(), NameFrequencyGazetteerPopulator.class.getName(),
					WikipediaDegreesPopulator.class.getName());
			List<String> topics = FileUtils.readLines(new File(w.dir, "data/gazetteers/dbpedia/category_topics.txt"), "UTF-8");
			// The first line must be the header naming the topic type. The label's Kategorie:
			// prefix and its bracketed qualifier are expected to be gone, leaving Semantisches
			// Web.
			assertTrue(log + topics, topics.get(0).equals("Gazetteer;urn:email2pimo:topic:topic") && topics.contains("Semantisches Web"));
			String given = FileUtils.readFileToString(new File(w.dir, "german_givenname.txt"), "UTF-8");
			// Counts are per lower-cased given-name word, summed over all persons.
			assertTrue(log + given, given.contains("johannes;2") && given.contains("friedrich;1") && given.contains("anna;1"));
			String surnames = FileUtils.readFileToString(new File(w.dir, "german_surname.txt"), "UTF-8");
			// The umlaut of the surname is expected to be written as ue.
			assertTrue(surnames, surnames.contains("mueller;1"));
			List<String> prefixes = FileUtils.readLines(new File(w.dir, "data/gazetteers/degrees/prefix.txt"), "UTF-8");
			assertTrue(log + prefixes, prefixes.contains("dr. rer. nat.") && prefixes.contains("dipl.-inf.") && prefixes.contains("dipl.-ing. (fh)"));
		} finally {
			server.stop(0);
		}
	}
}
