package de.dfki.km.aloe.aloewebservice.beans;

import de.dfki.km.aloe.aloeutilities.BaseUtils;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class DfkiVisitRepresentationBean extends EventRepresentationBean implements Serializable {
	private static final long serialVersionUID = 3597513924996213001L;

	// Properties.
	private String sites;
	private PersonBean[] visitors;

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
		// Returns null for null or empty sites; splitting uses the media content bean's
		// expression.
		String[] sitesStringArray = null;
		if (this.sites != null && this.sites.length() > 0) {
			sitesStringArray = BaseUtils.splitAndEliminateEmptyComponents(this.sites, DfkiMediaContentMetadataBean.SEPARATOR_EXPRESSION);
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
