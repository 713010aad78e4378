package de.dfki.km.email2pimo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AnalyzeContentAndRefreshDimensionsTest {

	@Test
	public void pipelineFillsEvidenceContactsGroupsAndTopics() throws Exception {
		E2PWorkdir w = new E2PWorkdir("email2pimo_test");
		w.writeMailbox();
		String log = w.run(240, PipelineMain.class.getName());
		assertEquals("12", w.value("SELECT COUNT(*) FROM emails WHERE analyzed = 1"));
		assertTrue(log, Integer.parseInt(w.value("SELECT COUNT(*) FROM evidence")) > 0);
		assertTrue(log, log.contains("STATUS contacts=finished groups=finished dimensions=finished topics=finished"));
		assertEquals("12", w.value("SELECT COUNT(*) FROM dim_contacts"));
		assertEquals("12", w.value("SELECT COUNT(*) FROM group_contacts"));
		assertTrue(log, Integer.parseInt(w.value("SELECT COUNT(*) FROM evidence WHERE obj = 'urn:email2pimo:topic:topic'")) > 0);
	}
}
