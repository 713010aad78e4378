/*
 * Serves the event API for the caching client. Two queries, events for a resource and persons who
 * modified a resource, are answered from maps owned by CachingPimoJsonrpcClient, and they reach
 * the wrapped direct implementation only on a cache miss. Every other call, including the paged
 * getEventsForResource2 and createEvent, is passed straight through. The maps are shared with the
 * owning client, whose update thread removes entries for resources reported as modified, so a
 * cached answer lasts until then. Most pass-through methods log their arguments at trace level
 * before delegating.
 */
package de.dfki.km.pimo.jsonrpc.caching;

import de.dfki.km.pimo.api.EventParameters;
import de.dfki.km.pimo.api.PimoEvent;
import de.dfki.km.pimo.api.PimoEventApi;
import de.dfki.km.pimo.api.PimoResource;
import de.dfki.km.semdesk.user.api.SemdeskUser;

import java.util.Arrays;
import java.util.Map;

public class CachingEventImpl implements PimoEventApi {

	/**
	 * Owner of the shared cache maps; this class reads and fills them but never removes entries,
	 * so all invalidation happens in the owner.
	 */
	private CachingPimoJsonrpcClient cachingPimoJsonrpcClient;
	/**
	 * Uncached implementation, used on every cache miss and by every method that does not cache.
	 */
	private PimoEventApi directEventImpl;

	public CachingEventImpl(CachingPimoJsonrpcClient cachingPimoJsonrpcClient, PimoEventApi directEventImpl) {
		this.cachingPimoJsonrpcClient = cachingPimoJsonrpcClient;
		this.directEventImpl = directEventImpl;
	}

	/**
	 * The cache is keyed by URI alone, and a miss always asks the direct API for an amount of 4,
	 * so every later call for that URI gets the same array whatever amount it asks for. A null
	 * reply is stored but reads back as a miss, so it is fetched again on the next call.
	 */
	private PimoResource[] fetchModifyingPersonsOfResource(String sessionId, String uri) throws Exception {
		PimoResource[] persons = cachingPimoJsonrpcClient.resource2ModifyingPersonsCache.get(uri);
		if(persons == null) {
			persons = directEventImpl.getModifyingPersonsOfResource(sessionId, uri, 4);
			cachingPimoJsonrpcClient.resource2ModifyingPersonsCache.put(uri, persons);
		}
		return persons;
	}
	

	/**
	 * Events with and without usages live in separate maps, so one URI can be cached twice:
	 * getEventsForResource(s, uri, true) fills eventsCacheIncludeUsages while false fills
	 * eventsCache, and invalidate clears both.
	 */
	private PimoEvent[] fetchEventsForResource(String sessionId, String res, boolean includeUsages) throws Exception {
			Map<String, PimoEvent[]> cache = includeUsages? cachingPimoJsonrpcClient.eventsCacheIncludeUsages : cachingPimoJsonrpcClient.eventsCache;   			
			PimoEvent[] events = cache.get(res);
			if(events == null)  {
				events = directEventImpl.getEventsForResource(sessionId, res, includeUsages);
				cache.put(res, events);
			}		
		return events;
	}

	
	@Override
	public PimoEvent[] getEventsSince(String sessionId, long date) throws Exception {
		CachingPimoJsonrpcClient.logger.trace("getEventsSince(" + date + ")");
		return directEventImpl.getEventsSince(sessionId, date);
	}

	@Override
	public PimoEvent[] getLatestEvents(String sessionId, int numberOfEvents) throws Exception {
		CachingPimoJsonrpcClient.logger.trace("getLatestEvents(" + numberOfEvents + ")");
		return directEventImpl.getLatestEvents(sessionId, numberOfEvents);
	}

	@Override
	public PimoResource[] getCreatedResources(String sessionId, String type, long timestampMillis, int amount) throws Exception {
		CachingPimoJsonrpcClient.logger.trace("getCreatedResources(" + type + ", " + timestampMillis + ")");
		return directEventImpl.getCreatedResources(sessionId, type, timestampMillis, amount);
	}

	@Override
	public PimoResource[] getCreatedResources(String sessionId, String[] types, long timestampMillis, int amount) throws Exception {
		CachingPimoJsonrpcClient.logger.trace("getCreatedResources(" + (types == null ? null : Arrays.toString(types)) + ", " + timestampMillis + ")");
		return directEventImpl.getCreatedResources(sessionId, types, timestampMillis, amount);
	}

	@Override
	public PimoResource[] getModifyingPersonsOfResource(String sessionId, String res, int amount) throws Exception {
		PimoResource[] persons = fetchModifyingPersonsOfResource(sessionId, res);		
		return persons;
	}

	@Override
	public PimoEvent[] getEventsForResource(String sessionId, String res, boolean includeUsages) throws Exception {
		PimoEvent[] events = fetchEventsForResource(sessionId, res, includeUsages);			
		return events;
	}

	/**
	 * Goes to the server on every call, and its results never enter the event caches, so paging
	 * here does not change what getEventsForResource returns.
	 */
	@Override
	public PimoEvent[] getEventsForResource2(String sessionId, String res, boolean includeUsages, boolean includeDeleted, boolean recentEventsFirst, int offset, int limit)
			throws Exception {
		PimoEvent[] events = directEventImpl.getEventsForResource2(sessionId, res, includeUsages, includeDeleted, recentEventsFirst, offset, limit);			
		return events;
	}

	
	@Override
	public PimoEvent[] getLatestEventsOfUser(String sessionId, String userUri, int numberOfEvents) throws Exception {
		CachingPimoJsonrpcClient.logger.trace("getLatestEventsOfUser(" + sessionId + "," + userUri + ","  + numberOfEvents + ")");
		return directEventImpl.getLatestEventsOfUser(sessionId, userUri, numberOfEvents);
	}

	@Override
	public PimoEvent[] getEventsOfUserInInterval(String sessionId, String userUri, long fromTimestamp, long tillTimestamp)
			throws Exception {
		CachingPimoJsonrpcClient.logger.trace("getEventsOfUserInInterval(" + sessionId + "," + userUri + ","  + fromTimestamp+","+tillTimestamp + ")");
		return directEventImpl.getEventsOfUserInInterval(sessionId, userUri, fromTimestamp, tillTimestamp);
	}

	@Override
	public SemdeskUser[] getActiveUsersInInterval(String sessionId, long fromTimestamp, long tillTimestamp)
			throws Exception {
		CachingPimoJsonrpcClient.logger.trace("getActiveUsersInInterval(" + sessionId + "," +  fromTimestamp+","+tillTimestamp + ")");
		return directEventImpl.getActiveUsersInInterval(sessionId, fromTimestamp, tillTimestamp);
	}
	

	/**
	 * Creating an event leaves the caches untouched; cached entries for the affected resource stay
	 * until invalidate removes them.
	 */
	@Override
	public void createEvent(String sessionId, EventParameters eventParameters) throws Exception {
		directEventImpl.createEvent(sessionId, eventParameters);
	}

}
