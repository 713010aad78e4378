package org.apache.jdbm;

/**
 * Stand-in for the JDBM3 store builder (package org.apache.jdbm, served by no registry): the
 * members that SimRec calls, handed on to a MapDB file store. Transactions and locking are
 * MapDB's defaults, so the disable calls change nothing.
 */
public class DBMaker
{
	protected org.mapdb.DBMaker.Maker m_maker;

	protected final String m_strFile;

	protected DBMaker(String strFile)
	{
		m_strFile = strFile;
		m_maker = org.mapdb.DBMaker.fileDB(strFile);
	}

	public static DBMaker openFile(String strFile)
	{
		return new DBMaker(strFile);
	}

	/**
	 * A read-only store whose file does not exist is empty.
	 */
	public DBMaker readonly()
	{
		m_maker = new java.io.File(m_strFile).exists() ? m_maker.readOnly() : org.mapdb.DBMaker.memoryDB();
		return this;
	}

	public DBMaker disableTransactions()
	{
		return this;
	}

	public DBMaker disableLocking()
	{
		return this;
	}

	public DBMaker deleteFilesAfterClose()
	{
		m_maker.fileDeleteAfterClose();
		return this;
	}

	public DBMaker closeOnExit()
	{
		m_maker.closeOnJvmShutdown();
		return this;
	}

	public DB make()
	{
		return new DB(m_maker.make());
	}
}
