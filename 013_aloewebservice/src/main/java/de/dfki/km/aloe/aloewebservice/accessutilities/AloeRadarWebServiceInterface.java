/*
 * Defines the main call contract for geocontent and the resources around it. It covers three ways
 * to create geocontent and the reading and updating of its metadata. It also covers per-resource
 * dimension and Layar values, spatial queries by rectangle or by position and radius, scenarios
 * built from groups with a map and timeline view, and links between resources. Each method takes
 * sessionId as its first argument and may throw a checked Exception. Unlike the shop and vacancy
 * contracts, latitude comes before longitude. The spatial queries share one long filter list in a
 * fixed order, so callers must keep positions exact.
 */
package de.dfki.km.aloe.aloewebservice.accessutilities;

import de.dfki.km.aloe.aloewebservice.beans.GenericResourceMetadataBean;
import de.dfki.km.aloe.aloewebservice.beans.ResourceRepresentationsResultBean;
import de.dfki.km.aloe.aloewebservice.beans.ResourcesResultBean;
import de.dfki.km.aloe.aloewebservice.beans.SourceSelectionBean;
import de.dfki.km.aloe.aloewebservice.beans.TagCloudTagBean;
import de.dfki.km.aloe.aloewebservice.radar.beans.ArServiceResourceRepresentationsResultBean;
import de.dfki.km.aloe.aloewebservice.radar.beans.GeocontentsWithDimensionResultBean;
import de.dfki.km.aloe.aloewebservice.radar.beans.LayarMetadataBean;
import de.dfki.km.aloe.aloewebservice.radar.beans.LayarResourceRepresentationsResultBean;
import de.dfki.km.aloe.aloewebservice.radar.beans.ResourceDimensionMetadataBean;
import de.dfki.km.aloe.aloewebservice.radar.beans.ScenarioMetadataBean;

import javax.inject.Named;

public interface AloeRadarWebServiceInterface
{

    /**
     * The API name of this handler.
     */
    public static final String ALOE_RADAR_HANDLER_API_NAME = "aloeRadarHandler";

    /**
     * Coordinates are doubles in latitude-then-longitude order. Tags, visibility and groupId are
     * plain Strings, so any list or enumerated format inside them is not enforced by the
     * signature. The result is a String.
     */
    public String contributeGeocontent(@Named("sessionId") final String sessionId, @Named("creationDate") final String creationDate,
                                              @Named("creator") final String creator, @Named("description") final String description,
                                              @Named("language") final String language, @Named("license") final String license,
                                              @Named("publisher") final String publisher, @Named("rightsHolder") final String rightsHolder,
                                              @Named("tags") final String tags, @Named("title") final String title,
                                              @Named("visibility") final String visibility, @Named("groupId") final String groupId,
                                              @Named("latitude") final double latitude, @Named("longitude") final double longitude,
                                              @Named("address") final String address)
                    throws Exception;
    
    /**
     * The parameter list is identical to contributeGeocontent, name for name and in order, so the
     * two differ only by method name and a caller selects the kind of entry only by which one it
     * calls.
     */
    public String contributeGeocontentVenue(@Named("sessionId") final String sessionId, @Named("creationDate") final String creationDate,
            @Named("creator") final String creator, @Named("description") final String description,
            @Named("language") final String language, @Named("license") final String license,
            @Named("publisher") final String publisher, @Named("rightsHolder") final String rightsHolder,
            @Named("tags") final String tags, @Named("title") final String title,
            @Named("visibility") final String visibility, @Named("groupId") final String groupId,
            @Named("latitude") final double latitude, @Named("longitude") final double longitude,
            @Named("address") final String address)
                    throws Exception;
    
    /**
     * Unlike the two other contribute calls, this one takes a uri right after sessionId and an
     * associatedDate instead of creationDate. After address it adds origin and three thumbnail
     * URLs: small, medium and large. All of these are Strings, so swapping two of them compiles
     * without warning.
     */
    public String contributeGeocontentExternal(@Named("sessionId") final String sessionId, @Named("uri") final String uri,
            @Named("associatedDate") final String associatedDate, @Named("creator") final String creator,
            @Named("description") final String description, @Named("language") final String language,
            @Named("license") final String license, @Named("publisher") final String publisher,
            @Named("rightsHolder") final String rightsHolder, @Named("tags") final String tags,
            @Named("title") final String title, @Named("visibility") final String visibility,
            @Named("groupId") final String groupId, @Named("latitude") final double latitude,
            @Named("longitude") final double longitude, @Named("address") final String address,
            @Named("origin") final String origin, @Named("smallThumbnailUrl") final String smallThumbnailUrl,
            @Named("mediumThumbnailUrl") final String mediumThumbnailUrl, @Named("largeThumbnailUrl") final String largeThumbnailUrl)
                    throws Exception;
    
    /**
     * The entry is keyed by a resourceId rather than a geocontentId, so it applies to any resource
     * the caller names. The result pairs with setDimensionMetadataOfResource.
     */
    public ResourceDimensionMetadataBean getDimensionMetadataOfResource(@Named("sessionId") final String sessionId, @Named("resourceId") final String resourceId)
                    throws Exception;

    /**
     * The metadata comes back as a GenericResourceMetadataBean, the general bean, not the shop- or
     * vacancy-specific beans of the other contracts.
     */
    public GenericResourceMetadataBean getGeocontentMetadata(@Named("sessionId") final String sessionId, @Named("geocontentId") final String geocontentId)
                    throws Exception;

    /**
     * Apart from the name, this signature is the same as getGeocontentMetadata, so the two cannot
     * be told apart by arguments.
     */
    public GenericResourceMetadataBean getGeocontentMetadataNoHistoryEntry(@Named("sessionId") final String sessionId, @Named("geocontentId") final String geocontentId)
                    throws Exception;

    /**
     * The sub-resources of one geocontent are returned as a ResourcesResultBean. The order key is
     * a String, and the window is given by lowerIndex and numberOfResources as ints. No filter
     * parameters are accepted.
     */
    public ResourcesResultBean getGeocontentSubresources(@Named("sessionId") final String sessionId, @Named("geocontentId") final String geocontentId,
                                                         @Named("order") final String order, @Named("lowerIndex") final int lowerIndex,
                                                         @Named("numberOfResources") final int numberOfResources)
                    throws Exception;

    /**
     * The call is keyed by resourceId and returns the values written by setLayarMetadataOfResource
     * as a LayarMetadataBean.
     */
    public LayarMetadataBean getLayarMetadataOfResource(@Named("sessionId") final String sessionId, @Named("resourceId") final String resourceId)
                    throws Exception;

    /**
     * Height, length and width are floats in that order. Because all three share a type, passing
     * them in another order compiles but stores the values in the wrong slots.
     */
    public void setDimensionMetadataOfResource(@Named("sessionId") final String sessionId, @Named("resourceId") final String resourceId,
                                               @Named("height") final float height, @Named("length") final float length,
                                               @Named("width") final float width)
                    throws Exception;

    /**
     * The geocontentId and the primaryResourceId are both Strings in that order. If they are
     * swapped, the call still compiles and names the wrong resource as primary.
     */
    public void setPrimaryResourceForGeocontent(@Named("sessionId") final String sessionId,
    											@Named("geocontentId") final String geocontentId,
    											@Named("primaryResourceId") final String primaryResourceId) throws Exception;

    /**
     * autoTriggerRange and relativeAlt are ints and size is a float. These are the same values
     * that getLayarMetadataOfResource returns for the resource.
     */
    public void setLayarMetadataOfResource(@Named("sessionId") final String sessionId, @Named("resourceId") final String resourceId,
                                           @Named("autoTriggerRange") final int autoTriggerRange, @Named("relativeAlt") final int relativeAlt,
                                           @Named("size") final float size)
                    throws Exception;

    /**
     * Tags, visibility, groupId and coordinates are absent, so none of them can be changed through
     * this method. The date slot is associatedDate even when the geocontent was created through a
     * method that took creationDate.
     */
    public void updateGeocontentMetadata(@Named("sessionId") final String sessionId, @Named("geocontentId") final String geocontentId,
                                         @Named("associatedDate") final String associatedDate, @Named("creator") final String creator,
                                         @Named("description") final String description, @Named("language") final String language,
                                         @Named("license") final String license, @Named("publisher") final String publisher,
                                         @Named("rightsHolder") final String rightsHolder, @Named("title") final String title,
                                         @Named("address") final String address)
                    throws Exception;

    /**
     * The area is bounded by an upper-left and a lower-right corner, each given latitude first.
     * Four doubles in a row make a swapped corner or axis compile silently. Alone among the
     * queries, this one takes applyDateRestrictionForAssociatedResources, placed just before
     * mobileFlag. The filters are resourceTypesFilter, categories and groupIds as String arrays
     * and three date bounds as Strings. The four booleans title, tags, description and creator
     * follow the paging window.
     */
    public ResourcesResultBean getGeocontentsInRectangle(@Named("sessionId") final String sessionId,
                                                         @Named("latitudeUpperLeft") final double latitudeUpperLeft,
                                                         @Named("longitudeUpperLeft") final double longitudeUpperLeft,
                                                         @Named("latitudeLowerRight") final double latitudeLowerRight,
                                                         @Named("longitudeLowerRight") final double longitudeLowerRight,
                                                         @Named("searchString") final String searchString,
                                                         @Named("resourceTypesFilter") final String[] resourceTypesFilter,
                                                         @Named("language") final String language, @Named("categories") final String[] categories,
                                                         @Named("groupIds") final String[] groupIds, @Named("dateFrom") final String dateFrom,
                                                         @Named("dateTo") final String dateTo,
                                                         @Named("modificationDateFrom") final String modificationDateFrom,
                                                         @Named("order") final String order, @Named("lowerIndex") final int lowerIndex,
                                                         @Named("numberOfResources") final int numberOfResources, @Named("title") final boolean title,
                                                         @Named("tags") final boolean tags, @Named("description") final boolean description,
                                                         @Named("creator") final boolean creator,
                                                         @Named("applyDateRestrictionForAssociatedResources") final boolean applyDateRestrictionForAssociatedResources,
                                                         @Named("mobileFlag") final boolean mobileFlag)
                    throws Exception;

    /**
     * This method sets the base filter list of twenty parameters that the position and radius
     * queries below repeat. That list is sessionId, a centre as latitude and longitude, an int
     * radius, then searchString, resourceTypesFilter, language, categories, groupIds, dateFrom,
     * dateTo and modificationDateFrom. After those come order, lowerIndex and numberOfResources,
     * the flags title, tags, description and creator, and finally mobileFlag.
     */
    public ResourcesResultBean getResourcesByPositionAndRadius(@Named("sessionId") final String sessionId, @Named("latitude") final double latitude,
                                                               @Named("longitude") final double longitude, @Named("radius") final int radius,
                                                               @Named("searchString") final String searchString,
                                                               @Named("resourceTypesFilter") final String[] resourceTypesFilter,
                                                               @Named("language") final String language, @Named("categories") final String[] categories,
                                                               @Named("groupIds") final String[] groupIds, @Named("dateFrom") final String dateFrom,
                                                               @Named("dateTo") final String dateTo,
                                                               @Named("modificationDateFrom") final String modificationDateFrom,
                                                               @Named("order") final String order, @Named("lowerIndex") final int lowerIndex,
                                                               @Named("numberOfResources") final int numberOfResources,
                                                               @Named("title") final boolean title, @Named("tags") final boolean tags,
                                                               @Named("description") final boolean description,
                                                               @Named("creator") final boolean creator, @Named("mobileFlag") final boolean mobileFlag)
                    throws Exception;

    /**
     * This call takes the base position and radius list and inserts a SourceSelectionBean and an
     * int timeoutInMs between creator and mobileFlag, which makes 22 parameters. The result is an
     * ArServiceResourceRepresentationsResultBean from the radar beans package.
     */
    public ArServiceResourceRepresentationsResultBean getGeocontentsFromVariousServicesByPositionAndRadiusForArServices(@Named("sessionId") final String sessionId,
                                                                                                                        @Named("latitude") final double latitude,
                                                                                                                        @Named("longitude") final double longitude,
                                                                                                                        @Named("radius") final int radius,
                                                                                                                        @Named("searchString") final String searchString,
                                                                                                                        @Named("resourceTypesFilter") final String[] resourceTypesFilter,
                                                                                                                        @Named("language") final String language,
                                                                                                                        @Named("categories") final String[] categories,
                                                                                                                        @Named("groupIds") final String[] groupIds,
                                                                                                                        @Named("dateFrom") final String dateFrom,
                                                                                                                        @Named("dateTo") final String dateTo,
                                                                                                                        @Named("modificationDateFrom") final String modificationDateFrom,
                                                                                                                        @Named("order") final String order,
                                                                                                                        @Named("lowerIndex") final int lowerIndex,
                                                                                                                        @Named("numberOfResources") final int numberOfResources,
                                                                                                                        @Named("title") final boolean title,
                                                                                                                        @Named("tags") final boolean tags,
                                                                                                                        @Named("description") final boolean description,
                                                                                                                        @Named("creator") final boolean creator,
                                                                                                                        @Named("sourceSelectionBean") final SourceSelectionBean sourceSelectionBean,
                                                                                                                        @Named("timeoutInMs") final int timeoutInMs,
                                                                                                                        @Named("mobileFlag") final boolean mobileFlag)
                    throws Exception;

    /**
     * The parameter list is the same as the ArService variant, including sourceSelectionBean and
     * timeoutInMs. Only the method name and the LayarResourceRepresentationsResultBean result type
     * differ.
     */
    public LayarResourceRepresentationsResultBean getGeocontentsFromVariousServicesByPositionAndRadiusForLayar(@Named("sessionId") final String sessionId,
                                                                                                               @Named("latitude") final double latitude,
                                                                                                               @Named("longitude") final double longitude,
                                                                                                               @Named("radius") final int radius,
                                                                                                               @Named("searchString") final String searchString,
                                                                                                               @Named("resourceTypesFilter") final String[] resourceTypesFilter,
                                                                                                               @Named("language") final String language,
                                                                                                               @Named("categories") final String[] categories,
                                                                                                               @Named("groupIds") final String[] groupIds,
                                                                                                               @Named("dateFrom") final String dateFrom,
                                                                                                               @Named("dateTo") final String dateTo,
                                                                                                               @Named("modificationDateFrom") final String modificationDateFrom,
                                                                                                               @Named("order") final String order,
                                                                                                               @Named("lowerIndex") final int lowerIndex,
                                                                                                               @Named("numberOfResources") final int numberOfResources,
                                                                                                               @Named("title") final boolean title,
                                                                                                               @Named("tags") final boolean tags,
                                                                                                               @Named("description") final boolean description,
                                                                                                               @Named("creator") final boolean creator,
                                                                                                               @Named("sourceSelectionBean") final SourceSelectionBean sourceSelectionBean,
                                                                                                               @Named("timeoutInMs") final int timeoutInMs,
                                                                                                               @Named("mobileFlag") final boolean mobileFlag)
                    throws Exception;

    /**
     * The list matches getResourcesByPositionAndRadius exactly. The only difference is the result
     * type, a GeocontentsWithDimensionResultBean, which ties this query to the per-resource
     * dimension values.
     */
    public GeocontentsWithDimensionResultBean getGeocontentsWithDimensionByPositionAndRadius(@Named("sessionId") final String sessionId,
                                                                                            @Named("latitude") final double latitude,
                                                                                            @Named("longitude") final double longitude,
                                                                                            @Named("radius") final int radius,
                                                                                            @Named("searchString") final String searchString,
                                                                                            @Named("resourceTypesFilter") final String[] resourceTypesFilter,
                                                                                            @Named("language") final String language,
                                                                                            @Named("categories") final String[] categories,
                                                                                            @Named("groupIds") final String[] groupIds,
                                                                                            @Named("dateFrom") final String dateFrom,
                                                                                            @Named("dateTo") final String dateTo,
                                                                                            @Named("modificationDateFrom") final String modificationDateFrom,
                                                                                            @Named("order") final String order,
                                                                                            @Named("lowerIndex") final int lowerIndex,
                                                                                            @Named("numberOfResources") final int numberOfResources,
                                                                                            @Named("title") final boolean title,
                                                                                            @Named("tags") final boolean tags,
                                                                                            @Named("description") final boolean description,
                                                                                            @Named("creator") final boolean creator,
                                                                                            @Named("mobileFlag") final boolean mobileFlag)
                    throws Exception;

    /**
     * This is the only position and radius query with an orderDirection String, placed right after
     * order, which makes 21 parameters. The result is a ResourceRepresentationsResultBean from the
     * shared beans package.
     */
    public ResourceRepresentationsResultBean getAssociatedResourcesOfGeocontentsByPositionAndRadius(@Named("sessionId") final String sessionId,
                                                                                                    @Named("latitude") final double latitude,
                                                                                                    @Named("longitude") final double longitude,
                                                                                                    @Named("radius") final int radius,
                                                                                                    @Named("searchString") final String searchString,
                                                                                                    @Named("resourceTypesFilter") final String[] resourceTypesFilter,
                                                                                                    @Named("language") final String language,
                                                                                                    @Named("categories") final String[] categories,
                                                                                                    @Named("groupIds") final String[] groupIds,
                                                                                                    @Named("dateFrom") final String dateFrom,
                                                                                                    @Named("dateTo") final String dateTo,
                                                                                                    @Named("modificationDateFrom") final String modificationDateFrom,
                                                                                                    @Named("order") final String order,
                                                                                                    @Named("orderDirection") final String orderDirection,
                                                                                                    @Named("lowerIndex") final int lowerIndex,
                                                                                                    @Named("numberOfResources") final int numberOfResources,
                                                                                                    @Named("title") final boolean title,
                                                                                                    @Named("tags") final boolean tags,
                                                                                                    @Named("description") final boolean description,
                                                                                                    @Named("creator") final boolean creator,
                                                                                                    @Named("mobileFlag") final boolean mobileFlag)
                    throws Exception;

    /**
     * Two group ids come first: geocontentGroupId and then eventsGroupId. These are followed by
     * description, then title, which is the reverse of the title-then-description order used
     * elsewhere. Next come the map centre as two doubles, an int zoom level and a timeline centre
     * date as a String. The result is a String.
     */
    public String addScenario(@Named("sessionId") final String sessionId, @Named("geocontentGroupId") final String geocontentGroupId,
                              @Named("eventsGroupId") final String eventsGroupId, @Named("description") final String description,
                              @Named("title") final String title, @Named("mapCenterLatitude") final double mapCenterLatitude,
                              @Named("mapCenterLongitude") final double mapCenterLongitude, @Named("mapZoomLevel") final int mapZoomLevel,
                              @Named("timelineCenterDate") final String timelineCenterDate)
                    throws Exception;

    /**
     * Every scenario that contains the given resource is returned as an array, with one
     * ScenarioMetadataBean per scenario.
     */
    public ScenarioMetadataBean[] findContainingScenarios(@Named("sessionId") final String sessionId, @Named("resourceId") final String resourceId)
                    throws Exception;

    /**
     * The metadata of a single scenario is returned by its id, in the same bean type that
     * findContainingScenarios returns in its array.
     */
    public ScenarioMetadataBean getScenarioMetadata(@Named("sessionId") final String sessionId, @Named("scenarioId") final String scenarioId)
                    throws Exception;

    /**
     * Resources of a scenario are filtered by a categories array, sorted by an order key and cut
     * to the lowerIndex and numberOfResources window. There is no orderDirection parameter here.
     */
    public ResourcesResultBean getScenarioResources(@Named("sessionId") final String sessionId, @Named("scenarioId") final String scenarioId,
                                                    @Named("categories") final String[] categories, @Named("order") final String order,
                                                    @Named("lowerIndex") final int lowerIndex, @Named("numberOfResources") final int numberOfResources)
                    throws Exception;

    /**
     * numberOfSegments is an int given before the order String. The result is an array of
     * TagCloudTagBean instead of a paged result bean.
     */
    public TagCloudTagBean[] getScenarioTagCloud(@Named("sessionId") final String sessionId, @Named("scenarioId") final String scenarioId,
                                                 @Named("numberOfSegments") final int numberOfSegments, @Named("order") final String order)
                    throws Exception;

    /**
     * Unlike the other scenario calls, this one takes no scenarioId parameter. All search criteria
     * arrive in one String named searchParametersAsJsonStructure, and only sorting, with order and
     * orderDirection, and the paging window are separate arguments.
     */
    public ResourcesResultBean searchInScenario(@Named("sessionId") final String sessionId,
                                                @Named("searchParametersAsJsonStructure") final String searchParametersAsJsonStructure,
                                                @Named("order") final String order, @Named("orderDirection") final String orderDirection,
                                                @Named("lowerIndex") final int lowerIndex, @Named("numberOfResources") final int numberOfResources)
                    throws Exception;

    /**
     * connectedResourceId comes before resourceId, and both are Strings, so reversed arguments
     * compile and link in the wrong direction. Compare getConnectedResourceIds, which takes only
     * resourceId.
     */
    public void addConnectedResource(@Named("sessionId") final String sessionId, @Named("connectedResourceId") final String connectedResourceId,
                                     @Named("resourceId") final String resourceId)
                    throws Exception;

    /**
     * The ids are returned as a plain String array, with no paging or ordering parameters.
     */
    public String[] getConnectedResourceIds(@Named("sessionId") final String sessionId, @Named("resourceId") final String resourceId)
                    throws Exception;
}
