/*
 * Maps each result variable name to its value text; setValue replaces any earlier value for that
 * name and getValue gives null for a name never set.
 */
package de.dfki.km.koios.impl.store;

import de.dfki.km.koios.api.store.StoreResultRow;

import java.util.HashMap;

/**
 * 
 * StoreResultRows: Rows of query results.
 * 
 */
public final class StoreResultRowImpl implements StoreResultRow
{	
	private HashMap<String, String> m_Map = new HashMap<String, String> ( );
	

	
	@Override
	public String getValue( String variable )
	{
		return m_Map.get( variable );
	}
	
	
	
	public void setValue( String variable, String value )
	{
		m_Map.put( variable, value );
	}
	
	
	/**
	 * Searches the stored values, not the variable names.
	 */
	public boolean containsValue( String value )
	{
		if( m_Map.containsValue( value ) )
			return true;
		return false;
	}
}
