/*
 * Fills a local PIMO server with a user, an ALOE project that the user manages, a grounding file
 * and two annotations on the project. It then runs Pimo.main with the user's key and captures what
 * it prints. The aloe.pimoUrl system property is how Pimo finds the server.
 * getProjectTopicsOfPersonFromPimo is expected to return the project and its Topic annotation but
 * not the Location annotation "Mail".
 */
package de.dfki.km.aloe.aloeutilities.externalserviceutilities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.junit.Test;

import de.dfki.km.pimo.jsonrpc.PimoJsonrpcClient;
import de.dfki.km.pimo.stubserver.PimoStubApis;
import de.dfki.km.pimo.stubserver.PimoStubServer;
import de.dfki.km.pimo.stubserver.PimoStubStore;

/**
 * Job 7: Pimo main lists a user's projects with their grounding occurrences and topics from the
 * PIMO server stand-in, reached through the setting aloe.pimoUrl.
 */
public class PimoTopicsTest {

	@Test
	public void mainListsProjectsAndTopicsOfTheUser() throws Exception {
		// Set before the server starts, under the build's target folder.
		System.setProperty("pimo.home", new File("target/pimo-home").getAbsolutePath());
		PimoStubServer server = PimoStubServer.start(0);
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		try {
			PimoStubStore store = server.getStore();
			store.addUser("key1", "pimo:user#alice", "Alice");
			store.create("pimo:thing#aloe", "ALOE", "pimo:thing#Project");
			store.create("pimo:thing#web", "Web 2.0", "pimo:thing#Topic");
			store.create("pimo:thing#mail", "Mail", "pimo:thing#Location");
			// This manages link from the user to the thing is what lists ALOE under "manages
			// projects" in the printed report.
			store.addValue("pimo:user#alice", "pimo:thing#manages", "pimo:thing#aloe", false);
			store.addValue("pimo:thing#aloe", PimoStubApis.GROUNDING_OCCURRENCE, "file:///projects/aloe.pdf", false);
			PimoJsonrpcClient client = new PimoJsonrpcClient(server.getPimodbUrl());
			// Both annotations go through the JSON-RPC client with the user's key; only the Topic
			// one, "Web 2.0", shows up in the expected topics.
			client.getAnnotationApi().addAnnotation("key1", "pimo:thing#aloe", "pimo:thing#web");
			client.getAnnotationApi().addAnnotation("key1", "pimo:thing#aloe", "pimo:thing#mail");
			System.setProperty("aloe.pimoUrl", server.getPimodbUrl());

			// Output is captured only from here on, so the setup above prints to the real console;
			// autoflush is on so nothing stays buffered.
			System.setOut(new PrintStream(printed, true, "UTF-8"));
			Pimo.main(new String[] { "key1" });
			assertArrayEquals(new String[] { "ALOE", "Web 2.0" }, Pimo.getProjectTopicsOfPersonFromPimo("key1"));
		} finally {
			// Restoring System.out and stopping the server sit in finally, so a failure inside
			// still leaves the JVM usable; the text checks run afterwards with the real console
			// back.
			System.setOut(out);
			server.stop();
		}
		String text = printed.toString("UTF-8");
		assertTrue(text, text.contains("User:   Alice   ( pimo:user#alice )"));
		assertTrue(text, text.contains("manages projects:\nALOE   ( pimo:thing#aloe )\n\tgroundingOccurrence:\tfile:///projects/aloe.pdf\n"));
		assertTrue(text, text.contains("\tannotations:\tWeb 2.0\ttype(s):  "));
		// The last printed line is the topic list in List.toString form.
		assertTrue(text, text.endsWith("[ALOE, Web 2.0]\n"));
	}
}
