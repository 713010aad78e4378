/*
 * Holds Layar-specific display settings for a resource as plain primitive getters and setters: an
 * auto-trigger range, a relative altitude and a size.
 */
package de.dfki.km.aloe.aloewebservice.radar.beans;

import java.io.Serializable;

public class LayarMetadataBean implements Serializable{
	
	private static final long serialVersionUID = -448793701260319997L;
	
	/**
	 * These primitive fields default to zero, so an unset bean reports range 0, altitude 0 and
	 * size 0.0.
	 */
	private int m_autoTriggerRange;
	
	private int m_relativeAlt;
	
	private float m_size;

	public void setRelativeAlt(int relativeAlt) {
		this.m_relativeAlt = relativeAlt;
	}

	public int getRelativeAlt() {
		return m_relativeAlt;
	}

	public void setSize(float size) {
		this.m_size = size;
	}

	public float getSize() {
		return m_size;
	}

	public void setAutoTriggerRange(int autoTriggerRange) {
		this.m_autoTriggerRange = autoTriggerRange;
	}

	public int getAutoTriggerRange() {
		return m_autoTriggerRange;
	}
	
}
