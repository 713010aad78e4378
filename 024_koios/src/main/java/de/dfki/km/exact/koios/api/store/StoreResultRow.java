/*
 * One result row, read by variable name, with a presence check beside the getter.
 */
package de.dfki.km.exact.koios.api.store;

public interface StoreResultRow
{
	public String getValue(String variable);

	public boolean containsValue(String variable);
}
