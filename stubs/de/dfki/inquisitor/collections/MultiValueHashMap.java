package de.dfki.inquisitor.collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the in-house inquisitor utility library (no part and no registry holds it): a map
 * from a key to a collection of values. Only the members that the project calls.
 */
public class MultiValueHashMap<K, V>
{
	protected final Map<K, Collection<V>> m_hsKey2Values;
	protected final Class<? extends Collection> m_collectionClass;

	public MultiValueHashMap()
	{
		this(LinkedList.class);
	}

	public MultiValueHashMap(Class<? extends Collection> collectionClass)
	{
		this(collectionClass, new LinkedHashMap<K, Collection<V>>());
	}

	/**
	 * Copies all entries of the given map.
	 */
	public MultiValueHashMap(Map<K, ? extends Collection<V>> hsKey2Values, Class<? extends Collection> collectionClass)
	{
		this(collectionClass, new LinkedHashMap<K, Collection<V>>());
		for (Map.Entry<K, ? extends Collection<V>> entry : hsKey2Values.entrySet())
			for (V value : entry.getValue())
				add(entry.getKey(), value);
	}

	/**
	 * Copies all entries of the given map.
	 */
	public MultiValueHashMap(MultiValueHashMap<K, V> hsKey2Values, Class<? extends Collection> collectionClass)
	{
		this(hsKey2Values.m_hsKey2Values, collectionClass);
	}

	protected MultiValueHashMap(Class<? extends Collection> collectionClass, Map<K, Collection<V>> backingMap)
	{
		m_hsKey2Values = backingMap;
		m_collectionClass = collectionClass;
	}

	@SuppressWarnings("unchecked")
	protected Collection<V> newCollection()
	{
		try
		{
			return m_collectionClass.getDeclaredConstructor().newInstance();
		}
		catch (ReflectiveOperationException e)
		{
			throw new IllegalStateException(e);
		}
	}

	public void add(K key, V value)
	{
		Collection<V> values = m_hsKey2Values.get(key);
		if (values == null)
		{
			values = newCollection();
			m_hsKey2Values.put(key, values);
		}
		values.add(value);
	}

	public boolean containsKey(Object key)
	{
		return m_hsKey2Values.containsKey(key);
	}

	public boolean containsValue(K key, V value)
	{
		Collection<V> values = m_hsKey2Values.get(key);
		return values != null && values.contains(value);
	}

	/**
	 * One entry for each key-value pair.
	 */
	public List<Map.Entry<K, V>> entryList()
	{
		List<Map.Entry<K, V>> entries = new ArrayList<>();
		for (Map.Entry<K, Collection<V>> entry : m_hsKey2Values.entrySet())
			for (V value : entry.getValue())
				entries.add(new java.util.AbstractMap.SimpleImmutableEntry<>(entry.getKey(), value));
		return entries;
	}

	/**
	 * @return the values of the key; an empty collection if there are none
	 */
	public Collection<V> get(Object key)
	{
		Collection<V> values = m_hsKey2Values.get(key);
		return values == null ? newCollection() : values;
	}

	/**
	 * @return the first value of the key, or null
	 */
	public V getFirst(K key)
	{
		Collection<V> values = m_hsKey2Values.get(key);
		return values == null || values.isEmpty() ? null : values.iterator().next();
	}

	public Set<K> keySet()
	{
		return m_hsKey2Values.keySet();
	}

	public Collection<V> remove(Object key)
	{
		return m_hsKey2Values.remove(key);
	}

	/**
	 * Removes one value of the key, and the key with its last value.
	 */
	public boolean remove(K key, V value)
	{
		Collection<V> values = m_hsKey2Values.get(key);
		if (values == null || !values.remove(value)) return false;
		if (values.isEmpty()) m_hsKey2Values.remove(key);
		return true;
	}

	/**
	 * All values of all keys.
	 */
	public Collection<V> values()
	{
		List<V> values = new ArrayList<>();
		for (Collection<V> values4Key : m_hsKey2Values.values())
			values.addAll(values4Key);
		return values;
	}
}
