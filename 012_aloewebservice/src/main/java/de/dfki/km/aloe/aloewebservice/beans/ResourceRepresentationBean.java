/*
 * Holds a flat, display-oriented view of one resource: URLs for thumbnails in four sizes, a detail
 * view and the contributor's detail view, together with descriptive fields, dates, plain string
 * tags, category metadata, counters, read right and optional sort and map values. The
 * @XmlRootElement annotation lets JAXB marshal an instance as a top-level XML element, with its
 * properties taken from the public getter and setter pairs. Every setter only stores its argument,
 * so values keep whatever form the caller gives them; the 16-character date cut of
 * ResourceMetadataBean is not applied here.
 */
package de.dfki.km.aloe.aloewebservice.beans;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Marks the class as a JAXB root element, so an instance can be marshalled directly instead of
 * only inside a JAXBElement wrapper.
 */
@XmlRootElement
public class ResourceRepresentationBean implements Serializable {

	private static final long serialVersionUID = 1066842408238502286L;

	/**
	 * The URL and origin fields are set to null explicitly, which is the same as Java's default;
	 * JAXB leaves null properties out of the XML by default.
	 */
	private String m_origin = null;

	private String m_tinyThumbnailUrl = null;

	private String m_smallThumbnailUrl = null;

	private String m_mediumThumbnailUrl = null;

	private String m_largeThumbnailUrl = null;

	private String m_detailViewUrl = null;

	private String m_resourceId;

	private String m_resourceUri;

	private String m_associatedDate;

	private String m_description;

	private String m_mimeType;

	private String m_language;

	private String license;

	private String m_contributorDetailViewUrl;

	private String m_contributorId;

	private String m_contributorNickname;
	
	private String m_contributionDate;

	private String modificationDate;
	
	private String creator;

	private String m_resourceType;

	/**
	 * Tags are plain strings here, whereas ResourceMetadataBean keeps TagCloudTagBean objects.
	 */
	private String[] m_tags;

	private String m_title;

	/**
	 * A Float rather than a float, so the rating can be null when never set, and a null is then
	 * left out of the XML instead of showing as 0.
	 */
	private Float m_averageRating;

	/**
	 * These two counters are primitive and read 0 when unset, while the times counters below are
	 * Integer and read null; timesViewed and timesCommented are separate fields that the setters
	 * never sync with these.
	 */
	private int m_numberOfViews;

	private int m_numberOfComments;

	private Integer timesBookmarked;

	private Integer timesCommented;

	private Integer timesFavorited;

	private Integer timesViewed;

	private Double m_sortOrderValue = null;

	private Double m_longitude = null;

	private Double m_latitude = null;

	/**
	 * Starts null; unlike the result beans, no getter here replaces a null array with an empty
	 * one.
	 */
	private CategoryMetadataBean[] m_categories;

	private String readAccessRight;

	public String getOrigin() {
		return m_origin;
	}

	public void setOrigin(String origin) {
		m_origin = origin;
	}

	public String getTinyThumbnailUrl() {
		return m_tinyThumbnailUrl;
	}

	public void setTinyThumbnailUrl(String tinyThumbnailUrl) {
		m_tinyThumbnailUrl = tinyThumbnailUrl;
	}

	public String getSmallThumbnailUrl() {
		return m_smallThumbnailUrl;
	}

	public void setSmallThumbnailUrl(String smallThumbnailUrl) {
		m_smallThumbnailUrl = smallThumbnailUrl;
	}

	public String getMediumThumbnailUrl() {
		return m_mediumThumbnailUrl;
	}

	public void setMediumThumbnailUrl(String mediumThumbnailUrl) {
		m_mediumThumbnailUrl = mediumThumbnailUrl;
	}

	public String getLargeThumbnailUrl() {
		return m_largeThumbnailUrl;
	}

	public void setLargeThumbnailUrl(String largeThumbnailUrl) {
		m_largeThumbnailUrl = largeThumbnailUrl;
	}

	public String getDetailViewUrl() {
		return m_detailViewUrl;
	}

	public void setDetailViewUrl(String detailViewUrl) {
		m_detailViewUrl = detailViewUrl;
	}

	public String getResourceId() {
		return m_resourceId;
	}

	public void setResourceId(String resourceId) {
		m_resourceId = resourceId;
	}

	public String getResourceUri() {
		return m_resourceUri;
	}

	public void setResourceUri(String resourceUri) {
		m_resourceUri = resourceUri;
	}

	public String getAssociatedDate() {
		return m_associatedDate;
	}

	public void setAssociatedDate(String associatedDate) {
		m_associatedDate = associatedDate;
	}

	public String getDescription() {
		return m_description;
	}

	public void setDescription(String description) {
		m_description = description;
	}

	public String getMimeType() {
		return m_mimeType;
	}

	public void setMimeType(String mimeType) {
		m_mimeType = mimeType;
	}

	public String getLanguage() {
		return m_language;
	}

	public void setLanguage(String language) {
		m_language = language;
	}

	public String getLicense() {
		return license;
	}

	public void setLicense(String license) {
		this.license = license;
	}

	public String getContributorDetailViewUrl() {
		return m_contributorDetailViewUrl;
	}

	public void setContributorDetailViewUrl(String contributorDetailViewUrl) {
		m_contributorDetailViewUrl = contributorDetailViewUrl;
	}

	public String getContributorId() {
		return m_contributorId;
	}

	public void setContributorId(String contributorId) {
		m_contributorId = contributorId;
	}

	public String getContributorNickname() {
		return m_contributorNickname;
	}

	public void setContributorNickname(String contributorNickname) {
		m_contributorNickname = contributorNickname;
	}

	public String getContributionDate() {
		return m_contributionDate;
	}

	/**
	 * Stores the date as given, without the 16-character cut applied by
	 * ResourceMetadataBean.setContributionDate.
	 */
	public void setContributionDate(String contributionDate) {
		m_contributionDate = contributionDate;
	}

	public String getModificationDate() {
		return modificationDate;
	}

	public void setModificationDate(String modificationDate) {
		this.modificationDate = modificationDate;
	}

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public String getResourceType() {
		return m_resourceType;
	}

	public void setResourceType(String resourceType) {
		m_resourceType = resourceType;
	}

	public String[] getTags() {
		return m_tags;
	}

	public void setTags(String[] tags) {
		m_tags = tags;
	}

	public String getTitle() {
		return m_title;
	}

	public void setTitle(String title) {
		m_title = title;
	}

	/**
	 * May return null; assigning the result to a float unboxes it and throws NullPointerException
	 * if no rating was set.
	 */
	public Float getAverageRating() {
		return m_averageRating;
	}

	public void setAverageRating(Float averageRating) {
		m_averageRating = averageRating;
	}

	public int getNumberOfViews() {
		return m_numberOfViews;
	}

	public void setNumberOfViews(int numberOfViews) {
		m_numberOfViews = numberOfViews;
	}

	public int getNumberOfComments() {
		return m_numberOfComments;
	}

	public void setNumberOfComments(int numberOfComments) {
		m_numberOfComments = numberOfComments;
	}

	/**
	 * Returns null until set, so unboxing the result into an int needs a null check first.
	 */
	public Integer getTimesBookmarked() {
		return timesBookmarked;
	}

	public void setTimesBookmarked(Integer timesBookmarked) {
		this.timesBookmarked = timesBookmarked;
	}

	public Integer getTimesCommented() {
		return timesCommented;
	}

	public void setTimesCommented(Integer timesCommented) {
		this.timesCommented = timesCommented;
	}

	public Integer getTimesFavorited() {
		return timesFavorited;
	}

	public void setTimesFavorited(Integer timesFavorited) {
		this.timesFavorited = timesFavorited;
	}

	public Integer getTimesViewed() {
		return timesViewed;
	}

	public void setTimesViewed(Integer timesViewed) {
		this.timesViewed = timesViewed;
	}

	/**
	 * Null until set; longitude and latitude are independent, so one can be present without the
	 * other.
	 */
	public Double getSortOrderValue() {
		return m_sortOrderValue;
	}

	public void setSortOrderValue(Double sortOrderValue) {
		m_sortOrderValue = sortOrderValue;
	}

	public Double getLongitude() {
		return m_longitude;
	}

	public void setLongitude(Double longitude) {
		m_longitude = longitude;
	}

	public Double getLatitude() {
		return m_latitude;
	}

	public void setLatitude(Double latitude) {
		m_latitude = latitude;
	}

	public CategoryMetadataBean[] getCategories() {
		return m_categories;
	}

	public void setCategories(CategoryMetadataBean[] categories) {
		m_categories = categories;
	}

	/**
	 * Kept as text, as in ResourceMetadataBean; no default is applied, so it reads null until set.
	 */
	public String getReadAccessRight() {
        return readAccessRight;
    }

    public void setReadAccessRight(String readAccessRight) {
        this.readAccessRight = readAccessRight;
    }

}
