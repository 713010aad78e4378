package de.dfki.km.aloe.aloewebservice.beans;

import java.io.Serializable;

/**
 * Bean containing informations about the relation of some user to an object, given by the id of the related object and the type
 * of the relation.
 * 
 * This bean is used in order to transfer data through the aloe web service.
 * 
 */
public class UserObjectRelationBean implements Serializable {

	private static final long serialVersionUID = -7431117517644428781L;
	
	private OverviewUserDataBean m_userDataBean = null;
	private String m_idOfRelatedObject = null;
	private String m_relationType = null;
	private String m_addingDate;
	private String m_contributorId;
	private String m_contributorNickname;
	private String m_provenanceInformation;
	
	public OverviewUserDataBean getUserDataBean() {
		return m_userDataBean;
	}

	public void setUserDataBean(OverviewUserDataBean userDataBean) {
		m_userDataBean = userDataBean;
	}

	public String getIdOfRelatedObject() {
		return m_idOfRelatedObject;
	}

	public void setIdOfRelatedObject(String idOfRelatedObject) {
		m_idOfRelatedObject = idOfRelatedObject;
	}

	public String getRelationType() {
		return m_relationType;
	}

	public void setRelationType(String relationType) {
		m_relationType = relationType;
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
	 * Sets the date, when the relation was asserted (if known). Everything after the first 16 characters (seconds and so on) is
	 * deleted from the date.
	 * 
	 * @param addingDate
	 * 			the date, when the relation was asserted or null if it is unknown
	 */
	public void setAddingDate(String addingDate) {
		// A date of 16 characters or fewer, or null, is stored unchanged. Only longer values are
		// cut to their first 16 characters.
		if((addingDate != null) && (addingDate.length() > 16)){
			addingDate = addingDate.substring(0, 16);
		}
		// Because the date is trimmed when it is set, equals() and hashCode() treat two dates as
		// the same if they share the first 16 characters.
		m_addingDate = addingDate;
	}

	public String getProvenanceInformation() {
		return m_provenanceInformation;
	}

	public void setProvenanceInformation(String provenanceInformation) {
		m_provenanceInformation = provenanceInformation;
	}

	/**
	 * Returns a hash code which respect this class its instance variables
	 */
	@Override
	public int hashCode() {
		// Each field contributes by plain addition, so the order of fields has no effect and
		// swapping two field values between beans keeps the same hash. equals() compares exactly
		// these seven fields, so equal beans always get equal hashes.
		int result = primeNumberOrHashCode(m_userDataBean) + primeNumberOrHashCode(m_idOfRelatedObject) + 
			primeNumberOrHashCode(m_relationType) + primeNumberOrHashCode(m_addingDate) + primeNumberOrHashCode(m_contributorId) +
			primeNumberOrHashCode(m_contributorNickname) + primeNumberOrHashCode(m_provenanceInformation);
		return result;
	}

	private int primeNumberOrHashCode(Object toHash){
		// A null field contributes the constant 1009 instead of throwing. This matches
		// nullOrEqual(), where two nulls count as equal.
		return (toHash == null) ? 1009 : toHash.hashCode();
	}
	
	/**
	 * Returns true only, if the given object is a {@link UserObjectRelationBean} and its all instance variables are equal (or null for 
	 * both objects) to this object its instance variables.
	 * 
	 * @param objectToCompare
	 * 		the object, to compare to this {@link UserObjectRelationBean}.
	 * 
	 * @return true only, if the given object is a {@link UserObjectRelationBean} and its all instance variables are equal (or null for
	 * 	both objects) to this object its instance variables.
	 */
	@Override
	public boolean equals(Object objectToCompare) {
		boolean areEqual = false;
		// Because this uses instanceof, a subclass instance can compare equal to a plain bean. A
		// null argument always yields false.
		if(objectToCompare instanceof UserObjectRelationBean){
			UserObjectRelationBean userToCompare = (UserObjectRelationBean) objectToCompare;
			if(
					nullOrEqual(this.getAddingDate(), userToCompare.getAddingDate()) &&
					nullOrEqual(this.getContributorId(), userToCompare.getContributorId()) &&
					nullOrEqual(this.getContributorNickname(), userToCompare.getContributorNickname()) &&
					nullOrEqual(this.getIdOfRelatedObject(), userToCompare.getIdOfRelatedObject()) &&
					nullOrEqual(this.getProvenanceInformation(), userToCompare.getProvenanceInformation()) &&
					nullOrEqual(this.getRelationType(), userToCompare.getRelationType()) &&
					nullOrEqual(this.getUserDataBean(), userToCompare.getUserDataBean())){
				areEqual = true;
			}
		}
		return areEqual;
	}

	private boolean nullOrEqual(Object firstObject, Object secondObject){
		// A null first argument is equal only to null. Otherwise the first object's own equals()
		// decides.
		return (firstObject == null)? (secondObject == null) : firstObject.equals(secondObject);
	}
	
	@Override
	public String toString() {
		// The user bean is checked for null before reading its nickname. A null relation type is
		// printed as "null".
		String name = (getUserDataBean()== null)? "<NO USER>" : getUserDataBean().getNickname();
		String related = (getIdOfRelatedObject() == null)? "<UNKNOWN OBJECT>" : getIdOfRelatedObject();
		String relationType = this.getRelationType();
		
		return ("User " + name + " has relation " + relationType + " to " + related);
	}
	
}
