package org.apache.jdbm;

import java.util.Set;

/**
 * Stand-in for the JDBM3 store (package org.apache.jdbm, served by no registry): named sets on
 * disk, handed on to MapDB.
 */
public class DB
{
	protected org.mapdb.DB m_db;

	DB(org.mapdb.DB db)
	{
		m_db = db;
	}

	/**
	 * @return the named sorted set, created on first use
	 */
	@SuppressWarnings("unchecked")
	public <K> Set<K> getTreeSet(String strName)
	{
		// A set that does not exist yet is created here, whereas JDBM3's getTreeSet gives null for
		// it.
		return (Set<K>) m_db.treeSet(strName).createOrOpen();
	}

	/**
	 * @return the named map, created on first use
	 */
	@SuppressWarnings("unchecked")
	public <K, V> java.util.Map<K, V> getHashMap(String strName)
	{
		return (java.util.Map<K, V>) m_db.hashMap(strName).createOrOpen();
	}

	public void close()
	{
		m_db.close();
	}
}
