/*
 * Mutable holder for a labelled situation with wiki text and three photo arrays: all photos and
 * separate high- and low-Pv lists.
 */
package de.dfki.km.pimo.api.life;

public class LifeSituation {
	private String label;
	private String wikiText;
	/**
	 * The setters keep the caller's arrays without copying them, so later changes to those arrays
	 * show through the getters.
	 */
	private Photo[] photos;
	private Photo[] highPvPhotos; 
	private Photo[] lowPvPhotos;

	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public String getWikiText() {
		return wikiText;
	}
	public void setWikiText(String wikiText) {
		this.wikiText = wikiText;
	}
	public Photo[] getPhotos() {
		return photos;
	}
	public void setPhotos(Photo[] photos) {
		this.photos = photos;
	}
	public Photo[] getHighPvPhotos() {
		return highPvPhotos;
	}
	public void setHighPvPhotos(Photo[] highPvPhotos) {
		this.highPvPhotos = highPvPhotos;
	}
	public Photo[] getLowPvPhotos() {
		return lowPvPhotos;
	}
	public void setLowPvPhotos(Photo[] lowPvPhotos) {
		this.lowPvPhotos = lowPvPhotos;
	}
}
