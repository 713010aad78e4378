/*
 * Holds the answer to a store query as variable names plus an iterator over rows.
 */
package de.dfki.km.exact.koios.api.store;

import java.util.Iterator;
import java.util.List;

public interface StoreResult
{
	public StoreQuery getQuery();

	public List<String> getVariables();

	public Iterator<StoreResultRow> getRowIterator();
}
