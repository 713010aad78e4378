/*
 * Answers schema queries by passing them to a direct PimoSchemaQueryApi. The one exception is
 * getThingsOfTypeAndSubTypes, which is cached per type URI in a map held on the shared
 * CachingPimoJsonrpcClient. That cached array is fetched once, without the caller's paging, and
 * returned for every later call on that type from any session.
 */
package de.dfki.km.pimo.jsonrpc.caching;

import de.dfki.km.pimo.api.PimoResource;
import de.dfki.km.pimo.api.PimoSchemaQueryApi;

/**
 * Public counterpart to the query cache for schema lookups. It holds no state beyond its two
 * collaborators.
 */
public class CachingSchemaQueryImpl implements PimoSchemaQueryApi {
	
	/**
	 * Provides type2ThingsOfTypeAndSubTypesCache, which outlives a single call.
	 */
	private CachingPimoJsonrpcClient cachingPimoJsonrpcClient;
	/**
	 * Receives every uncached call and every cache miss.
	 */
	private PimoSchemaQueryApi directSchemaQueryImpl;

	public CachingSchemaQueryImpl(CachingPimoJsonrpcClient cachingPimoJsonrpcClient, PimoSchemaQueryApi directSchemaQueryImpl) {
		this.cachingPimoJsonrpcClient = cachingPimoJsonrpcClient;
		this.directSchemaQueryImpl = directSchemaQueryImpl;
	}
	
	/**
	 * Looks up the things of a type and its subtypes by type URI. On a miss it asks the server
	 * with offset 0 and limit 0 rather than its own arguments, and stores whatever comes back. A
	 * null result leaves the entry missing, so the next call asks the server again.
	 */
	private PimoResource[] fetchThingsOfTypeAndSubTypesCache(String sessionId, String res, int offset, int limit) throws Exception{
		PimoResource[] things = cachingPimoJsonrpcClient.type2ThingsOfTypeAndSubTypesCache.get(res);
		if (things == null) {
			things = directSchemaQueryImpl.getThingsOfTypeAndSubTypes(sessionId, res, 0, 0);
			cachingPimoJsonrpcClient.type2ThingsOfTypeAndSubTypesCache.put(res, things);			
		}
		
		return things;
	}

	/**
	 * Property and class lookups below are not cached, so they reflect the current schema each
	 * time.
	 */
	@Override
	public PimoResource[] getPossibleProperties(String sessionId, String res, boolean isLiteral, int offset, int limit) throws Exception {
		return directSchemaQueryImpl.getPossibleProperties(sessionId, res, isLiteral, offset, limit);
	}

	@Override
	public PimoResource[] getPossibleResourceValuedProperties(String sessionId, String subjectUri, String objectUri, int offset, int limit) throws Exception {
		return directSchemaQueryImpl.getPossibleResourceValuedProperties(sessionId, subjectUri, objectUri, offset, limit);
	}

	@Override
	public PimoResource[] getPossibleLiteralValuedProperties(String sessionId, String subjectUri, int offset, int limit) throws Exception {
		return directSchemaQueryImpl.getPossibleLiteralValuedProperties(sessionId, subjectUri, offset, limit);
	}

	@Override
	public PimoResource[] getPropertiesWithDomain(String sessionId, String type, boolean isLiteral, int offset, int limit) throws Exception {
		return directSchemaQueryImpl.getPropertiesWithDomain(sessionId, type, isLiteral, offset, limit);
	}

	@Override
	public PimoResource[] getPropertyDomains(String sessionId, String prop, int offset, int limit) throws Exception {
		return directSchemaQueryImpl.getPropertyDomains(sessionId, prop, offset, limit);
	}

	@Override
	public PimoResource[] getPropertyRanges(String sessionId, String prop, int offset, int limit) throws Exception {
		return directSchemaQueryImpl.getPropertyRanges(sessionId, prop, offset, limit);
	}

	@Override
	public boolean isPropertyLiteral(String sessionId, String prop) throws Exception {
		return directSchemaQueryImpl.isPropertyLiteral(sessionId, prop);
	}

	@Override
	public boolean propertyExists(String sessionId, String prop) throws Exception {
		return directSchemaQueryImpl.propertyExists(sessionId, prop);
	}

	@Override
	public PimoResource[] getPropertyAndSubProperties(String sessionId, String prop, int offset, int limit) throws Exception {
		return directSchemaQueryImpl.getPropertyAndSubProperties(sessionId, prop, offset, limit);
	}

	@Override
	public PimoResource[] getSubclasses(String sessionId, String classUri, int offset, int limit) throws Exception {
		return directSchemaQueryImpl.getSubclasses(sessionId, classUri, offset, limit);
	}
	
	@Override
	public PimoResource[] getAllSubclasses(String sessionId, String classUri, int offset, int limit)	throws Exception{
		return directSchemaQueryImpl.getAllSubclasses(sessionId, classUri, offset, limit);
	}

	@Override
	public PimoResource[] getAllThingSubclasses(String sessionId, int offset, int limit) throws Exception {
		return directSchemaQueryImpl.getAllThingSubclasses(sessionId, offset, limit);
	}

	@Override
	public PimoResource[] getSuperclasses(String sessionId, String classUri, int offset, int limit) throws Exception {
		return directSchemaQueryImpl.getSuperclasses(sessionId, classUri, offset, limit);
	}

	/**
	 * Ignores the caller's offset and limit: for example, offset 20 and limit 10 return the same
	 * array as offset 0 and limit 0, namely the one cached for that type.
	 */
	@Override
	public PimoResource[] getThingsOfTypeAndSubTypes(String sessionId, String type, int offset, int limit) throws Exception {
		PimoResource[] things = fetchThingsOfTypeAndSubTypesCache(sessionId, type, 0, 0);
		return things;
	}

	@Override
	public PimoResource[] getTypeAndSuperTypes(String sessionId, String res, int offset, int limit) throws Exception {
		return directSchemaQueryImpl.getTypeAndSuperTypes(sessionId, res, offset, limit);
	}
	
	@Override
	public boolean isSubTypeOf(String sessionId, String type, String superType) throws Exception{
		return directSchemaQueryImpl.isSubTypeOf(sessionId, type, superType);
	}

	@Override
	public PimoResource[] getPropertiesWithRange(String sessionId, String type, int offset, int limit) throws Exception {
		return directSchemaQueryImpl.getPropertiesWithRange(sessionId, type, offset, limit);
	}
	
	/**
	 * Delegated each time, so an ontology version change is seen here even while the cached
	 * things-of-type arrays stay as they were first fetched.
	 */
	@Override
	public long getOntologyVersion(String sessionId, String ontologyUri) throws Exception{
		return directSchemaQueryImpl.getOntologyVersion(sessionId, ontologyUri);
	}
	
	@Override
	public String getInverseProperty(String sessionId, String prop) throws Exception{
		return directSchemaQueryImpl.getInverseProperty(sessionId, prop);
	}

}
