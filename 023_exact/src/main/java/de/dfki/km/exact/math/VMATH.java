package de.dfki.km.exact.math;

public interface VMATH {
	public enum AVGTYPE {
		MIN, MED, HARM, GEO, ARITH, MODE, QUAD, CUBIC, MAX, MID, TRUNC, WINSOR
	}

	// Folgendes bezieht sich auf die Trim und Winsor Methoden
	public final double WINSOR_PERCENTAGE = .10;
	public final double TRUNC_PERCENTAGE = .10;

}
