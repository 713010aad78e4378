/*
 * Pairs a general ResourceRepresentationBean with the AR-specific ArServiceMetadataBean so both
 * travel as one serializable object; LayarResourceRepresentationMetadataBean extends it with Layar
 * data.
 */
package de.dfki.km.aloe.aloewebservice.radar.beans;

import de.dfki.km.aloe.aloewebservice.beans.ResourceRepresentationBean;

import java.io.Serializable;

public class ArServiceResourceRepresentationBean implements Serializable{
	
	private static final long serialVersionUID = -1428635017265853993L;
	
	/**
	 * Both parts start null and are independent; a caller must set each one it needs, since
	 * neither setter touches the other.
	 */
	private ResourceRepresentationBean m_resourceRepresentationBean = null;
	private ArServiceMetadataBean m_arServiceMetadataBean = null;
	
	public ArServiceMetadataBean getArServiceMetadataBean() {
		return m_arServiceMetadataBean;
	}
	public void setArServiceMetadataBean(ArServiceMetadataBean arServiceMetadataBean) {
		this.m_arServiceMetadataBean = arServiceMetadataBean;
	}
	public ResourceRepresentationBean getResourceRepresentationBean() {
		return m_resourceRepresentationBean;
	}
	public void setResourceRepresentationBean(ResourceRepresentationBean resourceRepresentationBean) {
		this.m_resourceRepresentationBean = resourceRepresentationBean;
	}

}
