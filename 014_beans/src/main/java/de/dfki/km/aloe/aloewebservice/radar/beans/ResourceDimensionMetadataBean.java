/*
 * Stores three float measurements of a resource with plain getters and setters; the code fixes no
 * unit for them.
 */
package de.dfki.km.aloe.aloewebservice.radar.beans;

import java.io.Serializable;

/**
 * The dimensions (height, length, width) of a resource
 */
public class ResourceDimensionMetadataBean implements Serializable{
	
	private static final long serialVersionUID = 4260697611417535752L;

	/**
	 * All three start at 0.0f, so an unset dimension reads the same as a measured zero, and the
	 * setters store negative values as given.
	 */
	private float m_height = 0.0f;
	
	private float m_length = 0.0f;
	
	private float m_width = 0.0f;

	public float getHeight() {
		return m_height;
	}

	public void setHeight(float height) {
		this.m_height = height;
	}

	public float getLength() {
		return m_length;
	}

	public void setLength(float length) {
		this.m_length = length;
	}

	public float getWidth() {
		return m_width;
	}

	public void setWidth(float width) {
		this.m_width = width;
	}
	

}
