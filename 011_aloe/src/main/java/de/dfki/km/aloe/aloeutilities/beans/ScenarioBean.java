/*
 * Carries the settings of one scenario view: id, title and description, the names of its
 * geocontent and events groups plus the loaded GroupBean objects, map center and zoom, a timeline
 * center and a count of further resources. Most members are plain accessors. The two count methods
 * read resource totals from the loaded groups and fall back to 0 while a group is unset. Group
 * names and group objects are set independently, so nothing keeps them in step.
 */
package de.dfki.km.aloe.aloeutilities.beans;

import de.dfki.km.aloe.aloewebservice.beans.GroupBean;

import java.io.Serializable;

public class ScenarioBean implements Serializable {

	private static final long serialVersionUID = -6421763749524069655L;

	private String m_id = "";

	private String m_title = "";

	private String m_description = "";

	private String m_geocontentsGroupname = "";
	
	/**
	 * Unlike the geocontents name, this starts as null, so callers must treat an unset events
	 * group name as null rather than empty.
	 */
	private String m_eventsGroupname = null;
	
	/**
	 * getNumberOfGeocontents and getNumberOfEvents return 0 until these group objects are set.
	 */
	private GroupBean m_geocontentsGroup = null;
	
	private GroupBean m_eventsGroup = null;

	private String[] m_scenarioGroupnames = null;

	private String m_relationsToBeIncluded = "";

	private int m_mapZoomLevel = 0;

	/**
	 * -666 is outside the valid latitude range of -90 to 90 and the longitude range of -180 to
	 * 180, so it cannot be mistaken for a real coordinate.
	 */
	private double m_mapCenterLatitude = -666;

	private double m_mapCenterLongitude = -666;
	
	private int m_numberOfFurtherResources = 0;
	
	/**
	 * Public, so it can be written without the setter, and it starts as null.
	 */
	public String m_timelineCenterDate = null;
	
	
	public String getId() {

		return this.m_id;
	}

	public void setId(String id) {

		this.m_id = id;
	}

	public String getTitle() {

		return this.m_title;
	}

	public void setTitle(String title) {

		this.m_title = title;
	}

	public String getDescription() {

		return this.m_description;
	}

	public void setDescription(String description) {

		this.m_description = description;
	}

	public void setGeocontentsGroupname(String geocontentsGroupname) {

		this.m_geocontentsGroupname = geocontentsGroupname;
	}

	public String getGeocontentsGroupname() {

		return this.m_geocontentsGroupname;
	}
	
	public void setEventsGroupname(String eventsGroupname) {

		this.m_eventsGroupname = eventsGroupname;
	}

	public String getEventsGroupname() {

		return this.m_eventsGroupname;
	}

	public void setGeocontentsGroup(GroupBean geocontentsGroup) {

		this.m_geocontentsGroup = geocontentsGroup;
	}

	public GroupBean getGeocontentsGroup() {

		return this.m_geocontentsGroup;
	}

	public void setEventsGroup(GroupBean eventsGroup) {

		this.m_eventsGroup = eventsGroup;
	}

	public GroupBean getEventsGroup() {

		return this.m_eventsGroup;
	}

	public void setScenarioGroupnames(String[] scenarioGroupnames) {

		// Stores the caller's array itself, so later changes to that array show up here.
		this.m_scenarioGroupnames = scenarioGroupnames;
	}

	public String[] getScenarioGroupnames() {

		return this.m_scenarioGroupnames;
	}

	public void setRelationsToBeIncluded(String relationsToBeIncluded) {

		this.m_relationsToBeIncluded = relationsToBeIncluded;
	}

	public String getRelationsToBeIncluded() {

		return this.m_relationsToBeIncluded;
	}
	
	
	public int getNumberOfGeocontents() {

		int toReturn = 0;
		
		if (this.m_geocontentsGroup != null) {
			// For example, a group holding 12 resources gives 12, and with no group set the result
			// stays 0.
			toReturn = this.m_geocontentsGroup.getNumberOfResources();
		}
		
		return toReturn;
	}
	

	public int getNumberOfEvents() {
		
		int toReturn = 0;
		
		if (this.m_eventsGroup != null) {
			toReturn = this.m_eventsGroup.getNumberOfResources();
		}
		
		return toReturn;
	}
	
	
	public void setMapZoomLevel(int mapZoomLevel) {

		this.m_mapZoomLevel = mapZoomLevel;
	}

	public int getMapZoomLevel() {

		return this.m_mapZoomLevel;
	}

	public void setMapCenterLatitude(double mapCenterLatitude) {

		this.m_mapCenterLatitude = mapCenterLatitude;
	}

	public double getMapCenterLatitude() {

		return this.m_mapCenterLatitude;
	}

	public void setMapCenterLongitude(double mapCenterLongitude) {

		this.m_mapCenterLongitude = mapCenterLongitude;
	}

	public double getMapCenterLongitude() {

		return this.m_mapCenterLongitude;
	}

	public void setNumberOfFurtherResources(int numberOfFurtherResources) {

		this.m_numberOfFurtherResources = numberOfFurtherResources;
	}

	public int getNumberOfFurtherResources() {

		return this.m_numberOfFurtherResources;
	}
	
	
	public String getTimelineCenterDate() {
		return m_timelineCenterDate;
	}
	
	
	public void setTimelineCenterDate(String timelineCenterDate) {
		this.m_timelineCenterDate = timelineCenterDate;
	}
}
