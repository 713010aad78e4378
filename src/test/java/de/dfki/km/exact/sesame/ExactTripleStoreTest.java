/*
 * Exercises the triple store wrapper over Sesame. It loads the news RDF into a memory store, reads
 * a resource's context, answers an ASK query, and writes RDF/XML that it reloads into a native
 * store. It also walks RDF lists, finds the leaves of a property chain, and reads the empty
 * context of a resource with no literals. Each test builds its own store; only the native store
 * lives on disk, in a per-test temporary folder.
 */
package de.dfki.km.exact.sesame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.dfki.km.exact.sesame.exp.NEWS;
import de.dfki.km.exact.sesame.exp.ResourceContextImpl;
import de.dfki.km.exact.sesame.exp.ResourceContextImpl2;
import de.dfki.km.exact.sesame.misc.SesameUtil;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.openrdf.model.URI;
import org.openrdf.model.vocabulary.RDF;
import org.openrdf.model.vocabulary.RDFS;
import org.openrdf.rio.RDFFormat;

public class ExactTripleStoreTest {

	/**
	 * Per-test folder for the written RDF/XML file and the native store.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** news.rdf into a memory store, its context as SaharExample02 reads it, RDF/XML out and into a native store. */
	@Test
	public void readsQueriesWritesAndReloads() throws Exception {
		EUTripleStore memory = EUTripleStoreFactory.getMemoryStore();
		memory.addFile(NEWS.FILENAME);

		// Follows rdf:type and rdfs:subClassOf one step from Anne and gathers rdfs:label values,
		// so the context holds her label and "Editor", the class the ASK below confirms.
		Set<String> context = new ResourceContextImpl2(memory, Arrays.<URI>asList(RDF.TYPE, RDFS.SUBCLASSOF),
				Collections.singletonList(RDFS.LABEL)).getContext(NEWS.ANNE_BASKETBALL_HEAD, 1);
		assertTrue(context.contains("Anne Basketball Head"));
		assertTrue(context.contains("Editor"));
		assertTrue(memory.searchSparqlAsk("ASK { <" + NEWS.ANNE_BASKETBALL_HEAD + "> a <http://protege.stanford.edu/kb#Editor> }"));

		File rdf = new File(tmp.getRoot(), "news-out.rdf");
		EUTripleStoreWriter.writeRDFXML(rdf.getPath(), memory);
		EUTripleStore store = EUTripleStoreFactory.getNativeStore(tmp.newFolder("store").getPath());
		store.addFile(rdf.getPath(), RDFFormat.RDFXML);
		// Null subject, predicate and object match every statement, so the two stores must hold
		// the same number of triples after the round trip.
		assertEquals(memory.countStatements(null, null, null), store.countStatements(null, null, null));
		assertEquals("The Daily Planet", store.getFirstObjectValue(
				store.createUriByString("http://protege.stanford.edu/kb#instance_00001"), RDFS.LABEL));
		// The native store keeps its files in the folder, so it is closed at the end.
		store.close();
	}

	/** Every element of an RDF list, in order. */
	@Test
	public void readsEveryElementOfAnRdfList() throws Exception {
		EUTripleStore store = EUTripleStoreFactory.getMemoryStore();
		URI list = store.createUriByString("urn:list"), rest = store.createUriByString("urn:rest");
		URI a = store.createUriByString("urn:a"), b = store.createUriByString("urn:b");
		// Two list cells: list holds a and points to rest, and rest holds b and ends with rdf:nil.
		store.addStatement(list, RDF.FIRST, a);
		store.addStatement(list, RDF.REST, rest);
		store.addStatement(rest, RDF.FIRST, b);
		store.addStatement(rest, RDF.REST, RDF.NIL);
		assertEquals(Arrays.asList(a, b), store.getRDFListElements(list));
	}

	/** The last node of a one-element list is its head. */
	@Test
	public void lastNodeOfAOneElementList() throws Exception {
		EUTripleStore store = EUTripleStoreFactory.getMemoryStore();
		URI list = store.createUriByString("urn:list");
		store.addStatement(list, RDF.FIRST, store.createUriByString("urn:a"));
		store.addStatement(list, RDF.REST, RDF.NIL);
		// The head's rest is rdf:nil, so the head itself is the last cell.
		assertEquals(list, store.getLastListOfRDFList(list));
	}

	/** With the child on the right, the leaves are the objects below which nothing hangs. */
	@Test
	public void leavesOnTheRightAreObjects() throws Exception {
		EUTripleStore store = EUTripleStoreFactory.getMemoryStore();
		URI p = store.createUriByString("urn:p"), a = store.createUriByString("urn:a");
		URI b = store.createUriByString("urn:b"), c = store.createUriByString("urn:c");
		// Chain a -> b -> c over p; c is the only object with no p statement of its own, so it is
		// the single leaf when false picks the right side.
		store.addStatement(a, p, b);
		store.addStatement(b, p, c);
		assertEquals(Collections.singleton(c), SesameUtil.getLeafs(false, p, store));
	}

	/** A store with a single rdf:type statement: its subject has no literals. */
	@Test
	public void resourceContextOfAStoreWithOneTypeStatement() throws Exception {
		EUTripleStore store = EUTripleStoreFactory.getMemoryStore();
		URI a = store.createUriByString("urn:a");
		store.addStatement(a, RDF.TYPE, store.createUriByString("urn:T"));
		// The only statement links a to a URI, so there is no literal to collect at depth 1.
		assertTrue(new ResourceContextImpl(store).getContext(a, 1).isEmpty());
	}
}
