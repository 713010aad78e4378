/*
 * Declares three operations that take a query and a connectionTimeout and return either raw text
 * or an array of representation beans. Only the second and third take a sessionId.
 */
package de.dfki.km.aloe.aloewebservice.accessutilities;

import de.dfki.km.aloe.aloewebservice.beans.ResourceRepresentationBean;

import javax.inject.Named;

public interface AloeDataHubWebServiceInterface
{
	public static final String ALOE_DATA_HUB_HANDLER_API_NAME = "aloeDataHubHandler";
	
	/**
	 * queryKeys and queryValues are two parallel arrays, so the two lengths must agree for each
	 * key to have a value.
	 */
	public String sendApiSpecificRequestToSingleServiceViaNexusDataHub(@Named("serviceId") String serviceId, @Named("queryUrl") String queryUrl, @Named("queryKeys") String[] queryKeys, @Named("queryValues") String[] queryValues, @Named("connectionTimeout") int connectionTimeout) throws Exception;
	
	/**
	 * Identical to the previous method except for the leading sessionId.
	 */
	public String sendUserSpecificRequestToSingleServiceViaNexusDataHub(@Named("sessionId") String sessionId, @Named("serviceId") String serviceId, @Named("queryUrl") String queryUrl, @Named("queryKeys") String[] queryKeys, @Named("queryValues") String[] queryValues, @Named("connectionTimeout") int connectionTimeout) throws Exception;
	
	/**
	 * Returns at most the number of results asked for in maxNumberOfResults, as an array and not
	 * as a paged result bean.
	 */
	public ResourceRepresentationBean[] getYouTubeSearchResult(@Named("sessionId") String sessionId, @Named("query") String query, @Named("order") String order, @Named("maxNumberOfResults") int maxNumberOfResults, @Named("connectionTimeout") int connectionTimeout) throws Exception;
}
