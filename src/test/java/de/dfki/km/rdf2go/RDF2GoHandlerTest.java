/*
 * Loads a small music RDF file into LocalTripleStore and checks RDF2GoHandler's lookups against
 * it: subjects by type in order, the first label, an integer object, type tests, a statement in
 * one direction only, the leftmost subject of the next chain, the most specific types, and
 * predicates filtered by namespace. A second test builds a model by hand with a blank node
 * subject.
 */
package de.dfki.km.rdf2go;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import org.junit.Test;
import org.ontoware.rdf2go.ModelFactory;
import org.ontoware.rdf2go.RDF2Go;
import org.ontoware.rdf2go.model.Model;
import org.ontoware.rdf2go.model.node.URI;
import org.ontoware.rdf2go.model.node.impl.URIImpl;
import org.openrdf.rdf2go.RepositoryModelFactory;

import de.dfki.km.rdf2go.store.impl.LocalTripleStore;

/** Queries of RDF2GoHandler over a small RDF file loaded into a Sesame-backed store. */
public class RDF2GoHandlerTest {

	private static final URI SONG = new URIImpl("http://music.example/ont#Song");

	private static final URI ROCK_SONG = new URIImpl("http://music.example/ont#RockSong");

	private static final URI NEXT = new URIImpl("http://music.example/ont#next");

	private static final URI SONG1 = new URIImpl("http://music.example/song/1");

	private static final URI SONG2 = new URIImpl("http://music.example/song/2");

	@Test
	public void queriesOverLoadedModel() throws Exception {
		// The null registration clears any factory an earlier test set, and then the Sesame
		// repository factory is registered for this test.
		RDF2Go.register((ModelFactory) null);
		RDF2Go.register(new RepositoryModelFactory());
		LocalTripleStore store = new LocalTripleStore();
		store.load(getClass().getResourceAsStream("/rdf2go/music.rdf"));
		Model m = store.getModel();

		// The list comparison also checks order: song 1 comes before song 2.
		assertEquals(Arrays.asList(SONG1, SONG2), RDF2GoHandler.getAllSubjectsAsURI(org.ontoware.rdf2go.vocabulary.RDF.type, SONG, m));
		assertEquals("first song", RDF2GoHandler.getFirstRDFSLabel(SONG1, m));
		assertEquals(Integer.valueOf(1999), RDF2GoHandler.getFirstObjectAsInteger(SONG1, new URIImpl("http://music.example/ont#year"), m));
		assertTrue(RDF2GoHandler.isTypeOf(SONG1, ROCK_SONG, m));
		assertTrue(RDF2GoHandler.exists(SONG1, NEXT, SONG2, m));
		assertFalse(RDF2GoHandler.exists(SONG2, NEXT, SONG1, m));
		// The expected subject is song 1, the start of the next link checked above.
		assertEquals(SONG1, RDF2GoHandler.getMostLeftSubject(NEXT, m));
		assertEquals(Collections.singletonList(ROCK_SONG), store.getMostSpecialTypes(SONG1));
		// Only predicates under the given prefix count, so rdf:type and rdfs:label are left out
		// and just next and year remain.
		assertEquals(new HashSet<URI>(Arrays.asList(NEXT, new URIImpl("http://music.example/ont#year"))), RDF2GoHandler.getPredicates("http://music.example/", m));
	}

	/** A blank node as the first subject is no URI. */
	@Test
	public void firstSubjectAsUriOfBlankNodeIsNull() throws Exception {
		// The model comes straight from the factory and does not depend on the RDF2Go registration
		// in the other test.
		Model m = new RepositoryModelFactory().createModel();
		m.open();
		m.addStatement(m.createBlankNode(), org.ontoware.rdf2go.vocabulary.RDF.type, SONG);
		// A blank node subject gives null rather than an exception.
		assertEquals(null, RDF2GoHandler.getFirstSubjectAsURI(org.ontoware.rdf2go.vocabulary.RDF.type, SONG, m));
		m.close();
	}
}
