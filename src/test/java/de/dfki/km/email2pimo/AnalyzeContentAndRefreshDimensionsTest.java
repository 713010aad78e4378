package de.dfki.km.email2pimo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AnalyzeContentAndRefreshDimensionsTest {

	@Test
	public void pipelineFillsEvidenceContactsGroupsAndTopics() throws Exception {
		// Drops and recreates the database email2pimo_test, so the counts below start from empty.
		E2PWorkdir w = new E2PWorkdir("email2pimo_test");
		w.writeMailbox();
		// the JSON-RPC server starts the pipeline
		String log = w.serve(240);
		// All 12 mails written by writeMailbox are expected to be analysed.
		assertEquals("12", w.value("SELECT COUNT(*) FROM emails WHERE analyzed = 1"));
		assertTrue(log, Integer.parseInt(w.value("SELECT COUNT(*) FROM evidence")) > 0);
		// 12 contacts: the 11 colleagues plus the user.
		assertEquals("12", w.value("SELECT COUNT(*) FROM dim_contacts"));
		assertEquals("12", w.value("SELECT COUNT(*) FROM group_contacts"));
		// the topic of the group's mail subjects (the folder names are topic candidates without confidence)
		assertEquals(log, "ontology project meeting", w.value("SELECT label FROM concepts WHERE topic_max_conf_concept = 'urn:email2pimo:topic:topic'"));
		// the user's own concept has one relevance evidence, set by user input
		assertEquals(log, "1", w.value("SELECT COUNT(*) FROM concepts WHERE label = 'Alice Smith' AND location_pr = 1"));
	}
}
