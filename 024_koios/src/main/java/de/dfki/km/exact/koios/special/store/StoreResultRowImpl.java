package de.dfki.km.exact.koios.special.store;

import de.dfki.km.exact.koios.api.store.StoreResultRow;

import java.util.HashMap;

/**
 * One result row.
 */
public final class StoreResultRowImpl
        implements StoreResultRow
{
    /** values by variable */
    private HashMap<String, String> m_Map;

    /**
     * constructor
     */
    public StoreResultRowImpl()
    {
        m_Map = new HashMap<String, String>();
    }


    /**
     * @see de.dfki.km.exact.koios.api.store.StoreResultRow#getValue(java.lang.String)
     */
    @Override
    public String getValue(String variable)
    {
        // This returns null both for an unknown variable and for a variable stored with a null
        // value.
        return m_Map.get(variable);
    }


    /**
     * set value for a given variable
     * 
     * @param variable
     * @param value
     */
    public void setValue(String variable, String value)
    {
        // Setting the same variable again replaces its previous value.
        m_Map.put(variable, value);
    }


    @Override
    public boolean containsValue(String value)
    {
        // This scans all the values, so its cost grows with the number of variables in the row.
        if (m_Map.containsValue(value))
            return true;
        else
            return false;
    }

}
