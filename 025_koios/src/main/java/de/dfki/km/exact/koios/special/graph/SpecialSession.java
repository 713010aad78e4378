/*
 * Declares the cost context of the special graph search: clearing bonuses, pricing start vertices
 * and one-edge extensions, and setting weights.
 */
package de.dfki.km.exact.koios.special.graph;

import de.dfki.km.exact.koios.api.graph.Context;

import java.util.Map;

public interface SpecialSession extends Context {
	public void clearBonus();
	public double getCursorCost(Vertex vertex);
	public void setWeights(Map<String, Double> weights);
        public double getCursorCost(int length, double currentCost, Vertex vertex, Edge edge);
}
