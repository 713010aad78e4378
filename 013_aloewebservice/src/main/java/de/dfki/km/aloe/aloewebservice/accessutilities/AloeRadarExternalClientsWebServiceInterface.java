/*
 * Declares the operations for external clients: login, anonymous sessions, logout and session
 * checks, then geographic queries around a latitude, longitude and radius, contribution of
 * geocontent and attached files, group listing and single-resource lookup. The four geographic
 * queries share one long list of filters and paging parameters, and each adds or drops a few. Most
 * parameters carry javax.inject.Named, but contributeFileForGeocontent uses JAX-RS FormParam. Four
 * methods (login, getResourcesByPositionAndRadius, logout and isValidSessionId) declare no checked
 * exception, so a failure in those can leave them only as an unchecked exception or through the
 * return value.
 */
package de.dfki.km.aloe.aloewebservice.accessutilities;

import de.dfki.km.aloe.aloewebservice.beans.GroupsResultBean;
import de.dfki.km.aloe.aloewebservice.beans.ResourceRepresentationsResultBean;
import de.dfki.km.aloe.aloewebservice.beans.SourceSelectionBean;
import de.dfki.km.aloe.aloewebservice.radar.beans.ArServiceResourceRepresentationBean;
import de.dfki.km.aloe.aloewebservice.radar.beans.ArServiceResourceRepresentationsResultBean;
import de.dfki.km.aloe.aloewebservice.radar.beans.GeocontentsWithDimensionResultBean;

import java.util.Set;

import javax.inject.Named;
import javax.ws.rs.FormParam;

public interface AloeRadarExternalClientsWebServiceInterface
{
	public static final String ALOE_RADAR_EXTERNAL_CLIENTS_HANDLER_API_NAME = "aloeRadarExternalClientsHandler";

	/**
	 * Returns a single String and declares no exception, unlike the Cmcm login, which returns a
	 * String array and declares throws Exception.
	 */
	public String login(@Named("nickname") String nickname, @Named("password") String password, @Named("guiClient") boolean guiClient);
	
	/**
	 * Takes twenty parameters. The last five are booleans, and title, tags, description and
	 * creator here are flags, not the text values that contributeGeocontent takes under the same
	 * names. categories and groupIds are Sets, so duplicate entries collapse before the call.
	 */
	public ResourceRepresentationsResultBean getResourcesByPositionAndRadius(@Named("sessionId") String sessionId, @Named("latitude") double latitude, @Named("longitude") double longitude, @Named("radius") int radius, @Named("searchString") String searchString, @Named("resourceTypes") String resourceTypes, @Named("language") String language, @Named("categories") Set<String> categories, @Named("groupIds") Set<String> groupIds, @Named("dateFrom") String dateFrom, @Named("dateTo") String dateTo, @Named("modificationDateFrom") String modificationDateFrom, @Named("order") String order, @Named("lowerIndex") int lowerIndex, @Named("numberOfResources") int numberOfResources, @Named("title") boolean title, @Named("tags") boolean tags, @Named("description") boolean description, @Named("creator") boolean creator, @Named("mobileFlag") boolean mobileFlag);
	
	/**
	 * Takes the same first nineteen parameters as getResourcesByPositionAndRadius but no
	 * mobileFlag. It returns the ids as one String instead of a result bean, and declares throws
	 * Exception.
	 */
	public String getResourceIdsByPositionAndRadius(@Named("sessionId") String sessionId, @Named("latitude") double latitude, @Named("longitude") double longitude, @Named("radius") int radius, @Named("searchString") String searchString, @Named("resourceTypes") String resourceTypes, @Named("language") String language, @Named("categories") Set<String> categories, @Named("groupIds") Set<String> groupIds, @Named("dateFrom") String dateFrom, @Named("dateTo") String dateTo, @Named("modificationDateFrom") String modificationDateFrom, @Named("order") String order, @Named("lowerIndex") int lowerIndex, @Named("numberOfResources") int numberOfResources, @Named("title") boolean title, @Named("tags") boolean tags, @Named("description") boolean description, @Named("creator") boolean creator) throws Exception;
	
	/**
	 * Extends the shared filter list with a SourceSelectionBean and a timeoutInMs before the
	 * trailing mobileFlag, giving twenty-two parameters in all.
	 */
	public ArServiceResourceRepresentationsResultBean getGeocontentsFromVariousServicesByPositionAndRadiusForArServices(@Named("sessionId") String sessionId, @Named("latitude") double latitude, @Named("longitude") double longitude, @Named("radius") int radius, @Named("searchString") String searchString, @Named("resourceTypes") String resourceTypes, @Named("language") String language, @Named("categories") Set<String> categories, @Named("groupIds") Set<String> groupIds, @Named("dateFrom") String dateFrom, @Named("dateTo") String dateTo, @Named("modificationDateFrom") String modificationDateFrom, @Named("order") String order, @Named("lowerIndex") int lowerIndex, @Named("numberOfResources") int numberOfResources, @Named("title") boolean title, @Named("tags") boolean tags, @Named("description") boolean description, @Named("creator") boolean creator, @Named("sourceSelectionBean") SourceSelectionBean sourceSelectionBean, @Named("timeoutInMs") int timeoutInMs, @Named("mobileFlag") boolean mobileFlag) throws Exception;

	/**
	 * Has exactly the parameter list of getResourcesByPositionAndRadius but a different result
	 * type, and declares throws Exception.
	 */
	public GeocontentsWithDimensionResultBean getGeocontentsWithDimensionByPositionAndRadius(@Named("sessionId") String sessionId, @Named("latitude") double latitude, @Named("longitude") double longitude, @Named("radius") int radius, @Named("searchString") String searchString, @Named("resourceTypes") String resourceTypes, @Named("language") String language, @Named("categories") Set<String> categories, @Named("groupIds") Set<String> groupIds, @Named("dateFrom") String dateFrom, @Named("dateTo") String dateTo, @Named("modificationDateFrom") String modificationDateFrom, @Named("order") String order, @Named("lowerIndex") int lowerIndex, @Named("numberOfResources") int numberOfResources, @Named("title") boolean title, @Named("tags") boolean tags, @Named("description") boolean description, @Named("creator") boolean creator, @Named("mobileFlag") boolean mobileFlag)  throws Exception;

	/**
	 * Position is given as two doubles, while every descriptive field, including tags and the
	 * date, is a String.
	 */
	public String contributeGeocontent(@Named("sessionId") String sessionId, @Named("associatedDate") String associatedDate, @Named("creator") String creator, @Named("description") String description, @Named("language") String language, @Named("license") String license, @Named("publisher") String publisher, @Named("rightsHolder") String rightsHolder, @Named("tags") String tags, @Named("title") String title, @Named("visibility") String visibility, @Named("groupId") String groupId, @Named("latitude") double latitude, @Named("longitude") double longitude) throws Exception;
	
	/**
	 * Needs no sessionId, so it can be called without logging in. Only tags and a position are
	 * supplied.
	 */
	public String contributeSimpleGeocontentOnlyTags(@Named("tags") String tags, @Named("latitude") double latitude, @Named("longitude") double longitude) throws Exception;
	
	/**
	 * Parameters are bound through JAX-RS FormParam instead of Named, and the resource itself
	 * arrives as a String and not as an InputStream.
	 */
	public String contributeFileForGeocontent(@FormParam ("sessionId") String sessionId, @FormParam ("geocontentId") String geocontentId, @FormParam ("resource") String resource, @FormParam ("associatedDate") String associatedDate, @FormParam ("creator") String creator, @FormParam ("description") String description, @FormParam ("language") String language, @FormParam ("license") String license, @FormParam ("publisher") String publisher, @FormParam ("resourceType") String resourceType, @FormParam ("rightsHolder") String rightsHolder, @FormParam ("tags") String tags, @FormParam ("title") String title, @FormParam ("visibility") String visibility, @FormParam ("groupId") String groupId, @FormParam ("fileName")  String fileName) throws Exception;

	public String logout(@Named("sessionId") String sessionId);
		
	/**
	 * Returns a String, whereas the Cmcm interface's isValidSessionId returns a Boolean.
	 */
	public String isValidSessionId(@Named("sessionId") String sessionId);
	
	/**
	 * Takes only the guiClient flag that login also takes, and returns a String.
	 */
	public String createAnonymousSession(@Named("guiClient") boolean guiClient) throws Exception;
	
	/**
	 * Pages through groups with lowerIndex and numberOfGroups in the given order.
	 */
	public GroupsResultBean getGroups(@Named("sessionId") String sessionId, @Named("order") String order, @Named("lowerIndex") int lowerIndex, @Named("numberOfGroups") int numberOfGroups) throws Exception;
	
	public ArServiceResourceRepresentationBean getArServiceResourceRepresentation(@Named("sessionId") String sessionId, @Named("resourceId") String resourceId) throws Exception;
	
}
