package de.dfki.km.exact.graph;

/**
 * A vertex is an entity where connecting edges are attachted to.
 * 
 * 
 */
public interface EUVertex extends EUEntity{
	
	public String getValue();
	
	public int getType();
	
	public EUVertex duplicate();

	/**
	 * Takes one of the EUGraphConstant META_ values.
	 */
	public void setMeta(int meta);
	
	public void setValue(String value);
	
}
