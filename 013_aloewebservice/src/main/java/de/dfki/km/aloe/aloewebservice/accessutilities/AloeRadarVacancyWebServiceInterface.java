/*
 * Defines the call contract for vacancy geocontent, with the same shape as the shop contract. One
 * method creates an entry from common metadata, coordinates and ten vacancy fields. Two methods
 * read it back as a GeocontentVacancyMetadataBean by session and geocontent id, and one method
 * replaces its metadata. Every vacancy attribute, including availability dates, renovation need,
 * running costs and size, is a String. Any parsing, range checks or date format rules therefore
 * belong to whatever implements the interface, not to the contract. Each @Named value equals its
 * parameter's Java name.
 */
package de.dfki.km.aloe.aloewebservice.accessutilities;

import de.dfki.km.aloe.aloewebservice.beans.GeocontentVacancyMetadataBean;

import javax.inject.Named;

public interface AloeRadarVacancyWebServiceInterface
{

    /**
     * The API name of this handler.
     */
    public static final String ALOE_RADAR_VACANCY_HANDLER_API_NAME = "aloeRadarVacancyHandler";

    /**
     * As in the shop contract, longitude comes before latitude, which is the opposite of the radar
     * contributeGeocontent. After address, the ten vacancy fields run from additionalInformation
     * to size in the same order as in updateGeocontentVacancyMetadata, so a caller can pass them
     * through in the same positions. inNeedOfRenovation is a String, not a boolean, which leaves
     * its accepted values open.
     */
    public String contributeGeocontentVacancy(@Named("sessionId") final String sessionId, @Named("creationDate") final String creationDate,
                                              @Named("creator") final String creator, @Named("description") final String description,
                                              @Named("language") final String language, @Named("license") final String license,
                                              @Named("publisher") final String publisher, @Named("rightsHolder") final String rightsHolder,
                                              @Named("tags") final String tags, @Named("title") final String title,
                                              @Named("visibility") final String visibility, @Named("groupId") final String groupId,
                                              @Named("longitude") final double longitude, @Named("latitude") final double latitude,
                                              @Named("address") final String address,
                                              @Named("additionalInformation") final String additionalInformation,
                                              @Named("availableFrom") final String availableFrom,
                                              @Named("availableUntil") final String availableUntil,
                                              @Named("inNeedOfRenovation") final String inNeedOfRenovation,
                                              @Named("neighbourhoodUsage") final String neighbourhoodUsage,
                                              @Named("priorUsage") final String priorUsage,
                                              @Named("ownerInformation") final String ownerInformation,
                                              @Named("propertyManagerInformation") final String propertyManagerInformation,
                                              @Named("runningCosts") final String runningCosts,
                                              @Named("size") final String size)
                    throws Exception;
    
    /**
     * The session id comes first, then the id of the geocontent whose vacancy metadata is returned
     * as a bean.
     */
    public GeocontentVacancyMetadataBean getGeocontentVacancyMetadata(@Named("sessionId") final String sessionId, @Named("geocontentId") final String geocontentId)
                    throws Exception;

    /**
     * The signature is the same as getGeocontentVacancyMetadata apart from the name, so Java
     * overloading cannot tell them apart and the caller picks one by name alone.
     */
    public GeocontentVacancyMetadataBean getGeocontentVacancyMetadataNoHistoryEntry(@Named("sessionId") final String sessionId, @Named("geocontentId") final String geocontentId)
                    throws Exception;

    
    /**
     * Where the contribute call takes creationDate, this call takes associatedDate in the same
     * slot after geocontentId, as updateGeocontentMetadata in the radar contract does. Tags,
     * visibility, groupId and coordinates are not parameters here. Because the ten vacancy fields
     * are all Strings in a fixed order, a shift by one position would still compile.
     */
    public void updateGeocontentVacancyMetadata(@Named("sessionId") final String sessionId, @Named("geocontentId") final String geocontentId,
                                         @Named("associatedDate") final String associatedDate, @Named("creator") final String creator,
                                         @Named("description") final String description, @Named("language") final String language,
                                         @Named("license") final String license, @Named("publisher") final String publisher,
                                         @Named("rightsHolder") final String rightsHolder, @Named("title") final String title,
                                         @Named("address") final String address,
                                         @Named("additionalInformation") final String additionalInformation,
                                         @Named("availableFrom") final String availableFrom,
                                         @Named("availableUntil") final String availableUntil,
                                         @Named("inNeedOfRenovation") final String inNeedOfRenovation,
                                         @Named("neighbourhoodUsage") final String neighbourhoodUsage,
                                         @Named("priorUsage") final String priorUsage,
                                         @Named("ownerInformation") final String ownerInformation,
                                         @Named("propertyManagerInformation") final String propertyManagerInformation,
                                         @Named("runningCosts") final String runningCosts,
                                         @Named("size") final String size)
                    throws Exception;
}
