package de.dfki.km.exact.graph;

import java.util.Set;

/**
 * <p>
 * A weighter calculates for each graph vertex a graph with context information.
 * Especially result vectors can only be compared if the weighter is equal for each vertex.
 * </p>
 * 
 *
 */
public interface EUWeighter extends EUMarker{
	
	/**
	 * Special weights set with putWeight are kept apart from the defaults.
	 */
	public double getWeight(EUEntity entity);
	
	public EUWeighter duplicate();
	
	public void setWeight(EUEntity entity);
	
	public void setWeights();
	
	/**
	 * Fallback weights for entities without a special weight.
	 */
	public void setDefaultWeights(double vertexWeight, double edgeWeight, double graphWeight);
	
	public void clear();
	
	public boolean isSpecialWeight(EUEntity entity);
	
	public Set<EUEntity> getSpecialWeights();
	
	/**
	 * Stores d as the special weight of entity; removeWeight drops it again.
	 */
	public void putWeight(double d, EUEntity entity);
	
	public void removeWeight(EUEntity entity);
}
