package de.dfki.km.aloe.aloewebservice.beans;

import java.io.Serializable;

/**
 * Represents metadata of a bookmark.
 */
public class BookmarkMetadataBean implements Serializable {
  /**
   * Changing this value makes previously serialized instances of this bean unreadable.
   */
  private static final long serialVersionUID = -1245245262348607351L;

  // Properties.
  private String            associatedDate;
  private String            contributionDate;
  private String            contributionDateFull;
  private String            modificationDate;
  private String            modificationDateFull;
  private String            contributor;
  private String            contributorNickname;
  private String            creator;
  private String            description;
  private String            language;
  private String            license;
  private String            publisher;
  private String            rightsHolder;
  private String            title;

  /**
   * Returns the associated date.
   * 
   * @return Returns the associated date.
   */
  public String getAssociatedDate() {
    return associatedDate;
  }

  /**
   * Sets the associated date to the specified value.
   * 
   * @param associatedDate The associated date to set.
   */
  public void setAssociatedDate(String associatedDate) {
    this.associatedDate = associatedDate;
  }

  /**
   * Returns the contribution date.
   * 
   * @return Returns the contribution date, shortened to its first 16 characters.
   */
  public String getContributionDate() {
    return contributionDate;
  }

  public String getContributionDateFull() {
    return contributionDateFull;
  }
  
  /**
   * Sets the contribution date to the specified value.
   * 
   * @param contributionDate The contribution date to set.
   */
  public void setContributionDate(String contributionDate) {
    // The full value is kept before truncation so getContributionDateFull still returns the
    // untouched input.
    this.contributionDateFull = contributionDate;
    // Null values and values of at most 16 characters are stored unchanged in both fields.
    if (contributionDate != null && contributionDate.length() > 16) {
      // Keeps the first 16 characters, e.g. "2010-03-05 14:22:31.0" becomes "2010-03-05 14:22".
      contributionDate = contributionDate.substring(0, 16);
    }
    this.contributionDate = contributionDate;
  }

  /**
   * Returns the modification date.
   * 
   * @return Returns the modification date, shortened to its first 16 characters.
   */
  public String getModificationDate() {
    return modificationDate;
  }

  public String getModificationDateFull() {
    return modificationDateFull;
  }
  
  /**
   * Sets the modification date to the specified value.
   * 
   * @param modificationDate The modification date to set.
   */
  public void setModificationDate(String modificationDate) {
    // As with the contribution date, the full value is stored first, before the truncation below.
    this.modificationDateFull = modificationDate;
    // Null values and values of at most 16 characters pass through.
    if (modificationDate != null && modificationDate.length() > 16) {
      modificationDate = modificationDate.substring(0, 16);
    }
    this.modificationDate = modificationDate;
  }

  /**
   * Returns the contributor.
   * 
   * @return Returns the contributor.
   */
  public String getContributor() {
    return contributor;
  }

  /**
   * Sets the contributor to the specified value.
   * 
   * @param contributor The contributor to set.
   */
  public void setContributor(String contributor) {
    this.contributor = contributor;
  }

  public String getContributorNickname() {
    return contributorNickname;
  }

  public void setContributorNickname(String contributorNickname) {
    this.contributorNickname = contributorNickname;
  }

  /**
   * Returns the creator.
   * 
   * @return Returns the creator.
   */
  public String getCreator() {
    return creator;
  }

  /**
   * Sets the creator to the specified value.
   * 
   * @param creator The creator to set.
   */
  public void setCreator(String creator) {
    this.creator = creator;
  }

  /**
   * Returns the description.
   * 
   * @return Returns the description.
   */
  public String getDescription() {
    return description;
  }

  /**
   * Sets the description to the specified value.
   * 
   * @param description The description to set.
   */
  public void setDescription(String description) {
    this.description = description;
  }

  /**
   * Returns the language.
   * 
   * @return Returns the language.
   */
  public String getLanguage() {
    return language;
  }

  /**
   * Sets the language to the specified value.
   * 
   * @param language The language to set.
   */
  public void setLanguage(String language) {
    this.language = language;
  }

  /**
   * Returns the license.
   * 
   * @return Returns the license.
   */
  public String getLicense() {
    return license;
  }

  /**
   * Sets the license to the specified value.
   * 
   * @param license The license to set.
   */
  public void setLicense(String license) {
    this.license = license;
  }

  /**
   * Returns the publisher.
   * 
   * @return Returns the publisher.
   */
  public String getPublisher() {
    return publisher;
  }

  /**
   * Sets the publisher to the specified value.
   * 
   * @param publisher The publisher to set.
   */
  public void setPublisher(String publisher) {
    this.publisher = publisher;
  }

  /**
   * Returns the rights holder.
   * 
   * @return Returns the rights holder.
   */
  public String getRightsHolder() {
    return rightsHolder;
  }

  /**
   * Sets the rights holder to the specified value.
   * 
   * @param rightsHolder The rights holder to set.
   */
  public void setRightsHolder(String rightsHolder) {
    this.rightsHolder = rightsHolder;
  }

  /**
   * Returns the title.
   * 
   * @return Returns the title.
   */
  public String getTitle() {
    return title;
  }

  /**
   * Sets the title to the specified value.
   * 
   * @param title The title to set.
   */
  public void setTitle(String title) {
    this.title = title;
  }
}
