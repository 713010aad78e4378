/*
 * Defines the remote call contract for shop geocontent. One method creates an entry from common
 * metadata, a coordinate pair and three shop fields, and returns a String. Two methods read an
 * entry back as a GeocontentShopMetadataBean by session and geocontent id, and one method
 * overwrites its metadata. Each parameter carries a javax.inject @Named value that matches its
 * Java name, so name-based binding uses the same keys as the code. Nothing is implemented or
 * stored here, and each method may throw a checked Exception that callers must catch or pass on.
 */
package de.dfki.km.aloe.aloewebservice.accessutilities;

import de.dfki.km.aloe.aloewebservice.beans.GeocontentShopMetadataBean;

import javax.inject.Named;

public interface AloeRadarShopWebServiceInterface
{

    /**
     * The API name of this handler.
     */
    public static final String ALOE_RADAR_SHOP_HANDLER_API_NAME = "aloeRadarShopHandler";

    /**
     * Longitude comes before latitude here, which is the reverse of contributeGeocontent in
     * AloeRadarWebServiceInterface. A caller that copies an argument list between the two compiles
     * silently with the coordinates swapped. Tags, visibility and groupId are parameters only of
     * this method, not of updateGeocontentShopMetadata. Opening time and shop category travel as
     * untyped Strings.
     */
    public String contributeGeocontentShop(@Named("sessionId") final String sessionId, @Named("creationDate") final String creationDate,
                                              @Named("creator") final String creator, @Named("description") final String description,
                                              @Named("language") final String language, @Named("license") final String license,
                                              @Named("publisher") final String publisher, @Named("rightsHolder") final String rightsHolder,
                                              @Named("tags") final String tags, @Named("title") final String title,
                                              @Named("visibility") final String visibility, @Named("groupId") final String groupId,
                                              @Named("longitude") final double longitude, @Named("latitude") final double latitude,
                                              @Named("address") final String address, @Named("openingTime") final String openingTime,
                                              @Named("shopCategory") final String shopCategory)
                    throws Exception;
    
    /**
     * The session id comes first, as in every method of this interface, and the geocontent id
     * selects the entry whose shop metadata is returned.
     */
    public GeocontentShopMetadataBean getGeocontentShopMetadata(@Named("sessionId") final String sessionId, @Named("geocontentId") final String geocontentId)
                    throws Exception;

    /**
     * The signature matches getGeocontentShopMetadata except for the name, so overloading cannot
     * separate the two and callers choose only by method name.
     */
    public GeocontentShopMetadataBean getGeocontentShopMetadataNoHistoryEntry(@Named("sessionId") final String sessionId, @Named("geocontentId") final String geocontentId)
                    throws Exception;

    
    /**
     * The date, the descriptive fields and the three shop fields can be replaced here, but tags,
     * visibility, groupId and both coordinates cannot be changed through this call. There is no
     * return value, so a failure shows only as a thrown Exception.
     */
    public void updateGeocontentShopMetadata(@Named("sessionId") final String sessionId, @Named("geocontentId") final String geocontentId,
                                         @Named("creationDate") final String creationDate, @Named("creator") final String creator,
                                         @Named("description") final String description, @Named("language") final String language,
                                         @Named("license") final String license, @Named("publisher") final String publisher,
                                         @Named("rightsHolder") final String rightsHolder, @Named("title") final String title,
                                         @Named("address") final String address, @Named("openingTime") final String openingTime,
                                         @Named("shopCategory") final String shopCategory) throws Exception;
}
