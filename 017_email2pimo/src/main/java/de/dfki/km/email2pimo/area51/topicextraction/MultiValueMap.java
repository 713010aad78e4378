package de.dfki.km.email2pimo.area51.topicextraction;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

/**
 * Map with multiple values per key. Internally this uses a {@link Collection} for each key.
 */
public class MultiValueMap<K, V> {

	/**
	 * Each key maps to its own value collection, created on first access.
	 */
	private Map<K, Collection<V>> m_theMap;

	private boolean m_bValuesUnique;

	/**
	 * Constructor with values are unique by default.
	 */
	public MultiValueMap() {
		this(true);
	}

	/**
	 * Constructor with uniqueness parameter.
	 * 
	 * <pre>
	 * new MultiValueMap(true):
	 * 
	 * m.put(&quot;a&quot;, 0);
	 * System.out.println(m); //  [ a -> [0] ]
	 * m.put(&quot;a&quot;, 0);
	 * System.out.println(m); //  [ a -> [0] ]
	 * 
	 * new MultiValueMap(false):
	 * 
	 * m.put(&quot;a&quot;, 0);
	 * System.out.println(m); //  [ a -> [0] ]
	 * m.put(&quot;a&quot;, 0);
	 * System.out.println(m); //  [ a -> [0, 0] ]
	 * </pre>
	 * 
	 * @param bValuesUnique Values of a key are kept unique
	 */
	public MultiValueMap(boolean bValuesUnique) {
		m_bValuesUnique = bValuesUnique;
		m_theMap = createTheMap();
	}

	//
	// Methods
	//

	public void put(K key, V value) {
		Collection<V> coll = getOrCreateValueCollection(key);
		coll.add(value);
	}

	public void putAll(K key, Collection<V> values) {
		Collection<V> coll = getOrCreateValueCollection(key);
		coll.addAll(values);
	}

	/**
	 * Creates and stores an empty collection for an unknown key, so calling it adds the key to
	 * keySet and makes isEmpty() false.
	 */
	public Collection<V> getValues(K key) {
		return getOrCreateValueCollection(key);
	}

	/**
	 * Unlike getValues, this leaves the map unchanged for an unknown key.
	 */
	public boolean containsValue(Object key, Object value) {
		Collection<V> coll = m_theMap.get(key);
		if (coll == null) {
			return false;
		}
		return coll.contains(value);
	}

	public boolean containsKey(Object key) {
		return m_theMap.containsKey(key);
	}

	public Set<K> keySet() {
		return m_theMap.keySet();
	}

	public void clear() {
		m_theMap.clear();
	}

	public boolean isEmpty() {
		return m_theMap.isEmpty();
	}

	/**
	 * True for a key that is absent or has an empty collection.
	 */
	public boolean isEmpty(Object key) {
		Collection<V> coll = m_theMap.get(key);
		if (coll == null) {
			return true;
		}
		return coll.isEmpty();
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer("[");
		Iterator<K> it = keySet().iterator();
		while (it.hasNext()) {
			K key = it.next();
			// getValues is called only for existing keys here, so printing adds no entries.
			sb.append(" " + key + " -> " + getValues(key));
			if (it.hasNext()) {
				sb.append(", ");
			}
		}
		sb.append(" ]");
		return sb.toString();
	}

	//
	// Helpers
	//

	protected Map<K, Collection<V>> createTheMap() {
		return new HashMap<K, Collection<V>>();
	}

	/**
	 * Unique mode uses a HashSet, so values need consistent equals and hashCode and their order is
	 * lost; otherwise a LinkedList keeps duplicates in insertion order.
	 */
	protected Collection<V> createValueCollection() {
		if (m_bValuesUnique) {
			return new HashSet<V>();
		}
		return new LinkedList<V>();
	}

	private Collection<V> getOrCreateValueCollection(K key) {
		Collection<V> coll = m_theMap.get(key);
		if (coll == null) {
			coll = createValueCollection();
			m_theMap.put(key, coll);
		}
		return coll;
	}
}
