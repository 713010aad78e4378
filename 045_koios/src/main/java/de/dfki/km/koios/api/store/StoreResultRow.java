/*
 * Declares one result row: a value lookup by variable name and a test for whether a value occurs
 * in the row.
 */
package de.dfki.km.koios.api.store;

public interface StoreResultRow {
	boolean containsValue(String value);
	String getValue(String var);
}
