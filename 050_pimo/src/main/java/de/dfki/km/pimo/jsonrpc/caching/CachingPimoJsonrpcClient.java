/*
 * Adds in-memory caching on top of the JSON-RPC client. After the normal proxies are built, the
 * query, schema query and event APIs are wrapped in caching versions that fill the shared maps
 * below. A background thread polls the server for resources modified since its last check and
 * removes their entries from the maps. Because of this, a cached answer can be roughly one polling
 * interval, about three seconds, out of date. The session id given at construction is used both
 * for the start time and for every poll.
 */
package de.dfki.km.pimo.jsonrpc.caching;

import de.dfki.km.pimo.api.PimoEvent;
import de.dfki.km.pimo.api.PimoFastQueryApi;
import de.dfki.km.pimo.api.PimoQueryApi;
import de.dfki.km.pimo.api.PimoResource;
import de.dfki.km.pimo.jsonrpc.PimoJsonrpcClient;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CachingPimoJsonrpcClient extends PimoJsonrpcClient {
	
	/**
	 * These are synchronized maps, written by callers and by UpdateThread at the same time.
	 */
	protected Map<String, PimoResource> resourceCache = Collections.synchronizedMap(new HashMap<String, PimoResource>());
	protected Map<String, PimoEvent[]> eventsCache = Collections.synchronizedMap(new HashMap<String, PimoEvent[]>());
	protected Map<String, PimoEvent[]> eventsCacheIncludeUsages = Collections.synchronizedMap(new HashMap<String, PimoEvent[]>());
	protected Map<String, PimoResource> resource2CreatorCache = Collections.synchronizedMap(new HashMap<String, PimoResource>());
	protected Map<String, PimoResource[]> resource2ModifyingPersonsCache = Collections.synchronizedMap(new HashMap<String, PimoResource[]>());
	protected Map<String, String> resource2BigIconCache = Collections.synchronizedMap(new HashMap<String, String>());
	protected Map<String, PimoResource[]> type2ThingsOfTypeAndSubTypesCache = Collections.synchronizedMap(new HashMap<String, PimoResource[]>());
	
	
	private PimoQueryApi directQueryImpl;
	private PimoFastQueryApi directFastQueryImpl;


	private String sessionId;

	/**
	 * Holds server time, not local time. It is taken at initialization and then raised to the
	 * newest lastModified seen, so each poll asks only for changes after it.
	 */
	private long checkModificationsAfter=0;

	private UpdateThread updateThread;


	public CachingPimoJsonrpcClient(String appKey, String jsonrpcEndpointUri, String sessionId) {
		super(appKey, jsonrpcEndpointUri);
		this.sessionId = sessionId;
	}

	
	static Logger logger = LoggerFactory.getLogger(CachingPimoJsonrpcClient.class.getName());

	@Override
	protected void initializeInt() throws Exception {
		super.initializeInt();
		// The unwrapped proxies are saved before the fields are replaced below, so the update
		// thread queries the server directly rather than through the cache.
		directQueryImpl = query;
		directFastQueryImpl = fquery;
		checkModificationsAfter = directQueryImpl.getCurrentTime(sessionId);

		// The thread is created and started later on the Swing event thread; as a daemon it does
		// not keep the JVM running on its own.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				updateThread = new UpdateThread();
				updateThread.setDaemon(true);
				updateThread.start();
			}
		});

		 query = new CachingQueryImpl(this, query);
		 squery = new CachingSchemaQueryImpl(this, squery);
		 event = new CachingEventImpl(this, event);
	}

	/**
	 * Removes the URI from all seven maps, since the same URI may be a key in any of them;
	 * removing a URI a map does not hold has no effect.
	 */
	public void invalidate(String uri) {
		 resourceCache.remove(uri);
		 eventsCache.remove(uri);
		 eventsCacheIncludeUsages.remove(uri);
		 resource2CreatorCache.remove(uri);
		 resource2ModifyingPersonsCache.remove(uri);
		 resource2BigIconCache.remove(uri);
		 type2ThingsOfTypeAndSubTypesCache.remove(uri);
	}


	class UpdateThread extends Thread {
		boolean stopped=false;

		@Override
		public void run() {
			JSONObject result = null;
			while(!stopped) {
				try {
					// Integer.MAX_VALUE as the limit asks for every modified resource in one call.
					PimoResource[] modifiedResources = directQueryImpl.getModifiedResources(sessionId, checkModificationsAfter, Integer.MAX_VALUE);
					if(modifiedResources != null && modifiedResources.length > 0) {
						CachingPimoJsonrpcClient.logger.debug("modified resources: " + Arrays.toString(modifiedResources));
						for (PimoResource res : modifiedResources) {
							// For example, with checkModificationsAfter at 1000 and resources
							// modified at 1200 and 1500, the next poll starts from 1500.
							checkModificationsAfter = Math.max(checkModificationsAfter, res.getLastModified());
							invalidate(res.getUri());
						}
					}
				} catch(Exception e) {
					// A failed poll is only logged, and the loop retries after the sleep, so a
					// server outage does not end the thread.
					CachingPimoJsonrpcClient.logger.error("Exception in UpdateThread - result: " + result, e);
				}
				try {
					Thread.sleep(3000);
				} catch (InterruptedException e) {
					// Interrupting the thread while it sleeps ends the loop after the current
					// pass.
					stopped = true;
				}
			}
		}

	}

}
