/*
 * Renders one comment action into HTML descriptions and plain titles with GenerateTextFromActions,
 * in English with a view URL and in German without one. It then builds info mails with
 * GenerateInfoMailTexts, first from group activities and then from a saved search, both appended
 * to one shared list.
 */
package de.dfki.km.aloe.aloeutilities.reportutilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.junit.Test;

import de.dfki.km.aloe.aloewebservice.beans.ActionBean;
import de.dfki.km.aloe.aloewebservice.beans.AloeInfoMailBean;
import de.dfki.km.aloe.aloewebservice.beans.GenericResourceMetadataBean;
import de.dfki.km.aloe.aloewebservice.beans.GroupBean;

/**
 * Job 3: actions rendered into report and info-mail HTML, in English and German.
 */
public class AloeReportTextsTest {

	/**
	 * Returns a new public comment by ann on resource r1 each time. The title "Plan <A>" checks
	 * HTML escaping, and "Nice!" is the text the English description quotes at its end.
	 */
	private static ActionBean comment() {
		ActionBean action = new ActionBean();
		action.setActionId(1);
		action.setActionDate("2026-12-01 10:30");
		action.setActionVisibility("public");
		action.setObjectType("RESOURCE");
		action.setObjectId("r1");
		action.setObjectTitle("Plan <A>");
		action.setUserId("u1");
		action.setUserNickname("ann");
		action.setAdditionalActionMetadata("Nice!");
		return action;
	}

	@Test
	public void actionsAreRenderedInEnglishAndGerman() throws Exception {
		GenerateTextFromActions texts = new GenerateTextFromActions();
		String english = texts.generateActionDescription(comment(), "http://127.0.0.1/AloeView", false, Locale.ENGLISH);
		// In HTML the title becomes "Plan &lt;A&gt;", so angle brackets in titles are escaped.
		assertTrue(english, english.contains("The user <a href=\"http://127.0.0.1/AloeView/action/userData?userId=u1\"><b>ann</b></a> "
				+ "left the following comment on the resource <a href=\"http://127.0.0.1/AloeView/action/resourceDetailed?resourceId=r1\"><b>Plan &lt;A&gt;</b></a>"));
		assertTrue(english, english.endsWith("<b>\"Nice!\"</b>"));
		// With a null base URL and true, the links keep the literal "$aloeViewBaseUrl"
		// placeholder. The date "2026-12-01 10:30" leads the German text as "1. Dezember 2026".
		String german = texts.generateActionDescription(comment(), null, true, Locale.GERMAN);
		assertTrue(german, german.startsWith("1. Dezember 2026"));
		assertTrue(german, german.contains("Der Benutzer <a href=\"$aloeViewBaseUrl/action/userData?userId=u1\"><b>ann</b></a> hinterließ den folgenden Kommentar zu die Ressource <a href=\"$aloeViewBaseUrl/action/"));
		// The title is plain text, so "Plan <A>" stays unescaped; trim removes surrounding
		// whitespace.
		assertEquals("Der Benutzer 'ann' kommentierte die Ressource 'Plan <A>'", texts.generateActionTitle(comment(), null, null, Locale.GERMAN).trim());

		GroupBean group = new GroupBean();
		group.setName("Team");
		group.setStatus("open");
		// Both generator calls append to this list, so the activity mail is at index 0 and the
		// search mail at index 1.
		ArrayList<AloeInfoMailBean> mails = new ArrayList<AloeInfoMailBean>();
		// The three maps are empty and the language is "en"; the subject keeps the "$instanceName"
		// placeholder unresolved.
		GenerateInfoMailTexts.generateInfoMailFromGroupActivities("daily", mails, new HashMap<>(), new HashMap<>(), group, new HashMap<>(),
				new ActionBean[] { comment() }, "bob@example.org", "en");
		assertEquals("[$instanceName] Your daily report for the group 'Team'", mails.get(0).getMailSubject());
		assertTrue(mails.get(0).getMailBody(), mails.get(0).getMailBody().startsWith("<h3>Group 'Team'</h3>\n\nthis is the report for the activities on "));
		assertTrue(mails.get(0).getMailBody(), mails.get(0).getMailBody().contains("left the following comment on the resource"));

		// the first saved-search report of a language lists the resources found
		GenericResourceMetadataBean found = new GenericResourceMetadataBean();
		found.setResourceId("r2");
		found.setTitle("Found");
		GenerateInfoMailTexts.generateInfoMailFromGroupResourcesSearch("daily", mails, new HashMap<>(), new HashMap<>(), group, new HashMap<>(),
				"plan", new GenericResourceMetadataBean[] { found }, "bob@example.org", "en");
		// The found resource appears as a link to resourceDetailed with its id r2 and title
		// "Found".
		assertTrue(mails.get(1).getMailBody(), mails.get(1).getMailBody().contains("resourceDetailed?resourceId=r2\">Found</a>"));
	}
}
