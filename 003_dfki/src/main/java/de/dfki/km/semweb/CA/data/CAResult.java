/*
 * Groups a principal Imatrix with row inertia and row and column quality arrays.
 */
package de.dfki.km.semweb.CA.data;

public class CAResult {
	Imatrix principal = null;
	double [] rinertia = null;
	double [] rquality = null;
	double [] cquality = null;
}
