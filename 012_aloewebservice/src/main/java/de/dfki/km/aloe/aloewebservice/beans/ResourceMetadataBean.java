/*
 * Carries the metadata of one resource as plain properties: identifiers, descriptive text fields,
 * dates, tags and category relations, access-right strings, counters, flags about the current
 * user's relation to the resource, and optional sort and map coordinates. Only the two date
 * setters change their input, cutting it to 16 characters; every other setter stores its argument
 * as given, and every getter returns the stored value or reference.
 * ResourceWithContainerMetadataBean extends this class and adds container fields, so changes to
 * field types here also affect it.
 */
package de.dfki.km.aloe.aloewebservice.beans;

import java.io.Serializable;

public class ResourceMetadataBean implements Serializable {

	/**
	 * Fixed version id for Java serialization; the subclass declares its own id, and both must
	 * stay stable for old serialized instances to load.
	 */
	private static final long serialVersionUID = -4502653255310803444L;

	private String resourceUri;

	private String resourceId;

	private String associatedDate;

	private String contributorId;

	private String contributorNickname;

	private String contributionDate;

	private String modificationDate;

	private String creator;

	/**
	 * Defaults to false; the bean only records the flag and does not hide or clear other fields
	 * when it is true.
	 */
	private boolean deleted;

	private String description;

	private String mimeType;

	private String language;

	private String license;

	private String origin;

	private String publisher;

	private String resourceType;

	private String rightsHolder;

	/**
	 * Starts null, as does the category relation array, so readers must check for null before
	 * looping.
	 */
	private TagCloudTagBean[] tags;

	private String title;

	private CategoryObjectRelationBean[] m_categoryRelations;
		
	/**
	 * Access rights are kept as text here, while resourceEditAccess and resourceReadAccess below
	 * hold a separate yes/no result; the setters do not keep the string and the boolean in step.
	 */
	private String editAccessRight;
	
	private String readAccessRight;
	
	private String relationAddibility;
	
	/**
	 * Primitive counters and the rating default to 0 and flags to false, so an unset value reads
	 * the same as a real zero; negative values are not rejected.
	 */
	private float averageRating;
	
	private int numberOfViews;

	private int numberOfComments;
	
	private boolean isInternalResource;
	
	private boolean isInitialContributor;
	
	private boolean isResourceAdministrator;
	
	private int timesBookmarked;
	
	private int timesFavorited;
	
	private int timesRated;
	
	/**
	 * Set independently of userRating: with userRating at its default 0, only this flag tells
	 * whether a rating was recorded, and nothing keeps the two consistent.
	 */
	private boolean userRatedResource;
	
	private int userRating;
	
	private boolean resourceEditAccess;
	
	private boolean resourceReadAccess;

	/**
	 * These boxed values stay null until set, which marks them as absent; unboxing a null into a
	 * double throws NullPointerException.
	 */
	private Double m_sortOrderValue = null;

	private Double m_longitude = null;

	private Double m_latitude = null;

	public String getAssociatedDate() {
		return associatedDate;
	}

	public void setAssociatedDate(String associatedDate) {
		this.associatedDate = associatedDate;
	}

	public float getAverageRating() {
		return averageRating;
	}

	public void setAverageRating(float averageRating) {
		this.averageRating = averageRating;
	}

	public String getContributionDate() {
		return contributionDate;
	}

	/**
	 * A date longer than 16 characters is cut to its first 16, for example "2010-05-03 14:27:59.0"
	 * becomes "2010-05-03 14:27". Null and values of at most 16 characters are stored unchanged.
	 */
	public void setContributionDate(String contributionDate) {
		// The null test must come first, because length() on null would throw; a value of exactly
		// 16 characters fails the > test and is kept whole.
		if (contributionDate != null && contributionDate.length() > 16) {
			contributionDate = contributionDate.substring(0, 16);
		}
		this.contributionDate = contributionDate;
	}

	public String getModificationDate() {
		return modificationDate;
	}

	/**
	 * Same 16-character cut as the contribution date; null and shorter values are stored
	 * unchanged.
	 */
	public void setModificationDate(String modificationDate) {
		// Same order of tests as in setContributionDate; the getter returns the already cut value.
		if (modificationDate != null && modificationDate.length() > 16) {
			modificationDate = modificationDate.substring(0, 16);
		}
		this.modificationDate = modificationDate;
	}

	public String getContributorId() {
		return contributorId;
	}

	public void setContributorId(String contributorId) {
		this.contributorId = contributorId;
	}

	public String getContributorNickname() {
		return contributorNickname;
	}

	public void setContributorNickname(String contributorNickname) {
		this.contributorNickname = contributorNickname;
	}

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public boolean isDeleted() {
		return deleted;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
	
	public boolean isInternalResource() {
		return isInternalResource;
	}

	/**
	 * Under the JavaBeans naming rules the property is internalResource (is-getter plus this
	 * setter), although the field is called isInternalResource; the same holds for
	 * initialContributor and resourceAdministrator.
	 */
	public void setInternalResource(boolean isInternalResource) {
		this.isInternalResource = isInternalResource;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getLicense() {
		return license;
	}

	public void setLicense(String license) {
		this.license = license;
	}

	public String getOrigin() {
		return origin;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public String getPublisher() {
		return publisher;
	}

	public void setPublisher(String publisher) {
		this.publisher = publisher;
	}

	public String getResourceType() {
		return resourceType;
	}

	public void setResourceType(String resourceType) {
		this.resourceType = resourceType;
	}

	public String getRightsHolder() {
		return rightsHolder;
	}

	public void setRightsHolder(String rightsHolder) {
		this.rightsHolder = rightsHolder;
	}

	public String getMimeType() {
		return mimeType;
	}

	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	public int getNumberOfComments() {
		return numberOfComments;
	}

	public void setNumberOfComments(int numberOfComments) {
		this.numberOfComments = numberOfComments;
	}

	public int getNumberOfViews() {
		return numberOfViews;
	}

	public void setNumberOfViews(int numberOfViews) {
		this.numberOfViews = numberOfViews;
	}

	public String getResourceId() {
		return resourceId;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

	public int getTimesBookmarked() {
		return timesBookmarked;
	}

	public void setTimesBookmarked(int timesBookmarked) {
		this.timesBookmarked = timesBookmarked;
	}

	public int getTimesFavorited() {
		return timesFavorited;
	}

	public void setTimesFavorited(int timesFavorited) {
		this.timesFavorited = timesFavorited;
	}

	public int getTimesRated() {
		return timesRated;
	}

	public void setTimesRated(int timesRated) {
		this.timesRated = timesRated;
	}

	/**
	 * Returns the stored array itself, so changing an element through the result changes this
	 * bean.
	 */
	public TagCloudTagBean[] getTags() {
		return tags;
	}

	public void setTags(TagCloudTagBean[] tags) {
		this.tags = tags;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getResourceUri() {
		return resourceUri;
	}

	public void setResourceUri(String resourceUri) {
		this.resourceUri = resourceUri;
	}
	
	/**
	 * The property name categoryRelations comes from this getter and setter, not from the m_
	 * prefixed field.
	 */
	public CategoryObjectRelationBean[] getCategoryRelations() {
		return m_categoryRelations;
	}
	
	public void setCategoryRelations(CategoryObjectRelationBean[] categoryRelations) {
		this.m_categoryRelations = categoryRelations;
	}

	public boolean isUserRatedResource() {
		return userRatedResource;
	}

	public void setUserRatedResource(boolean userRatedResource) {
		this.userRatedResource = userRatedResource;
	}

	public int getUserRating() {
		return userRating;
	}

	public void setUserRating(int userRating) {
		this.userRating = userRating;
	}
	
	public String getReadAccessRight() {
		return readAccessRight;
	}

	public void setReadAccessRight(String readAccessRight) {
		this.readAccessRight = readAccessRight;
	}

	public String getRelationAddibility() {
		return relationAddibility;
	}

	public void setRelationAddibility(String relationAddibility) {
		this.relationAddibility = relationAddibility;
	}
	
	public String getEditAccessRight() {
		return editAccessRight;
	}

	public void setEditAccessRight(String editAccessRight) {
		this.editAccessRight = editAccessRight;
	}
	
	public boolean isInitialContributor() {
		return isInitialContributor;
	}

	public void setInitialContributor(boolean isInitialContributor) {
		this.isInitialContributor = isInitialContributor;
	}

	public boolean isResourceEditAccess() {
		return resourceEditAccess;
	}

	public void setResourceEditAccess(boolean resourceEditAccess) {
		this.resourceEditAccess = resourceEditAccess;
	}

	public boolean isResourceReadAccess() {
		return resourceReadAccess;
	}

	public void setResourceReadAccess(boolean resourceReadAccess) {
		this.resourceReadAccess = resourceReadAccess;
	}
	
	public boolean isResourceAdministrator() {
		return isResourceAdministrator;
	}

	public void setResourceAdministrator(boolean isResourceAdministrator) {
		this.isResourceAdministrator = isResourceAdministrator;
	}

	/**
	 * Returns null when no sort value was set; callers comparing resources by it need to handle
	 * that case.
	 */
	public Double getSortOrderValue() {
		return m_sortOrderValue;
	}

	public void setSortOrderValue(Double sortOrderValue) {
		this.m_sortOrderValue = sortOrderValue;
	}

	public Double getLongitude() {
		return m_longitude;
	}

	public void setLongitude(Double longitude) {
		this.m_longitude = longitude;
	}

	public Double getLatitude() {
		return m_latitude;
	}

	public void setLatitude(Double latitude) {
		this.m_latitude = latitude;
	}

}
