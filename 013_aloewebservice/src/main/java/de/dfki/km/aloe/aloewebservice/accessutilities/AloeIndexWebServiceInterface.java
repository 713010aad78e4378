/*
 * Declares two read operations on resources: extracting buzzwords from a resource's full text, and
 * a paged search for resources similar to a given set.
 */
package de.dfki.km.aloe.aloewebservice.accessutilities;

import de.dfki.km.aloe.aloewebservice.beans.ResourcesResultBean;

import javax.inject.Named;

public interface AloeIndexWebServiceInterface
{
	public static final String ALOE_INDEX_HANDLER_API_NAME = "aloeIndexHandler";

	/**
	 * wantedNumberOfBuzzwords is a requested count, and the returned array carries its own length.
	 */
	public String[] getBuzzwordsForFulltextOfResource(@Named("sessionId") String sessionId, @Named("resourceId") String resourceId, @Named("wantedNumberOfBuzzwords") int wantedNumberOfBuzzwords) throws Exception;

	/**
	 * Takes several resource ids at once as an array, and lowerIndex and numberOfResources page
	 * the result.
	 */
	public ResourcesResultBean searchSimilarResources(@Named("sessionId") String sessionId, @Named("arrayOfResourceIds") String[] arrayOfResourceIds, @Named("lowerIndex") int lowerIndex, @Named("numberOfResources") int numberOfResources) throws Exception;
	
}
