package de.dfki.km.aloe.aloewebservice.beans;

import java.io.Serializable;

/**
 * The relation of a person to an object, given by the type of the relation.
 */
public class PersonObjectRelationBean implements Serializable {

	private static final long serialVersionUID = 843656684250852415L;

	private PersonBean personBean;
	private String relationType;

	public PersonBean getPersonBean() {
		return personBean;
	}

	public void setPersonBean(PersonBean personBean) {
		// Stores the given reference, so later changes to that PersonBean show through this
		// relation.
		this.personBean = personBean;
	}

	public String getRelationType() {
		return relationType;
	}

	public void setRelationType(String relationType) {
		this.relationType = relationType;
	}
}
