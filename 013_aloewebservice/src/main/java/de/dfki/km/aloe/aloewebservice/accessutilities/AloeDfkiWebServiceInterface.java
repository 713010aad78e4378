/*
 * Declares the contribution, advanced search, metadata read and metadata update operations for two
 * resource kinds, plus a dashboard query, a media search and a per-year export. Every method
 * except getDfkiMediacontentForExternalPages takes a sessionId first, and every method declares
 * throws Exception. Dates, departments, sites and tags are each passed as a single String.
 */
package de.dfki.km.aloe.aloewebservice.accessutilities;

import de.dfki.km.aloe.aloewebservice.beans.GenericResourceMetadataBean;
import de.dfki.km.aloe.aloewebservice.beans.KeyValueBean;
import de.dfki.km.aloe.aloewebservice.beans.ResourcesResultBean;

import javax.inject.Named;

public interface AloeDfkiWebServiceInterface
{
	public static final String ALOE_DFKI_HANDLER_API_NAME = "aloeDfkiHandler";

	/**
	 * startDate and endDate are Strings, so their format is set by the implementation and is not
	 * checked by the compiler.
	 */
	public String contributeDfkiVisit(@Named("sessionId") String sessionId, @Named("title") String title, @Named("description") String description, @Named("language") String language, @Named("tags") String tags, @Named("visibility") String visibility, @Named("groupId") String groupId, @Named("departments") String departments, @Named("sites") String sites, @Named("startDate") String startDate, @Named("endDate") String endDate) throws Exception;
	
	/**
	 * Ends with order, lowerIndex and numberOfResources, which select one sorted page of the
	 * matching resources.
	 */
	public ResourcesResultBean dfkiVisitSearchAdvanced(@Named("sessionId") String sessionId, @Named("departments") String departments, @Named("description") String description, @Named("sites") String sites, @Named("tags") String tags, @Named("title") String title, @Named("visitors") String visitors, @Named("dateFrom") String dateFrom, @Named("dateTo") String dateTo, @Named("order") String order, @Named("lowerIndex") int lowerIndex, @Named("numberOfResources") int numberOfResources) throws Exception;
	
	public GenericResourceMetadataBean getDfkiVisitMetadata(@Named("sessionId") String sessionId, @Named("resourceId") String resourceId) throws Exception;
	
	/**
	 * Has the same parameters and return type as getDfkiVisitMetadata, so the two differ only in
	 * name.
	 */
	public GenericResourceMetadataBean getDfkiVisitMetadataNoHistoryEntry(@Named("sessionId") String sessionId, @Named("resourceId") String resourceId) throws Exception;
	
	/**
	 * Takes no tags, visibility or groupId, although contributeDfkiVisit accepts all three.
	 */
	public void updateDfkiVisitMetadata(@Named("sessionId") String sessionId, @Named("resourceId") String resourceId, @Named("description") String description, @Named("language") String language, @Named("title") String title, @Named("departments") String departments, @Named("sites") String sites, @Named("startDate") String startDate, @Named("endDate") String endDate) throws Exception;
	
	/**
	 * Takes a read URL and a write URL as separate Strings together with a fileName, and no
	 * InputStream.
	 */
	public String contributeDfkiMediaContent(@Named("sessionId") String sessionId, @Named("webdavReadUrl") String webdavReadUrl, @Named("webdavWriteUrl") String webdavWriteUrl, @Named("fileName") String fileName, @Named("title") String title, @Named("associatedDate") String associatedDate, @Named("departments") String departments, @Named("description") String description, @Named("language") String language, @Named("license") String license, @Named("media") String media, @Named("rightsHolder") String rightsHolder, @Named("sites") String sites, @Named("tags") String tags, @Named("visibility") String visibility, @Named("groupId") String groupId) throws Exception;

	/**
	 * categories is the only array parameter in this search. Every other filter is a single
	 * String, including plural ones such as licenses and mimeTypes.
	 */
	public ResourcesResultBean dfkiMediaContentSearchAdvanced(@Named("sessionId") String sessionId, @Named("creator") String creator, @Named("departments") String departments, @Named("description") String description, @Named("involvedPersons") String involvedPersons, @Named("licenses") String licenses, @Named("media") String media, @Named("fullText") String fullText, @Named("mimeTypes") String mimeTypes, @Named("sites") String sites, @Named("tags") String tags, @Named("title") String title, @Named("dateFrom") String dateFrom, @Named("dateTo") String dateTo, @Named("categories") String[] categories, @Named("order") String order, @Named("lowerIndex") int lowerIndex, @Named("numberOfResources") int numberOfResources) throws Exception; 
	
	/**
	 * Returns key-value pairs, so callers read the dashboard entries by key and not by fixed
	 * fields.
	 */
	public KeyValueBean[] getAloeDfkiDashboardInformation(@Named("sessionId") String sessionId) throws Exception;
	
	public GenericResourceMetadataBean getDfkiMediaContentMetadata(@Named("sessionId") String sessionId, @Named("resourceId") String resourceId) throws Exception;
	
	public GenericResourceMetadataBean getDfkiMediaContentMetadataNoHistoryEntry(@Named("sessionId") String sessionId, @Named("resourceId") String resourceId) throws Exception;
	
	/**
	 * Returns a plain String array with no paging parameters.
	 */
	public String[] searchMedia(@Named("sessionId") String sessionId, @Named("searchString") String searchString) throws Exception;
	
	/**
	 * Takes no tags, visibility or groupId, although contributeDfkiMediaContent accepts them.
	 */
	public void updateDfkiMediaContentMetadata(@Named("sessionId") String sessionId, @Named("resourceId") String resourceId, @Named("associatedDate") String associatedDate, @Named("departments") String departments, @Named("description") String description, @Named("language") String language, @Named("license") String license, @Named("media") String media, @Named("rightsHolder") String rightsHolder, @Named("sites") String sites, @Named("title") String title) throws Exception;
	
	/**
	 * This is the only method in this interface without a sessionId. The year is passed as a
	 * String.
	 */
	public String getDfkiMediacontentForExternalPages(@Named("year") String year) throws Exception;
	
}
