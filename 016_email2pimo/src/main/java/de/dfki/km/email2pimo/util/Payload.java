/*
 * Holds named values of any type in a small HashMap and reads them back through casting getters.
 * Keys print in the map's iteration order.
 */
package de.dfki.km.email2pimo.util;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Payload implements Serializable {

	private static final long serialVersionUID = -1935051731076614847L;

	private Map<String, Object> payload = new HashMap<String, Object> (2);
	
	/** Do NOT use this method directly, but rather validate input and then store
	 * in the payload with one the corresponding setters.
	 * @param key
	 * @param object
	 * @return */
	public Object setPayload(String key, Object object) {
		// Returns the value previously stored under the key, or null.
		return payload.put(key, object);
	}
	
	public Object setPayloadIfNotNull(String key, Object object) {
		// A null value is skipped, so any earlier value under the key stays in place.
		if (object != null) {
			return setPayload(key, object);
		}
		return null;
	}

	public Object getPayload(String key) {
		return payload.get(key);
	}
	
	public boolean hasPayload(String key) {
		return payload.containsKey(key);
	}
	
	public String getPayloadAsString(String key) {
		// Casts without a check: an absent key gives null, and a value of another type throws
		// ClassCastException.
		return (String) getPayload(key);
	}
	
	public Double getPayloadAsDouble(String key) {
		return (Double) getPayload(key);
	}
	
	public Float getPayloadAsFloat(String key) {
		return (Float) getPayload(key);
	}

	public void printPayload() {
		for (String key : payload.keySet()) {
			System.out.println(key + " => " + payload.get(key));
		}
	}
	
	@Override
	public String toString() {
		// Renders as (PAYLOAD (key value) ...).
		StringBuilder b = new StringBuilder("(PAYLOAD");
		for (String key : payload.keySet()) {
			b.append(" (").append(key).append(" ");
			b.append(payload.get(key)).append(")");
		}
		b.append(")");
		return b.toString();
	}
}
