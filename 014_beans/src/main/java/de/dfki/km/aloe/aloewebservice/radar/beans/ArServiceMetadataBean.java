/*
 * Holds two strings for an AR tag, a URL and a MIME type of what to display, both starting null,
 * as plain get and set pairs.
 */
package de.dfki.km.aloe.aloewebservice.radar.beans;

import java.io.Serializable;

/**
 * Metadata that are specific for tags in AR-scenes
 */
public class ArServiceMetadataBean implements Serializable{

	private static final long serialVersionUID = 8823141507162850004L;

	private String m_urlToDisplay = null;

	private String m_mimeTypeToDisplay = null;

	public void setUrlToDisplay(String urlToDisplay) {
		this.m_urlToDisplay = urlToDisplay;
	}

	public String getUrlToDisplay() {
		return m_urlToDisplay;
	}

	public String getMimeTypeToDisplay() {
		return m_mimeTypeToDisplay;
	}

	public void setMimeTypeToDisplay(String mimeToDisplay) {
		this.m_mimeTypeToDisplay = mimeToDisplay;
	}

}
