/*
 * Declares context and query operations. Two of them take a user id and a context id and either
 * run a query or return its query string. Others read context metadata, run a paged query on a
 * search string, and compare two taxonomy and category candidates. Every method takes a sessionId
 * first and declares throws Exception.
 */
package de.dfki.km.aloe.aloewebservice.accessutilities;

import de.dfki.km.aloe.aloewebservice.beans.ContextMetadataBean;
import de.dfki.km.aloe.aloewebservice.beans.ResourceRepresentationsResultBean;
import de.dfki.km.aloe.aloewebservice.beans.ResourcesResultBean;

import javax.inject.Named;

public interface AloeNexusWebServiceInterface
{
	public static final String ALOE_NEXUS_HANDLER_API_NAME = "aloeNexusHandler";
	
	/**
	 * The relationType and userId strings sit alongside the contextId when the metadata is
	 * requested.
	 */
	public ContextMetadataBean getContextMetadata(@Named("sessionId") String sessionId, @Named("contextId") String contextId, @Named("relationType") String relationType, @Named("userId") String userId) throws Exception;

	/**
	 * Takes the same user, context and resource-type arguments as getQueryStringForUserAndContext,
	 * plus lowerIndex and numberOfResources for paging.
	 */
	public ResourcesResultBean executeQueryForUserAndContext(@Named("sessionId") String sessionId, @Named("userId") String userId, @Named("contextId") String contextId, @Named("resourceTypes") String resourceTypes, @Named("lowerIndex") int lowerIndex, @Named("numberOfResources") int numberOfResources) throws Exception;
	
	public String getQueryStringForUserAndContext(@Named("sessionId") String sessionId, @Named("userId") String userId, @Named("contextId") String contextId, @Named("resourceTypes") String resourceTypes) throws Exception;
	
	/**
	 * Sorting is given by two Strings: order names the sort key and orderDirection its direction.
	 */
	public ResourceRepresentationsResultBean nexusDBPediaSparqlQuery(@Named("sessionId") String sessionId, @Named("searchString") String searchString, @Named("order") String order, @Named("orderDirection") String orderDirection, @Named("lowerIndex") int lowerIndex, @Named("numberOfResources") int numberOfResources) throws Exception;
	
	/**
	 * Each candidate is a taxonomyId and categoryId pair. The method string selects how they are
	 * compared, and the result is a primitive int.
	 */
	public int getConsensusMiningWinner(@Named("sessionId") String sessionId, @Named("taxonomyIdCandidate1") String taxonomyIdCandidate1, @Named("categoryIdCandidate1") String categoryIdCandidate1, @Named("taxonomyIdCandidate2") String taxonomyIdCandidate2, @Named("categoryIdCandidate2") String categoryIdCandidate2, @Named("method") String method) throws Exception; 
	
	
}
