/*
 * Defines the string keys under which configuration properties are looked up, plus three arrays
 * that group those keys. Each key is a dotted path whose first segment names a settings group,
 * such as "email." or "spatial.". Prefix and suffix constants hold key fragments that concatenate
 * into full keys, and these fragments appear in none of the arrays. One array lists every full
 * key, and the other two split keys between the view part and the web-service part of the program.
 * The array entries are string literals that repeat the constant values instead of referring to
 * them, so any key change has to be made in the constant and in each array that lists it.
 */
package de.dfki.km.aloe.aloewebservice.beans;

/**
 * Holds only static final fields and no methods, so it is used through its static members and no
 * instance state is shared.
 */
public class AloeConfigurationConstants {
	/**
	 * Both access keys appear in the all-keys list and the view-only list, but not in the
	 * web-service list.
	 */
	public static final String	ALOE_CONFIGURATION_PROPERTY_KEY_ACCESS_ALOEVIEW_ALLOW_ANONYMOUS_USAGE								= "access.aloeviewAllowAnonymousUsage";
	public static final String	ALOE_CONFIGURATION_PROPERTY_KEY_ACCESS_ALOEVIEW_IP_RESTRICTION											= "access.aloeviewIpRestriction";

	/**
	 * Every categories key, including this flag, appears in the all-keys list and the view-only
	 * list, and none of them appears in the web-service list.
	 */
	public static final String	ALOE_CONFIGURATION_PROPERTY_KEY_CATEGORIES_ENABLED																= "categories.enabled";
	/**
	 * Key fragment rather than a full key, so it is absent from all three arrays. Appending a type
	 * name gives a full key: this prefix plus "Event-project" yields
	 * "categories.inputfieldTaxonomiesForEvent-project", the value of the Event-project constant
	 * just below.
	 */
	public static final String	ALOE_CONFIGURATION_PROPERTY_KEY_CATEGORIES_INPUTFIELD_TAXONOMIES_PREFIX											= "categories.inputfieldTaxonomiesFor";
	/**
	 * Full keys built from the input-field prefix and a capitalised type name, where a hyphen
	 * separates a subtype such as "-venue" or "-shop". The Wommodel input-field key is declared
	 * further down.
	 */
	public static final String	ALOE_CONFIGURATION_PROPERTY_KEY_CATEGORIES_INPUTFIELD_TAXONOMIES_FOR_ALOESNIPPET						= "categories.inputfieldTaxonomiesForAloesnippet";
	public static final String	ALOE_CONFIGURATION_PROPERTY_KEY_CATEGORIES_INPUTFIELD_TAXONOMIES_FOR_DFKIMEDIACONTENT				= "categories.inputfieldTaxonomiesForDfkimediacontent";
	public static final String	ALOE_CONFIGURATION_PROPERTY_KEY_CATEGORIES_INPUTFIELD_TAXONOMIES_FOR_EVENT						= "categories.inputfieldTaxonomiesForEvent";
	public static final String	ALOE_CONFIGURATION_PROPERTY_KEY_CATEGORIES_INPUTFIELD_TAXONOMIES_FOR_EVENT_DFKIVISIT				= "categories.inputfieldTaxonomiesForEvent-dfkivisit";
	public static final String	ALOE_CONFIGURATION_PROPERTY_KEY_CATEGORIES_INPUTFIELD_TAXONOMIES_FOR_EVENT_PROJECT					= "categories.inputfieldTaxonomiesForEvent-project";
	public static final String	ALOE_CONFIGURATION_PROPERTY_KEY_CATEGORIES_INPUTFIELD_TAXONOMIES_FOR_GALLERY						= "categories.inputfieldTaxonomiesForGallery";
	public static final String	ALOE_CONFIGURATION_PROPERTY_KEY_CATEGORIES_INPUTFIELD_TAXONOMIES_FOR_GEOCONTENT						= "categories.inputfieldTaxonomiesForGeocontent";
	public static final String	ALOE_CONFIGURATION_PROPERTY_KEY_CATEGORIES_INPUTFIELD_TAXONOMIES_FOR_GEOCONTENT_EXTERNAL				= "categories.inputfieldTaxonomiesForGeocontent-external";
	public static final String	ALOE_CONFIGURATION_PROPERTY_KEY_CATEGORIES_INPUTFIELD_TAXONOMIES_FOR_GEOCONTENT_SHOP					= "categories.inputfieldTaxonomiesForGeocontent-shop";
	public static final String	ALOE_CONFIGURATION_PROPERTY_KEY_CATEGORIES_INPUTFIELD_TAXONOMIES_FOR_GEOCONTENT_VACANCY				= "categories.inputfieldTaxonomiesForGeocontent-vacancy";
	public static final String	ALOE_CONFIGURATION_PROPERTY_KEY_CATEGORIES_INPUTFIELD_TAXONOMIES_FOR_GEOCONTENT_VENUE				= "categories.inputfieldTaxonomiesForGeocontent-venue";
	public static final String	ALOE_CONFIGURATION_PROPERTY_KEY_CATEGORIES_INPUTFIELD_TAXONOMIES_FOR_RESOURCE						= "categories.inputfieldTaxonomiesForResource";
	/**
	 * Select-box counterpart of the input-field prefix. For example, this prefix plus "Gallery"
	 * yields "categories.selectboxTaxonomiesForGallery", the value of the Gallery select-box
	 * constant below.
	 */
	public static final String	ALOE_CONFIGURATION_PROPERTY_KEY_CATEGORIES_SELECTBOX_TAXONOMIES_PREFIX											= "categories.selectboxTaxonomiesFor";
	/**
	 * Each select-box key pairs with an input-field key for the same type name, so adding a type
	 * takes a new constant in both blocks and an entry in each affected array.
	 */
	public static final String	ALOE_CONFIGURATION_PROPERTY_KEY_CATEGORIES_SELECTBOX_TAXONOMIES_FOR_ALOESNIPPET						= "categories.selectboxTaxonomiesForAloesnippet";
	public static final String	ALOE_CONFIGURATION_PROPERTY_KEY_CATEGORIES_SELECTBOX_TAXONOMIES_FOR_DFKIMEDIACONTENT					= "categories.selectboxTaxonomiesForDfkimediacontent";
	public static final String	ALOE_CONFIGURATION_PROPERTY_KEY_CATEGORIES_SELECTBOX_TAXONOMIES_FOR_EVENT							= "categories.selectboxTaxonomiesForEvent";
	public static final String	ALOE_CONFIGURATION_PROPERTY_KEY_CATEGORIES_SELECTBOX_TAXONOMIES_FOR_EVENT_DFKIVISIT					= "categories.selectboxTaxonomiesForEvent-dfkivisit";
	public static final String	ALOE_CONFIGURATION_PROPERTY_KEY_CATEGORIES_SELECTBOX_TAXONOMIES_FOR_EVENT_PROJECT					= "categories.selectboxTaxonomiesForEvent-project";
	public static final String	ALOE_CONFIGURATION_PROPERTY_KEY_CATEGORIES_SELECTBOX_TAXONOMIES_FOR_GALLERY						= "categories.selectboxTaxonomiesForGallery";
	public static final String	ALOE_CONFIGURATION_PROPERTY_KEY_CATEGORIES_SELECTBOX_TAXONOMIES_FOR_GEOCONTENT						= "categories.selectboxTaxonomiesForGeocontent";
	public static final String	ALOE_CONFIGURATION_PROPERTY_KEY_CATEGORIES_SELECTBOX_TAXONOMIES_FOR_GEOCONTENT_EXTERNAL				= "categories.selectboxTaxonomiesForGeocontent-external";
	public static final String	ALOE_CONFIGURATION_PROPERTY_KEY_CATEGORIES_SELECTBOX_TAXONOMIES_FOR_GEOCONTENT_SHOP						= "categories.selectboxTaxonomiesForGeocontent-shop";
	public static final String	ALOE_CONFIGURATION_PROPERTY_KEY_CATEGORIES_SELECTBOX_TAXONOMIES_FOR_GEOCONTENT_VACANCY				= "categories.selectboxTaxonomiesForGeocontent-vacancy";
	public static final String	ALOE_CONFIGURATION_PROPERTY_KEY_CATEGORIES_SELECTBOX_TAXONOMIES_FOR_GEOCONTENT_VENUE				= "categories.selectboxTaxonomiesForGeocontent-venue";
	public static final String	ALOE_CONFIGURATION_PROPERTY_KEY_CATEGORIES_SELECTBOX_TAXONOMIES_FOR_RESOURCE						= "categories.selectboxTaxonomiesForResource";

	/**
	 * The three email keys appear in the all-keys list and the view-only list.
	 */
	public static final String	ALOE_CONFIGURATION_PROPERTY_KEY_EMAIL_SENDER_EMAIL_ADDRESS														= "email.senderEmailAddress";
	public static final String	ALOE_CONFIGURATION_PROPERTY_KEY_EMAIL_SMTP_SERVER																= "email.smtpServer";
	public static final String	ALOE_CONFIGURATION_PROPERTY_KEY_EMAIL_WEBMASTER_EMAIL_ADDRESS													= "email.webmasterEmailAddress";

	/**
	 * Key fragments for per-service credentials. The prefix ends in a dot and each suffix starts
	 * with one, so prefix + service name + suffix yields a full key: "externalServices.apis." +
	 * "google" + ".apiKey" gives "externalServices.apis.google.apiKey", the value of the matching
	 * constant below. None of these fragments appears in any array.
	 */
	public static final String	ALOE_CONFIGURATION_PROPERTY_KEY_EXTERNAL_SERVICES_APIS_PREFIX													= "externalServices.apis.";
	/**
	 * Four suffixes exist, but each service below defines only the suffixes it uses. For example,
	 * one service has only an apiKey entry and another has only oauthKey and oauthSecret.
	 */
	public static final String	ALOE_CONFIGURATION_PROPERTY_KEY_EXTERNAL_SERVICES_APIS_API_KEY_SUFFIX											= ".apiKey";
	public static final String	ALOE_CONFIGURATION_PROPERTY_KEY_EXTERNAL_SERVICES_APIS_API_SECRET_SUFFIX										= ".apiSecret";
	public static final String	ALOE_CONFIGURATION_PROPERTY_KEY_EXTERNAL_SERVICES_APIS_OAUTH_KEY_SUFFIX											= ".oauthKey";
	public static final String	ALOE_CONFIGURATION_PROPERTY_KEY_EXTERNAL_SERVICES_APIS_OAUTH_SECRET_SUFFIX										= ".oauthSecret";

	/**
	 * All fourteen credential keys appear in the all-keys list, but the view-only list holds ten
	 * of them and the web-service list holds none.
	 */
	public static final String	ALOE_CONFIGURATION_PROPERTY_KEY_EXTERNAL_SERVICES_APIS_DELICIOUS_OAUTH_KEY										= "externalServices.apis.delicious.oauthKey";
	public static final String	ALOE_CONFIGURATION_PROPERTY_KEY_EXTERNAL_SERVICES_APIS_DELICIOUS_OAUTH_SECRET									= "externalServices.apis.delicious.oauthSecret";
	public static final String	ALOE_CONFIGURATION_PROPERTY_KEY_EXTERNAL_SERVICES_APIS_DIIGO_API_KEY											= "externalServices.apis.diigo.apiKey";
	public static final String	ALOE_CONFIGURATION_PROPERTY_KEY_EXTERNAL_SERVICES_APIS_FACEBOOK_OAUTH_KEY										= "externalServices.apis.facebook.oauthKey";
	public static final String	ALOE_CONFIGURATION_PROPERTY_KEY_EXTERNAL_SERVICES_APIS_FACEBOOK_OAUTH_SECRET									= "externalServices.apis.facebook.oauthSecret";
	public static final String	ALOE_CONFIGURATION_PROPERTY_KEY_EXTERNAL_SERVICES_APIS_FLICKR_OAUTH_KEY											= "externalServices.apis.flickr.oauthKey";
	public static final String	ALOE_CONFIGURATION_PROPERTY_KEY_EXTERNAL_SERVICES_APIS_FLICKR_OAUTH_SECRET										= "externalServices.apis.flickr.oauthSecret";
	public static final String	ALOE_CONFIGURATION_PROPERTY_KEY_EXTERNAL_SERVICES_APIS_GOOGLE_API_KEY											= "externalServices.apis.google.apiKey";
	public static final String	ALOE_CONFIGURATION_PROPERTY_KEY_EXTERNAL_SERVICES_APIS_GOOGLE_OAUTH_KEY											= "externalServices.apis.google.oauthKey";
	public static final String	ALOE_CONFIGURATION_PROPERTY_KEY_EXTERNAL_SERVICES_APIS_GOOGLE_OAUTH_SECRET										= "externalServices.apis.google.oauthSecret";
	public static final String	ALOE_CONFIGURATION_PROPERTY_KEY_EXTERNAL_SERVICES_APIS_SLIDESHARE_API_KEY										= "externalServices.apis.slideshare.apiKey";
	public static final String	ALOE_CONFIGURATION_PROPERTY_KEY_EXTERNAL_SERVICES_APIS_SLIDESHARE_API_SECRET									= "externalServices.apis.slideshare.apiSecret";
	public static final String	ALOE_CONFIGURATION_PROPERTY_KEY_EXTERNAL_SERVICES_APIS_TWITTER_OAUTH_KEY										= "externalServices.apis.twitter.oauthKey";
	public static final String	ALOE_CONFIGURATION_PROPERTY_KEY_EXTERNAL_SERVICES_APIS_TWITTER_OAUTH_SECRET										= "externalServices.apis.twitter.oauthSecret";

	/**
	 * The value reads "authenticationServices" even though the constant name is spelled
	 * differently, and the arrays list the value. All four service-list keys appear in the
	 * all-keys list and the view-only list.
	 */
	public static final String	ALOE_CONFIGURATION_PROPERTY_KEY_EXTERNAL_SERVICES_AUTHENTIFICATION_SERVICES										= "externalServices.authenticationServices";
	public static final String	ALOE_CONFIGURATION_PROPERTY_KEY_EXTERNAL_SERVICES_CONTRIBUTION_SERVICES											= "externalServices.contributionServices";
	public static final String	ALOE_CONFIGURATION_PROPERTY_KEY_EXTERNAL_SERVICES_QUERY_EXECUTION_SERVICES										= "externalServices.queryExecutionServices";
	public static final String	ALOE_CONFIGURATION_PROPERTY_KEY_EXTERNAL_SERVICES_QUERY_GENERATION_SERVICES										= "externalServices.queryGenerationServices";

	/**
	 * All five functionalities keys appear in the all-keys list and the view-only list.
	 */
	public static final String	ALOE_CONFIGURATION_PROPERTY_KEY_FUNCTIONALITIES_HIDDEN_FUNCTIONALITIES											= "functionalities.hiddenFunctionalities";
	public static final String	ALOE_CONFIGURATION_PROPERTY_KEY_FUNCTIONALITIES_NICKNAME_CHANGE_ALLOWED											= "functionalities.nicknameChangeAllowed";
	public static final String	ALOE_CONFIGURATION_PROPERTY_KEY_FUNCTIONALITIES_OFFER_ASSOCIATED_METADATA_SETS									= "functionalities.offerAssociatedMetadataSets";
	public static final String	ALOE_CONFIGURATION_PROPERTY_KEY_FUNCTIONALITIES_OFFER_FAVORITES													= "functionalities.offerFavorites";
	public static final String	ALOE_CONFIGURATION_PROPERTY_KEY_FUNCTIONALITIES_OFFER_SHARING_RESTRICTION										= "functionalities.offerSharingRestriction";

	/**
	 * All four instance keys appear in the all-keys list and the view-only list.
	 */
	public static final String	ALOE_CONFIGURATION_PROPERTY_KEY_INSTANCE_DEFAULT_IMAGE_SUBFOLDER												= "instance.defaultImageSubfolder";
	public static final String	ALOE_CONFIGURATION_PROPERTY_KEY_INSTANCE_DESIGN_LIGHTWEIGHT														= "instance.designLightweight";
	public static final String	ALOE_CONFIGURATION_PROPERTY_KEY_INSTANCE_LOGO_URL																= "instance.logoUrl";
	public static final String	ALOE_CONFIGURATION_PROPERTY_KEY_INSTANCE_NAME																	= "instance.name";

	/**
	 * All three languages keys appear in the all-keys list and the view-only list.
	 */
	public static final String	ALOE_CONFIGURATION_PROPERTY_KEY_LANGUAGES_DEFAULT																= "languages.default";
	public static final String	ALOE_CONFIGURATION_PROPERTY_KEY_LANGUAGES_MULTILANGUAGE_RESOURCE_CONTRIBUTION_ENABLED							= "languages.multilanguageResourceContributionEnabled";
	public static final String	ALOE_CONFIGURATION_PROPERTY_KEY_LANGUAGES_OFFERED																= "languages.offered";

	/**
	 * This is the only messages key, and it appears in the web-service list rather than the
	 * view-only list.
	 */
	public static final String	ALOE_CONFIGURATION_PROPERTY_KEY_MESSAGES_FORWARD_AS_EMAIL_DEFAULT												= "messages.forwardAsEmailDefault";

	/**
	 * The observers keys are split: "enabled" and the XML-RPC key appear in the web-service list,
	 * while "isIndexUsed" appears in the view-only list.
	 */
	public static final String	ALOE_CONFIGURATION_PROPERTY_KEY_OBSERVERS_ENABLED																= "observers.enabled";
	public static final String	ALOE_CONFIGURATION_PROPERTY_KEY_OBSERVERS_IS_INDEX_USED															= "observers.isIndexUsed";
	/**
	 * The constant name ends in RECEIVERS, but the key value is "observers.xmlRpcServers", and
	 * that value is what the all-keys list and the web-service list contain.
	 */
	public static final String	ALOE_CONFIGURATION_PROPERTY_KEY_OBSERVERS_XML_RPC_RECEIVERS														= "observers.xmlRpcServers";

	/**
	 * The two registration keys go to different lists: the admin-confirmation key to the view-only
	 * list and the confirmation-mail key to the web-service list.
	 */
	public static final String	ALOE_CONFIGURATION_PROPERTY_KEY_REGISTRATION_REQUIRES_ADMIN_CONFIRMATION										= "registration.requiresAdminConfirmation";
	public static final String	ALOE_CONFIGURATION_PROPERTY_KEY_REGISTRATION_SEND_CONFIRMATION_MAIL												= "registration.sendConfirmationMail";

	/**
	 * The two "enable" resources keys appear only in the web-service list, and the other six
	 * resources keys appear only in the view-only list. All eight are in the all-keys list.
	 */
	public static final String	ALOE_CONFIGURATION_PROPERTY_KEY_RESOURCES_ENABLE_ADMIN_RIGHTS_FOR_INITIAL_CONTRIBUTOR							= "resources.enableAdminRightsForInitialContributor";
	public static final String	ALOE_CONFIGURATION_PROPERTY_KEY_RESOURCES_ENABLE_TAGGING_FOR_NON_OWNERS											= "resources.enableTaggingForNonOwners";
	public static final String	ALOE_CONFIGURATION_PROPERTY_KEY_RESOURCES_GROUPS_WITH_AUTOMATIC_EDIT_AND_INSERT_ACCESS_RIGHTS					= "resources.groupsWithAutomaticEditAndInsertAccessRights";
	/**
	 * Like every other key here, this one only names a setting, and whatever value it is given is
	 * read and converted by the code that looks it up.
	 */
	public static final String	ALOE_CONFIGURATION_PROPERTY_KEY_RESOURCES_MAX_FILE_UPLOAD_SIZE_IN_BYTE											= "resources.maxFileUploadSizeInByte";
	public static final String	ALOE_CONFIGURATION_PROPERTY_KEY_RESOURCES_SUPPORTED_ATTRIBUTES													= "resources.supportedAttributes";
	public static final String	ALOE_CONFIGURATION_PROPERTY_KEY_RESOURCES_SUPPORTED_ATTRIBUTES_MANDATORY										= "resources.supportedAttributesMandatory";
	public static final String	ALOE_CONFIGURATION_PROPERTY_KEY_RESOURCES_SUPPORTED_FACETS														= "resources.supportedFacets";
	public static final String	ALOE_CONFIGURATION_PROPERTY_KEY_RESOURCES_SUPPORTED_TYPES														= "resources.supportedTypes";

	/**
	 * All three server keys appear in the all-keys list and the view-only list.
	 */
	public static final String	ALOE_CONFIGURATION_PROPERTY_KEY_SERVER_ALOE_FEEDS_SERVICE_URL													= "server.aloeFeedsServiceUrl";
	public static final String	ALOE_CONFIGURATION_PROPERTY_KEY_SERVER_ALOE_MULTIMEDIA_SERVLET_URL												= "server.aloeMultimediaUrl";
	public static final String	ALOE_CONFIGURATION_PROPERTY_KEY_SERVER_ALOE_VIEW_URL															= "server.aloeViewUrl";

	/**
	 * The services keys are split. The extraction, elasticsearch, LDAP and tag-recommender keys
	 * appear in the view-only list, and the thumbnail, entity-recognizer and data-hub keys appear
	 * in the web-service list.
	 */
	public static final String	ALOE_CONFIGURATION_PROPERTY_KEY_SERVICES_ALOE_EXTRACTION_SERVICE_URL											= "services.aloeExtractionServiceUrl";
	public static final String	ALOE_CONFIGURATION_PROPERTY_KEY_SERVICES_ALOE_THUMBNAIL_SERVICE_BASE_ADDRESS									= "services.aloeThumbnailServiceBaseAddress";
	/**
	 * The arrays list the value "services.automaticEntityRecognizers", not the constant name, so
	 * searches across the lists should use the value.
	 */
	public static final String	ALOE_CONFIGURATION_PROPERTY_KEY_SERVICES_AUTOMATIC_ENTITY_RECOGNITZERS											= "services.automaticEntityRecognizers";
	public static final String	ALOE_CONFIGURATION_PROPERTY_KEY_SERVICES_ELASTICSEARCH_URL														= "services.elasticsearchUrl";
	public static final String	ALOE_CONFIGURATION_PROPERTY_KEY_SERVICES_LDAP_SERVICE_URL														= "services.ldapServiceUrl";
	public static final String	ALOE_CONFIGURATION_PROPERTY_KEY_SERVICES_NEXUS_DATA_HUB_URL														= "services.nexusDataHubUrl";
	public static final String	ALOE_CONFIGURATION_PROPERTY_KEY_SERVICES_TAG_RECOMMENDER_SERVICE_URL											= "services.tagRecommenderServiceUrl";

	/**
	 * The default-position keys have three dotted segments ("spatial.default.") rather than the
	 * two that most keys use, so anything splitting keys on dots has to allow for more than one
	 * level.
	 */
	public static final String	ALOE_CONFIGURATION_PROPERTY_KEY_SPATIAL_DEFAULT_LATITUDE														= "spatial.default.latitude";
	public static final String	ALOE_CONFIGURATION_PROPERTY_KEY_SPATIAL_DEFAULT_LONGITUDE														= "spatial.default.longitude";
	public static final String	ALOE_CONFIGURATION_PROPERTY_KEY_SPATIAL_DEFAULT_SEARCH_RADIUS_IN_METER											= "spatial.default.searchRadiusInMeter";
	public static final String	ALOE_CONFIGURATION_PROPERTY_KEY_SPATIAL_DEFAULT_ZOOM_LEVEL														= "spatial.default.zoomLevel";
	/**
	 * All eight spatial keys appear in the all-keys list and the view-only list.
	 */
	public static final String	ALOE_CONFIGURATION_PROPERTY_KEY_SPATIAL_ENABLED																= "spatial.enabled";
	public static final String	ALOE_CONFIGURATION_PROPERTY_KEY_SPATIAL_MAP_SERVICE																= "spatial.mapService";
	public static final String	ALOE_CONFIGURATION_PROPERTY_KEY_SPATIAL_RESOURCE_ATTRIBUTES_DISPLAYED_IN_MAP_POPUPS								= "spatial.resourceAttributesDisplayedInMapPopups";
	public static final String	ALOE_CONFIGURATION_PROPERTY_KEY_SPATIAL_RESOURCE_ATTRIBUTES_DISPLAYED_IN_SPATIAL_SEARCH_RESULT_LISTS			= "spatial.resourceAttributesDisplayedInSpatialSearchResultLists";

	/**
	 * This key and the groups below use group prefixes other than the ones above and are declared
	 * after the spatial keys. In every array they are placed after the spatial entries.
	 */
	public static final String	ALOE_CMCM_CONFIGURATION_PROPERTY_KEY_CMCM_WIKI_BASE_URL															= "aloecmcm.wikiBaseUrl";

	/**
	 * Declared apart from the other categories keys, but in the arrays both Wommodel keys sit in
	 * alphabetical order within their categories blocks. The input-field prefix plus "Wommodel"
	 * yields this value.
	 */
	public static final String	ALOE_CONFIGURATION_PROPERTY_KEY_CATEGORIES_INPUTFIELD_TAXONOMIES_FOR_WOMMODEL									= "categories.inputfieldTaxonomiesForWommodel";
	public static final String	ALOE_CONFIGURATION_PROPERTY_KEY_CATEGORIES_SELECTBOX_TAXONOMIES_FOR_WOMMODEL									= "categories.selectboxTaxonomiesForWommodel";

	/**
	 * All three keys in this group appear in the all-keys list and the view-only list.
	 */
	public static final String	ALOE_DFKI_CONFIGURATION_PROPERTY_KEY_MINDMEDIA_TEAM_MEMBER_GROUP_ID												= "aloedfki.mindMediaTeamMemberGroupId";
	public static final String	ALOE_DFKI_CONFIGURATION_PROPERTY_KEY_WEBDAV_BASE																= "aloedfki.webdavBase";
	public static final String	ALOE_DFKI_CONFIGURATION_PROPERTY_KEY_WEBDAV_READONLY_BASE														= "aloedfki.webdavReadonlyBase";

	/**
	 * Both keys in this group end the all-keys list and the view-only list.
	 */
	public static final String	ALOE_RADAR_CONFIGURATION_PROPERTY_KEY_ACTIVE_SCENARIOS															= "aloeRadar.activeScenarios";
	public static final String	ALOE_RADAR_CONFIGURATION_PROPERTY_KEY_EDITOR_MODE_ENABLED														= "aloeRadar.editorModeEnabled";


	/**
	 * Contains 100 full keys, one for each full-key constant and none of the prefix or suffix
	 * fragments. Order follows the constant groups, except that the Wommodel entries are placed
	 * alphabetically within categories. The final modifier fixes only the array reference, and the
	 * elements themselves can still be assigned.
	 */
	public final static String[] ALL_ALOE_CONFIGURATION_PROPERTIES = new String[] {
		"access.aloeviewAllowAnonymousUsage",
		"access.aloeviewIpRestriction",
		"categories.enabled",
		"categories.inputfieldTaxonomiesForAloesnippet",
		"categories.inputfieldTaxonomiesForDfkimediacontent",
		"categories.inputfieldTaxonomiesForEvent",
		"categories.inputfieldTaxonomiesForEvent-dfkivisit",
		"categories.inputfieldTaxonomiesForEvent-project",
		"categories.inputfieldTaxonomiesForGallery",
		"categories.inputfieldTaxonomiesForGeocontent",
		"categories.inputfieldTaxonomiesForGeocontent-external",
		"categories.inputfieldTaxonomiesForGeocontent-shop",
		"categories.inputfieldTaxonomiesForGeocontent-vacancy",
		"categories.inputfieldTaxonomiesForGeocontent-venue",
		"categories.inputfieldTaxonomiesForResource",
		"categories.inputfieldTaxonomiesForWommodel",
		"categories.selectboxTaxonomiesForAloesnippet",
		"categories.selectboxTaxonomiesForDfkimediacontent",
		"categories.selectboxTaxonomiesForEvent",
		"categories.selectboxTaxonomiesForEvent-dfkivisit",
		"categories.selectboxTaxonomiesForEvent-project",
		"categories.selectboxTaxonomiesForGallery",
		"categories.selectboxTaxonomiesForGeocontent",
		"categories.selectboxTaxonomiesForGeocontent-external",
		"categories.selectboxTaxonomiesForGeocontent-shop",
		"categories.selectboxTaxonomiesForGeocontent-vacancy",
		"categories.selectboxTaxonomiesForGeocontent-venue",
		"categories.selectboxTaxonomiesForResource",
		"categories.selectboxTaxonomiesForWommodel",
		"email.senderEmailAddress",
		"email.smtpServer",
		"email.webmasterEmailAddress",
		"externalServices.apis.delicious.oauthKey",
		"externalServices.apis.delicious.oauthSecret",
		"externalServices.apis.diigo.apiKey",
		"externalServices.apis.facebook.oauthKey",
		"externalServices.apis.facebook.oauthSecret",
		"externalServices.apis.flickr.oauthKey",
		"externalServices.apis.flickr.oauthSecret",
		"externalServices.apis.google.apiKey",
		"externalServices.apis.google.oauthKey",
		"externalServices.apis.google.oauthSecret",
		"externalServices.apis.slideshare.apiKey",
		"externalServices.apis.slideshare.apiSecret",
		"externalServices.apis.twitter.oauthKey",
		"externalServices.apis.twitter.oauthSecret",
		"externalServices.authenticationServices",
		"externalServices.contributionServices",
		"externalServices.queryExecutionServices",
		"externalServices.queryGenerationServices",
		"functionalities.hiddenFunctionalities",
		"functionalities.nicknameChangeAllowed",
		"functionalities.offerAssociatedMetadataSets",
		"functionalities.offerFavorites",
		"functionalities.offerSharingRestriction",
		"instance.defaultImageSubfolder",
		"instance.designLightweight",
		"instance.logoUrl",
		"instance.name",
		"languages.default",
		"languages.multilanguageResourceContributionEnabled",
		"languages.offered",
		"messages.forwardAsEmailDefault",
		"observers.enabled",
		"observers.isIndexUsed",
		"observers.xmlRpcServers",
		"registration.requiresAdminConfirmation",
		"registration.sendConfirmationMail",
		"resources.enableAdminRightsForInitialContributor",
		"resources.enableTaggingForNonOwners",
		"resources.groupsWithAutomaticEditAndInsertAccessRights",
		"resources.maxFileUploadSizeInByte",
		"resources.supportedAttributes",
		"resources.supportedAttributesMandatory",
		"resources.supportedFacets",
		"resources.supportedTypes",
		"server.aloeFeedsServiceUrl",
		"server.aloeMultimediaUrl",
		"server.aloeViewUrl",
		"services.aloeExtractionServiceUrl",
		"services.aloeThumbnailServiceBaseAddress",
		"services.automaticEntityRecognizers",
		"services.elasticsearchUrl",
		"services.ldapServiceUrl",
		"services.nexusDataHubUrl",
		"services.tagRecommenderServiceUrl",
		"spatial.default.latitude",
		"spatial.default.longitude",
		"spatial.default.searchRadiusInMeter",
		"spatial.default.zoomLevel",
		"spatial.enabled",
		"spatial.mapService",
		"spatial.resourceAttributesDisplayedInMapPopups",
		"spatial.resourceAttributesDisplayedInSpatialSearchResultLists",
		"aloecmcm.wikiBaseUrl",
		"aloedfki.mindMediaTeamMemberGroupId",
		"aloedfki.webdavBase",
		"aloedfki.webdavReadonlyBase",
		"aloeRadar.activeScenarios",
		"aloeRadar.editorModeEnabled" 
	};

	/**
	 * Contains 87 keys, and each of them also appears in the all-keys list. It shares no entry
	 * with the web-service list, so a key moved from one part to the other must be removed from
	 * one list and added to the other.
	 */
	public final static String[] ONLY_ALOE_VIEW_CONFIGURATION_PROPERTIES = new String[] {
		"access.aloeviewAllowAnonymousUsage",
		"access.aloeviewIpRestriction",
		"categories.enabled",
		"categories.inputfieldTaxonomiesForAloesnippet",
		"categories.inputfieldTaxonomiesForDfkimediacontent",
		"categories.inputfieldTaxonomiesForEvent",
		"categories.inputfieldTaxonomiesForEvent-dfkivisit",
		"categories.inputfieldTaxonomiesForEvent-project",
		"categories.inputfieldTaxonomiesForGallery",
		"categories.inputfieldTaxonomiesForGeocontent",
		"categories.inputfieldTaxonomiesForGeocontent-external",
		"categories.inputfieldTaxonomiesForGeocontent-shop",
		"categories.inputfieldTaxonomiesForGeocontent-vacancy",
		"categories.inputfieldTaxonomiesForGeocontent-venue",
		"categories.inputfieldTaxonomiesForResource",
		"categories.inputfieldTaxonomiesForWommodel",
		"categories.selectboxTaxonomiesForAloesnippet",
		"categories.selectboxTaxonomiesForDfkimediacontent",
		"categories.selectboxTaxonomiesForEvent",
		"categories.selectboxTaxonomiesForEvent-dfkivisit",
		"categories.selectboxTaxonomiesForEvent-project",
		"categories.selectboxTaxonomiesForGallery",
		"categories.selectboxTaxonomiesForGeocontent",
		"categories.selectboxTaxonomiesForGeocontent-external",
		"categories.selectboxTaxonomiesForGeocontent-shop",
		"categories.selectboxTaxonomiesForGeocontent-vacancy",
		"categories.selectboxTaxonomiesForGeocontent-venue",
		"categories.selectboxTaxonomiesForResource",
		"categories.selectboxTaxonomiesForWommodel",
		"email.senderEmailAddress",
		"email.smtpServer",
		"email.webmasterEmailAddress",
		"externalServices.apis.delicious.oauthKey",
		"externalServices.apis.delicious.oauthSecret",
		"externalServices.apis.diigo.apiKey",
		"externalServices.apis.google.apiKey",
		"externalServices.apis.google.oauthKey",
		"externalServices.apis.google.oauthSecret",
		"externalServices.apis.slideshare.apiKey",
		"externalServices.apis.slideshare.apiSecret",
		"externalServices.apis.twitter.oauthKey",
		"externalServices.apis.twitter.oauthSecret",
		"externalServices.authenticationServices",
		"externalServices.contributionServices",
		"externalServices.queryExecutionServices",
		"externalServices.queryGenerationServices",
		"functionalities.hiddenFunctionalities",
		"functionalities.nicknameChangeAllowed",
		"functionalities.offerAssociatedMetadataSets",
		"functionalities.offerFavorites",
		"functionalities.offerSharingRestriction",
		"instance.defaultImageSubfolder",
		"instance.designLightweight",
		"instance.logoUrl",
		"instance.name",
		"languages.default",
		"languages.multilanguageResourceContributionEnabled",
		"languages.offered",
		"observers.isIndexUsed",
		"registration.requiresAdminConfirmation",
		"resources.groupsWithAutomaticEditAndInsertAccessRights",
		"resources.maxFileUploadSizeInByte",
		"resources.supportedAttributes",
		"resources.supportedAttributesMandatory",
		"resources.supportedFacets",
		"resources.supportedTypes",
		"server.aloeFeedsServiceUrl",
		"server.aloeMultimediaUrl",
		"server.aloeViewUrl",
		"services.aloeExtractionServiceUrl",
		"services.elasticsearchUrl",
		"services.ldapServiceUrl",
		"services.tagRecommenderServiceUrl",
		"spatial.default.latitude",
		"spatial.default.longitude",
		"spatial.default.searchRadiusInMeter",
		"spatial.default.zoomLevel",
		"spatial.enabled",
		"spatial.mapService",
		"spatial.resourceAttributesDisplayedInMapPopups",
		"spatial.resourceAttributesDisplayedInSpatialSearchResultLists",
		"aloecmcm.wikiBaseUrl",
		"aloedfki.mindMediaTeamMemberGroupId",
		"aloedfki.webdavBase",
		"aloedfki.webdavReadonlyBase",
		"aloeRadar.activeScenarios",
		"aloeRadar.editorModeEnabled" 
	};

	/**
	 * Contains the 9 keys not found in the view-only list, drawn from the messages, observers,
	 * registration, resources and services groups. Each of them also appears in the all-keys list.
	 */
	public final static String[] ONLY_ALOE_WEB_SERVICE_CONFIGURATION_PROPERTIES = new String[] {
		"messages.forwardAsEmailDefault",
		"observers.enabled",
		"observers.xmlRpcServers",
		"registration.sendConfirmationMail",
		"resources.enableAdminRightsForInitialContributor",
		"resources.enableTaggingForNonOwners",
		"services.aloeThumbnailServiceBaseAddress",
		"services.automaticEntityRecognizers",
		"services.nexusDataHubUrl"
	};
}
