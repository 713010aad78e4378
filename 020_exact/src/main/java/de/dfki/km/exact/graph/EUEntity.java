package de.dfki.km.exact.graph;

/**
 * <p>
 * An entity is an interchangeable component in a graph. 
 * {@link EUVertex} and {@link EUEdge} are specialized classes of EUEntity.
 * Each entity has a weight describing its relevance in graph contexts.
 * Entities are used by graphs, weighters, graphhandlers etc.
 * </p>
 */
public interface EUEntity{
	
	/**
	 * returns whether an entity is a edge 
	 * @return
	 */
	public boolean isEdge();
	
	/**
	 * returns whether an entity is a vertex 
	 * @return
	 */
	public boolean isVertex();
	
	/**
	 * returns whether an entity is a graph 
	 * @return
	 */
	public boolean isGraph();
	
	/**
	 * cast an entity to its original edge
	 * @return
	 */
	public EUEdge asEdge();
	
	/**
	 * cast an entity to its original vertex
	 * @return
	 */
	public EUVertex asVertex();
	
	/**
	 * cast an entity to its original graph
	 * @return
	 */
	public EUGraph asGraph();
	
	/**
	 * returns the unique index for an intern datastructure
	 * @return
	 */
	public int getIndex();
	
	/**
	 * returns the uri of the entity
	 * @return
	 */
	public String getURI();
	
	/**
	 * returns a human readable label of the entity
	 * @return
	 */
	public String getLabel();
	
	/**
	 * returns a weight of the entity
	 * @return
	 */
	public double getWeight();
	
	/**
	 * @param index
	 */
	public void setIndex(int index);
	
	/**
	 * @param label
	 */
	public void setLabel(String label);
	
	/**
	 * @param weight
	 */
	public void setWeight(double weight);
}
