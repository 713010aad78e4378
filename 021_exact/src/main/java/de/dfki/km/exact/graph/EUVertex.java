/*
 * Vertex contract: a graph entity with an int type code and a string value that can be copied with
 * duplicate.
 */
package de.dfki.km.exact.graph;

public interface EUVertex extends EUEntity {
	
	public EUVertex duplicate();

	public int getType();

	public String getValue();

	public void setType(int type);
	
	public void setValue(String value);
    
}
