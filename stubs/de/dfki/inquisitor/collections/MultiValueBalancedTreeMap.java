package de.dfki.inquisitor.collections;

import java.util.Collection;
import java.util.TreeMap;

/**
 * Stand-in for the in-house inquisitor utility library: a multi value map kept in a balanced tree
 * (sorted keys). The original keeps its data on disk; this one keeps it in memory, and
 * {@link #close()} frees it.
 */
public class MultiValueBalancedTreeMap<K, V> extends MultiValueHashMap<K, V>
{
	public MultiValueBalancedTreeMap(Class<? extends Collection> collectionClass)
	{
		super(collectionClass, new TreeMap<K, Collection<V>>());
	}

	public void close()
	{
		m_hsKey2Values.clear();
	}
}
