package de.dfki.km.aloe.aloewebservice.beans;

import de.dfki.km.aloe.aloeutilities.BaseUtils;

import java.io.Serializable;

/**
 * Departments, media and sites are stored as one comma separated string each, and the array
 * getters split them on demand.
 */
public class DfkiMediaContentMetadataBean extends ResourceMetadataBean implements Serializable {
	private static final long serialVersionUID = 6993797967830729584L;

	public static final String SEPARATOR = ",";
	/**
	 * Splits on a comma with any surrounding whitespace, so "a , b,c" yields "a", "b" and "c".
	 */
	public static final String SEPARATOR_EXPRESSION = "\\s*,\\s*";

	// Properties.
	private String departments;
	private String media;
	private PersonBean[] involvedPersons;
	private String sites;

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
			departmentsStringArray = BaseUtils.splitAndEliminateEmptyComponents(this.departments, SEPARATOR_EXPRESSION);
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
	 * Returns the media (comma separated).
	 * 
	 * @return Returns the media.
	 */
	public String getMedia() {
		return this.media;
	}

	/**
	 * Returns the media.
	 * 
	 * @return Returns the media as an array.
	 */
	public String[] getMediaStringArray() {
		// Returns null for null or empty media rather than an empty array.
		String[] mediaStringArray = null;
		if (this.media != null && this.media.length() > 0) {
			mediaStringArray = BaseUtils.splitAndEliminateEmptyComponents(this.media, SEPARATOR_EXPRESSION);
		}
		return mediaStringArray;
	}

	/**
	 * Sets the media to the specified value (comma separated).
	 * 
	 * @param media The media to set.
	 */
	public void setMedia(String media) {
		this.media = media;
	}

	/**
	 * Returns the involved persons.
	 * 
	 * @return Returns the involved persons.
	 */
	public PersonBean[] getInvolvedPersons() {
		return this.involvedPersons;
	}

	/**
	 * Sets the involved persons to the specified value.
	 * 
	 * @param involvedPersons The involved persons to set.
	 */
	public void setInvolvedPersons(PersonBean[] involvedPersons) {
		this.involvedPersons = involvedPersons;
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
			sitesStringArray = BaseUtils.splitAndEliminateEmptyComponents(this.sites, SEPARATOR_EXPRESSION);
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
}
