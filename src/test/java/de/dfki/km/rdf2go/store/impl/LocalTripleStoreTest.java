/*
 * Saves a store holding one typed concept with a label to an RDF file. It then loads that file
 * into a fresh store and checks that the concept, its lookup by type and its label came through.
 */
package de.dfki.km.rdf2go.store.impl;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.ontoware.rdf2go.ModelFactory;
import org.ontoware.rdf2go.RDF2Go;
import org.ontoware.rdf2go.model.node.URI;
import org.ontoware.rdf2go.model.node.impl.URIImpl;
import org.ontoware.rdf2go.vocabulary.RDFS;
import org.openrdf.rdf2go.RepositoryModelFactory;

import de.dfki.km.rdf2go.RDF2GoHandler;

/** A store saved to a file and loaded into a new store holds the same concepts. */
public class LocalTripleStoreTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void savesAndReloads() throws Exception {
		// Clearing the RDF2Go factory with null before registering avoids a clash with a factory
		// set earlier in the JVM.
		RDF2Go.register((ModelFactory) null);
		RDF2Go.register(new RepositoryModelFactory());
		URI song = new URIImpl("http://music.example/ont#Song");
		LocalTripleStore store = new LocalTripleStore();
		URI concept = store.createConceptOfType(song);
		store.getModel().addStatement(concept, RDFS.label, "first song");
		File file = new File(tmp.getRoot(), "store.rdf");
		store.save(file);

		LocalTripleStore reloaded = new LocalTripleStore();
		reloaded.load(file);
		// Two statements: the type statement made by createConceptOfType and the label added
		// afterwards.
		assertEquals(2, reloaded.getModel().size());
		assertEquals(concept, reloaded.getFirstOfType(song));
		assertEquals("first song", RDF2GoHandler.getFirstRDFSLabel(concept, reloaded.getModel()));
	}
}
