package de.dfki.km.horst.graph;

/**
 * An entity with a float weight; the setters return the entity itself.
 */
public interface WeightedEntity extends Entity
{
	/**
	 * Changes the weight by the given amount rather than replacing it, as setWeight does.
	 */
	public WeightedEntity addWeight(float weight2add);

	public float getWeight();

	public WeightedEntity setWeight(float weight);

	public WeightedEntity subtractWeight(float weight2subtract);
}
