/*
 * Tests RDFExampleSource in Local mode: it loads an RDF file, runs a SPARQL query that selects the
 * movies, and builds one example per selected resource. Each predicate becomes a nominal
 * attribute, and the resource URI goes into conceptMap. The three cases read a plain file, the
 * same file zipped into a single entry, and a temporary file whose resource URI holds a percent
 * escape.
 */
package de.dfki.km.semweb.io;

import static org.junit.Assert.assertEquals;

import com.rapidminer.example.Attributes;
import com.rapidminer.example.Example;
import com.rapidminer.example.ExampleSet;
import com.rapidminer.operator.OperatorDescription;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

public class RDFExampleSourceTest {

	@Test
	public void localFileGivesOneRowPerResourceAndOneColumnPerPredicate() throws Exception {
		RDFExampleSource source = new RDFExampleSource(new OperatorDescription("rdf_source"));
		source.setParameter(RDFExampleSource.PARAMETER_MODE, "Local");
		source.setParameter(RDFExampleSource.PARAMETER_FILENAME, new File(getClass().getResource("/003_dfki/movies.rdf").toURI()).getPath());
		source.setParameter(RDFExampleSource.PARAMETER_SPARQL_QUERY, "SELECT ?x WHERE { ?x a <http://example.org/movie/Movie> }");
		source.doWork();
		ExampleSet set = source.getOutputPorts().getPortByName("output").getData();

		assertEquals(3, set.size());
		Attributes attributes = set.getAttributes();
		// Four attributes: conceptMap, genre, director and type.
		assertEquals(4, attributes.size());
		Map<String, String> genres = new HashMap<String, String>();
		Map<String, String> directors = new HashMap<String, String>();
		for (Example example : set) {
			String movie = example.getNominalValue(attributes.get("conceptMap"));
			genres.put(movie, example.getNominalValue(attributes.get("genre")));
			directors.put(movie, example.getNominalValue(attributes.get("director")));
			assertEquals("http://example.org/movie/Movie", example.getNominalValue(attributes.get("type")));
		}
		String m1Genre = genres.get("http://example.org/movie/m1");
		// A resource with two genres gets both values joined by "<~>", in either order, so the
		// test accepts both orders.
		assertEquals(true, m1Genre.equals("Drama<~>Crime") || m1Genre.equals("Crime<~>Drama"));
		assertEquals("Comedy", genres.get("http://example.org/movie/m2"));
		// A movie without a director gets the missing value, shown as "?".
		assertEquals("?", directors.get("http://example.org/movie/m3"));
	}

	@Test
	public void zipFileIsReadFromItsEntry() throws Exception {
		File rdf = new File(getClass().getResource("/003_dfki/movies.rdf").toURI());
		// The zip is a temporary file that is deleted when the JVM exits.
		File zip = File.createTempFile("movies", ".zip");
		zip.deleteOnExit();
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
		out.putNextEntry(new ZipEntry("movies.rdf"));
		out.write(Files.readAllBytes(rdf.toPath()));
		// Closing the stream finishes the entry and the zip directory before the operator opens
		// the file.
		out.close();
		RDFExampleSource source = new RDFExampleSource(new OperatorDescription("rdf_source"));
		source.setParameter(RDFExampleSource.PARAMETER_MODE, "Local");
		source.setParameter(RDFExampleSource.PARAMETER_FILENAME, zip.getPath());
		source.setParameter(RDFExampleSource.PARAMETER_SPARQL_QUERY, "SELECT ?x WHERE { ?x a <http://example.org/movie/Movie> }");
		source.doWork();
		// Getting the same three rows as from the plain file shows the operator read the zip's
		// entry.
		assertEquals(3, ((ExampleSet) source.getOutputPorts().getPortByName("output").getData()).size());
	}

	@Test
	public void resourceWithPercentEscapeKeepsItsRow() throws Exception {
		File rdf = File.createTempFile("escaped", ".rdf");
		rdf.deleteOnExit();
		// The resource URI contains %20; the test checks that this resource still yields its row
		// and its genre.
		Files.write(rdf.toPath(), ("<rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\" xmlns:m=\"http://example.org/movie/\">"
				+ "<m:Movie rdf:about=\"http://example.org/movie/Die%20Hard\"><m:genre>Action</m:genre></m:Movie></rdf:RDF>").getBytes("UTF-8"));
		RDFExampleSource source = new RDFExampleSource(new OperatorDescription("rdf_source"));
		source.setParameter(RDFExampleSource.PARAMETER_MODE, "Local");
		source.setParameter(RDFExampleSource.PARAMETER_FILENAME, rdf.getPath());
		source.setParameter(RDFExampleSource.PARAMETER_SPARQL_QUERY, "SELECT ?x WHERE { ?x a <http://example.org/movie/Movie> }");
		source.doWork();
		ExampleSet set = source.getOutputPorts().getPortByName("output").getData();
		assertEquals(1, set.size());
		assertEquals("Action", set.getExample(0).getNominalValue(set.getAttributes().get("genre")));
	}
}
