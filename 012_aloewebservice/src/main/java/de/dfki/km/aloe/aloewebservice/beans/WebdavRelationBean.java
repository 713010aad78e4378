/*
 * Pairs a resource id with a WebDAV URL string, both stored and returned as given without
 * validation; the m_ prefixed fields are reached only through the accessors.
 */
package de.dfki.km.aloe.aloewebservice.beans;

import java.io.Serializable;

public class WebdavRelationBean implements Serializable {
	private static final long serialVersionUID = 7054903076269216841L;

	private String m_resourceId;
	private String m_webdavUrl;

	public String getResourceId() {
		return m_resourceId;
	}

	public void setResourceId(String resourceId) {
		this.m_resourceId = resourceId;
	}

	public String getWebdavUrl() {
		return m_webdavUrl;
	}

	public void setWebdavUrl(String webdavUrl) {
		this.m_webdavUrl = webdavUrl;
	}
}
