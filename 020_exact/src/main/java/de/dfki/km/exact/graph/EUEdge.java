package de.dfki.km.exact.graph;

/**
 * Edges are a special kind of entities because they have a source and a target vertex.
 * 
 *
 */
public interface EUEdge extends EUEntity{

	public String getValue();
	
	public EUVertex getSource();
	
	public EUVertex getTarget();
	
	public void setValue(String value);
	
	public boolean hasSource(EUVertex source);
	
	public boolean hasTarget(EUVertex target);
	
	/**
	 * Copies this edge onto the given endpoints, keeping value and type.
	 */
	public EUEdge duplicate(EUVertex source, EUVertex target);
	
	public short getType();
	
	public void setType(short type);
}
