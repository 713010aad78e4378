/*
 * Declares read access to a store query's result: its variable names, the Query it answers and an
 * iterator over its StoreResultRow rows.
 */
package de.dfki.km.koios.api.store;

import de.dfki.km.koios.api.query.Query;

import java.util.Iterator;
import java.util.List;

public interface StoreResult {
	List<String> getVariables();
	Query getQuery();
	Iterator<StoreResultRow> getRowIterator();
}
