/*
 * Answers PIMO query calls through a cache that sits in front of a direct query implementation:
 * some lookups are answered from per-URI caches held on the shared CachingPimoJsonrpcClient, and
 * all others are passed straight through, mostly with a trace log line. Each fetch helper follows
 * the same pattern: look up the key, call the direct implementation on a miss, and store the
 * result. Many single-resource reads (label, labels, types, property values, 16x16 icon) are built
 * from one cached PimoResource fetched with labels and types filled. Cache keys hold only the URI
 * (and, for events, the usage flag), so an entry stored under one session id is returned to calls
 * made with any other.
 */
package de.dfki.km.pimo.jsonrpc.caching;

import de.dfki.km.pimo.api.PimoEvent;
import de.dfki.km.pimo.api.PimoLabel;
import de.dfki.km.pimo.api.PimoLiteral;
import de.dfki.km.pimo.api.PimoLiteralPropertyValue;
import de.dfki.km.pimo.api.PimoMedia;
import de.dfki.km.pimo.api.PimoObjectPropertyValue;
import de.dfki.km.pimo.api.PimoQueryApi;
import de.dfki.km.pimo.api.PimoResource;
import de.dfki.km.pimo.api.PimoResource2Number;
import de.dfki.km.semdesk.user.api.SemdeskUser;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

import org.jabsorb.stats.CallStats;

/**
 * Package-private implementation of PimoQueryApi. It keeps no cache state of its own; every cache
 * it reads or writes is a field of the client passed to the constructor.
 */
class CachingQueryImpl implements PimoQueryApi {

	/**
	 * Owner of the shared caches and the logger. Entries written here stay there for later calls
	 * and for any other user of the same client.
	 */
	private CachingPimoJsonrpcClient cachingPimoJsonrpcClient;
	/**
	 * Implementation that performs the real query. It is used on every cache miss and for every
	 * method that is not cached.
	 */
	private PimoQueryApi directQueryImpl;

	public CachingQueryImpl(CachingPimoJsonrpcClient cachingPimoJsonrpcClient, PimoQueryApi directQueryImpl) {
		this.cachingPimoJsonrpcClient = cachingPimoJsonrpcClient;
		this.directQueryImpl = directQueryImpl;
	}

	/**
	 * Returns the full resource for a URI, fetching it with fillLabels and fillTypes both true so
	 * that one cached object can answer the label, type and property methods below. If the server
	 * returns null, the lookup misses again next time, so the resource is requested again.
	 */
	private PimoResource fetchResource(String sessionId, String uri) throws Exception {
		PimoResource res = cachingPimoJsonrpcClient.resourceCache.get(uri);
		if (res == null) {
			res = directQueryImpl.getResource(sessionId, uri, true, true);
			cachingPimoJsonrpcClient.resourceCache.put(uri, res);
		}
		return res;
	}

	/**
	 * Caches the 32x32 icon as a base64 string keyed by URI. The size is fixed here, so this cache
	 * can never hold another size.
	 */
	private String fetchBigIconForResource(String sessionId, String uri) throws Exception {
		String base64 = cachingPimoJsonrpcClient.resource2BigIconCache.get(uri);
		if (base64 == null) {
			base64 = directQueryImpl.getScaledIconAsBase64(sessionId, uri, 32, 32);
			cachingPimoJsonrpcClient.resource2BigIconCache.put(uri, base64);
		}
		return base64;
	}

	/**
	 * Caches the creator resource per URI, using the same miss-then-store pattern as
	 * fetchResource.
	 */
	private PimoResource fetchCreatorForResource(String sessionId, String uri) throws Exception {
		PimoResource res = cachingPimoJsonrpcClient.resource2CreatorCache.get(uri);
		if (res == null) {
			res = directQueryImpl.getCreatorOfResource(sessionId, uri);
			cachingPimoJsonrpcClient.resource2CreatorCache.put(uri, res);
		}
		return res;
	}

	/**
	 * Caches the modifying persons per URI, always requesting 4 from the server. Because the key
	 * has no amount in it, the first fetch for a URI decides what later callers get.
	 */
	private PimoResource[] fetchModifyingPersonsOfResource(String sessionId, String uri) throws Exception {
		PimoResource[] persons = cachingPimoJsonrpcClient.resource2ModifyingPersonsCache.get(uri);
		if (persons == null) {
			// The amount is fixed at 4 no matter what the public caller passes, so the cached
			// array is the same for every amount.
			persons = directQueryImpl.getModifyingPersonsOfResource(sessionId, uri, 4);
			cachingPimoJsonrpcClient.resource2ModifyingPersonsCache.put(uri, persons);
		}
		return persons;
	}

	/**
	 * Keeps two separate maps so that results with and without usages never overwrite each other.
	 * For example, a call with includeUsages=true fills eventsCacheIncludeUsages only, and a later
	 * call with false still goes to the server.
	 */
	private PimoEvent[] fetchEventsForResource(String sessionId, String res, boolean includeUsages) throws Exception {
		final Map<String, PimoEvent[]> cache = includeUsages ? cachingPimoJsonrpcClient.eventsCacheIncludeUsages
				: cachingPimoJsonrpcClient.eventsCache;

		PimoEvent[] events = cache.get(res);
		if (events == null) {
			events = directQueryImpl.getEventsForResource(sessionId, res, includeUsages);
			cache.put(res, events);
		}

		return events;
	}

	/**
	 * Methods that are not cached log a trace line and then delegate unchanged, so their results
	 * always come fresh from the direct implementation.
	 */
	@Override
	public String getVersion(String sessionId) throws Exception {
		CachingPimoJsonrpcClient.logger.trace("getVersion");
		return directQueryImpl.getVersion(sessionId);
	}

	@Override
	public String getPimoName() throws Exception {
		CachingPimoJsonrpcClient.logger.trace("getPimoName");
		return directQueryImpl.getPimoName();
	}

	@Override
	public PimoMedia getPimoMedia() throws Exception {
		CachingPimoJsonrpcClient.logger.trace("getPimoColors");
		return directQueryImpl.getPimoMedia();
	}

	@Override
	public CallStats getCallStats(String rootSessionId) throws Exception {
		CachingPimoJsonrpcClient.logger.trace("rootSessionId");
		return directQueryImpl.getCallStats(rootSessionId);
	}

	/**
	 * Served from the cached full resource, so fillLabels and fillTypes do not change the result:
	 * labels and types are always filled.
	 */
	@Override
	public PimoResource getResource(String sessionId, String uri, boolean fillLabels, boolean fillTypes)
			throws Exception {
		PimoResource res = fetchResource(sessionId, uri);
		return res;
	}

	/**
	 * Batch lookups skip the per-URI cache, and their results are not stored in it.
	 */
	@Override
	public PimoResource[] getResources(String sessionId, String[] uris, boolean fillLabels, boolean fillTypes)
			throws Exception {
		return directQueryImpl.getResources(sessionId, uris, fillLabels, fillTypes);
	}

	@Override
	public PimoResource[] getThingsOfType(String sessionId, String type, int offset, int limit) throws Exception {
		CachingPimoJsonrpcClient.logger.trace("getThingsOfType(" + type + ")");
		return directQueryImpl.getThingsOfType(sessionId, type, offset, limit);
	}

	/**
	 * Reads the label from the cached resource, so repeated label lookups for one URI cost a
	 * single server call.
	 */
	public String getLabel(String sessionId, String uri) throws Exception {
		PimoResource res = fetchResource(sessionId, uri);
		return res.getLabel();
	}

	/**
	 * Returns every label of the cached resource; offset and limit are not applied.
	 */
	public PimoLabel[] getLabels(String sessionId, String uri, int offset, int limit) throws Exception {
		PimoResource res = fetchResource(sessionId, uri);
		return res.getLabels();
	}

	/**
	 * Returns every type of the cached resource; offset and limit are not applied.
	 */
	public PimoResource[] getTypes(String sessionId, String uri, int offset, int limit) throws Exception {
		PimoResource res = fetchResource(sessionId, uri);
		return res.getTypes();
	}

	/**
	 * Filters the cached resource's object properties locally instead of asking the server. Offset
	 * and limit are not applied, and the result keeps the order of getPropertyObjects().
	 */
	public PimoResource[] getPropertyObjects(String sessionId, String res, String prop, int offset, int limit)
			throws Exception {
		PimoResource pimores = fetchResource(sessionId, res);
		LinkedList<PimoResource> list = new LinkedList<>();

		for (PimoObjectPropertyValue propertyObject : pimores.getPropertyObjects()) {
			// Property URIs are compared with exact string equality, so a value of a sub-property
			// does not match. For example, prop "…#related" matches only values whose property URI
			// is exactly that string.
			if (propertyObject.getProperty().getUri().equals(prop))
				list.add(propertyObject.getObject());
		}

		return list.toArray(new PimoResource[0]);
	}

	@Override
	public PimoResource[] getPropertyObjects2(String sessionId, String[] resList, String[] propList) throws Exception {
		CachingPimoJsonrpcClient.logger.trace("getPropertyObjects2( [" + resList.length + "], " + Arrays.asList(propList) + ")");
		return directQueryImpl.getPropertyObjects2(sessionId, resList, propList);
	}

	@Override
	public PimoResource[] getPropertySubjects(String sessionId, String obj, String prop, int offset, int limit)
			throws Exception {
		CachingPimoJsonrpcClient.logger.trace("getPropertySubjects(" + obj + ", " + prop + ")");
		return directQueryImpl.getPropertySubjects(sessionId, obj, prop, offset, limit);
	}

	@Override
	public PimoResource[] getLiteralPropertySubjects(String sessionId, String literal, String prop, int offset,
			int limit) throws Exception {
		CachingPimoJsonrpcClient.logger.trace("getLiteralPropertySubjects(" + literal + ", " + prop + ")");
		return directQueryImpl.getLiteralPropertySubjects(sessionId, literal, prop, offset, limit);
	}

	/**
	 * Filters the cached literal values the same way getPropertyObjects does, by exact property
	 * URI, without paging.
	 */
	public PimoLiteral[] getPropertyLiterals(String sessionId, String res, String prop, int offset, int limit)
			throws Exception {
		PimoResource pimores = fetchResource(sessionId, res);
		LinkedList<PimoLiteral> list = new LinkedList<>();

		for (PimoLiteralPropertyValue propertyLiteral : pimores.getPropertyLiterals()) {
			if (propertyLiteral.getProperty().getUri().equals(prop))
				list.add(propertyLiteral.getLiteral());
		}

		return list.toArray(new PimoLiteral[0]);
	}

	/**
	 * Returns the cached resource's literal values as they are, without paging.
	 */
	public PimoLiteralPropertyValue[] getAllPropertyLiterals(String sessionId, String res, int offset, int limit)
			throws Exception {
		PimoResource pimores = fetchResource(sessionId, res);
		return pimores.getPropertyLiterals();
	}

	/**
	 * Returns the cached resource's object values as they are, without paging.
	 */
	public PimoObjectPropertyValue[] getAllPropertyObjects(String sessionId, String res, int offset, int limit)
			throws Exception {
		PimoResource pimores = fetchResource(sessionId, res);
		return pimores.getPropertyObjects();
	}

	/**
	 * Builds the set of properties used on the resource from its cached values. isLiteral chooses
	 * whether literal or object values are scanned.
	 */
	public PimoResource[] getOutgoingProperties(String sessionId, String res, boolean isLiteral, int offset, int limit)
			throws Exception {
		PimoResource pimores = fetchResource(sessionId, res);

		// A HashSet collapses repeated properties. As a result, the array's order does not follow
		// the order of the values.
		Set<PimoResource> props = new HashSet<>();

		if (isLiteral) {
			for (PimoLiteralPropertyValue propertyLiteral : pimores.getPropertyLiterals()) {
				props.add(propertyLiteral.getProperty());
			}

		} else {
			for (PimoObjectPropertyValue propertyObject : pimores.getPropertyObjects()) {
				props.add(propertyObject.getProperty());
			}
		}

		return props.toArray(new PimoResource[0]);
	}

	@Override
	public PimoResource[] getIncomingProperties(String sessionId, String res, int offset, int limit) throws Exception {
		CachingPimoJsonrpcClient.logger.trace("getIncomingProperties(" + res + ")");
		return directQueryImpl.getIncomingProperties(sessionId, res, offset, limit);
	}

	/**
	 * Only the 16x16 and 32x32 sizes are cached, and they take different routes. 16x16 comes from
	 * the icon embedded in the cached resource, and 32x32 comes from its own cache. Any other
	 * size, for example 24x24, goes to the server on every call.
	 */
	@Override
	public String getScaledIconAsBase64(String sessionId, String res, int width, int height) throws Exception {
		if (width == 16 && height == 16) {
			PimoResource pimores = fetchResource(sessionId, res);
			return pimores.getIconBase64For16x16();
		} else if (width == 32 && height == 32) {
			String base64 = fetchBigIconForResource(sessionId, res);
			return base64;
		} else {
			// no caching
			return directQueryImpl.getScaledIconAsBase64(sessionId, res, width, height);
		}
	}

	/**
	 * Batch icon requests are never cached.
	 */
	@Override
	public String[] getScaledIconsAsBase64(String sessionId, String[] uris, int width, int height) throws Exception {
		return directQueryImpl.getScaledIconsAsBase64(sessionId, uris, width, height);
	}

	@Override
	public String getScaledIconAsUrl(String sessionId, String res, int width, int height) throws Exception {
		return directQueryImpl.getScaledIconAsUrl(sessionId, res, width, height);
	}

	@Override
	public boolean isExisting(String sessionId, String uri) throws Exception {
		CachingPimoJsonrpcClient.logger.trace("isExisting(" + uri + ")");
		return directQueryImpl.isExisting(sessionId, uri);
	}

	@Override
	public boolean isVisible(String sessionId, String uri) throws Exception {
		CachingPimoJsonrpcClient.logger.trace("isVisible(" + uri + ")");
		return directQueryImpl.isVisible(sessionId, uri);
	}

	@Override
	public PimoEvent[] getEventsSince(String sessionId, long date) throws Exception {
		CachingPimoJsonrpcClient.logger.trace("getEventsSince(" + date + ")");
		return directQueryImpl.getEventsSince(sessionId, date);
	}

	@Override
	public PimoEvent[] getLatestEvents(String sessionId, int numberOfEvents) throws Exception {
		CachingPimoJsonrpcClient.logger.trace("getLatestEvents(" + numberOfEvents + ")");
		return directQueryImpl.getLatestEvents(sessionId, numberOfEvents);
	}

	@Override
	public PimoResource[] getRecentResources(String sessionId, int amount) throws Exception {
		CachingPimoJsonrpcClient.logger.trace("getRecentResources(" + amount + ")");
		return directQueryImpl.getRecentResources(sessionId, amount);
	}

	@Override
	public PimoResource[] getRecentResourcesOfType(String sessionId, String type, boolean fillProperties, int amount)
			throws Exception {
		CachingPimoJsonrpcClient.logger.trace("getRecentResourcesOfType(" + type + ", " + fillProperties + ", " + amount + ")");
		return directQueryImpl.getRecentResourcesOfType(sessionId, type, fillProperties, amount);
	}

	@Override
	public PimoResource[] getModifiedResources(String sessionId, long timestampMillis, int amount) throws Exception {
		CachingPimoJsonrpcClient.logger.trace("getModifiedResources(" + timestampMillis + ")");
		return directQueryImpl.getModifiedResources(sessionId, timestampMillis, amount);
	}

	@Override
	public PimoResource[] getCreatedResources(String sessionId, String type, long timestampMillis, int amount)
			throws Exception {
		CachingPimoJsonrpcClient.logger.trace("getCreatedResources(" + type + ", " + timestampMillis + ")");
		return directQueryImpl.getCreatedResources(sessionId, type, timestampMillis, amount);
	}

	@Override
	public PimoResource[] getCreatedResources(String sessionId, String[] types, long timestampMillis, int amount)
			throws Exception {
		CachingPimoJsonrpcClient.logger.trace("getCreatedResources(" + (types == null ? null : Arrays.toString(types)) + ", " + timestampMillis + ")");
		return directQueryImpl.getCreatedResources(sessionId, types, timestampMillis, amount);
	}

	@Override
	public PimoResource[] getDeletedResources(String sessionId, long timestampMillis) throws Exception {
		CachingPimoJsonrpcClient.logger.trace("getDeletedResources(" + timestampMillis + ")");
		return directQueryImpl.getDeletedResources(sessionId, timestampMillis);
	}

	/**
	 * Delegates to the cached helper, which always fetched 4 persons, so an amount of 10 still
	 * returns at most what that first fetch gave.
	 */
	@Override
	public PimoResource[] getModifyingPersonsOfResource(String sessionId, String res, int amount) throws Exception {
		PimoResource[] persons = fetchModifyingPersonsOfResource(sessionId, res);
		return persons;
	}

	/**
	 * Cached per resource and per includeUsages value through fetchEventsForResource.
	 */
	@Override
	public PimoEvent[] getEventsForResource(String sessionId, String res, boolean includeUsages) throws Exception {
		PimoEvent[] events = fetchEventsForResource(sessionId, res, includeUsages);
		return events;
	}

	/**
	 * Not cached: the paging, ordering and deleted-event flags would need their own cache keys.
	 */
	@Override
	public PimoEvent[] getEventsForResource2(String sessionId, String res, boolean includeUsages, boolean includeDeleted, boolean recentEventsFirst, int offset, int limit)
			throws Exception {
		PimoEvent[] events = directQueryImpl.getEventsForResource2(sessionId, res, includeUsages, includeDeleted, recentEventsFirst,
				offset, limit);
		return events;
	}

	@Override
	public long getCurrentTime(String sessionId) throws Exception {
		CachingPimoJsonrpcClient.logger.trace("getCurrentTime");
		return directQueryImpl.getCurrentTime(sessionId);
	}

	/**
	 * Served from the per-URI creator cache.
	 */
	@Override
	public PimoResource getCreatorOfResource(String sessionId, String uri) throws Exception {
		PimoResource creator = fetchCreatorForResource(sessionId, uri);
		return creator;
	}

	@Override
	public PimoResource getDeletedResource(String sessionId, String uri) throws Exception {
		CachingPimoJsonrpcClient.logger.trace("getDeletedResource(" + uri + ")");
		return directQueryImpl.getDeletedResource(sessionId, uri);
	}

	@Override
	public String getNewUriOfMergedResource(String sessionId, String oldUri) throws Exception {
		CachingPimoJsonrpcClient.logger.trace("getNewUriOfMergedResource(" + oldUri + ")");
		return directQueryImpl.getNewUriOfMergedResource(sessionId, oldUri);
	}

	@Override
	public long getLastAccess(String sessionId, String uri) throws Exception {
		CachingPimoJsonrpcClient.logger.trace("getLastAccess(" + uri + ")");
		return directQueryImpl.getLastAccess(sessionId, uri);
	}

	@Override
	public PimoResource getPersonForEmailAddress(String sessionId, String emailAddress) throws Exception {
		CachingPimoJsonrpcClient.logger.trace("getPersonForEmailAddress(" + sessionId + "," + emailAddress + ")");
		return directQueryImpl.getPersonForEmailAddress(sessionId, emailAddress);
	}

	@Override
	public PimoEvent[] getLatestEventsOfUser(String sessionId, String userUri, int numberOfEvents) throws Exception {
		CachingPimoJsonrpcClient.logger.trace("getLatestEventsOfUser(" + sessionId + "," + userUri + "," + numberOfEvents + ")");
		return directQueryImpl.getLatestEventsOfUser(sessionId, userUri, numberOfEvents);
	}

	@Override
	public PimoEvent[] getEventsOfUserInInterval(String sessionId, String userUri, long fromTimestamp, long tillTimestamp)
			throws Exception {
		CachingPimoJsonrpcClient.logger.trace("getEventsOfUserInInterval(" + sessionId + "," + userUri + "," + fromTimestamp + "," + tillTimestamp
				+ ")");
		return directQueryImpl.getEventsOfUserInInterval(sessionId, userUri, fromTimestamp, tillTimestamp);
	}

	@Override
	public SemdeskUser[] getActiveUsersInInterval(String sessionId, long fromTimestamp, long tillTimestamp)
			throws Exception {
		CachingPimoJsonrpcClient.logger.trace("getActiveUsersInInterval(" + sessionId + "," + fromTimestamp + "," + tillTimestamp + ")");
		return directQueryImpl.getActiveUsersInInterval(sessionId, fromTimestamp, tillTimestamp);
	}

	@Override
	public PimoResource getKnowledgeBaseItemById(String sessionId, String itemId) throws Exception {
		CachingPimoJsonrpcClient.logger.trace("getKnowledgeBaseItemById(" + sessionId + "," + itemId + ")");
		return directQueryImpl.getKnowledgeBaseItemById(sessionId, itemId);
	}

	@Override
	public PimoResource2Number[] getAndCountTypes(String sessionId, String[] uris) throws Exception {
		CachingPimoJsonrpcClient.logger.trace("getAndCountTypes(" + sessionId + ", ...)");
		return directQueryImpl.getAndCountTypes(sessionId, uris);
	}

	@Override
	public Long[] getLastModified(String sessionId, String[] uris) throws Exception {
		CachingPimoJsonrpcClient.logger.trace("getLastModified(" + sessionId + ", ...)");
		return directQueryImpl.getLastModified(sessionId, uris);
	}

	@Override
	public long getLastModifiedMillis(String sessionId) throws Exception {
		CachingPimoJsonrpcClient.logger.trace("getLastModifiedMillis(" + sessionId + ")");
		return directQueryImpl.getLastModifiedMillis(sessionId);
	}

}
