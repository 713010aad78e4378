/*
 * Serializable record linking an object id to a category bean through a relation type, with a
 * float weight, the date the link was added, the contributor's id and nickname, and provenance
 * text. Apart from the adding date, each setter stores its argument as given; the weight defaults
 * to 0 and every other field to null.
 */
package de.dfki.km.aloe.aloewebservice.beans;

import java.io.Serializable;

public class CategoryObjectRelationBean implements Serializable {
  private static final long  serialVersionUID         = 3592489936873078545L;

  /**
   * CategoryObjectRelationWithNumberOfOccurrencesBean.createKey reads the taxonomy and category
   * ids from this bean, so a relation whose category bean is null cannot be keyed there.
   */
  private CategoryMetadataBean m_categoryMetadataBean = null;
  private String               m_objectId             = null;
  private String               m_relationType         = null;
  /**
   * A primitive float, so an unset weight reads as 0.0 rather than null.
   */
  private float                m_weight;
  private String               m_addingDate;
  /**
   * Stored separately from the nickname; nothing here checks that the two refer to the same
   * contributor.
   */
  private String               m_contributorId;
  private String               m_contributorNickname;
  private String               m_provenanceInformation;

  public CategoryMetadataBean getCategoryMetadataBean() {
    return m_categoryMetadataBean;
  }

  public void setCategoryMetadataBean(CategoryMetadataBean categoryMetadataBean) {
    m_categoryMetadataBean = categoryMetadataBean;
  }

  public String getObjectId() {
    return m_objectId;
  }

  public void setObjectId(String objectId) {
    m_objectId = objectId;
  }

  public String getRelationType() {
    return m_relationType;
  }

  public void setRelationType(String relationType) {
    m_relationType = relationType;
  }

  public float getWeight() {
    return m_weight;
  }

  public void setWeight(float weight) {
    m_weight = weight;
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

  public String getAddingDate() {
    return m_addingDate;
  }

  /**
   * Null dates and dates of at most 16 characters are stored as given; longer dates are cut to
   * their first 16 characters, e.g. "2010-03-05 14:22:31" becomes "2010-03-05 14:22".
   */
  public void setAddingDate(String addingDate) {
    if (addingDate != null && addingDate.length() > 16) {
      addingDate = addingDate.substring(0, 16);
    }
    m_addingDate = addingDate;
  }

  /**
   * Returns the provenance information.
   * 
   * @return Returns the provenance information.
   */
  public String getProvenanceInformation() {
    return m_provenanceInformation;
  }

  /**
   * Sets the provenance information to the specified value.
   * 
   * @param provenanceInformation The provenance information to set.
   */
  public void setProvenanceInformation(String provenanceInformation) {
    m_provenanceInformation = provenanceInformation;
  }
}
