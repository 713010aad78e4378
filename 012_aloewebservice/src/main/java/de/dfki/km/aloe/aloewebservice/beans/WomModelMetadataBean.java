/*
 * Extends ResourceMetadataBean with categories, four lists of people in different roles, and a
 * status string. Each array is stored and returned by reference, so changing a returned array
 * changes the bean's contents; unset fields remain null.
 */
package de.dfki.km.aloe.aloewebservice.beans;

import java.io.Serializable;

public class WomModelMetadataBean extends ResourceMetadataBean implements Serializable {
	private static final long serialVersionUID = -2728188476711341285L;

	/**
	 * Authors, contributors, editors and rights holders share the PersonBean type, so a person's
	 * role comes only from which array holds it.
	 */
	private CategoryMetadataBean[] categories;
	private PersonBean[] authors;
	private PersonBean[] contributors;
	private PersonBean[] editors;
	private PersonBean[] rightsHolders;
	private String status;

	public CategoryMetadataBean[] getCategories() {
		return categories;
	}

	public void setCategories(CategoryMetadataBean[] categories) {
		this.categories = categories;
	}

	public PersonBean[] getAuthors() {
		return authors;
	}

	public void setAuthors(PersonBean[] authors) {
		this.authors = authors;
	}

	public PersonBean[] getContributors() {
		return contributors;
	}

	public void setContributors(PersonBean[] contributors) {
		this.contributors = contributors;
	}

	public PersonBean[] getEditors() {
		return editors;
	}

	public void setEditors(PersonBean[] editors) {
		this.editors = editors;
	}

	public PersonBean[] getRightsHolders() {
		return rightsHolders;
	}

	public void setRightsHolders(PersonBean[] rightsHolders) {
		this.rightsHolders = rightsHolders;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
