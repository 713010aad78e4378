/*
 * Exercises the bean manager over an in-memory Jena dataset, writing every resource into one named
 * graph. The first test creates a class and an instance, labels both and reads them back by URI
 * and by SPARQL, then deletes the instance. The other two check that a referenced class survives
 * conditional deletion, and that a class which is its own subclass does not hang lookups.
 */
package de.dfki.km.schemabeans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.junit.Test;

import com.hp.hpl.jena.query.DatasetFactory;

import de.dfki.km.schemabeans.base.Resource;
import de.dfki.km.schemabeans.query.Binding;
import de.dfki.km.schemabeans.vocabulary.rdfs.Class;

/** A bean manager over an in-memory dataset creates typed resources, labels, queries and deletes them. */
public class SchemaBeansTest {

	private static final String GRAPH = "urn:graph:music";

	private static final String SONG = "http://music.example/ont#Song";

	@Test
	public void createLabelQueryAndDelete() {
		BeanManager manager = SchemaBeans.createBeanManager(DatasetFactory.createMem());

		Class songClass = manager.createTypedResourceForUri(GRAPH, Class.class, SONG);
		songClass.setLabel("Song");
		assertEquals("Song", songClass.getLabel());

		// The second argument is the type URI, so the new resource is an instance of the Song
		// class created above.
		Resource song = manager.createResourceForUri(GRAPH, SONG, "http://music.example/song/1");
		song.setLabel("first song");
		assertEquals("first song", manager.getResourceByUri("http://music.example/song/1").getLabel());
		assertEquals(SONG, song.types().iterator().next().getUri());

		Map<String, String> labels = new HashMap<String, String>();
		Iterator<Binding> rows = manager.poseSparqlSelectQuery(
				"SELECT ?s ?l WHERE { GRAPH ?g { ?s <http://www.w3.org/2000/01/rdf-schema#label> ?l } }");
		while (rows.hasNext()) {
			Binding row = rows.next();
			labels.put(row.getAsString("s"), String.valueOf(row.getBinding("l")));
		}
		// There are two labelled subjects, the Song class and the song, and GRAPH ?g lets the
		// query match across named graphs.
		assertEquals(2, labels.size());
		assertEquals("first song", labels.get("http://music.example/song/1"));

		manager.deleteResourceByUri("http://music.example/song/1");
		assertNull(manager.getResourceByUri("http://music.example/song/1"));
		assertFalse(manager.poseSparqlAskQuery("ASK { GRAPH ?g { <http://music.example/song/1> ?p ?o } }"));
		// Deleting the instance leaves the class's own triples in place.
		assertTrue(manager.poseSparqlAskQuery("ASK { GRAPH ?g { <" + SONG + "> ?p ?o } }"));
	}

	@Test
	public void referencedResourceIsNotDeletedAsUnreferenced() {
		BeanManager manager = SchemaBeans.createBeanManager(DatasetFactory.createMem());
		Class songClass = manager.createTypedResourceForUri(GRAPH, Class.class, SONG);
		manager.createTypedResourceForUri(GRAPH, Class.class, SONG + "Single").getSubClassOf().add(songClass);

		// Song is still the object of the subclass statement added above, so this strategy keeps
		// it.
		manager.deleteResourceByUri(SONG, DeletionStrategy.DELETE_RESOURCE_IF_UNREFERENCED);
		assertNotNull(manager.getResourceByUri(SONG));
	}

	/**
	 * The timeout turns an endless walk of the subClassOf cycle into a test failure.
	 */
	@Test(timeout = 10000)
	public void classThatIsItsOwnSubclass() {
		BeanManager manager = SchemaBeans.createBeanManager(DatasetFactory.createMem());
		Class songClass = manager.createTypedResourceForUri(GRAPH, Class.class, SONG);
		songClass.getSubClassOf().add(songClass);
		manager.createResourceForUri(GRAPH, SONG, "http://music.example/song/1");

		Resource song = manager.getResourceByUri("http://music.example/song/1");
		assertTrue(song.properties().isEmpty());
		assertEquals(song, manager.getAllResourcesOfClass(SONG).next());
	}
}
