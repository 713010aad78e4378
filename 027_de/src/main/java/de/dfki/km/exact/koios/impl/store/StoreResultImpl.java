package de.dfki.km.exact.koios.impl.store;

import de.dfki.km.exact.koios.api.store.StoreQuery;
import de.dfki.km.exact.koios.api.store.StoreResult;
import de.dfki.km.exact.koios.api.store.StoreResultRow;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Klasse zum enthalten, der durch eine Query gefundenen Bindings
 */
public final class StoreResultImpl implements StoreResult {

	/**
	 * The query that produced these rows, kept for the caller.
	 */
	private StoreQuery mQuery;

	/** Liste aller Spaltennamen der Tabelle */
	private List<String> mVariables;

	/** Liste zum halten der einzelnen Rows in der Tabelle */
	private List<StoreResultRow> mResultRows;

	/**
	 * Konstruktor der Klasse
	 */
	public StoreResultImpl(
			List<String> variables,
			StoreQuery query
	) {
		mResultRows = new ArrayList<StoreResultRow>();
		// The list is kept as passed, so later changes to it show through getVariables.
		mVariables = variables;
		mQuery = query;
	}

	/**
	 * Methode um eine StoreResultRow/Binding in mResultRows hinzuzufuegen
	 * 
	 * @param row
	 */
	public final void add(StoreResultRow row) {
		mResultRows.add(row);
	}

	/**
	 * Methode zum holen der Liste der Variablen
	 * 
	 * @return Liste der Variablen
	 */
	public final List<String> getVariables() {
		return mVariables;
	}

	/**
	 * Methode fuer einen Iterator der StoreResultRows
	 * 
	 * @return Iterator fuer die mResultRows
	 */
	public final Iterator<StoreResultRow> getRowIterator() {
		// Rows come back in insertion order; adding a row while iterating makes the iterator fail.
		return mResultRows.iterator();
	}

	/**
	 * Methode zum holen der Query
	 * 
	 * @return Gibt die Query zurueck
	 */
	public final StoreQuery getQuery() {
		return mQuery;
	}

}
