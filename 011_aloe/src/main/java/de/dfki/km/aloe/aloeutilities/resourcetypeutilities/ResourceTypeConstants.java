/*
 * Central lookup tables for resource types. The nested enum converts between underscore constant
 * names and the hyphenated type strings stored in the database. The static initializer reads the
 * configuration to build per-type CSV export column lists. The remaining arrays map each type
 * string to its detail action, edit action, detail page, activity object type and CSV columns.
 * Most tables are parallel arrays matched by position, so RESOURCE_TYPES and its companion arrays
 * must keep the same length and order, as must RESOURCE_TYPES_WITH_CONTAINER and its two
 * companions. The static block must run before the CSV table near the end is initialized, which
 * Java guarantees only because the block appears earlier in the source.
 */
package de.dfki.km.aloe.aloeutilities.resourcetypeutilities;

import de.dfki.km.aloe.aloeutilities.BaseUtils;
import de.dfki.km.aloe.aloeutilities.beans.AloeFunctionalitiesBean;
import de.dfki.km.aloe.aloeutilities.beans.AloeFunctionalitiesBean.AloeFunctionalityKey;
import de.dfki.km.aloe.aloeutilities.beans.ResourcePropertiesBean;
import de.dfki.km.aloe.aloeutilities.beans.ResourcePropertiesBean.ResourcePropertyKey;
import de.dfki.km.aloe.aloeutilities.configurationutilities.ConfigurationUtils;

import java.util.ArrayList;

/**
 * Holds only static members. A type's entry is located by its position in RESOURCE_TYPES (or in
 * RESOURCE_TYPES_WITH_CONTAINER), and that same index selects the matching element in each array
 * aligned with it.
 */
public class ResourceTypeConstants {
    
    /**
     * Constant names equal the database strings with each hyphen written as an underscore, because
     * hyphens are not legal in Java identifiers; for example event_dfkivisit stands for
     * "event-dfkivisit". There is no constant for plain "resource" or for "webdavCollection". The
     * declaration order also differs from RESOURCE_TYPES: resource_bookmark has ordinal 0 while
     * RESOURCE_TYPES[0] is "resource". An ordinal therefore cannot be used as an index into the
     * parallel arrays.
     */
    public static enum ResourceTypeKey { resource_bookmark, resource_file, aloesnippet, dfkimediacontent, event, event_dfkivisit, event_project, gallery, geocontent, geocontent_external, geocontent_shop, geocontent_vacancy, geocontent_venue, wommodel;
        
        /**
         * Replaces every underscore in the constant name with a hyphen, so geocontent_vacancy
         * yields "geocontent-vacancy", while names without underscores such as gallery come back
         * unchanged. replaceAll takes a regular expression, but an underscore has no special
         * meaning in one.
         */
        public String toDatabaseNotation() {
            String databaseValue = toString();
            databaseValue = databaseValue.replaceAll("_", "-");
            return databaseValue;
        }
        
        /**
         * Exact, case-sensitive comparison against the hyphenated form, so "event_project" or
         * "Event-Project" do not match event_project. A null argument yields false, since
         * String.equals returns false for null.
         */
        public boolean equalsResourceType(String resourceType) {
            return toDatabaseNotation().equals(resourceType);
        }
        
        /**
         * Inverse of toDatabaseNotation: "event-dfkivisit" becomes "event_dfkivisit" and then the
         * constant event_dfkivisit.
         */
        public static ResourceTypeKey parseFromDatabaseNotation(String resourceType) {
            // The replacement runs only for input that BaseUtils.isNotEmpty accepts, so a null
            // reaches valueOf directly instead of having replaceAll called on it.
            if(BaseUtils.isNotEmpty(resourceType)) {
                resourceType = resourceType.replaceAll("-", "_");
            }
            // Enum.valueOf throws IllegalArgumentException for any name without a constant,
            // including "resource" and "webdavCollection", and NullPointerException for null.
            // Callers must handle these exceptions rather than expect a null result.
            return valueOf(resourceType);
        }
    }
    
    public static final String[] SUPPORTED_BASIC_RESOURCE_ATTRIBUTES_FOR_CSV_EXPORT;
    public static final String[] SUPPORTED_ALOESNIPPET_ATTRIBUTES_FOR_CSV_EXPORT;
    public static final String[] SUPPORTED_EVENT_ATTRIBUTES_FOR_CSV_EXPORT;
    public static final String[] SUPPORTED_EVENT_PROJECT_ATTRIBUTES_FOR_CSV_EXPORT;
    public static final String[] SUPPORTED_GALLERY_ATTRIBUTES_FOR_CSV_EXPORT;
    public static final String[] SUPPORTED_DFKI_VISIT_ATTRIBUTES_FOR_CSV_EXPORT;
    public static final String[] SUPPORTED_DFKI_MEDIACONTENT_ATTRIBUTES_FOR_CSV_EXPORT;
    public static final String[] SUPPORTED_GEOCONTENT_ATTRIBUTES_FOR_CSV_EXPORT;
    public static final String[] SUPPORTED_GEOCONTENT_VENUE_ATTRIBUTES_FOR_CSV_EXPORT;
    public static final String[] SUPPORTED_GEOCONTENT_EXTERNAL_ATTRIBUTES_FOR_CSV_EXPORT;
    public static final String[] SUPPORTED_GEOCONTENT_SHOP_ATTRIBUTES_FOR_CSV_EXPORT;
    public static final String[] SUPPORTED_GEOCONTENT_VACANCY_ATTRIBUTES_FOR_CSV_EXPORT;
    public static final String[] SUPPORTED_WOMMODEL_ATTRIBUTES_FOR_CSV_EXPORT;
    
    static {
        // The locals start as freshly constructed beans and false flags, so the export columns can
        // still be computed when reading the configuration fails.
        ResourcePropertiesBean supportedResourceProperties = new ResourcePropertiesBean();
        AloeFunctionalitiesBean hiddenFunctionalities = new AloeFunctionalitiesBean();
        boolean areCategoriesToBeOffered = false;
        boolean isSpatialSupportOffered = false;
        // The four reads run in sequence inside one try. If one throws, the exception is
        // discarded: that read and every read after it keep their defaults, while earlier reads
        // keep their configured values. A failure can therefore leave a mix of configured and
        // default settings.
        try {
            supportedResourceProperties = ConfigurationUtils.getSupportedResourceProperties();
            hiddenFunctionalities = ConfigurationUtils.getHiddenFunctionalities();
            areCategoriesToBeOffered = ConfigurationUtils.areCategoriesToBeOffered();
            isSpatialSupportOffered = ConfigurationUtils.isSpatialSupportOffered();
        }catch(Exception e) {
        }
        // The order of additions here is the order of the exported columns, and optional columns
        // sit at fixed slots between the unconditional ones. Six columns are added
        // unconditionally: contributionDate, contributorNickname, language, publisher,
        // resourceType and resourceUri. If every check below fails, the array is exactly those six
        // in that order. If only TITLE and spatial support are on, it becomes title,
        // contributionDate, contributorNickname, language, latitude, longitude, publisher,
        // resourceType, resourceUri.
        ArrayList<String> supportedBasicResourceAttributesForCsvExport = new ArrayList<String>();
        if(supportedResourceProperties.isActivated(ResourcePropertyKey.TITLE)){
            supportedBasicResourceAttributesForCsvExport.add("title");
        }
        if(supportedResourceProperties.isActivated(ResourcePropertyKey.TAGS)){
            supportedBasicResourceAttributesForCsvExport.add("tags");
        }
        if(supportedResourceProperties.isActivated(ResourcePropertyKey.ASSOCIATED_DATE)){
            supportedBasicResourceAttributesForCsvExport.add("associatedDate");
        }
        // Inverted test: averageRating is exported when the RATING functionality is not among the
        // hidden ones.
        if(! hiddenFunctionalities.isActivated(AloeFunctionalityKey.RATING)){
            supportedBasicResourceAttributesForCsvExport.add("averageRating");
        }
        // The categories column and the two coordinate columns depend on plain configuration flags
        // rather than on the properties bean.
        if(areCategoriesToBeOffered){
            supportedBasicResourceAttributesForCsvExport.add("categories");
        }
        supportedBasicResourceAttributesForCsvExport.add("contributionDate");
        supportedBasicResourceAttributesForCsvExport.add("contributorNickname");
        if(supportedResourceProperties.isActivated(ResourcePropertyKey.CREATOR)){
            supportedBasicResourceAttributesForCsvExport.add("creator");
        }
        if(supportedResourceProperties.isActivated(ResourcePropertyKey.DESCRIPTION)){
            supportedBasicResourceAttributesForCsvExport.add("description");
        }
        supportedBasicResourceAttributesForCsvExport.add("language");
        // Latitude and longitude are added together or not at all, always adjacent and in that
        // order.
        if(isSpatialSupportOffered){
            supportedBasicResourceAttributesForCsvExport.add("latitude");
            supportedBasicResourceAttributesForCsvExport.add("longitude");
        }
        if(supportedResourceProperties.isActivated(ResourcePropertyKey.LICENSE)){
            supportedBasicResourceAttributesForCsvExport.add("license");
        }
        supportedBasicResourceAttributesForCsvExport.add("publisher");
        supportedBasicResourceAttributesForCsvExport.add("resourceType");
        supportedBasicResourceAttributesForCsvExport.add("resourceUri");
        if(supportedResourceProperties.isActivated(ResourcePropertyKey.RIGHTSHOLDER)){
            supportedBasicResourceAttributesForCsvExport.add("rightsHolder");
        }
        
        // toArray copies the current contents, so this array is fixed at this point. Afterwards
        // the list only serves as the source of copies and is not modified again.
        SUPPORTED_BASIC_RESOURCE_ATTRIBUTES_FOR_CSV_EXPORT = supportedBasicResourceAttributesForCsvExport.toArray(new String[0]);
        
        // Each derived list is a new ArrayList copied from a base list, so appending type-specific
        // columns never changes the base list or the arrays already taken from it. Specific
        // columns always follow the shared ones; for example, textContent is the last column for
        // aloesnippet.
        ArrayList<String> supportedAloesnippetAttributesForCsvExport = new ArrayList<String>(supportedBasicResourceAttributesForCsvExport);
        supportedAloesnippetAttributesForCsvExport.add("textContent");
        
        SUPPORTED_ALOESNIPPET_ATTRIBUTES_FOR_CSV_EXPORT = supportedAloesnippetAttributesForCsvExport.toArray(new String[0]);
        
        // Event columns extend the basic ones with location, startDate and endDate. The project
        // and DFKI visit lists below start from this event list instead of the basic one.
        ArrayList<String> supportedEventAttributesForCsvExport = new ArrayList<String>(supportedBasicResourceAttributesForCsvExport);
        supportedEventAttributesForCsvExport.add("location");
        supportedEventAttributesForCsvExport.add("startDate");
        supportedEventAttributesForCsvExport.add("endDate");
        
        SUPPORTED_EVENT_ATTRIBUTES_FOR_CSV_EXPORT = supportedEventAttributesForCsvExport.toArray(new String[0]);
        
        // The project and gallery lists receive no extra columns. Their arrays hold the same
        // entries as the event and basic arrays respectively, but as separate array objects.
        ArrayList<String> supportedEventProjectAttributesForCsvExport = new ArrayList<String>(supportedEventAttributesForCsvExport);
        
        SUPPORTED_EVENT_PROJECT_ATTRIBUTES_FOR_CSV_EXPORT = supportedEventProjectAttributesForCsvExport.toArray(new String[0]);
        
        ArrayList<String> supportedGalleryAttributesForCsvExport = new ArrayList<String>(supportedBasicResourceAttributesForCsvExport);
        
        SUPPORTED_GALLERY_ATTRIBUTES_FOR_CSV_EXPORT = supportedGalleryAttributesForCsvExport.toArray(new String[0]);
        
        // Visit columns are the basic ones, then the three event columns, then departments, sites
        // and visitor.
        ArrayList<String> supportedEventDfkiVisitAttributesForCsvExport = new ArrayList<String>(supportedEventAttributesForCsvExport);
        supportedEventDfkiVisitAttributesForCsvExport.add("departments");
        supportedEventDfkiVisitAttributesForCsvExport.add("sites");
        supportedEventDfkiVisitAttributesForCsvExport.add("visitor");
        
        SUPPORTED_DFKI_VISIT_ATTRIBUTES_FOR_CSV_EXPORT = supportedEventDfkiVisitAttributesForCsvExport.toArray(new String[0]);
        
        // Built on the basic list, not the event list, so media content has no location or date
        // columns; departments and sites appear here as well as in the visit list.
        ArrayList<String> supportedDfkimediacontentAttributesForCsvExport = new ArrayList<String>(supportedBasicResourceAttributesForCsvExport);
        supportedDfkimediacontentAttributesForCsvExport.add("departments");
        supportedDfkimediacontentAttributesForCsvExport.add("sites");
        supportedDfkimediacontentAttributesForCsvExport.add("media");
        supportedDfkimediacontentAttributesForCsvExport.add("involvedInDfkiMediaContent");
        
        SUPPORTED_DFKI_MEDIACONTENT_ATTRIBUTES_FOR_CSV_EXPORT = supportedDfkimediacontentAttributesForCsvExport.toArray(new String[0]);
        
        // Geocontent adds address. The venue, external, shop and vacancy lists below copy this
        // list, and of those only external appends a column (origin).
        ArrayList<String> supportedGeocontentAttributesForCsvExport = new ArrayList<String>(supportedBasicResourceAttributesForCsvExport);
        supportedGeocontentAttributesForCsvExport.add("address");
        
        SUPPORTED_GEOCONTENT_ATTRIBUTES_FOR_CSV_EXPORT = supportedGeocontentAttributesForCsvExport.toArray(new String[0]);
        
        // Venue, shop and vacancy end up with exactly the geocontent columns.
        ArrayList<String> supportedGeocontentVenueAttributesForCsvExport = new ArrayList<String>(supportedGeocontentAttributesForCsvExport);
        
        SUPPORTED_GEOCONTENT_VENUE_ATTRIBUTES_FOR_CSV_EXPORT = supportedGeocontentVenueAttributesForCsvExport.toArray(new String[0]);
        
        ArrayList<String> supportedGeocontentExternalAttributesForCsvExport = new ArrayList<String>(supportedGeocontentAttributesForCsvExport);
        supportedGeocontentExternalAttributesForCsvExport.add("origin");
        
        SUPPORTED_GEOCONTENT_EXTERNAL_ATTRIBUTES_FOR_CSV_EXPORT = supportedGeocontentExternalAttributesForCsvExport.toArray(new String[0]);
        
        ArrayList<String> supportedGeocontentShopAttributesForCsvExport = new ArrayList<String>(supportedGeocontentAttributesForCsvExport);
        
        SUPPORTED_GEOCONTENT_SHOP_ATTRIBUTES_FOR_CSV_EXPORT = supportedGeocontentShopAttributesForCsvExport.toArray(new String[0]);
        
        ArrayList<String> supportedGeocontentVacancyAttributesForCsvExport = new ArrayList<String>(supportedGeocontentAttributesForCsvExport);
        
        SUPPORTED_GEOCONTENT_VACANCY_ATTRIBUTES_FOR_CSV_EXPORT = supportedGeocontentVacancyAttributesForCsvExport.toArray(new String[0]);
        
        // Eight model-specific columns follow the basic ones, in the order added here.
        ArrayList<String> supportedWommodelAttributesForCsvExport = new ArrayList<String>(supportedBasicResourceAttributesForCsvExport);
        supportedWommodelAttributesForCsvExport.add("status");
        supportedWommodelAttributesForCsvExport.add("author");
        supportedWommodelAttributesForCsvExport.add("contributor");
        supportedWommodelAttributesForCsvExport.add("editor");
        supportedWommodelAttributesForCsvExport.add("organization");
        supportedWommodelAttributesForCsvExport.add("rightsHolder");
        supportedWommodelAttributesForCsvExport.add("staff");
        supportedWommodelAttributesForCsvExport.add("supervisor");
        
        SUPPORTED_WOMMODEL_ATTRIBUTES_FOR_CSV_EXPORT = supportedWommodelAttributesForCsvExport.toArray(new String[0]);
        
    }
    
    /**
     * Activity object types are upper-case and hyphenated, distinct from the lower-case type
     * strings further down.
     */
    public static final String ACTIVITY_OBJECT_TYPE_RESOURCE = "RESOURCE";
    public static final String ACTIVITY_OBJECT_TYPE_RESOURCE_EVENT = "RESOURCE-EVENT";
    public static final String ACTIVITY_OBJECT_TYPE_RESOURCE_ALOESNIPPET = "RESOURCE-ALOESNIPPET";
    public static final String ACTIVITY_OBJECT_TYPE_RESOURCE_WOMMODEL = "RESOURCE-WOMMODEL";
    public static final String ACTIVITY_OBJECT_TYPE_RESOURCE_DFKIVISIT = "RESOURCE-DFKIVISIT";
    public static final String ACTIVITY_OBJECT_TYPE_RESOURCE_DFKIMEDIACONTENT = "RESOURCE-DFKIMEDIACONTENT";
    public static final String ACTIVITY_OBJECT_TYPE_RESOURCE_GALLERY = "RESOURCE-GALLERY";
    public static final String ACTIVITY_OBJECT_TYPE_RESOURCE_GEOCONTENT = "RESOURCE-GEOCONTENT";
    public static final String ACTIVITY_OBJECT_TYPE_RESOURCE_PROJECT = "RESOURCE-PROJECT";

    /**
     * Nine entries. There are no separate activity types for the geocontent subtypes;
     * RESOURCE_TYPE_USER_HISTORY_OBJECT_TYPE folds them into RESOURCE-GEOCONTENT.
     */
    public static final String[] OFFERED_ACTIVITY_RESOURCE_TYPES = new String [] {ACTIVITY_OBJECT_TYPE_RESOURCE, ACTIVITY_OBJECT_TYPE_RESOURCE_EVENT,
        ACTIVITY_OBJECT_TYPE_RESOURCE_ALOESNIPPET, ACTIVITY_OBJECT_TYPE_RESOURCE_WOMMODEL, ACTIVITY_OBJECT_TYPE_RESOURCE_DFKIVISIT,
        ACTIVITY_OBJECT_TYPE_RESOURCE_DFKIMEDIACONTENT, ACTIVITY_OBJECT_TYPE_RESOURCE_GALLERY, ACTIVITY_OBJECT_TYPE_RESOURCE_GEOCONTENT,
        ACTIVITY_OBJECT_TYPE_RESOURCE_PROJECT};

    /**
     * Each type below has a group of four strings: the stored type string, the detail action, the
     * edit action and the detail page name. The three generic resource strings share the one
     * action and page group declared here.
     */
    public static final String RESOURCE_TYPE_RESOURCE = "resource";
    public static final String RESOURCE_TYPE_RESOURCE_BOOKMARK = "resource-bookmark";
    public static final String RESOURCE_TYPE_RESOURCE_FILE = "resource-file";
    /**
     * webdavCollection appears in neither RESOURCE_TYPES nor the enum; it occurs only as a type
     * offered for association with galleries.
     */
    public static final String RESOURCE_TYPE_WEBDAV_COLLECTION = "webdavCollection";
    public static final String RESOURCE_DETAILED_ACTION_NAME = "resourceDetailed";
    public static final String EDIT_RESOURCE_METADATA_ACTION_NAME = "editResourceMetadata";
    public static final String RESOURCE_DETAILS_JSP_NAME = "resourceDetails";

    public static final String RESOURCE_TYPE_EVENT = "event";
    public static final String EVENT_DETAILED_ACTION_NAME = "eventDetailed";
    public static final String EDIT_EVENT_METADATA_ACTION_NAME = "editEventMetadata";
    public static final String EVENT_DETAILS_JSP_NAME = "eventDetails";
    
    /**
     * Projects have their own action and page names even though their type string begins with
     * "event-".
     */
    public static final String RESOURCE_TYPE_EVENT_PROJECT = "event-project";
    public static final String PROJECT_DETAILED_ACTION_NAME = "projectDetailed";
    public static final String EDIT_PROJECT_METADATA_ACTION_NAME = "editProjectMetadata";
    public static final String PROJECT_DETAILS_JSP_NAME = "projectDetails";
    
    public static final String RESOURCE_TYPE_ALOESNIPPET = "aloesnippet";
    public static final String ALOESNIPPET_DETAILED_ACTION_NAME = "aloeSnippetDetailed";
    public static final String EDIT_ALOESNIPPET_METADATA_ACTION_NAME = "editAloeSnippetMetadata";
    public static final String ALOESNIPPET_DETAILS_JSP_NAME = "aloeSnippetDetails";

    public static final String RESOURCE_TYPE_WOMMODEL = "wommodel";
    public static final String WOM_MODEL_DETAILED_ACTION_NAME = "womModelDetailed";
    public static final String EDIT_WOM_MODEL_METADATA_ACTION_NAME = "editWomModelMetadata";
    public static final String WOM_MODEL_DETAILS_JSP_NAME = "womModelDetails";
    
    public static final String RESOURCE_TYPE_EVENT_DFKIVISIT = "event-dfkivisit";
    public static final String DFKI_VISIT_DETAILED_ACTION_NAME = "dfkiVisitDetailed";
    public static final String EDIT_DFKI_VISIT_METADATA_ACTION_NAME = "editDfkiVisitMetadata";
    public static final String DFKI_VISIT_DETAILS_JSP_NAME = "dfkiVisitDetails";

    public static final String RESOURCE_TYPE_DFKIMEDIACONTENT = "dfkimediacontent";
    public static final String DFKI_MEDIA_CONTENT_DETAILED_ACTION_NAME = "dfkiMediaContentDetailed";
    public static final String EDIT_DFKI_MEDIA_CONTENT_ACTION_NAME = "editDfkiMediaContentMetadata";
    public static final String DFKI_MEDIA_CONTENT_DETAILS_JSP_NAME = "dfkiMediaContentDetails";

    public static final String RESOURCE_TYPE_GALLERY = "gallery";
    public static final String GALLERY_DETAILED_ACTION_NAME = "galleryDetailed";
    public static final String EDIT_GALLERY_ACTION_NAME = "editGalleryMetadata";
    public static final String GALLERY_DETAILS_JSP_NAME = "galleryDetails";

    public static final String RESOURCE_TYPE_GEOCONTENT = "geocontent";
    public static final String GEOCONTENT_DETAILED_ACTION_NAME = "geocontentDetailed";
    public static final String EDIT_GEOCONTENT_ACTION_NAME = "editGeocontentMetadata";
    public static final String GEOCONTENT_DETAILS_JSP_NAME = "geocontentDetails";

    /**
     * Venue has its own detail action but shares the geocontent edit action and detail page.
     */
    public static final String RESOURCE_TYPE_GEOCONTENT_VENUE = "geocontent-venue";
    public static final String GEOCONTENT_VENUE_DETAILED_ACTION_NAME = "geocontentVenueDetailed";
    public static final String EDIT_GEOCONTENT_VENUE_ACTION_NAME = "editGeocontentMetadata";
    public static final String GEOCONTENT_VENUE_DETAILS_JSP_NAME = "geocontentDetails";

    /**
     * External reuses all three geocontent names, so it resolves to exactly the same action and
     * page names as plain geocontent.
     */
    public static final String RESOURCE_TYPE_GEOCONTENT_EXTERNAL = "geocontent-external";
    public static final String GEOCONTENT_EXTERNAL_DETAILED_ACTION_NAME = "geocontentDetailed";
    public static final String EDIT_GEOCONTENT_EXTERNAL_ACTION_NAME = "editGeocontentMetadata";
    public static final String GEOCONTENT_EXTERNAL_DETAILS_JSP_NAME = "geocontentDetails";

    public static final String RESOURCE_TYPE_GEOCONTENT_VACANCY = "geocontent-vacancy";
    public static final String GEOCONTENT_VACANCY_DETAILED_ACTION_NAME = "geocontentVacancyDetailed";
    public static final String EDIT_GEOCONTENT_VACANCY_ACTION_NAME = "editGeocontentVacancyMetadata";
    public static final String GEOCONTENT_VACANCY_DETAILS_JSP_NAME = "geocontentVacancyDetails";

    public static final String RESOURCE_TYPE_GEOCONTENT_SHOP = "geocontent-shop";
    public static final String GEOCONTENT_SHOP_DETAILED_ACTION_NAME = "geocontentShopDetailed";
    public static final String EDIT_GEOCONTENT_SHOP_ACTION_NAME = "editGeocontentShopMetadata";
    public static final String GEOCONTENT_SHOP_DETAILS_JSP_NAME = "geocontentShopDetails";

    /**
     * Defines the index order for the five parallel arrays that follow. Each of them has 15
     * entries in this order, so inserting or removing a type means doing the same at the same
     * position in all of them. Example: index 6 is "event-dfkivisit", giving dfkiVisitDetailed,
     * editDfkiVisitMetadata, dfkiVisitDetails, RESOURCE-DFKIVISIT and
     * SUPPORTED_DFKI_VISIT_ATTRIBUTES_FOR_CSV_EXPORT. "event-project" comes last here, although
     * its constants are declared right after event.
     */
    public static final String[] RESOURCE_TYPES = new String[] {RESOURCE_TYPE_RESOURCE, RESOURCE_TYPE_RESOURCE_BOOKMARK,
                                                                RESOURCE_TYPE_RESOURCE_FILE, RESOURCE_TYPE_ALOESNIPPET,
                                                                RESOURCE_TYPE_EVENT, RESOURCE_TYPE_WOMMODEL,
                                                                RESOURCE_TYPE_EVENT_DFKIVISIT,
                                                                RESOURCE_TYPE_DFKIMEDIACONTENT,
                                                                RESOURCE_TYPE_GALLERY, RESOURCE_TYPE_GEOCONTENT,
                                                                RESOURCE_TYPE_GEOCONTENT_VENUE,
                                                                RESOURCE_TYPE_GEOCONTENT_EXTERNAL,
                                                                RESOURCE_TYPE_GEOCONTENT_VACANCY,
                                                                RESOURCE_TYPE_GEOCONTENT_SHOP,
                                                                RESOURCE_TYPE_EVENT_PROJECT
    };

    /**
     * The first three entries repeat resourceDetailed for resource, resource-bookmark and
     * resource-file.
     */
    public static String[] RESOURCE_TYPE_DETAILED_ACTION_NAMES = new String[] {RESOURCE_DETAILED_ACTION_NAME, RESOURCE_DETAILED_ACTION_NAME,
        RESOURCE_DETAILED_ACTION_NAME, ALOESNIPPET_DETAILED_ACTION_NAME, EVENT_DETAILED_ACTION_NAME, WOM_MODEL_DETAILED_ACTION_NAME,
        DFKI_VISIT_DETAILED_ACTION_NAME, DFKI_MEDIA_CONTENT_DETAILED_ACTION_NAME, GALLERY_DETAILED_ACTION_NAME,
        GEOCONTENT_DETAILED_ACTION_NAME, GEOCONTENT_VENUE_DETAILED_ACTION_NAME, GEOCONTENT_EXTERNAL_DETAILED_ACTION_NAME, 
        GEOCONTENT_VACANCY_DETAILED_ACTION_NAME, GEOCONTENT_SHOP_DETAILED_ACTION_NAME,
        PROJECT_DETAILED_ACTION_NAME};

    /**
     * Geocontent, venue and external all resolve to editGeocontentMetadata, while vacancy and shop
     * have their own edit actions.
     */
    public static String[] RESOURCE_TYPE_EDIT_ACTION_NAMES = new String[] {EDIT_RESOURCE_METADATA_ACTION_NAME, EDIT_RESOURCE_METADATA_ACTION_NAME,
        EDIT_RESOURCE_METADATA_ACTION_NAME, EDIT_ALOESNIPPET_METADATA_ACTION_NAME, EDIT_EVENT_METADATA_ACTION_NAME,
        EDIT_WOM_MODEL_METADATA_ACTION_NAME, EDIT_DFKI_VISIT_METADATA_ACTION_NAME,
        EDIT_DFKI_MEDIA_CONTENT_ACTION_NAME, EDIT_GALLERY_ACTION_NAME, EDIT_GEOCONTENT_ACTION_NAME,
        EDIT_GEOCONTENT_VENUE_ACTION_NAME, EDIT_GEOCONTENT_EXTERNAL_ACTION_NAME, EDIT_GEOCONTENT_VACANCY_ACTION_NAME,
        EDIT_GEOCONTENT_SHOP_ACTION_NAME, EDIT_PROJECT_METADATA_ACTION_NAME};

    /**
     * Indices 9 to 11 (geocontent, venue, external) all yield geocontentDetails.
     */
    public static String[] RESOURCE_TYPE_DETAILS_JSP_NAME = new String[] {RESOURCE_DETAILS_JSP_NAME, RESOURCE_DETAILS_JSP_NAME,
        RESOURCE_DETAILS_JSP_NAME, ALOESNIPPET_DETAILS_JSP_NAME, EVENT_DETAILS_JSP_NAME, WOM_MODEL_DETAILS_JSP_NAME,
        DFKI_VISIT_DETAILS_JSP_NAME, DFKI_MEDIA_CONTENT_DETAILS_JSP_NAME, GALLERY_DETAILS_JSP_NAME,
        GEOCONTENT_DETAILS_JSP_NAME, GEOCONTENT_VENUE_DETAILS_JSP_NAME, GEOCONTENT_EXTERNAL_DETAILS_JSP_NAME,
        GEOCONTENT_VACANCY_DETAILS_JSP_NAME, GEOCONTENT_SHOP_DETAILS_JSP_NAME,
        PROJECT_DETAILS_JSP_NAME};

    // hier entsprechende Activity Object Typen für das Anzeigen der User History Activities verwenden!
    public static String[] RESOURCE_TYPE_USER_HISTORY_OBJECT_TYPE = new String[] {ACTIVITY_OBJECT_TYPE_RESOURCE, ACTIVITY_OBJECT_TYPE_RESOURCE,
                                                                            ACTIVITY_OBJECT_TYPE_RESOURCE, ACTIVITY_OBJECT_TYPE_RESOURCE_ALOESNIPPET,
                                                                            ACTIVITY_OBJECT_TYPE_RESOURCE_EVENT,
                                                                            ACTIVITY_OBJECT_TYPE_RESOURCE_WOMMODEL,
                                                                            ACTIVITY_OBJECT_TYPE_RESOURCE_DFKIVISIT,
                                                                            ACTIVITY_OBJECT_TYPE_RESOURCE_DFKIMEDIACONTENT,
                                                                            ACTIVITY_OBJECT_TYPE_RESOURCE_GALLERY,
                                                                            ACTIVITY_OBJECT_TYPE_RESOURCE_GEOCONTENT,
                                                                            ACTIVITY_OBJECT_TYPE_RESOURCE_GEOCONTENT,
                                                                            ACTIVITY_OBJECT_TYPE_RESOURCE_GEOCONTENT,
                                                                            ACTIVITY_OBJECT_TYPE_RESOURCE_GEOCONTENT,
                                                                            ACTIVITY_OBJECT_TYPE_RESOURCE_GEOCONTENT,
                                                                            ACTIVITY_OBJECT_TYPE_RESOURCE_PROJECT
    };
    
    /**
     * Reads the arrays assigned in the static block. That block precedes this initializer in the
     * source, and static initializers run in textual order; if this initializer came first, its
     * rows would be null. Rows 0 to 2 are the same array object, and project comes last, matching
     * "event-project" at the end of RESOURCE_TYPES.
     */
    public static String[][] RESOURCE_TYPE_SUPPORTED_ATTRIBUTES_FOR_CSV_EXPORT = new String[][] {
        SUPPORTED_BASIC_RESOURCE_ATTRIBUTES_FOR_CSV_EXPORT,
        SUPPORTED_BASIC_RESOURCE_ATTRIBUTES_FOR_CSV_EXPORT, 
        SUPPORTED_BASIC_RESOURCE_ATTRIBUTES_FOR_CSV_EXPORT, 
        SUPPORTED_ALOESNIPPET_ATTRIBUTES_FOR_CSV_EXPORT, 
        SUPPORTED_EVENT_ATTRIBUTES_FOR_CSV_EXPORT,
        SUPPORTED_WOMMODEL_ATTRIBUTES_FOR_CSV_EXPORT,
        SUPPORTED_DFKI_VISIT_ATTRIBUTES_FOR_CSV_EXPORT,
        SUPPORTED_DFKI_MEDIACONTENT_ATTRIBUTES_FOR_CSV_EXPORT, 
        SUPPORTED_GALLERY_ATTRIBUTES_FOR_CSV_EXPORT,
        SUPPORTED_GEOCONTENT_ATTRIBUTES_FOR_CSV_EXPORT,
        SUPPORTED_GEOCONTENT_VENUE_ATTRIBUTES_FOR_CSV_EXPORT,
        SUPPORTED_GEOCONTENT_EXTERNAL_ATTRIBUTES_FOR_CSV_EXPORT, 
        SUPPORTED_GEOCONTENT_VACANCY_ATTRIBUTES_FOR_CSV_EXPORT,
        SUPPORTED_GEOCONTENT_SHOP_ATTRIBUTES_FOR_CSV_EXPORT,
        SUPPORTED_EVENT_PROJECT_ATTRIBUTES_FOR_CSV_EXPORT
    };                                        

    /**
     * Four types: aloesnippet, event, gallery and plain geocontent, without its subtypes.
     */
    public static final String[] RESOURCE_TYPES_THAT_OFFER_INSERT_ACCESS_RIGHTS = new String[] {RESOURCE_TYPE_ALOESNIPPET,
                                                                                                RESOURCE_TYPE_EVENT, RESOURCE_TYPE_GALLERY, RESOURCE_TYPE_GEOCONTENT};
    
    /**
     * Ten types. Plain resources, bookmarks, files, dfkimediacontent and geocontent-external are
     * not included.
     */
    public static final String[] RESOURCE_TYPES_WITH_URLS_FOR_INTERNAL_USE_ONLY = new String[] {RESOURCE_TYPE_ALOESNIPPET,
                                                                                            RESOURCE_TYPE_EVENT, RESOURCE_TYPE_GALLERY, 
                                                                                            RESOURCE_TYPE_WOMMODEL, RESOURCE_TYPE_EVENT_DFKIVISIT,
                                                                                            RESOURCE_TYPE_GEOCONTENT, RESOURCE_TYPE_GEOCONTENT_VENUE,
                                                                                            RESOURCE_TYPE_GEOCONTENT_VACANCY, RESOURCE_TYPE_GEOCONTENT_SHOP,
                                                                                            RESOURCE_TYPE_EVENT_PROJECT};

    /**
     * Start of a second set of three parallel arrays, each with nine entries in this order;
     * geocontent-external is not included.
     */
    public static final String[] RESOURCE_TYPES_WITH_CONTAINER = new String[] {RESOURCE_TYPE_ALOESNIPPET, RESOURCE_TYPE_EVENT,
                                                                                RESOURCE_TYPE_EVENT_DFKIVISIT, RESOURCE_TYPE_EVENT_PROJECT,
                                                                                RESOURCE_TYPE_GALLERY, RESOURCE_TYPE_GEOCONTENT, RESOURCE_TYPE_GEOCONTENT_VENUE,
                                                                                RESOURCE_TYPE_GEOCONTENT_VACANCY, RESOURCE_TYPE_GEOCONTENT_SHOP};

    /**
     * Maps each type at the same index in RESOURCE_TYPES_WITH_CONTAINER to its container type. The
     * four geocontent variants map to "geocontent", and every other type maps to itself.
     */
    public static final String[] ASSOCIATED_CONTAINER_TYPES_FOR_RESOURCE_TYPES_WITH_CONTAINER = new String[] {RESOURCE_TYPE_ALOESNIPPET,
                                                                RESOURCE_TYPE_EVENT, RESOURCE_TYPE_EVENT_DFKIVISIT, RESOURCE_TYPE_EVENT_PROJECT,
                                                                RESOURCE_TYPE_GALLERY, RESOURCE_TYPE_GEOCONTENT, RESOURCE_TYPE_GEOCONTENT, 
                                                                RESOURCE_TYPE_GEOCONTENT, RESOURCE_TYPE_GEOCONTENT};

    /**
     * Per-type lists of offered association types. The aloesnippet, visit and project lists
     * include aloesnippet. The gallery list includes webdavCollection, and geocontent and its
     * subtypes include event.
     */
    public static final String[] OFFERED_ASSOCIATED_RESOURCE_TYPES_FOR_RESOURCE_TYPE_ALOE_SNIPPET = new String[] {RESOURCE_TYPE_RESOURCE_BOOKMARK,
                    RESOURCE_TYPE_RESOURCE_FILE, RESOURCE_TYPE_ALOESNIPPET};
    public static final String[] OFFERED_ASSOCIATED_RESOURCE_TYPES_FOR_RESOURCE_TYPE_EVENT = new String[] {RESOURCE_TYPE_RESOURCE_BOOKMARK,
                    RESOURCE_TYPE_RESOURCE_FILE};
    public static final String[] OFFERED_ASSOCIATED_RESOURCE_TYPES_FOR_RESOURCE_TYPE_EVENT_DFKIVISIT = new String[] {RESOURCE_TYPE_RESOURCE_BOOKMARK,
                    RESOURCE_TYPE_RESOURCE_FILE, RESOURCE_TYPE_GALLERY, RESOURCE_TYPE_ALOESNIPPET};
    public static final String[] OFFERED_ASSOCIATED_RESOURCE_TYPES_FOR_RESOURCE_TYPE_EVENT_PROJECT = new String[] {RESOURCE_TYPE_RESOURCE_BOOKMARK,
                    RESOURCE_TYPE_RESOURCE_FILE, RESOURCE_TYPE_ALOESNIPPET};
    public static final String[] OFFERED_ASSOCIATED_RESOURCE_TYPES_FOR_RESOURCE_TYPE_GALLERY = new String[] {RESOURCE_TYPE_RESOURCE_BOOKMARK,
                    RESOURCE_TYPE_RESOURCE_FILE, RESOURCE_TYPE_WEBDAV_COLLECTION};
    public static final String[] OFFERED_ASSOCIATED_RESOURCE_TYPES_FOR_RESOURCE_TYPE_GEOCONTENT = new String[] {RESOURCE_TYPE_RESOURCE_BOOKMARK,
                    RESOURCE_TYPE_RESOURCE_FILE, RESOURCE_TYPE_ALOESNIPPET, RESOURCE_TYPE_EVENT};
    public static final String[] OFFERED_ASSOCIATED_RESOURCE_TYPES_FOR_RESOURCE_TYPE_GEOCONTENT_VENUE = new String[] {RESOURCE_TYPE_RESOURCE_BOOKMARK,
                    RESOURCE_TYPE_RESOURCE_FILE, RESOURCE_TYPE_ALOESNIPPET, RESOURCE_TYPE_EVENT};
    public static final String[] OFFERED_ASSOCIATED_RESOURCE_TYPES_FOR_RESOURCE_TYPE_GEOCONTENT_VACANCY = new String[] {RESOURCE_TYPE_RESOURCE_BOOKMARK,
                    RESOURCE_TYPE_RESOURCE_FILE, RESOURCE_TYPE_ALOESNIPPET, RESOURCE_TYPE_EVENT};
    public static final String[] OFFERED_ASSOCIATED_RESOURCE_TYPES_FOR_RESOURCE_TYPE_GEOCONTENT_SHOP = new String[] {RESOURCE_TYPE_RESOURCE_BOOKMARK,
                    RESOURCE_TYPE_RESOURCE_FILE, RESOURCE_TYPE_ALOESNIPPET, RESOURCE_TYPE_EVENT};
    /**
     * Row i belongs to RESOURCE_TYPES_WITH_CONTAINER[i]. For example, index 4 is "gallery", whose
     * row offers resource-bookmark, resource-file and webdavCollection. The four geocontent rows
     * hold equal contents in separate arrays.
     */
    public static final String[][] OFFERED_ASSOCIATED_RESOURCE_TYPES_FOR_RESOURCE_TYPES_WITH_CONTAINER =
        new String[][]{OFFERED_ASSOCIATED_RESOURCE_TYPES_FOR_RESOURCE_TYPE_ALOE_SNIPPET, OFFERED_ASSOCIATED_RESOURCE_TYPES_FOR_RESOURCE_TYPE_EVENT,
                            OFFERED_ASSOCIATED_RESOURCE_TYPES_FOR_RESOURCE_TYPE_EVENT_DFKIVISIT,
                            OFFERED_ASSOCIATED_RESOURCE_TYPES_FOR_RESOURCE_TYPE_EVENT_PROJECT,
                            OFFERED_ASSOCIATED_RESOURCE_TYPES_FOR_RESOURCE_TYPE_GALLERY,
                            OFFERED_ASSOCIATED_RESOURCE_TYPES_FOR_RESOURCE_TYPE_GEOCONTENT, OFFERED_ASSOCIATED_RESOURCE_TYPES_FOR_RESOURCE_TYPE_GEOCONTENT_VENUE,
                            OFFERED_ASSOCIATED_RESOURCE_TYPES_FOR_RESOURCE_TYPE_GEOCONTENT_VACANCY, OFFERED_ASSOCIATED_RESOURCE_TYPES_FOR_RESOURCE_TYPE_GEOCONTENT_SHOP};
}
