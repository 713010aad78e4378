package de.dfki.km.aloe.aloewebservice.beans;

import de.dfki.km.aloe.aloeutilities.BaseUtils;

import java.io.Serializable;

public class DfkiVisitMetadataBean extends EventMetadataBean implements Serializable {
	private static final long serialVersionUID = 1250041273270706456L;

	public static final String SEPARATOR = ",";
	/**
	 * Same pattern as the media content bean: commas with optional whitespace around them.
	 */
	public static final String SEPARATOR_EXPRESSION = "\\s*,\\s*";

	// Properties.
	private String departments;
	private String sites;
	private PersonBean[] visitors;

	/**
	 * Returns the departments (comma separated).
	 * 
	 * @return Returns the departments.
	 */
	public String getDepartments() {
		return this.departments;
	}

	/**
	 * Returns the departments.
	 * 
	 * @return Returns the departments as an array.
	 */
	public String[] getDepartmentsStringArray() {
		// Returns null, not an empty array, when departments is null or empty.
		String[] departmentsStringArray = null;
		if (this.departments != null && this.departments.length() > 0) {
			departmentsStringArray = BaseUtils.splitAndEliminateEmptyComponents(this.departments, DfkiVisitMetadataBean.SEPARATOR_EXPRESSION);
		}
		return departmentsStringArray;
	}

	/**
	 * Sets the departments to the specified value (comma separated).
	 * 
	 * @param departments The departments to set.
	 */
	public void setDepartments(String departments) {
		this.departments = departments;
	}

	/**
	 * Returns the sites (comma separated).
	 * 
	 * @return Returns the sites.
	 */
	public String getSites() {
		return this.sites;
	}

	/**
	 * Returns the sites.
	 * 
	 * @return Returns the sites as an array.
	 */
	public String[] getSitesStringArray() {
		// Returns null for null or empty sites rather than an empty array.
		String[] sitesStringArray = null;
		if (this.sites != null && this.sites.length() > 0) {
			sitesStringArray = BaseUtils.splitAndEliminateEmptyComponents(this.sites, DfkiVisitMetadataBean.SEPARATOR_EXPRESSION);
		}
		return sitesStringArray;
	}

	/**
	 * Sets the sites to the specified value (comma separated).
	 * 
	 * @param sites The sites to set.
	 */
	public void setSites(String sites) {
		this.sites = sites;
	}

	/**
	 * Returns the visitors.
	 * 
	 * @return Returns the visitors.
	 */
	public PersonBean[] getVisitors() {
		return this.visitors;
	}

	/**
	 * Sets the visitors to the specified value.
	 * 
	 * @param visitors The visitors to set.
	 */
	public void setVisitors(PersonBean[] visitors) {
		this.visitors = visitors;
	}
}
