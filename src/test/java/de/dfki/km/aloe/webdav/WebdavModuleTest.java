/*
 * Makes one WebDAV round trip through WebdavModule in a fresh directory: it creates, uploads,
 * lists, reads, locks, unlocks, moves and deletes. The server base comes from the aloe.webdavUrl
 * system property, falling back to a fixed local URL.
 */
package de.dfki.km.aloe.webdav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.github.sardine.DavResource;

/**
 * Job 5: the WebDAV client against Debian's lighttpd with mod_webdav that .ci/run starts on
 * 127.0.0.1 (port in the system property aloe.webdavUrl, default http://127.0.0.1:38093/, user
 * webdavuser / secret).
 */
public class WebdavModuleTest {

	@Test
	public void directoryFileListGetLockMoveAndDelete() throws Exception {
		// nanoTime makes each run's directory unique, so leftovers from earlier runs cannot
		// collide; the trailing slash marks it as a collection.
		String base = System.getProperty("aloe.webdavUrl", "http://127.0.0.1:38093/") + "aloe-" + System.nanoTime() + "/";
		WebdavModule dav = new WebdavModule("webdavuser", "secret");
		dav.createDirectory(base);
		dav.put(base + "a.txt", "hello dav".getBytes(StandardCharsets.UTF_8), "text/plain");

		List<String> names = new ArrayList<String>();
		for (DavResource resource : dav.list(base))
			names.add(resource.getName());
		assertTrue(names.toString(), names.contains("a.txt"));
		try (InputStream in = dav.get(base + "a.txt")) {
			assertEquals("hello dav", new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}

		// The lock token must not be empty, and it is passed back to unlock before the move.
		String token = dav.lock(base + "a.txt");
		assertTrue(token, token.length() > 0);
		dav.unlock(base + "a.txt", token);

		dav.move(base + "a.txt", base + "b.txt");
		assertFalse(dav.exists(base + "a.txt"));
		assertTrue(dav.exists(base + "b.txt"));
		// Deleting the directory removes b.txt with it. If an earlier assertion fails, the
		// directory is left on the server.
		dav.delete(base);
		assertFalse(dav.exists(base));
	}
}
