/*
 * Describes a scenario: ids for it and its group, a title and description, a map view given by
 * center coordinates and zoom level, and a timeline center kept as a string.
 */
package de.dfki.km.aloe.aloewebservice.radar.beans;

import java.io.Serializable;

/**
 * Metadata that are specific for scenarios
 */
public class ScenarioMetadataBean implements Serializable{

	private static final long serialVersionUID = -5850326907985633824L;
	
	/**
	 * The text fields start empty rather than null, so an unset value reads back as an empty
	 * string.
	 */
	private String m_scenarioId="";
	private String m_groupId="";
	private String m_description="";
	private String m_title="";
	/**
	 * Longitude and latitude have no initializer and default to 0.0; the setters store any double
	 * without range checks.
	 */
	private double m_mapCenterLongitude;
	private double m_mapCenterLatitude;
	private int m_mapZoomLevel=0;
	/**
	 * Unlike the other fields, this one is public and starts null, so it can be read or changed
	 * directly as well as through its accessors.
	 */
	public String m_timelineCenterDate=null;

	
	public String getScenarioId() {
		return m_scenarioId;
	}
	public void setScenarioId(String scenarioId) {
		this.m_scenarioId = scenarioId;
	}
	public String getGroupId() {
		return m_groupId;
	}
	public void setGroupId(String groupId) {
		this.m_groupId = groupId;
	}
	public String getDescription() {
		return m_description;
	}
	public void setDescription(String description) {
		this.m_description = description;
	}
	public String getTitle() {
		return m_title;
	}
	public void setTitle(String title) {
		this.m_title = title;
	}
	public void setMapCenterLongitude(double mapCenterLongitude) {
		this.m_mapCenterLongitude = mapCenterLongitude;
	}
	public double getMapCenterLongitude() {
		return m_mapCenterLongitude;
	}
	public void setMapZoomLevel(int mapZoomLevel) {
		this.m_mapZoomLevel = mapZoomLevel;
	}
	public double getMapCenterLatitude() {
		return m_mapCenterLatitude;
	}
	public int getMapZoomLevel() {
		return m_mapZoomLevel;
	}
	public void setMapCenterLatitude(double mapCenterLatitude) {
		this.m_mapCenterLatitude = mapCenterLatitude;
	}
	public String getTimelineCenterDate() {
		return m_timelineCenterDate;
	}
	/**
	 * The parameter shares the field's name, so the assignment needs this. to reach the field.
	 */
	public void setTimelineCenterDate(String m_timelineCenterDate) {
		this.m_timelineCenterDate = m_timelineCenterDate;
	}
	
	
	
}
