/*
 * Extends ArServiceResourceRepresentationBean with a LayarMetadataBean, so one object carries the
 * resource representation, the AR metadata and the Layar settings; the Layar part starts null.
 */
package de.dfki.km.aloe.aloewebservice.radar.beans;

import java.io.Serializable;

public class LayarResourceRepresentationMetadataBean extends ArServiceResourceRepresentationBean implements Serializable{
	
	private static final long serialVersionUID = -1074456950203657380L;

	private LayarMetadataBean m_layarMetadataBean = null;

	public void setLayarMetadataBean(LayarMetadataBean layarMetadataBean) {
		this.m_layarMetadataBean = layarMetadataBean;
	}

	public LayarMetadataBean getLayarMetadataBean() {
		return m_layarMetadataBean;
	}
	
}
