/*
 * Starts a local ALOE server and loads three actions into its report handler. It then reaches the
 * server through a Delight client proxy for AloeReportWebServiceInterface to check the order of
 * the latest actions and the lookup of object names. Finally it renders one fetched action as
 * text.
 */
package de.dfki.km.aloe.aloewebservice.accessutilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Locale;

import org.junit.Test;

import de.dfki.delight.Delight;
import de.dfki.delight.DelightConfigFinder;
import de.dfki.km.aloe.aloeutilities.reportutilities.GenerateTextFromActions;
import de.dfki.km.aloe.aloewebservice.beans.ActionBean;
import de.dfki.km.aloe.stubserver.AloeStubServer;

/**
 * Job 8: the 013 client API, Delight.connectingTo(url).usingApi(...), calls the ALOE service
 * stand-in through AloeReportWebServiceInterface, as in the README example.
 */
public class AloeReportClientTest {

	/**
	 * The object id is the lowercased title, so "Plan" becomes "plan", which the lookup below
	 * relies on.
	 */
	private static ActionBean action(String date, String title) {
		ActionBean action = new ActionBean();
		action.setActionId(9);
		action.setActionDate(date);
		action.setActionVisibility("public");
		action.setObjectType("RESOURCE");
		action.setObjectId(title.toLowerCase());
		action.setObjectTitle(title);
		action.setUserId("u1");
		action.setUserNickname("ann");
		return action;
	}

	@Test
	public void reportInterfaceCallsTheAloeService() throws Exception {
		AloeStubServer aloe = AloeStubServer.start(0);
		Delight delight = new Delight(DelightConfigFinder.getDefaultConfig());
		try {
			// Added out of date order. findLatestActions(2) returns the newest first, Budget on
			// 2026-12-02 and then Plan on 2026-12-01, and drops Old.
			aloe.getReportHandler().addAction(action("2026-12-01 10:30", "Plan"));
			aloe.getReportHandler().addAction(action("2026-12-02 09:00", "Budget"));
			aloe.getReportHandler().addAction(action("2026-11-30 08:00", "Old"));

			AloeReportWebServiceInterface report = delight.connectingTo(aloe.getUrl()).usingApi(
					AloeReportWebServiceInterface.ALOE_REPORT_HANDLER_API_NAME, AloeReportWebServiceInterface.class);
			ActionBean[] latest = report.findLatestActions(2);
			assertEquals(2, latest.length);
			assertEquals("Budget", latest[0].getObjectTitle());
			assertEquals("2026-12-01 10:30", latest[1].getActionDate());
			assertEquals("Plan", report.getObjectName("RESOURCE", "plan"));
			// The same id asked for under type GROUP gives null, so the lookup is by type and id
			// together.
			assertNull(report.getObjectName("GROUP", "plan"));

			// With no additional metadata set, the fetched Budget action is expected to render as
			// a "viewed the resource" sentence.
			String text = new GenerateTextFromActions().generateActionDescription(latest[0], "http://127.0.0.1/AloeView", false, Locale.ENGLISH);
			assertTrue(text, text.endsWith("viewed the resource <a href=\"http://127.0.0.1/AloeView/action/resourceDetailed?resourceId=budget\"><b>Budget</b></a>."));
		} finally {
			// The client is disposed before the server stops, and both happen even when an
			// assertion fails.
			delight.dispose();
			aloe.stop();
		}
	}
}
