/*
 * Serializable pairing of a context id with a group bean; both are stored by reference through
 * their setters and start null.
 */
package de.dfki.km.aloe.aloewebservice.beans;

import java.io.Serializable;

public class ContextMetadataBean implements Serializable {
	private static final long serialVersionUID = -4656408172369749419L;

	private String m_contextId;
	private GroupBean m_groupBean;

	public String getContextId() {
		return m_contextId;
	}

	public void setContextId(String contextId) {
		this.m_contextId = contextId;
	}

	public GroupBean getGroupBean() {
		return m_groupBean;
	}

	public void setGroupBean(GroupBean groupBean) {
		this.m_groupBean = groupBean;
	}
}
