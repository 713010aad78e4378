/*
 * Holds every metadata property of a resource as a string in one hash map, with typed getters and
 * setters that convert values on the way in and out. Numbers and booleans are stored as their
 * toString forms and parsed back with valueOf or parseBoolean. Arrays of relation, category and
 * tag beans are stored as Gson JSON text and decoded again on each read. Comma-separated
 * properties such as departments, media and sites are stored as one string and split only on
 * request. A getter and setter share data only through the key constant they both use, and the map
 * is the bean's only state.
 */
package de.dfki.km.aloe.aloewebservice.beans;

import com.google.gson.Gson;

import de.dfki.km.aloe.aloeutilities.BaseUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Set;

/**
 * Contains all the metadata of an ALOE resource in key-value-pairs.
 */
public class GenericResourceMetadataBean implements Serializable
{
	/**
	 * Fixed stream identifier for Java serialization; the map is serialized with the bean, so
	 * changing this value makes previously serialized instances unreadable.
	 */
	private static final long serialVersionUID = 9093795653594315977L;

	/**
	 * Single backing store for all properties, keyed by GenericResourceMetadataBeanConstants.
	 * Values are strings or null. A plain, numeric or boolean setter given null still puts the key
	 * with a null value, so the key appears in getAllKeys while its getter acts as if it were
	 * unset.
	 */
	private HashMap<String, String> m_keyValuePairs = new HashMap<String, String>();

	// ---------------------------------------------------------------

	public GenericResourceMetadataBean()
	{
	}

	// ---------------------------------------------------------------

	public Set<String> getAllKeys()
	{
		// Returns the map's live key view, not a copy, so removing from the returned set removes
		// the property from this bean; keys stored with null values are included.
		return m_keyValuePairs.keySet();
	}

	// ---------------------------------------------------------------

	public String getStringValue(String key)
	{
		// Raw lookup used by every typed getter; it returns null both for a missing key and for a
		// key stored with a null value, so the two cases cannot be told apart here.
		return m_keyValuePairs.get(key);
	}

	// ---------------------------------------------------------------

	private Float getFloatValue(String floatString)
	{
		// Null input gives null, so an unset rating stays null rather than 0. A stored "4.5"
		// parses to 4.5, while non-numeric text makes Float.valueOf throw NumberFormatException.
		Float result = null;

		if (floatString != null) {
			result = Float.valueOf(floatString);
		}

		return result;
	}

	// ---------------------------------------------------------------

	private Double getDoubleValue(String doubleString)
	{
		// Same null-passing rule as getFloatValue, used for the sort order and the coordinates;
		// "52.5" returns 52.5, and non-numeric text throws NumberFormatException.
		Double result = null;

		if (doubleString != null) {
			result = Double.valueOf(doubleString);
		}

		return result;
	}

	// ---------------------------------------------------------------

	private Integer getIntegerValue(String intString)
	{
		// Parses counters and ratings. Integer.valueOf accepts only whole numbers, so a stored "3"
		// returns 3 but "3.0" throws NumberFormatException, and null stays null.
		Integer result = null;

		if (intString != null) {
			result = Integer.valueOf(intString);
		}

		return result;
	}

	// ---------------------------------------------------------------

	private boolean getBooleanValue(String booleanString)
	{
		// Unlike the numeric parsers this returns a primitive, so a missing key reads as false.
		// Boolean.parseBoolean is true only for "true" in any letter case; "yes", "1" or any other
		// text gives false and never throws.
		boolean result = false;

		if (booleanString != null) {
			result = Boolean.parseBoolean(booleanString);
		}

		return result;
	}

	// ---------------------------------------------------------------

	private CategoryObjectRelationBean[] getCategoryObjectRelationBeanArrayValue(String categoryRelationsString)
	{
		// Decodes the JSON array that setCategoryRelations writes. A missing key gives an empty
		// array rather than null. Stored JSON null text, which Gson writes for a null array,
		// decodes to null, and malformed JSON makes Gson throw.
		CategoryObjectRelationBean[] foundRelations;

		if (categoryRelationsString != null) {
			Gson gson = new Gson();
			foundRelations = gson.fromJson(categoryRelationsString, CategoryObjectRelationBean[].class);
		} else {
			foundRelations = new CategoryObjectRelationBean[0];
		}

		return foundRelations;
	}

	// ---------------------------------------------------------------

	private PersonObjectRelationBean[] getPersonObjectRelationBeanArrayValue(String personRelationsString)
	{
		// Same decoding as for category relations, applied to person relations;
		// getPersonRelationsWithType still checks for a null result, which stored JSON null text
		// produces.
		PersonObjectRelationBean[] foundRelations;

		if (personRelationsString != null) {
			Gson gson = new Gson();
			foundRelations = gson.fromJson(personRelationsString, PersonObjectRelationBean[].class);
		} else {
			foundRelations = new PersonObjectRelationBean[0];
		}

		return foundRelations;
	}

	// ---------------------------------------------------------------

	private UserObjectRelationBean[] getUserObjectRelationBeanArrayValue(String userRelationsString)
	{
		// Same decoding for user relations: a missing key gives an empty array, and stored JSON
		// gives a freshly built array on every call.
		UserObjectRelationBean[] foundRelations;

		if (userRelationsString != null) {
			Gson gson = new Gson();
			foundRelations = gson.fromJson(userRelationsString, UserObjectRelationBean[].class);
		} else {
			foundRelations = new UserObjectRelationBean[0];
		}

		return foundRelations;
	}

	// ---------------------------------------------------------------

	private CategoryMetadataBean[] getCategoryMetadataBeanArrayValue(String categoryString)
	{
		// Reads the categories JSON written by setCategories. A new array is built on each call,
		// so editing its elements does not change the bean until setCategories is called again.
		CategoryMetadataBean[] foundCategories;

		if (categoryString != null) {
			Gson gson = new Gson();
			foundCategories = gson.fromJson(categoryString, CategoryMetadataBean[].class);
		} else {
			foundCategories = new CategoryMetadataBean[0];
		}

		return foundCategories;
	}

	// ---------------------------------------------------------------

	private TagCloudTagBean[] getTagCloudTagBeanArrayValue(String tagString)
	{
		// Decodes tags with the same rules: an empty array for a missing key and new objects on
		// every read.
		TagCloudTagBean[] foundTags;

		if (tagString != null) {
			Gson gson = new Gson();
			foundTags = gson.fromJson(tagString, TagCloudTagBean[].class);
		} else {
			foundTags = new TagCloudTagBean[0];
		}

		return foundTags;
	}

	// ---------------------------------------------------------------

	private String[] getStringArrayByStringSplitting(String stringToSplit, String splitPattern)
	{
		// Returns null, not an empty array, when the value is missing or empty, so callers of the
		// StringArray getters must handle null. Otherwise the text and the pattern are handed to
		// BaseUtils; the patterns in the constants class match a comma with any whitespace around
		// it.
		String[] resultStringArray = null;

		if (stringToSplit != null && stringToSplit.length() > 0) {
			resultStringArray = BaseUtils.splitAndEliminateEmptyComponents(stringToSplit, splitPattern);
		}

		return resultStringArray;
	}

	// ---------------------------------------------------------------

	private String safeFloatToString(Float floatValue)
	{
		// Converts back for storage, so a null rating becomes a stored null rather than a missing
		// key. For example, 4.5f is stored as "4.5", which getFloatValue reads back as 4.5.
		String result = null;

		if (floatValue != null) {
			result = Float.toString(floatValue);
		}

		return result;
	}

	// ---------------------------------------------------------------

	private String safeDoubleToString(Double doubleValue)
	{
		// Double.toString can produce exponent form, such as "1.0E-5" for 0.00001, and
		// Double.valueOf parses that form back to the same value.
		String result = null;

		if (doubleValue != null) {
			result = Double.toString(doubleValue);
		}

		return result;
	}

	// ---------------------------------------------------------------

	private String safeBooleanToString(Boolean booleanValue)
	{
		// A null Boolean is stored as null, which the is-getters read as false, so readers see no
		// difference between setting null and setting false.
		String result = null;

		if (booleanValue != null) {
			result = Boolean.toString(booleanValue);
		}

		return result;
	}

	// ---------------------------------------------------------------

	private String safeIntegerToString(Integer integerValue)
	{
		// Produces plain decimal digits, such as "12", which getIntegerValue parses back without
		// loss.
		String result = null;

		if (integerValue != null) {
			result = Integer.toString(integerValue);
		}

		return result;
	}

	// ---------------------------------------------------------------
	// specific metadata getters and setters START
	// ---------------------------------------------------------------

	public String getAssociatedDate()
	{
		return getStringValue(GenericResourceMetadataBeanConstants.ASSOCIATED_DATE);
	}

	public void setAssociatedDate(String associatedDate)
	{
		// Plain string setters store the value exactly as given, with no trimming or validation.
		m_keyValuePairs.put(GenericResourceMetadataBeanConstants.ASSOCIATED_DATE, associatedDate);
	}

	// ---------------------------------------------------------------

	public Float getAverageRating()
	{
		// The value is stored as text, so each call parses it again; the result is null when no
		// rating has been set.
		return getFloatValue(this.getStringValue(GenericResourceMetadataBeanConstants.AVERAGE_RATING));
	}

	public void setAverageRating(Float averageRating)
	{
		m_keyValuePairs.put(GenericResourceMetadataBeanConstants.AVERAGE_RATING, safeFloatToString(averageRating));
	}

	// ---------------------------------------------------------------

	public String getContributionDate()
	{
		return getStringValue(GenericResourceMetadataBeanConstants.CONTRIBUTION_DATE);
	}

	/**
	 * Cuts the stored date to its first 16 characters, for example "2010-05-17 14:32:09" becomes
	 * "2010-05-17 14:32". Null and values of at most 16 characters are returned unchanged.
	 */
	public String getContributionDateOmitSeconds()
	{
		String contributionDate = getStringValue(GenericResourceMetadataBeanConstants.CONTRIBUTION_DATE);
		if (null != contributionDate && contributionDate.length() > 16) {
			// Only values longer than 16 characters are cut.
			contributionDate = contributionDate.substring(0, 16);
		}

		return contributionDate;
	}

	public void setContributionDate(String contributionDate)
	{
		m_keyValuePairs.put(GenericResourceMetadataBeanConstants.CONTRIBUTION_DATE, contributionDate);
	}

	// ---------------------------------------------------------------

	public String getModificationDate()
	{
		return getStringValue(GenericResourceMetadataBeanConstants.MODIFICATION_DATE);
	}

	/**
	 * Applies the same cut as getContributionDateOmitSeconds: a 19-character stored value keeps
	 * only characters 0 to 15, and values of 16 characters or fewer come back unchanged.
	 */
	public String getModificationDateOmitSeconds()
	{
		String modificationDate = getStringValue(GenericResourceMetadataBeanConstants.MODIFICATION_DATE);
		if (null != modificationDate && modificationDate.length() > 16) {
			// Same 16-character cut as the contribution date.
			modificationDate = modificationDate.substring(0, 16);
		}

		return modificationDate;
	}

	public void setModificationDate(String modificationDate)
	{
		m_keyValuePairs.put(GenericResourceMetadataBeanConstants.MODIFICATION_DATE, modificationDate);
	}

	// ---------------------------------------------------------------

	public String getContributorId()
	{
		return getStringValue(GenericResourceMetadataBeanConstants.CONTRIBUTOR_ID);
	}

	public void setContributorId(String contributorId)
	{
		m_keyValuePairs.put(GenericResourceMetadataBeanConstants.CONTRIBUTOR_ID, contributorId);
	}

	// ---------------------------------------------------------------

	public String getContributorNickname()
	{
		return getStringValue(GenericResourceMetadataBeanConstants.CONTRIBUTOR_NICKNAME);
	}

	public void setContributorNickname(String contributorNickname)
	{
		m_keyValuePairs.put(GenericResourceMetadataBeanConstants.CONTRIBUTOR_NICKNAME, contributorNickname);
	}

	// ---------------------------------------------------------------

	public String getCreator()
	{
		return getStringValue(GenericResourceMetadataBeanConstants.CREATOR);
	}

	public void setCreator(String creator)
	{
		m_keyValuePairs.put(GenericResourceMetadataBeanConstants.CREATOR, creator);
	}

	// ---------------------------------------------------------------

	public boolean isDeleted()
	{
		// Reads false when the flag was never set, when it was set to null, and when it holds any
		// text other than true.
		return getBooleanValue(getStringValue(GenericResourceMetadataBeanConstants.DELETED));
	}

	public void setDeleted(Boolean deleted)
	{
		m_keyValuePairs.put(GenericResourceMetadataBeanConstants.DELETED, safeBooleanToString(deleted));
	}

	// ---------------------------------------------------------------

	public String getDescription()
	{
		return getStringValue(GenericResourceMetadataBeanConstants.DESCRIPTION);
	}

	public void setDescription(String description)
	{
		m_keyValuePairs.put(GenericResourceMetadataBeanConstants.DESCRIPTION, description);
	}

	// ---------------------------------------------------------------

	public boolean isInternalResource()
	{
		return getBooleanValue(getStringValue(GenericResourceMetadataBeanConstants.IS_INTERNAL_RESOURCE));
	}

	public void setInternalResource(Boolean isInternalResource)
	{
		m_keyValuePairs.put(GenericResourceMetadataBeanConstants.IS_INTERNAL_RESOURCE, safeBooleanToString(isInternalResource));
	}

	// ---------------------------------------------------------------

	public String getLanguage()
	{
		return getStringValue(GenericResourceMetadataBeanConstants.LANGUAGE);
	}

	public void setLanguage(String language)
	{
		m_keyValuePairs.put(GenericResourceMetadataBeanConstants.LANGUAGE, language);
	}

	// ---------------------------------------------------------------

	public String getLicense()
	{
		return getStringValue(GenericResourceMetadataBeanConstants.LICENSE);
	}

	public void setLicense(String license)
	{
		m_keyValuePairs.put(GenericResourceMetadataBeanConstants.LICENSE, license);
	}

	// ---------------------------------------------------------------

	public String getOrigin()
	{
		return getStringValue(GenericResourceMetadataBeanConstants.ORIGIN);
	}

	public void setOrigin(String origin)
	{
		m_keyValuePairs.put(GenericResourceMetadataBeanConstants.ORIGIN, origin);
	}

	// ---------------------------------------------------------------

	public String getPublisher()
	{
		return getStringValue(GenericResourceMetadataBeanConstants.PUBLISHER);
	}

	public void setPublisher(String publisher)
	{
		m_keyValuePairs.put(GenericResourceMetadataBeanConstants.PUBLISHER, publisher);
	}

	// ---------------------------------------------------------------

	public String getResourceType()
	{
		return getStringValue(GenericResourceMetadataBeanConstants.RESOURCE_TYPE);
	}

	public void setResourceType(String resourceType)
	{
		m_keyValuePairs.put(GenericResourceMetadataBeanConstants.RESOURCE_TYPE, resourceType);
	}

	// ---------------------------------------------------------------

	public String getRightsHolder()
	{
		return getStringValue(GenericResourceMetadataBeanConstants.RIGHTS_HOLDER);
	}

	public void setRightsHolder(String rightsHolder)
	{
		m_keyValuePairs.put(GenericResourceMetadataBeanConstants.RIGHTS_HOLDER, rightsHolder);
	}

	// ---------------------------------------------------------------

	public String getMimeType()
	{
		return getStringValue(GenericResourceMetadataBeanConstants.MIME_TYPE);
	}

	public void setMimeType(String mimeType)
	{
		m_keyValuePairs.put(GenericResourceMetadataBeanConstants.MIME_TYPE, mimeType);
	}

	// ---------------------------------------------------------------

	public String getResourceId()
	{
		return getStringValue(GenericResourceMetadataBeanConstants.RESOURCE_ID);
	}

	public void setResourceId(String resourceId)
	{
		m_keyValuePairs.put(GenericResourceMetadataBeanConstants.RESOURCE_ID, resourceId);
	}

	// ---------------------------------------------------------------

	public Integer getTimesBookmarked()
	{
		// Counters return null rather than 0 when unset, so callers doing arithmetic must check
		// for null. The same holds for the other Times getters, getUserRating and
		// getNumberOfAssociatedResources.
		return getIntegerValue(getStringValue(GenericResourceMetadataBeanConstants.TIMES_BOOKMARKED));
	}

	public void setTimesBookmarked(Integer timesBookmarked)
	{
		m_keyValuePairs.put(GenericResourceMetadataBeanConstants.TIMES_BOOKMARKED, safeIntegerToString(timesBookmarked));
	}

	// ---------------------------------------------------------------

	public Integer getTimesCommented()
	{
		return getIntegerValue(getStringValue(GenericResourceMetadataBeanConstants.TIMES_COMMENTED));
	}

	public void setTimesCommented(Integer timesCommented)
	{
		m_keyValuePairs.put(GenericResourceMetadataBeanConstants.TIMES_COMMENTED, safeIntegerToString(timesCommented));
	}

	// ---------------------------------------------------------------

	public Integer getTimesFavorited()
	{
		return getIntegerValue(getStringValue(GenericResourceMetadataBeanConstants.TIMES_FAVORITED));
	}

	public void setTimesFavorited(Integer timesFavorited)
	{
		m_keyValuePairs.put(GenericResourceMetadataBeanConstants.TIMES_FAVORITED, safeIntegerToString(timesFavorited));
	}

	// ---------------------------------------------------------------

	public Integer getTimesRated()
	{
		return getIntegerValue(getStringValue(GenericResourceMetadataBeanConstants.TIMES_RATED));
	}

	public void setTimesRated(Integer timesRated)
	{
		m_keyValuePairs.put(GenericResourceMetadataBeanConstants.TIMES_RATED, safeIntegerToString(timesRated));
	}

	// ---------------------------------------------------------------

	public Integer getTimesViewed()
	{
		return getIntegerValue(getStringValue(GenericResourceMetadataBeanConstants.TIMES_VIEWED));
	}

	public void setTimesViewed(Integer timesViewed)
	{
		m_keyValuePairs.put(GenericResourceMetadataBeanConstants.TIMES_VIEWED, safeIntegerToString(timesViewed));
	}

	// ---------------------------------------------------------------

	public TagCloudTagBean[] getTags()
	{
		// Each call parses the stored JSON anew; when no tags were stored, the result is an empty
		// array.
		return getTagCloudTagBeanArrayValue(this.getStringValue(GenericResourceMetadataBeanConstants.TAGS));
	}

	public void setTags(TagCloudTagBean[] tags)
	{
		Gson gson = new Gson();
		// Gson turns a null array into the text null, so after setTags(null) the key holds that
		// text and getTags returns null instead of an empty array.
		String serialized = gson.toJson(tags);

		m_keyValuePairs.put(GenericResourceMetadataBeanConstants.TAGS, serialized);
	}

	// ---------------------------------------------------------------

	public String getTitle()
	{
		return getStringValue(GenericResourceMetadataBeanConstants.TITLE);
	}

	public void setTitle(String title)
	{
		m_keyValuePairs.put(GenericResourceMetadataBeanConstants.TITLE, title);
	}

	// ---------------------------------------------------------------

	public String getResourceUri()
	{
		return getStringValue(GenericResourceMetadataBeanConstants.RESOURCE_URI);
	}

	public void setResourceUri(String resourceUri)
	{
		m_keyValuePairs.put(GenericResourceMetadataBeanConstants.RESOURCE_URI, resourceUri);
	}

	// ---------------------------------------------------------------

	public CategoryObjectRelationBean[] getCategoryRelations()
	{
		return getCategoryObjectRelationBeanArrayValue(this.getStringValue(GenericResourceMetadataBeanConstants.CATEGORY_RELATIONS));
	}

	public void setCategoryRelations(CategoryObjectRelationBean[] categoryRelations)
	{
		Gson gson = new Gson();
		// Replaces the whole stored list, because there is no per-element add; callers read,
		// modify and write back the full array.
		String serialized = gson.toJson(categoryRelations);

		m_keyValuePairs.put(GenericResourceMetadataBeanConstants.CATEGORY_RELATIONS, serialized);
	}

	// ---------------------------------------------------------------

	public boolean isUserRatedResource()
	{
		return getBooleanValue(getStringValue(GenericResourceMetadataBeanConstants.USER_RATED_RESOURCE));
	}

	public void setUserRatedResource(Boolean userRatedResource)
	{
		m_keyValuePairs.put(GenericResourceMetadataBeanConstants.USER_RATED_RESOURCE, safeBooleanToString(userRatedResource));
	}

	// ---------------------------------------------------------------

	public Integer getUserRating()
	{
		return getIntegerValue(getStringValue(GenericResourceMetadataBeanConstants.USER_RATING));
	}

	public void setUserRating(Integer userRating)
	{
		m_keyValuePairs.put(GenericResourceMetadataBeanConstants.USER_RATING, safeIntegerToString(userRating));
	}

	// ---------------------------------------------------------------

	public String getReadAccessRight()
	{
		return getStringValue(GenericResourceMetadataBeanConstants.READ_ACCESS_RIGHT);
	}

	public void setReadAccessRight(String readAccessRight)
	{
		m_keyValuePairs.put(GenericResourceMetadataBeanConstants.READ_ACCESS_RIGHT, readAccessRight);
	}

	// ---------------------------------------------------------------

	public String getEditAccessRight()
	{
		return getStringValue(GenericResourceMetadataBeanConstants.EDIT_ACCESS_RIGHT);
	}

	public void setEditAccessRight(String editAccessRight)
	{
		m_keyValuePairs.put(GenericResourceMetadataBeanConstants.EDIT_ACCESS_RIGHT, editAccessRight);
	}

	// ---------------------------------------------------------------

	public String getSharingRestriction()
	{
		return getStringValue(GenericResourceMetadataBeanConstants.SHARING_RESTRICTION);
	}

	public void setSharingRestriction(String sharingRestriction)
	{
		m_keyValuePairs.put(GenericResourceMetadataBeanConstants.SHARING_RESTRICTION, sharingRestriction);
	}

	// ---------------------------------------------------------------

	public boolean isInitialContributor()
	{
		return getBooleanValue(getStringValue(GenericResourceMetadataBeanConstants.IS_INITIAL_CONTRIBUTOR));
	}

	public void setInitialContributor(Boolean isInitialContributor)
	{
		m_keyValuePairs.put(GenericResourceMetadataBeanConstants.IS_INITIAL_CONTRIBUTOR, safeBooleanToString(isInitialContributor));
	}

	// ---------------------------------------------------------------

	public boolean isResourceEditAccess()
	{
		return getBooleanValue(getStringValue(GenericResourceMetadataBeanConstants.RESOURCE_EDIT_ACCESS));
	}

	public void setResourceEditAccess(Boolean resourceEditAccess)
	{
		m_keyValuePairs.put(GenericResourceMetadataBeanConstants.RESOURCE_EDIT_ACCESS, safeBooleanToString(resourceEditAccess));
	}

	// ---------------------------------------------------------------

	public boolean isResourceReadAccess()
	{
		return getBooleanValue(getStringValue(GenericResourceMetadataBeanConstants.RESOURCE_READ_ACCESS));
	}

	public void setResourceReadAccess(Boolean resourceReadAccess)
	{
		m_keyValuePairs.put(GenericResourceMetadataBeanConstants.RESOURCE_READ_ACCESS, safeBooleanToString(resourceReadAccess));
	}

	// ---------------------------------------------------------------

	public boolean isResourceAdministrator()
	{
		return getBooleanValue(getStringValue(GenericResourceMetadataBeanConstants.IS_RESOURCE_ADMINISTRATOR));
	}

	public void setResourceAdministrator(Boolean isResourceAdministrator)
	{
		m_keyValuePairs.put(GenericResourceMetadataBeanConstants.IS_RESOURCE_ADMINISTRATOR, safeBooleanToString(isResourceAdministrator));
	}

	// ---------------------------------------------------------------

	public Double getSortOrderValue()
	{
		// Serves as a sort key. It is null when unset, so comparisons must handle a missing value.
		return getDoubleValue(getStringValue(GenericResourceMetadataBeanConstants.SORT_ORDER_VALUE));
	}

	public void setSortOrderValue(Double sortOrderValue)
	{
		m_keyValuePairs.put(GenericResourceMetadataBeanConstants.SORT_ORDER_VALUE, safeDoubleToString(sortOrderValue));
	}

	// ---------------------------------------------------------------

	public Double getLongitude()
	{
		// Coordinates round-trip through Double.toString and Double.valueOf, which keeps the exact
		// double value.
		return getDoubleValue(getStringValue(GenericResourceMetadataBeanConstants.LONGITUDE));
	}

	public void setLongitude(Double longitude)
	{
		m_keyValuePairs.put(GenericResourceMetadataBeanConstants.LONGITUDE, safeDoubleToString(longitude));
	}

	// ---------------------------------------------------------------

	public Double getLatitude()
	{
		return getDoubleValue(getStringValue(GenericResourceMetadataBeanConstants.LATITUDE));
	}

	public void setLatitude(Double latitude)
	{
		m_keyValuePairs.put(GenericResourceMetadataBeanConstants.LATITUDE, safeDoubleToString(latitude));
	}

	// ---------------------------------------------------------------

	public String getStartDate()
	{
		return getStringValue(GenericResourceMetadataBeanConstants.START_DATE);
	}

	public void setStartDate(String startDate)
	{
		m_keyValuePairs.put(GenericResourceMetadataBeanConstants.START_DATE, startDate);
	}

	// ---------------------------------------------------------------

	public String getEndDate()
	{
		return getStringValue(GenericResourceMetadataBeanConstants.END_DATE);
	}

	public void setEndDate(String endDate)
	{
		m_keyValuePairs.put(GenericResourceMetadataBeanConstants.END_DATE, endDate);
	}

	// ---------------------------------------------------------------

	public String getTextContent()
	{
		return getStringValue(GenericResourceMetadataBeanConstants.TEXT_CONTENT);
	}

	public void setTextContent(String textContent)
	{
		m_keyValuePairs.put(GenericResourceMetadataBeanConstants.TEXT_CONTENT, textContent);
	}

	// ---------------------------------------------------------------

	public String getLocation()
	{
		return getStringValue(GenericResourceMetadataBeanConstants.LOCATION);
	}

	public void setLocation(String location)
	{
		m_keyValuePairs.put(GenericResourceMetadataBeanConstants.LOCATION, location);
	}

	// ---------------------------------------------------------------

	public String getDepartments()
	{
		return getStringValue(GenericResourceMetadataBeanConstants.DEPARTMENTS);
	}

	public String[] getDepartmentsStringArray()
	{
		// The department pattern matches both " , " and ",", so a stored "A , B,C" has separators
		// around A, B and C for BaseUtils to split on; an unset or empty value gives null.
		return getStringArrayByStringSplitting(getDepartments(), GenericResourceMetadataBeanConstants.DEPARTMENT_SEPARATOR_EXPRESSION);
	}

	public void setDepartments(String departments)
	{
		m_keyValuePairs.put(GenericResourceMetadataBeanConstants.DEPARTMENTS, departments);
	}

	// ---------------------------------------------------------------

	public String getMedia()
	{
		return getStringValue(GenericResourceMetadataBeanConstants.MEDIA);
	}

	public String[] getMediaStringArray()
	{
		// Uses the media pattern constant, which has the same text as the department pattern but
		// can be changed on its own.
		return getStringArrayByStringSplitting(getMedia(), GenericResourceMetadataBeanConstants.MEDIA_SEPARATOR_EXPRESSION);
	}

	public void setMedia(String media)
	{
		m_keyValuePairs.put(GenericResourceMetadataBeanConstants.MEDIA, media);
	}

	// ---------------------------------------------------------------

	public PersonObjectRelationBean[] getPersonRelations()
	{
		return getPersonObjectRelationBeanArrayValue(this.getStringValue(GenericResourceMetadataBeanConstants.PERSON_RELATIONS));
	}

	// ---------------------------------------------------------------

	public UserObjectRelationBean[] getUserRelations()
	{
		return getUserObjectRelationBeanArrayValue(this.getStringValue(GenericResourceMetadataBeanConstants.USER_RELATIONS));
	}

	// ---------------------------------------------------------------

	public PersonObjectRelationBean[] getPersonRelationsWithType(String relationType)
	{
		// Filters the decoded person relations by exact, case-sensitive equality of the relation
		// type and keeps their stored order. If nothing matches, no relations are stored, or
		// stored JSON null text decodes to null, the result is an empty array.
		PersonObjectRelationBean[] allRelations = getPersonRelations();
		LinkedList<PersonObjectRelationBean> resultList = null;

		if (allRelations != null) {
			for (PersonObjectRelationBean personObjectRelationBean : allRelations) {
				if (personObjectRelationBean.getRelationType().equals(relationType)) {

					// The list is created only at the first match, so the null check below can
					// tell that nothing matched and return a fresh empty array.
					if (resultList == null) {
						resultList = new LinkedList<PersonObjectRelationBean>();
					}

					resultList.add(personObjectRelationBean);
				}
			}
		}

		// Passing a zero-length typed array lets toArray allocate one of the right size and
		// element type; for example, three matching relations give an array of length 3.
		PersonObjectRelationBean[] resultArray = (resultList == null) ? new PersonObjectRelationBean[0] : resultList.toArray(new PersonObjectRelationBean[0]);

		return resultArray;
	}

	// ---------------------------------------------------------------

	public UserObjectRelationBean[] getUserRelationsWithType(String relationType)
	{
		// Same filtering as getPersonRelationsWithType, applied to the user relations decoded from
		// the USER_RELATIONS entry.
		UserObjectRelationBean[] allRelations = getUserRelations();
		LinkedList<UserObjectRelationBean> resultList = null;

		if (allRelations != null) {
			for (UserObjectRelationBean userObjectRelationBean : allRelations) {
				if (userObjectRelationBean.getRelationType().equals(relationType)) {

					if (resultList == null) {
						resultList = new LinkedList<UserObjectRelationBean>();
					}

					resultList.add(userObjectRelationBean);
				}
			}
		}

		UserObjectRelationBean[] resultArray = (resultList == null) ? new UserObjectRelationBean[0] : resultList.toArray(new UserObjectRelationBean[0]);

		return resultArray;
	}

	// ---------------------------------------------------------------

	public void setPersonRelations(PersonObjectRelationBean[] relatedPersons)
	{
		// Overwrites all person relations at once; getPersonRelationsWithType filters whatever
		// array was last written here.
		Gson gson = new Gson();
		String serialized = gson.toJson(relatedPersons);
		m_keyValuePairs.put(GenericResourceMetadataBeanConstants.PERSON_RELATIONS, serialized);
	}

	// ---------------------------------------------------------------

	public void setUserRelations(UserObjectRelationBean[] relatedUsers)
	{
		// Serialized the same way, so a null array is stored as JSON null text.
		Gson gson = new Gson();
		String serialized = gson.toJson(relatedUsers);
		m_keyValuePairs.put(GenericResourceMetadataBeanConstants.USER_RELATIONS, serialized);
	}

	// ---------------------------------------------------------------

	public String getSites()
	{
		return this.getStringValue(GenericResourceMetadataBeanConstants.SITES);
	}

	public String[] getSitesStringArray()
	{
		// Sites are split like departments, and the result is null when no sites are stored.
		return getStringArrayByStringSplitting(getSites(), GenericResourceMetadataBeanConstants.SITES_SEPARATOR_EXPRESSION);
	}

	public void setSites(String sites)
	{
		m_keyValuePairs.put(GenericResourceMetadataBeanConstants.SITES, sites);
	}

	// ---------------------------------------------------------------

	public Integer getNumberOfAssociatedResources()
	{
		return getIntegerValue(getStringValue(GenericResourceMetadataBeanConstants.NUMBER_OF_ASSOCIATED_RESOURCES));
	}

	public void setNumberOfAssociatedResources(Integer numberOfAssociatedResources)
	{
		m_keyValuePairs.put(GenericResourceMetadataBeanConstants.NUMBER_OF_ASSOCIATED_RESOURCES, safeIntegerToString(numberOfAssociatedResources));
	}

	// ---------------------------------------------------------------

	public String getInsertAccessRight()
	{
		return this.getStringValue(GenericResourceMetadataBeanConstants.INSERT_ACCESS_RIGHT);
	}

	public void setInsertAccessRight(String insertAccessRight)
	{
		m_keyValuePairs.put(GenericResourceMetadataBeanConstants.INSERT_ACCESS_RIGHT, insertAccessRight);
	}

	// ---------------------------------------------------------------

	public boolean isContainerInsertAccess()
	{
		return getBooleanValue(getStringValue(GenericResourceMetadataBeanConstants.CONTAINER_INSERT_ACCESS));
	}

	public void setContainerInsertAccess(Boolean containerInsertAccess)
	{
		m_keyValuePairs.put(GenericResourceMetadataBeanConstants.CONTAINER_INSERT_ACCESS, safeBooleanToString(containerInsertAccess));
	}

	// ---------------------------------------------------------------

	public String getAddress()
	{
		return this.getStringValue(GenericResourceMetadataBeanConstants.ADDRESS);
	}

	public void setAddress(String address)
	{
		m_keyValuePairs.put(GenericResourceMetadataBeanConstants.ADDRESS, address);
	}

	// ---------------------------------------------------------------

	public String getPrimaryResourceId()
	{
		return this.getStringValue(GenericResourceMetadataBeanConstants.PRIMARY_RESOURCE_ID);
	}

	public void setPrimaryResourceId(String primaryResourceId)
	{
		m_keyValuePairs.put(GenericResourceMetadataBeanConstants.PRIMARY_RESOURCE_ID, primaryResourceId);
	}

	// ---------------------------------------------------------------

	public CategoryMetadataBean[] getCategories()
	{
		// Decoded on every call from the JSON that setCategories writes; the result is an empty
		// array if the property was never set.
		return getCategoryMetadataBeanArrayValue(this.getStringValue(GenericResourceMetadataBeanConstants.CATEGORIES));
	}

	/**
	 * Serializes the category metadata and adds it as categories property to the resource
	 * 
	 * @param categories
	 */
	public void setCategories(CategoryMetadataBean[] categories)
	{
		Gson gson = new Gson();
		// Gson derives the JSON property names from the fields of CategoryMetadataBean, so
		// renaming those fields changes the stored text and stops already stored JSON from filling
		// them on read.
		String serialized = gson.toJson(categories);

		m_keyValuePairs.put(GenericResourceMetadataBeanConstants.CATEGORIES, serialized);
	}

	// ---------------------------------------------------------------

	public String getRightsHolders()
	{
		// Uses a different key from RIGHTS_HOLDER, so getRightsHolder and getRightsHolders read
		// separate map entries.
		return this.getStringValue(GenericResourceMetadataBeanConstants.RIGHTS_HOLDERS);
	}

	public void setRightsHolders(String rightsHolders)
	{
		m_keyValuePairs.put(GenericResourceMetadataBeanConstants.RIGHTS_HOLDERS, rightsHolders);
	}

	// ---------------------------------------------------------------

	public String getStatus()
	{
		return this.getStringValue(GenericResourceMetadataBeanConstants.STATUS);
	}

	public void setStatus(String status)
	{
		m_keyValuePairs.put(GenericResourceMetadataBeanConstants.STATUS, status);
	}

	// ---------------------------------------------------------------
	// specific metadata getters and setters END
	// ---------------------------------------------------------------
}
