/*
 * Bulk-loads a two-triple N-Triples file into a TDB folder with TDBInit.main, reopens that folder
 * through the factory and reads one label back. It then uses the two-argument factory method to
 * load the same file into a second folder.
 */
package de.dfki.km.rdf2go.tdb;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.ontoware.rdf2go.model.Model;
import org.ontoware.rdf2go.model.node.impl.URIImpl;

import de.dfki.km.rdf2go.RDF2GoHandler;

/** N-Triples bulk-loaded into a TDB folder are read back through the RDF2Go TDB factory. */
public class TDBInitTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void bulkLoadsAndOpens() throws Exception {
		File data = tmp.newFile("data.nt");
		Files.write(data.toPath(), ("<http://music.example/song/1> <http://www.w3.org/2000/01/rdf-schema#label> \"first song\" .\n"
				+ "<http://music.example/song/2> <http://www.w3.org/2000/01/rdf-schema#label> \"second song\" .\n").getBytes("UTF-8"));
		String dir = new File(tmp.getRoot(), "tdb").getPath();
		// The arguments are the target folder first, then the data file.
		TDBInit.main(new String[] { dir, data.getPath() });

		Model model = new JenaTDBFactoryImpl().createModel(dir);
		model.open();
		assertEquals(2, model.size());
		assertEquals("first song", RDF2GoHandler.getFirstRDFSLabel(new URIImpl("http://music.example/song/1"), model));
		model.close();

		// Here the data file comes first and the new folder second, the reverse of the order
		// TDBInit.main takes.
		Model loaded = new JenaTDBFactoryImpl().createModel(data.getPath(), new File(tmp.getRoot(), "tdb2").getPath());
		loaded.open();
		assertEquals(2, loaded.size());
		loaded.close();
	}
}
