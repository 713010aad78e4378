package de.dfki.km.aloe.aloewebservice.beans;

import de.dfki.km.aloe.aloeutilities.BaseUtils;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Reuses the separator expression of DfkiMediaContentMetadataBean, so both beans split the same
 * way.
 */
@XmlRootElement
public class DfkiMediaContentRepresentationBean extends ResourceRepresentationBean implements Serializable {
	private static final long serialVersionUID = 364170473231282787L;

	// Properties.
	private String media;
	private String sites;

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
			mediaStringArray = BaseUtils.splitAndEliminateEmptyComponents(this.media, DfkiMediaContentMetadataBean.SEPARATOR_EXPRESSION);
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
}
