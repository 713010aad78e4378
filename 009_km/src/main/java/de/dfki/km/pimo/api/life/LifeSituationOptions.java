/*
 * Serializable options holding one pvThreshold, which stays 0.8 unless set.
 */
package de.dfki.km.pimo.api.life;

import java.io.Serializable;

public class LifeSituationOptions implements Serializable{
	private double pvThreshold = 0.8;

	public double getPvThreshold() {
		return pvThreshold;
	}

	public void setPvThreshold(double pvThreshold) {
		this.pvThreshold = pvThreshold;
	}	
}
