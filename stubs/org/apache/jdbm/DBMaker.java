package org.apache.jdbm;

/**
 * Stand-in for the JDBM3 store builder (package org.apache.jdbm, served by no registry): the
 * members that SimRec calls, handed on to a MapDB file store. Transactions and locking are
 * MapDB's defaults, so the disable calls change nothing.
 */
public class DBMaker
{
	protected org.mapdb.DBMaker.Maker m_maker;

	protected DBMaker(org.mapdb.DBMaker.Maker maker)
	{
		m_maker = maker;
	}

	public static DBMaker openFile(String strFile)
	{
		return new DBMaker(org.mapdb.DBMaker.fileDB(strFile));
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
