/*
 * Holds the results of one query as a table. The column names and the query are set at
 * construction, and rows are appended with add and read back through the iterator in the order
 * they were added. Both lists are kept by reference, not copied.
 */
package de.dfki.km.exact.koios.special.store;

import de.dfki.km.exact.koios.api.store.StoreQuery;
import de.dfki.km.exact.koios.api.store.StoreResult;
import de.dfki.km.exact.koios.api.store.StoreResultRow;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Set of results. Representation as table.
 */
public final class StoreResultImpl
        implements StoreResult
{
    /** corresponding query */
    private StoreQuery m_Query;

    /** variabales for columns */
    private List<String> m_Variables;

    /** results */
    private List<StoreResultRow> m_ResultRows;


    /**
     * constructor
     * 
     * @param variables
     * @param query
     */
    public StoreResultImpl(List<String> variables, StoreQuery query)
    {
        m_ResultRows = new ArrayList<StoreResultRow>();
        m_Variables = variables;
        m_Query = query;
    }


    /**
     * add
     * 
     * @param <b>StoreResultRow</b> row
     */
    public final void add(StoreResultRow row)
    {
        // Rows are not checked against the column names, so a row may hold values for other
        // variables or miss some.
        m_ResultRows.add(row);
    }


    /**
     * @see de.dfki.km.exact.koios.api.store.StoreResult#getVariables()
     */
    @Override
    public final List<String> getVariables()
    {
        return m_Variables;
    }


    /**
     * @see de.dfki.km.exact.koios.api.store.StoreResult#getRowIterator()
     */
    @Override
    public final Iterator<StoreResultRow> getRowIterator()
    {
        // Iterates over the live list; adding a row while this iterator is in use makes its next
        // call fail.
        return m_ResultRows.iterator();
    }


    /**
     * @see de.dfki.km.exact.koios.api.store.StoreResult#getQuery()
     */
    @Override
    public final StoreQuery getQuery()
    {
        return m_Query;
    }
}
