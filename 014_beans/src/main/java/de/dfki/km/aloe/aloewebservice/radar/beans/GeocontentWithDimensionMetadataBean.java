/*
 * Combines a geocontent's metadata with its height, length and width into one serializable object;
 * it is the element type of the result array in GeocontentsWithDimensionResultBean.
 */
package de.dfki.km.aloe.aloewebservice.radar.beans;

import de.dfki.km.aloe.aloewebservice.beans.GeocontentMetadataBean;

import java.io.Serializable;

public class GeocontentWithDimensionMetadataBean implements Serializable{

	private static final long serialVersionUID = -2786483256671858163L;
	
	/**
	 * Both parts start null and are set separately; nothing checks that the dimensions belong to
	 * the same geocontent.
	 */
	private GeocontentMetadataBean m_geocontentMetadataBean = null;
	private ResourceDimensionMetadataBean m_resourceDimensionMetadataBean = null;
	
	public ResourceDimensionMetadataBean getResourceDimensionMetadataBean() {
		return m_resourceDimensionMetadataBean;
	}
	public void setResourceDimensionMetadataBean(ResourceDimensionMetadataBean resourceDimensionMetadataBean) {
		this.m_resourceDimensionMetadataBean = resourceDimensionMetadataBean;
	}
	public GeocontentMetadataBean getGeocontentMetadataBean() {
		return m_geocontentMetadataBean;
	}
	public void setGeocontentMetadataBean(GeocontentMetadataBean geocontentMetadataBean) {
		this.m_geocontentMetadataBean = geocontentMetadataBean;
	}
}
