/*
 * Drives one PIMO JSON-RPC client through the stub server. The class setup starts the server on a
 * free port and registers one auth key. The single test then creates a thing, labels it, relates
 * it to the user, reads it back, searches for it and finds it in text, and each step reads what
 * the earlier calls wrote under that key. A caching client over the same URL reads the resource
 * once more at the end.
 */
package de.dfki.km.pimo.jsonrpc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.dfki.km.obie.EntityReferenceInText;
import de.dfki.km.pimo.api.PimoLabel;
import de.dfki.km.pimo.api.PimoResource;
import de.dfki.km.pimo.api.client.PimoClient;
import de.dfki.km.pimo.api.util.PimoApiHelpers;
import de.dfki.km.pimo.jsonrpc.caching.CachingPimoJsonrpcClient;
import de.dfki.km.pimo.stubserver.PimoStubServer;

import java.io.File;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The JSON-RPC clients against the PIMO stub server: a resource is created, queried, labelled and
 * found by search.
 */
public class PimoJsonrpcClientTest {

	private static PimoStubServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		System.setProperty("pimo.home", new File("target/pimo-home").getAbsolutePath());
		// Port 0 lets the system pick a free port, so the client URL is taken from the server
		// afterwards rather than fixed.
		server = PimoStubServer.start(0);
		// The key, user URI and label registered here are what the later checks of
		// getUserUriOfAuthkey and of the partOf object's label expect.
		server.getStore().addUser("key1", "pimo:user#alice", "Alice");
	}

	@AfterClass
	public static void stopServer() throws Exception {
		server.stop();
	}

	@Test
	public void createQueryLabelAndSearch() throws Exception {
		PimoClient client = new PimoJsonrpcClient("test", server.getPimodbUrl());
		assertEquals("pimo:user#alice", client.getUserApi().getUserUriOfAuthkey("key1"));

		String uri = client.getManipulationApi().createNewThingWithType("key1", "Kaiserslautern", "pimo:thing#City");
		client.getManipulationApi().addLabel("key1", uri, "K-Town", "en", null);
		client.getManipulationApi().addPropertyObject("key1", uri, "pimo:thing#partOf", "pimo:user#alice");

		PimoResource res = client.getQueryApi().getResource("key1", uri, true, true);
		assertEquals("Kaiserslautern", res.getLabel());
		assertTrue(res.hasType("pimo:thing#City"));
		assertTrue(PimoApiHelpers.isThing(res));
		assertEquals("Alice", res.getPropertyObjects("pimo:thing#partOf")[0].getLabel());

		PimoLabel[] labels = client.getQueryApi().getLabels("key1", uri, 0, 10);
		// The added label is read at index 1, behind the label the thing was created with.
		assertEquals("K-Town", labels[1].getLiteral().getStringValue());

		PimoResource[] found = client.getSearchApi().searchForThingsWithLabelLike("key1", "*town*", 10, 0);
		assertArrayEquals(new PimoResource[] { res }, found);
		assertEquals(0, client.getSearchApi().searchForThingsWithLabelLikeWithTypeFilter("key1", "*town*", new String[] { "pimo:thing#City" }, 10, 0).length);

		EntityReferenceInText[] refs = client.getObieApi().findEntityReferencesInText("We met in k-town.", null, "key1", false);
		assertEquals(uri, refs[0].getEntity().getUri());
		// The position is a character offset: in "We met in k-town." the k sits at index 10, and
		// the lowercase spelling still matched the label K-Town.
		assertEquals(10, refs[0].getPosition());

		CachingPimoJsonrpcClient caching = new CachingPimoJsonrpcClient("test", server.getPimodbUrl(), "key1");
		assertEquals("Kaiserslautern", caching.getQueryApi().getResource("key1", uri, true, true).getLabel());
	}
}
