/*
 * Holds one result row as a map from variable name to string value; setValue overwrites an
 * existing entry, getValue returns null for an absent variable, and containsValue searches values,
 * not names.
 */
package de.dfki.km.exact.koios.impl.store;

import de.dfki.km.exact.koios.api.store.StoreResultRow;

import java.util.HashMap;

public final class StoreResultRowImpl implements StoreResultRow {

	private HashMap<String, String> mMap;

	public StoreResultRowImpl() {
		mMap = new HashMap<String, String>();
	}

	@Override
	public String getValue(String variable) {
		return mMap.get(variable);
	}

	public void setValue(String variable, String value) {
		mMap.put(variable, value);
	}

	@Override
	public boolean containsValue(String value) {
		if(mMap.containsValue(value))
			return true;
		return false;
	}

}
