package de.dfki.km.aloe.aloeutilities.configurationutilities;

import de.dfki.km.aloe.aloeutilities.BaseUtils;
import de.dfki.km.aloe.aloeutilities.beans.AloeFunctionalitiesBean;
import de.dfki.km.aloe.aloeutilities.beans.AloeFunctionalitiesBean.AloeFunctionalityKey;
import de.dfki.km.aloe.aloeutilities.beans.BeanElementsToDisplayBean;
import de.dfki.km.aloe.aloeutilities.beans.BeanElementsToDisplayBean.BeanElementToDisplayKey;
import de.dfki.km.aloe.aloeutilities.beans.ResourcePropertiesBean;
import de.dfki.km.aloe.aloeutilities.beans.ResourcePropertiesBean.ResourcePropertyKey;
import de.dfki.km.aloe.aloeutilities.beans.ResourceTypesBean;
import de.dfki.km.aloe.aloeutilities.resourcetypeutilities.ResourceTypeConstants.ResourceTypeKey;
import de.dfki.km.aloe.aloewebservice.beans.AloeConfigurationBean;
import de.dfki.km.aloe.aloewebservice.beans.PositionBean;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.logging.Logger;

import javax.servlet.ServletException;

/**
 * Class with methods to access the cached Aloe configuration parameters.
 * 
 */
public class ConfigurationUtils {

	/**
	 * Keyed by property key; a later bean with the same key replaces the earlier one. Shared
	 * static state with no synchronization, so loading while other threads read is not
	 * coordinated.
	 */
	private static HashMap<String, AloeConfigurationBean> CACHED_ALOE_CONFIGURATION_INFORMATION = new HashMap<String, AloeConfigurationBean>();
	/**
	 * Filled lazily from a property file and never cleared, so the first file loaded for any key
	 * decides the cached values; later calls with another file are not reread for keys already
	 * present.
	 */
	private static HashMap<String, String> CACHED_PROPERTY_VALUES = new HashMap<String, String>();

	/**
	 * Adds to the existing cache without clearing it, so keys from earlier calls stay unless
	 * overwritten. A null array or null entries are skipped silently.
	 */
	public static void getConfigurationProperties(AloeConfigurationBean[] aloeConfigurationBeans) throws Exception {
		if (aloeConfigurationBeans != null) {
			for (int i = 0; i < aloeConfigurationBeans.length; i++) {
				AloeConfigurationBean current = aloeConfigurationBeans[i];
				if (current != null) {
					CACHED_ALOE_CONFIGURATION_INFORMATION.put(current.getPropertyKey(), current);
				}
			}
		}
	}

	public static void initConfigurationProperties(AloeConfigurationBean[] aloeConfigurationBeans) throws Exception {
		// Clearing first makes this a full replace: keys absent from the new array stop resolving
		// and their getters fall back to false, empty string or empty array.
		CACHED_ALOE_CONFIGURATION_INFORMATION.clear();
		getConfigurationProperties(aloeConfigurationBeans);
	}

	private static AloeConfigurationBean getConfigurationInformationFromPropertyKey_local(String propertyKey) throws Exception {
		AloeConfigurationBean toReturn = null;
		// Throws only when the key is absent; a key present with a null bean returns null, which
		// the typed readers treat as unspecified.
		if (!CACHED_ALOE_CONFIGURATION_INFORMATION.containsKey(propertyKey)) {
			throw new Exception("Could not find entry for '" + propertyKey + "' in property resource");
		}
		toReturn = CACHED_ALOE_CONFIGURATION_INFORMATION.get(propertyKey);

		return toReturn;
	}

	/**
	 * 
	 * @return true if the HashMap CACHED_ALOE_CONFIGURATION_INFORMATION is emtpy, false otherwise
	 */
	public static boolean isEmptyCachedAloeConfigurationInformation() {
		// The null check cannot be true as the field is initialized at declaration and never
		// reassigned.
		boolean isEmpty = (CACHED_ALOE_CONFIGURATION_INFORMATION == null || CACHED_ALOE_CONFIGURATION_INFORMATION.isEmpty());
		return isEmpty;
	}

	/**
	 * Retrieves a property file as Properties object from the given classloader.
	 * @param propertyFile  the file with the service or environment properties
	 * @param classLoader the classloader used to access internal files and resources such as the property files
	 * @return Properties a Properties-object with the properties of the propertyFile
	 * @throws Exception
	 */
	public static Properties getServiceProperties(String propertyFile, ClassLoader classLoader) throws Exception {
		// Load the property file via the class loader
		InputStream inputStream = classLoader.getResourceAsStream(propertyFile);
		// getResourceAsStream returns null when the resource is missing, which is reported as the
		// not-found exception below rather than a read error.
		if (inputStream != null) {
			Properties configurationProperties = new Properties();
			try {
				configurationProperties.load(inputStream);
			} catch (IOException e) {
				throw new Exception("Could not read from property resource " + propertyFile, e);
			}
			return configurationProperties;
		}

		throw new Exception("Could not find property resource " + propertyFile);
	}

	// /////////////// local methods (with access to the cache)

	private static String getPropertyValue_local(String propertyKey, String propertyFile, ClassLoader classLoader) throws Exception {
		// A key already cached returns immediately without touching propertyFile or classLoader,
		// even if they differ from the first call.
		String toReturn = null;
		// Get the propertyfile if it is not in the cache
		if (!CACHED_PROPERTY_VALUES.containsKey(propertyKey)) {
			try {
				Properties serviceConfigurationProperties = getServiceProperties(propertyFile, classLoader);
				for (Object currentProperty : serviceConfigurationProperties.keySet()) {
					// Properties loaded from a stream hold only String keys, so this cast holds
					// for entries added by load.
					String currentKey = (String) currentProperty;
					String currentValue = serviceConfigurationProperties.getProperty(currentKey);
					if (currentValue != null) {
						// Values are trimmed before caching, so "a " and "a" read the same; the
						// key itself is not trimmed.
						currentValue = currentValue.trim();
					}
					CACHED_PROPERTY_VALUES.put(currentKey, currentValue);
				}
			} catch (Exception e) {
				// Wrapping keeps the original failure as the cause, including the not-found and
				// read errors from getServiceProperties.
				throw new Exception(e);
			}

			// A missing key after loading throws, but entries already merged from the file stay
			// cached; a later call for the same key reloads the file again.
			if (CACHED_PROPERTY_VALUES.get(propertyKey) == null) {
				throw new Exception("Could not find entry for '" + propertyKey + "' in property resource");
			}
		}

		toReturn = CACHED_PROPERTY_VALUES.get(propertyKey);
		return toReturn;
	}

	public static boolean isAnonymousUsageAllowed() {
		return getBooleanFromConfigurationPropertyValue("access.aloeviewAllowAnonymousUsage");
	}

	public static String getIpRestriction() {
		return getStringFromConfigurationPropertyValue("access.aloeviewIpRestriction");
	}

	public static boolean areCategoriesToBeOffered() {
		return getBooleanFromConfigurationPropertyValue("categories.enabled");
	}

	public static String getInputFieldTaxonomyIdsForResourceType(String resourceType) {
		// The resource type becomes the key suffix with its first letter uppercased, e.g.
		// "document" reads "categories.inputfieldTaxonomiesForDocument". Empty type yields "".
		return getPropertyBuiltFromPrefixWithUppercaseSuffix("categories.inputfieldTaxonomiesFor", resourceType, false);
	}

	public static String getSelectboxTaxonomyIdsForResourceType(String resourceType) {
		return getPropertyBuiltFromPrefixWithUppercaseSuffix("categories.selectboxTaxonomiesFor", resourceType, false);
	}

	public static String getEmailSender() {
		return getStringFromConfigurationPropertyValue("email.senderEmailAddress");
	}

	public static String getSmtpServer() {
		return getStringFromConfigurationPropertyValue("email.smtpServer");
	}

	public static String getWebmasterEmailAddress() {
		return getStringFromConfigurationPropertyValue("email.webmasterEmailAddress");
	}

	public static String getOauthApiKeyByAuthenticationServiceId(String authenticationServiceId) {
		// Key is "externalServices.apis." + id + ".oauthKey", e.g. id "x" reads
		// "externalServices.apis.x.oauthKey". An empty id returns "" without a lookup.
		return getPropertyBuiltFromFixedPrefixAndSuffix("externalServices.apis.", ".oauthKey", authenticationServiceId, true);
	}

	public static String getOauthApiKeySecretByAuthenticationServiceId(String authenticationServiceId) {
		return getPropertyBuiltFromFixedPrefixAndSuffix("externalServices.apis.", ".oauthSecret", authenticationServiceId, true);
	}

	public static String getApiKey(String serviceId) {
		return getPropertyBuiltFromFixedPrefixAndSuffix("externalServices.apis.", ".apiKey", serviceId, true);
	}

	public static String getApiSecret(String serviceId) {
		return getPropertyBuiltFromFixedPrefixAndSuffix("externalServices.apis.", ".apiSecret", serviceId, true);
	}

	public static String[] getExternalAuthenticationServices() {
		return getStringArrayFromConfigurationPropertyValue("externalServices.authenticationServices");
	}

	public static String[] getExternalContributionServicesOffered() {
		return getStringArrayFromConfigurationPropertyValue("externalServices.contributionServices");
	}

	public static String[] getExternalQueryExecutionServicesOffered() {
		return getStringArrayFromConfigurationPropertyValue("externalServices.queryExecutionServices");
	}

	public static String[] getExternalQueryGenerationServicesOffered() {
		return getStringArrayFromConfigurationPropertyValue("externalServices.queryGenerationServices");
	}

	/**
	 * Marks as activated the functionalities of the AloeFunctionalitiesBean mentioned in the property 'functionalities.hiddenFunctionalities'.
	 * 
	 * @return an instance of AloeFunctionalitiesBean in which the hidden functionalities are activated.
	 */
	public static AloeFunctionalitiesBean getHiddenFunctionalities() {
		// With an empty or missing property the bean is returned exactly as the constructor leaves
		// it, since the deactivate loop below is skipped for an empty array only in that it finds
		// nothing to mark.
		AloeFunctionalitiesBean toReturn = new AloeFunctionalitiesBean();
		String[] hiddenAloeFunctionalities = getStringArrayFromConfigurationPropertyValue("functionalities.hiddenFunctionalities");
		AloeFunctionalitiesBean.AloeFunctionalityKey[] hiddenAloeFunctionalityKeys = null;
		// Never null here because the array reader returns an empty array rather than null; the
		// branch always runs.
		if (hiddenAloeFunctionalities != null) {
			hiddenAloeFunctionalityKeys = new AloeFunctionalitiesBean.AloeFunctionalityKey[hiddenAloeFunctionalities.length];
			for (int i = 0; i < hiddenAloeFunctionalities.length; i++) {
				// Empty entries, e.g. from "a,,b", leave a null slot that matches no key; a
				// non-empty name that does not map to an enum constant makes valueOf throw
				// IllegalArgumentException.
				if (BaseUtils.isNotEmpty(hiddenAloeFunctionalities[i])) {
					// Names are camelCase in the configuration and converted to constant notation
					// before valueOf, so configuration must use the camelCase form.
					hiddenAloeFunctionalityKeys[i] = AloeFunctionalitiesBean.AloeFunctionalityKey.valueOf(BaseUtils.camelCaseToConstantNotation(hiddenAloeFunctionalities[i].trim()));
				}
			}

			// Every known key is first set false, then true if listed, so the bean reflects
			// exactly the configured list; duplicates in the list are harmless.
			for (AloeFunctionalitiesBean.AloeFunctionalityKey aloeFunctionalityKey : AloeFunctionalitiesBean.AloeFunctionalityKey.values()) {
				toReturn.setActivationStatus(aloeFunctionalityKey, false);
				for (int i = 0; i < hiddenAloeFunctionalityKeys.length; i++) {
					if (aloeFunctionalityKey.equals(hiddenAloeFunctionalityKeys[i])) {
						toReturn.setActivationStatus(aloeFunctionalityKey, true);
					}
				}
			}
		}
		return toReturn;
	}

	public static boolean isNicknameChangeAllowed() {
		return getBooleanFromConfigurationPropertyValue("functionalities.nicknameChangeAllowed");
	}

	public static boolean isAssociatedMetadataToBeOffered() {
		return getBooleanFromConfigurationPropertyValue("functionalities.offerAssociatedMetadataSets");
	}

	public static boolean areFavoritesToBeOffered() {
		return getBooleanFromConfigurationPropertyValue("functionalities.offerFavorites");
	}

	public static boolean areSharingRestrictionsToBeOffered() {
		return getBooleanFromConfigurationPropertyValue("functionalities.offerSharingRestriction");
	}

	public static boolean isDesignLightweight() {
		return getBooleanFromConfigurationPropertyValue("instance.designLightweight");
	}

	public static String getInstanceLogoUrl() {
		return getStringFromConfigurationPropertyValue("instance.logoUrl");
	}

	public static String getInstanceName() {
		return getStringFromConfigurationPropertyValue("instance.name");
	}

	public static String[] getLanguagesOffered() {
		return getStringArrayFromConfigurationPropertyValue("languages.offered");
	}

	public static String getDefaultLanguage() {
		return getStringFromConfigurationPropertyValue("languages.default");
	}

	public static boolean areLanguagesToBeOfferedForContribution() {
		return getBooleanFromConfigurationPropertyValue("languages.multilanguageResourceContributionEnabled");
	}

	public static boolean forwardMessagesAsEmail() {
		return getBooleanFromConfigurationPropertyValue("messages.forwardAsEmailDefault");
	}

	public static boolean isObservingEnabled() {
		return getBooleanFromConfigurationPropertyValue("observers.enabled");
	}

	public static boolean isIndexUsed() {
		return getBooleanFromConfigurationPropertyValue("observers.isIndexUsed");
	}

	public static String[] getObserversXmlRpcReceivers() {
		return getStringArrayFromConfigurationPropertyValue("observers.xmlRpcServers");
	}

	public static boolean registrationRequiresAdminConfirmation() {
		return getBooleanFromConfigurationPropertyValue("registration.requiresAdminConfirmation");
	}

	public static boolean isConfirmationMailSentForRegistration() {
		return getBooleanFromConfigurationPropertyValue("registration.sendConfirmationMail");
	}

	public static boolean areAdminRightsForInitialContributorsEnabled() {
		return getBooleanFromConfigurationPropertyValue("resources.enableAdminRightsForInitialContributor");
	}

	public static boolean isTaggingForNonResourceOwnersEnabled() {
		return getBooleanFromConfigurationPropertyValue("resources.enableTaggingForNonOwners");
	}

	/**
	 * Returns the configuration value for the user groups with automatic rights for editing and adding resources.
	 * 
	 * @return a <code>String</code> with the configured group names, which is empty if not specified.
	 */
	public static String getGroupsWithAutomaticEditAndInsertAccessRight() {
		return getStringFromConfigurationPropertyValue("resources.groupsWithAutomaticEditAndInsertAccessRights");
	}

	public static long getMaxFileUploadSizeInBytes() {
		// -1 signals that no limit is configured; a non-numeric value throws NumberFormatException
		// to the caller.
		long toReturn = -1;
		String maxFileUploadSizeInString = getStringFromConfigurationPropertyValue("resources.maxFileUploadSizeInByte");
		if (BaseUtils.isNotEmpty(maxFileUploadSizeInString)) {
			toReturn = Long.parseLong(maxFileUploadSizeInString);
		}
		return toReturn;
	}

	public static ResourcePropertiesBean getSupportedResourceProperties() {
		return getResourceProperties("resources.supportedAttributes");
	}

	public static ResourcePropertiesBean getMandatoryResourceProperties() {
		return getResourceProperties("resources.supportedAttributesMandatory");
	}

	public static ResourceTypesBean getSupportedResourceTypes() {
		return getResourceTypes("resources.supportedTypes");
	}

	public static String[] getSupportedResourceTypesAsStringAray() {
		return getStringArrayFromConfigurationPropertyValue("resources.supportedTypes");
	}
	
	/**
	 * Deactivates all known ResourceProperties and activates the ones mentioned in the property defined by the key parameter.
	 * 
	 * @param key the key of which property should contain the ResourceProperties to be activated.
	 * @return an instance of ResourcePropertiesBean with the extracted information.
	 */
	private static ResourcePropertiesBean getResourceProperties(String key) {
		// Follows the same deactivate-all-then-activate-listed pattern as
		// getHiddenFunctionalities, with the same valueOf failure on unknown names.
		ResourcePropertiesBean toReturn = null;

		toReturn = new ResourcePropertiesBean();

		String[] activatedResourceProperties = getStringArrayFromConfigurationPropertyValue(key);
		ResourcePropertiesBean.ResourcePropertyKey[] activatedResourcePropertyKeys = null;
		if (activatedResourceProperties != null) {
			activatedResourcePropertyKeys = new ResourcePropertiesBean.ResourcePropertyKey[activatedResourceProperties.length];
			for (int i = 0; i < activatedResourceProperties.length; i++) {
				if (BaseUtils.isNotEmpty(activatedResourceProperties[i])) {
					activatedResourcePropertyKeys[i] = ResourcePropertiesBean.ResourcePropertyKey.valueOf(BaseUtils.camelCaseToConstantNotation(activatedResourceProperties[i].trim()));
				}
			}

			for (ResourcePropertiesBean.ResourcePropertyKey resourcePropertyKey : ResourcePropertiesBean.ResourcePropertyKey.values()) {
				toReturn.setActivationStatus(resourcePropertyKey, false);
				for (int i = 0; i < activatedResourcePropertyKeys.length; i++) {
					if (resourcePropertyKey.equals(activatedResourcePropertyKeys[i])) {
						toReturn.setActivationStatus(resourcePropertyKey, true);
					}
				}
			}
		}

		return toReturn;
	}

	/**
	 * Deactivates all known ResourceTypes and activates the ones mentioned in the property defined by the key parameter.
	 * 
	 * @param key the key of which property should contain the ResourceTypes to be activated.
	 * @return an instance of ResourceTypesBean with the extracted information.
	 */
	private static ResourceTypesBean getResourceTypes(String key) {
		ResourceTypesBean toReturn = null;

		toReturn = new ResourceTypesBean();

		String[] activatedResourceTypes = getStringArrayFromConfigurationPropertyValue(key);
		ResourceTypeKey[] activatedResourceTypeKeys = null;
		if (activatedResourceTypes != null) {
			activatedResourceTypeKeys = new ResourceTypeKey[activatedResourceTypes.length];
			for (int i = 0; i < activatedResourceTypes.length; i++) {
				// Resource types are parsed from database notation instead of camelCase
				// conversion, and the entry is not trimmed, so spacing is removed only by the
				// split pattern.
				if (BaseUtils.isNotEmpty(activatedResourceTypes[i])) {
					activatedResourceTypeKeys[i] = ResourceTypeKey.parseFromDatabaseNotation(activatedResourceTypes[i]);
				}
			}

			for (ResourceTypeKey resourceTypeKey : ResourceTypeKey.values()) {
				toReturn.setActivationStatus(resourceTypeKey, false);
				for (int i = 0; i < activatedResourceTypeKeys.length; i++) {
					if (resourceTypeKey.equals(activatedResourceTypeKeys[i])) {
						toReturn.setActivationStatus(resourceTypeKey, true);
					}
				}
			}
		}

		return toReturn;
	}

	public static String[] getSupportedFacets() {
		return getStringArrayFromConfigurationPropertyValue("resources.supportedFacets");
	}

	public static String getFeedServiceString() {
		return getStringFromConfigurationPropertyValue("server.aloeFeedsServiceUrl");
	}

	public static String getMultimediaServiceString() {
		return getStringFromConfigurationPropertyValue("server.aloeMultimediaUrl");
	}

	public static String getAloeViewBaseUrl() {
		return getStringFromConfigurationPropertyValue("server.aloeViewUrl");
	}

	public static String getExtractionWebServiceString() {
		return getStringFromConfigurationPropertyValueEnsureTrailingSlash("services.aloeExtractionServiceUrl");
	}

	public static String getAloeThumbnailServiceBaseUrl() {
		return getStringFromConfigurationPropertyValue("services.aloeThumbnailServiceBaseAddress");
	}

	/**
	 * 
	 * @return the list of automatic entity recognizers to be executed, or an empty array if the property is not specified.
	 */
	public static String[] getAutomaticEntityRecognizers() {
		return getStringArrayFromConfigurationPropertyValue("services.automaticEntityRecognizers");
	}

	public static String getLdapServerString() {
		return getStringFromConfigurationPropertyValueEnsureTrailingSlash("services.ldapServiceUrl");
	}

	public static String getNexusDataHubUrl() {
		return getStringFromConfigurationPropertyValueEnsureTrailingSlash("services.nexusDataHubUrl");
	}

	public static String getTagRecommenderBaseUrl() {
		return getStringFromConfigurationPropertyValue("services.tagRecommenderServiceUrl");
	}

	public static boolean isSpatialSupportOffered() {
		return getBooleanFromConfigurationPropertyValue("spatial.enabled");
	}

	public static String getMapServiceToBeUsed() {
		return getStringFromConfigurationPropertyValue("spatial.mapService");
	}

	public static PositionBean getDefaultPosition() {
		PositionBean positionBean = null;
		String latitudeAsString = getStringFromConfigurationPropertyValue("spatial.default.latitude");
		String longitudeAsString = getStringFromConfigurationPropertyValue("spatial.default.longitude");
		// No empty check: an unset latitude or longitude reads as "" and Double.parseDouble throws
		// NumberFormatException.
		positionBean = new PositionBean(Double.parseDouble(latitudeAsString), Double.parseDouble(longitudeAsString));
		return positionBean;
	}

	public static int getDefaultSearchRadius() {
		int searchRadius = -1;
		String searchRadiusAsString = getStringFromConfigurationPropertyValue("spatial.default.searchRadiusInMeter");
		// An unset radius reads as "" and Integer.parseInt throws NumberFormatException rather
		// than returning -1; the -1 initializer is never returned.
		searchRadius = Integer.parseInt(searchRadiusAsString);
		return searchRadius;
	}

	public static int getDefaultMapZoomLevel() {
		int mapZoomLevel = -1;
		String zoomLevelAsString = getStringFromConfigurationPropertyValue("spatial.default.zoomLevel");
		// Same as the radius: an unset zoom level throws NumberFormatException.
		mapZoomLevel = Integer.parseInt(zoomLevelAsString);
		return mapZoomLevel;
	}

	public static BeanElementsToDisplayBean getDisplayedResourceAttributesForMapDisplay() {
		return getActivatedResourceAttributesToDisplay("spatial.resourceAttributesDisplayedInMapPopups");
	}

	public static BeanElementsToDisplayBean getDisplayedResourceAttributesForSpatialSearchResultLists() {
		return getActivatedResourceAttributesToDisplay("spatial.resourceAttributesDisplayedInSpatialSearchResultLists");
	}

	public static String getCmcmWikiBaseUrl() {
		return getStringFromConfigurationPropertyValue("aloecmcm.wikiBaseUrl");
	}

	public static String getMindMediaTeamGroupId() {
		return getStringFromConfigurationPropertyValue("aloedfki.mindMediaTeamMemberGroupId");
	}

	public static String getWebdavBase() throws ServletException {
		return getStringFromConfigurationPropertyValue("aloedfki.webdavBase");
	}

	public static String getWebdavReadonlyBase() throws ServletException {
		return getStringFromConfigurationPropertyValue("aloedfki.webdavReadonlyBase");
	}
	
	public static String[] getActiveScenarios() {		
		return getStringArrayFromConfigurationPropertyValue("aloeRadar.activeScenarios");
	}	
	
	public static boolean isEditorMode() {
		return getBooleanFromConfigurationPropertyValue("aloeRadar.editorModeEnabled");
	}

	/**
	 * Deactivates all known BeanElementsToDisplay and activates the ones mentioned in the property defined by the key parameter.
	 * 
	 * @param key the key of which property should contain the BeanElementsToDisplayKeys to be activated.
	 * @return an instance of BeanElementsToDisplayBean with the extracted information.
	 */
	private static BeanElementsToDisplayBean getActivatedResourceAttributesToDisplay(String key) {
		BeanElementsToDisplayBean toReturn = null;

		toReturn = new BeanElementsToDisplayBean();
		String[] activatedResourceAttributes = getStringArrayFromConfigurationPropertyValue(key);
		BeanElementToDisplayKey[] activatedBeanElementToDisplayKeys = null;
		if (activatedResourceAttributes != null) {
			activatedBeanElementToDisplayKeys = new BeanElementToDisplayKey[activatedResourceAttributes.length];

			// Unlike the other parsers there is no empty-entry check, so an empty list element
			// reaches valueOf and throws IllegalArgumentException.
			for (int i = 0; i < activatedResourceAttributes.length; i++) {
				activatedBeanElementToDisplayKeys[i] = BeanElementToDisplayKey.valueOf(BaseUtils.camelCaseToConstantNotation(activatedResourceAttributes[i].trim()));
			}

			for (BeanElementsToDisplayBean.BeanElementToDisplayKey beanElementToDisplayKey : BeanElementsToDisplayBean.BeanElementToDisplayKey.values()) {
				toReturn.setActivationStatus(beanElementToDisplayKey, false);

				for (int i = 0; i < activatedBeanElementToDisplayKeys.length; i++) {
					if (beanElementToDisplayKey.equals(activatedBeanElementToDisplayKeys[i])) {
						toReturn.setActivationStatus(beanElementToDisplayKey, true);
					}
				}
			}
		}

		return toReturn;
	}

	public static boolean isHiddenFunctionality(String functionality) {
		boolean toReturn = false;

		AloeFunctionalitiesBean hiddenFunctionalities = getHiddenFunctionalities();
		// The argument is converted to constant notation first; an unknown name throws
		// IllegalArgumentException and a null argument throws NullPointerException. The hidden
		// list is rebuilt on every call.
		AloeFunctionalityKey aloeFunctionalityKeyToCheck = AloeFunctionalityKey.valueOf(BaseUtils.camelCaseToConstantNotation(functionality.trim()));
		for (AloeFunctionalityKey aloeFunctionalityKey : AloeFunctionalityKey.values()) {
			if (hiddenFunctionalities.isActivated(aloeFunctionalityKey) && aloeFunctionalityKey.equals(aloeFunctionalityKeyToCheck)) {
				toReturn = true;
				break;
			}
		}

		return toReturn;
	}

	public static boolean isDisplayedResourceAttributeForMapDisplay(String resourceAttribute) {
		boolean toReturn = false;

		BeanElementsToDisplayBean displayedResourceAttributesForMapDisplay = getDisplayedResourceAttributesForMapDisplay();
		// Rebuilds the display bean on each call; an unknown attribute name throws
		// IllegalArgumentException.
		BeanElementToDisplayKey beanElementToDisplayKeyToCheck = BeanElementToDisplayKey.valueOf(BaseUtils.camelCaseToConstantNotation(resourceAttribute.trim()));
		for (BeanElementsToDisplayBean.BeanElementToDisplayKey beanElementToDisplayKey : BeanElementsToDisplayBean.BeanElementToDisplayKey.values()) {
			if (displayedResourceAttributesForMapDisplay.isActivated(beanElementToDisplayKey) && beanElementToDisplayKey.equals(beanElementToDisplayKeyToCheck)) {
				toReturn = true;
				break;
			}
		}

		return toReturn;
	}

	public static boolean isDisplayedResourceAttributeForSpatialSearchResultList(String resourceAttribute) {
		boolean toReturn = false;

		BeanElementsToDisplayBean displayedResourceAttributesForMapDisplay = getDisplayedResourceAttributesForSpatialSearchResultLists();
		BeanElementToDisplayKey beanElementToDisplayKeyToCheck = BeanElementToDisplayKey.valueOf(BaseUtils.camelCaseToConstantNotation(resourceAttribute.trim()));
		for (BeanElementsToDisplayBean.BeanElementToDisplayKey beanElementToDisplayKey : BeanElementsToDisplayBean.BeanElementToDisplayKey.values()) {
			if (displayedResourceAttributesForMapDisplay.isActivated(beanElementToDisplayKey) && beanElementToDisplayKey.equals(beanElementToDisplayKeyToCheck)) {
				toReturn = true;
				break;
			}
		}

		return toReturn;
	}

	public static boolean isMandatoryResourceProperty(String resourceProperty) {
		boolean toReturn = false;

		ResourcePropertiesBean mandatoryResourceProperties = getMandatoryResourceProperties();
		// Rebuilds the mandatory set on each call; an unknown property name throws
		// IllegalArgumentException.
		ResourcePropertyKey resourcePropertyKeyToCheck = ResourcePropertyKey.valueOf(BaseUtils.camelCaseToConstantNotation(resourceProperty.trim()));
		for (ResourcePropertyKey resourcePropertyKey : ResourcePropertiesBean.ResourcePropertyKey.values()) {
			if (mandatoryResourceProperties.isActivated(resourcePropertyKey) && resourcePropertyKey.equals(resourcePropertyKeyToCheck)) {
				toReturn = true;
				break;
			}
		}

		return toReturn;
	}

	public static boolean isSupportedResourceProperty(String resourceProperty) {
		boolean toReturn = false;

		ResourcePropertiesBean supportedResourceProperties = getSupportedResourceProperties();
		ResourcePropertyKey resourcePropertyKeyToCheck = ResourcePropertyKey.valueOf(BaseUtils.camelCaseToConstantNotation(resourceProperty.trim()));
		for (ResourcePropertyKey resourcePropertyKey : ResourcePropertiesBean.ResourcePropertyKey.values()) {
			if (supportedResourceProperties.isActivated(resourcePropertyKey) && resourcePropertyKey.equals(resourcePropertyKeyToCheck)) {
				toReturn = true;
				break;
			}
		}

		return toReturn;
	}

	public static boolean isSupportedResourceType(String resourceType) {
		boolean toReturn = false;

		ResourceTypesBean supportedResourceTypes = getSupportedResourceTypes();
		// Parsed from database notation like the configured list, so both sides use the same form.
		ResourceTypeKey resourceTypeKeyToCheck = ResourceTypeKey.parseFromDatabaseNotation(resourceType);
		for (ResourceTypeKey resourceTypeKey : ResourceTypeKey.values()) {
			if (supportedResourceTypes.isActivated(resourceTypeKey) && resourceTypeKey.equals(resourceTypeKeyToCheck)) {
				toReturn = true;
				break;
			}
		}

		return toReturn;
	}

	public static String getInstanceNameFromResourceBundle(ResourceBundle aloeResources) {
		// ResourceBundle.getString throws MissingResourceException when the key is absent.
		return aloeResources.getString("Content_ProjectName");
	}

	public static String getInstanceTitle(ResourceBundle aloeResources) {
		return aloeResources.getString("Content_WelcomePageTitle");
	}

	// /////////////// common methods

	/**
	 * Reads a boolean value from the cached configuration information.
	 * 
	 * @param propertyKey
	 *            the key of the property to be returned.
	 * @return the boolean value of the property if found and not empty, else <code>false</code>.
	 */
	private static boolean getBooleanFromConfigurationPropertyValue(String propertyKey) {
		boolean toReturn = false;
		try {
			// A missing key arrives here as a ServletException and is logged, so absent
			// configuration reads as false instead of failing.
			AloeConfigurationBean aloeConfigurationBean = getConfigurationInformationFromPropertyKey(propertyKey);
			if (aloeConfigurationBean != null && BaseUtils.isNotEmpty(aloeConfigurationBean.getPropertyValue())) {
				// Boolean.parseBoolean yields true only for "true" ignoring case; any other text
				// reads as false.
				toReturn = Boolean.parseBoolean(aloeConfigurationBean.getPropertyValue());
			}
		} catch (ServletException e) {
			Logger.getLogger(ConfigurationUtils.class.getName()).warning(propertyKey + " not specified! Please enter the corresponding property.");
		}

		return toReturn;
	}

	/**
	 * Reads a String value from the cached configuration information.
	 * 
	 * @param propertyKey
	 *            the key of the property to be returned.
	 * @return the String representation of the property if found and not empty, else an <code>empty String</code>.
	 */
	private static String getStringFromConfigurationPropertyValue(String propertyKey) {
		// The empty string is the fallback for a missing key, a null bean and an empty value
		// alike, so callers cannot tell them apart.
		String toReturn = "";
		try {
			AloeConfigurationBean aloeConfigurationBean = getConfigurationInformationFromPropertyKey(propertyKey);
			if (aloeConfigurationBean != null && BaseUtils.isNotEmpty(aloeConfigurationBean.getPropertyValue())) {
				toReturn = aloeConfigurationBean.getPropertyValue();
			}
		} catch (ServletException e) {
			Logger.getLogger(ConfigurationUtils.class.getName()).warning(propertyKey + " not specified! Please enter the corresponding property.");
		}

		return toReturn;
	}

	private static String getStringFromConfigurationPropertyValueEnsureTrailingSlash(String propertyKey) {
		String propertyValue = getStringFromConfigurationPropertyValue(propertyKey);
		if (BaseUtils.isNotEmpty(propertyValue) && !propertyValue.endsWith("/")) {
			propertyValue = propertyValue + "/";
		}

		return propertyValue;
	}

	/**
	 * Reads a comma separated list from the cached configuration information.
	 * 
	 * @param propertyKey
	 *            the key of the property to be returned.
	 * @return the array of String representations of the property if found else an <code>empty array</code>.
	 */
	private static String[] getStringArrayFromConfigurationPropertyValue(String propertyKey) {
		// The pattern swallows whitespace around each comma, e.g. "a , b,c" gives "a", "b", "c";
		// leading and trailing whitespace of the whole value is not removed.
		return getStringArrayFromConfigurationPropertyValue(propertyKey, "\\s*,\\s*");
	}

	/**
	 * Reads a list split by the given separator from the cached configuration information.
	 * 
	 * @param propertyKey
	 *            the key of the property to be returned.
	 * @param separator
	 *            the <code>String</code> with the delimiter dividing the array entries.
	 * @return the array of String representations of the property if found else an <code>empty array</code>.
	 */
	private static String[] getStringArrayFromConfigurationPropertyValue(String propertyKey, String separator) {
		// The empty array is the fallback, so callers may loop without a null check.
		String[] toReturn = new String[0];

		try {
			AloeConfigurationBean aloeConfigurationBean = getConfigurationInformationFromPropertyKey(propertyKey);
			if (aloeConfigurationBean != null) {
				String value = aloeConfigurationBean.getPropertyValue();
				if (BaseUtils.isNotEmpty(value)) {
					// String.split drops trailing empty strings, so "a,b," gives two entries,
					// while inner gaps like "a,,b" keep an empty entry.
					toReturn = value.split(separator);
				}
			}
		} catch (ServletException e) {
			Logger.getLogger(ConfigurationUtils.class.getName()).warning(propertyKey + " not specified! Please enter the corresponding property.");
		}

		return toReturn;
	}

	/**
	 * Reads the property whose key is the prefix followed by the suffix with an uppercase first letter.
	 * 
	 * @param prefix
	 *            the prefix for the property to be returned.
	 * @param suffix
	 *            the suffix for the property to be returned.
	 * @param giveWarning
	 *            currently unused.
	 * @return the String representation of the property if found else an <code>empty String</code>.
	 */
	private static String getPropertyBuiltFromPrefixWithUppercaseSuffix(String prefix, String suffix, boolean giveWarning) {
		String propertyFound = "";
		// Both parts must be non-empty, otherwise no lookup is made and "" is returned without a
		// warning.
		if (BaseUtils.isNotEmpty(prefix) && BaseUtils.isNotEmpty(suffix)) {
			String propertyKey = prefix + BaseUtils.firstLetterUppercase(suffix);
			propertyFound = getStringFromConfigurationPropertyValue(propertyKey);
		}

		return propertyFound;
	}

	/**
	 * Reads the property whose key is built from prefix, dynamic part and suffix.
	 * 
	 * @param prefix
	 *            the prefix for the property to be returned.
	 * @param suffix
	 *            the suffix for the property to be returned.
	 * @param dynamicPart
	 *            the middle part for the property to be returned.
	 * @param giveWarning
	 *            currently unused.
	 * @return the String representation of the property if found else an <code>empty String</code>.
	 */
	private static String getPropertyBuiltFromFixedPrefixAndSuffix(String prefix, String suffix, String dynamicPart, boolean giveWarning) {
		String propertyFound = "";
		if (BaseUtils.isNotEmpty(prefix) && BaseUtils.isNotEmpty(suffix) && BaseUtils.isNotEmpty(dynamicPart)) {
			String propertyKey = prefix + dynamicPart + suffix;
			propertyFound = getStringFromConfigurationPropertyValue(propertyKey);
		}

		return propertyFound;
	}

	/**
	 * Wrapper method providing checked exception (after Exceptions were handled in local method).
	 * 
	 * @param propertyKey
	 * @param propertyFile
	 * @param classLoader
	 * @return the value of the property
	 * @throws ServletException
	 */
	public static String getPropertyValue(String propertyKey, String propertyFile, ClassLoader classLoader) throws ServletException {
		try {
			return getPropertyValue_local(propertyKey, propertyFile, classLoader);
		} catch (Exception e) {
			// All failures, including a missing file, unreadable file or missing key, surface as
			// ServletException with the original as cause.
			throw new ServletException(e);
		}
	}

	/**
	 * Extract certain property from a property file. Makes sure that a <code>String</code> ends with a '/' if not yet containing one.
	 * 
	 * @param propertyKey
	 *            the entry looked up
	 * @param propertyFile
	 *            the file the entry should be contained in. Must be in classpath to be found
	 * @param classLoader
	 *            the classLoader used to query the classpath
	 * @return a <code>String</code> with the property value (with trailing '/' if not empty)
	 * @throws ServletException
	 */
	public static String getPropertyValueEnsureTrailingSlash(String propertyKey, String propertyFile, ClassLoader classLoader) throws ServletException {
		String propertyValue = getPropertyValue(propertyKey, propertyFile, classLoader);
		// Same trailing-slash rule as the cached variant; the value is already trimmed by the file
		// loader.
		if (BaseUtils.isNotEmpty(propertyValue) && !propertyValue.endsWith("/")) {
			propertyValue = propertyValue + "/";
		}

		return propertyValue;
	}

	/**
	 * Wrapper method providing checked exception (after Exceptions were handled in local method).
	 * 
	 * @throws ServletException
	 *             if an Exception was caught.
	 */
	public static AloeConfigurationBean getConfigurationInformationFromPropertyKey(String propertyKey) throws ServletException {
		try {
			return getConfigurationInformationFromPropertyKey_local(propertyKey);
		} catch (Exception e) {
			// Turns the missing-key Exception into ServletException, which is the type the typed
			// readers catch and log.
			throw new ServletException(e);
		}
	}
}
