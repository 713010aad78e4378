/*
 * Runs the YouTube, Twitter, SlideShare and Facebook search helpers against a local Nexus data hub
 * server. The server is started once per class on a free port and loaded from the JSON resource
 * aloe/nexus-store.json. Each helper gets the hub URL, so every expected count, URL, tag and like
 * follows from the items in that file.
 */
package de.dfki.km.aloe.aloeutilities.externalserviceutilities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import de.dfki.km.aloe.aloewebservice.beans.ResourceRepresentationBean;
import de.dfki.km.nexus.stubserver.NexusDataHubStubServer;

/**
 * Job 6: the Twitter, YouTube, SlideShare and Facebook searches through the Nexus data hub
 * stand-in, which answers from the items in aloe/nexus-store.json.
 */
public class ExternalServiceSearchTest {

	/**
	 * Shared by all tests of the class; it is set in startHub and stopped in stopHub.
	 */
	private static NexusDataHubStubServer hub;

	@BeforeClass
	public static void startHub() throws Exception {
		// Port 0 lets the system choose a free port, which is why the tests always ask getUrl for
		// the address.
		hub = NexusDataHubStubServer.start(0);
		// Paths.get on the resource URI needs the JSON to be a plain file on the class path, not
		// an entry inside a jar.
		hub.addItems(new JSONObject(new String(Files.readAllBytes(Paths.get(
				ExternalServiceSearchTest.class.getResource("/aloe/nexus-store.json").toURI())), StandardCharsets.UTF_8)));
	}

	@AfterClass
	public static void stopHub() {
		hub.stop();
	}

	@Test
	public void searchesThroughTheHubReturnBeans() throws Exception {
		// Each search call takes the same "s1", hub URL, 5 and 5000 arguments; only the query
		// differs.
		ResourceRepresentationBean[] videos = YouTube.getYouTubeSearchResult("s1", hub.getUrl(), "semantic desktop", 5, 5000);
		assertEquals(1, videos.length);
		assertEquals("https://www.youtube.com/watch?v=v1", videos[0].getResourceUri());
		assertEquals("http://img.example/v1h.jpg", videos[0].getLargeThumbnailUrl());

		ResourceRepresentationBean[] tweets = Twitter.getTwitterSearchResult("s1", hub.getUrl(), "semantic", 5, 5000);
		assertEquals(1, tweets.length);
		assertEquals("Tweet", tweets[0].getTitle());
		assertArrayEquals(new String[] { "semantic" }, tweets[0].getTags());
		assertEquals(7.75, tweets[0].getLongitude(), 0);
		assertArrayEquals(new String[] { "semantic", "food" }, Twitter.getTagsFromOwnTwitterStatusUpdates("s1", hub.getUrl(), 5, 5000));

		ResourceRepresentationBean[] slides = SlideShare.getSlideShareTagSearchResult("s1", hub.getUrl(), "pimo", 5, 5000);
		assertEquals("Semantic desktop", slides[0].getTitle());
		assertArrayEquals(new String[] { "semantic_web", "pimo" }, slides[0].getTags());
		// "pasta" finds no slides even though the Facebook data has a Pasta Club like, and the
		// result is an empty array rather than null.
		assertEquals(0, SlideShare.getSlideShareSearchResult("s1", hub.getUrl(), "pasta", 5, 5000).length);
		assertArrayEquals(new String[] { "semantic_web", "pimo" }, SlideShare.getTagsFromSlideShareUserTags("s1", hub.getUrl(), 5, 5000));

		// Keyed by the like's name; two likes are expected, and the one named Pasta Club maps to
		// "Food".
		Map<String, String> likes = Facebook.getLikesFromFacebook("s1", hub.getUrl(), 5, 5000);
		assertEquals(2, likes.size());
		assertEquals("Food", likes.get("Pasta Club"));
	}
}
