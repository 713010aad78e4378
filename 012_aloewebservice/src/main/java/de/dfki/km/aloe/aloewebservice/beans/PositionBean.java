/*
 * Holds a latitude and longitude as doubles with no range check.
 */
package de.dfki.km.aloe.aloewebservice.beans;

import java.io.Serializable;

/**
 * A geographic position given by latitude and longitude.
 */
public class PositionBean implements Serializable {

	private static final long serialVersionUID = 4281705320945115237L;

	/**
	 * The no-argument constructor leaves both at 0.0, which reads the same as a real position at
	 * latitude 0, longitude 0.
	 */
	private double latitude;
	private double longitude;

	public PositionBean() {
	}

	public PositionBean(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
}
