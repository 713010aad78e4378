/*
 * Wraps an entity with a mutable float weight so that entities can be ranked. Equality and hash
 * code come from the inner entity alone, while ordering goes by weight, then by vertex index, then
 * by identity hash. The add, subtract and set weight methods return the same instance, so calls
 * can be chained.
 */
package de.dfki.km.horst.graph.core;

import de.dfki.km.horst.graph.Entity;
import de.dfki.km.horst.graph.Vertex;
import de.dfki.km.horst.graph.WeightedEntity;

public class WeightedEntityContainer<K extends Entity> implements Entity, WeightedEntity,
	Comparable<WeightedEntity>
{

    protected K m_entity;

    /**
     * Stays 0 when the single-argument constructor is used.
     */
    protected float m_weight = 0f;

    public WeightedEntityContainer(K entity)
    {
	this.m_entity = entity;
    }

    public WeightedEntityContainer(K entity, float weight)
    {
	this.m_entity = entity;
	this.m_weight = weight;
    }

    /**
     * add the given weight2add to the weight
     */
    public WeightedEntityContainer<K> addWeight(float weight2add)
    {
	m_weight += weight2add;
	return this;
    }

    public int compareTo(WeightedEntity o)
    {
	// Orders ascending by weight, so weight 1.5 sorts before 2.0 (returns -1).
	if (this.m_weight < o.getWeight())
	{
	    return -1;
	} else if (this.m_weight > o.getWeight())
	{
	    return 1;
	}

	Entity entityThis = this.getEntity();
	// Unwraps a container to its inner entity; any other WeightedEntity is cast and used as the
	// entity itself.
	Entity entityOther = (o instanceof WeightedEntityContainer) ? ((WeightedEntityContainer<K>) o)
		.getEntity() : (Entity) o;

	// Equal weights between two vertices are decided by index alone, so the same index returns 0.
	if (entityThis instanceof Vertex && entityOther instanceof Vertex)
	{
	    Vertex entityThisAsVertex = (Vertex) entityThis;
	    Vertex entityOtherAsVertex = (Vertex) entityOther;
    	    return Integer.compare(entityThisAsVertex.getIndex(), entityOtherAsVertex.getIndex());
	}
	
	if (this.equals(o))
	{
	    return 0;
	}
	// For equal weights and unequal entities, the identity hashes of the two inner entities decide
	// the order.
	return Integer.compare(System.identityHashCode(entityThis),
		System.identityHashCode(entityOther));
    }

    /**
     * looks for the inner entity, using its equal() method if the given Object
     * o is a EntityContainer
     */
    @SuppressWarnings("rawtypes")
    public boolean equals(Object obj)
    {
	if (obj instanceof WeightedEntityContainer)
	{
	    // The weight is ignored, so containers with the same entity but different weights are
	    // equal.
	    return this.m_entity.equals((K) ((WeightedEntityContainer) obj).getEntity());
	}
	return this.m_entity.equals(obj);
    }

    public K getEntity()
    {
	return this.m_entity;
    }

    public float getWeight()
    {
	return this.m_weight;
    }

    /**
     * return the hashcode of the inner entity
     */
    public int hashCode()
    {
	return this.m_entity.hashCode();
    }

    public void setEntity(K entity)
    {
	this.m_entity = entity;
    }

    public WeightedEntityContainer<K> setWeight(float weight)
    {
	this.m_weight = weight;
	return this;
    }

    /**
     * subtract the given weight2subtract from the weight
     */
    public WeightedEntityContainer<K> subtractWeight(float weight2subtract)
    {
	this.m_weight -= weight2subtract;
	return this;
    }

    /**
     * return a string representation of this object
     */
    public String toString()
    {
	return "[weight:" + this.m_weight + " entity: " + m_entity.toString() + "]";
    }
}
