/*
 * Empty marker type that ThreadImpl implements; it declares no methods.
 */
package de.dfki.km.exact.graph.mgs;

public interface Thread {
	
}
