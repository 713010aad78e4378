package de.dfki.km.exact.graph;

/**
 * <p>{@link EUGraphValue} is a universal value container. 
 * It is used for multi-typed values.</p> 
 * 
 * <pre>
 * By using this interface it is possible to search for edges and vertices by value instead of label or uri.
 * </pre>
 * 
 *
 */
public interface EUGraphValue {

	public int getIntegerValue();
	
	public short getShortValue();
	
	public long getLongValue();
	
	public float getFloatValue();
	
	public double getDoubleValue();
	
	public String getStringValue();
	
	/**
	 * Returns the stored value as type, for multi-typed lookups.
	 */
	public <K> K getValue(Class<K> type);
	
	/**
	 * A Number is stored so that the typed getters can read it.
	 */
	public void setNumber(Number number);
	
	public void setObject(Object object);
	
	
}
