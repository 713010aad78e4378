/*
 * Starts the JSON-RPC service on a mailbox written for the test, then checks that the status it
 * returns is a JSON-RPC result of type Email2PimoStatus in which five named workers each report
 * finished.
 */
package de.dfki.km.email2pimo.service;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import de.dfki.km.email2pimo.E2PWorkdir;

public class Email2PimoJsonrpcServerTest {

	@Test
	public void getStatusReportsTheFinishedRun() throws Exception {
		E2PWorkdir w = new E2PWorkdir("email2pimo_service_test");
		w.writeMailbox();
		// The status is checked as raw text, so each worker must appear as an exact
		// "name":"finished" pair with no spaces.
		String status = w.serve(240);
		assertTrue(status, status.contains("\"result\":{") && status.contains("Email2PimoStatus"));
		for (String worker : new String[] { "contactsTableStatus", "groupsWorkerStatus", "dimensionsPanelStatus",
				"disambiguateTopicWorkerStatus", "topicsPanelStatus" }) {
			assertTrue(status, status.contains("\"" + worker + "\":\"finished\""));
		}
	}
}
