package de.dfki.km.schemabeans.backend;

public abstract class RdfBackend
{

	private Object mMutex;

	/**
	 * One mutex per backend. All its sessions synchronize on it, so work is serialized across
	 * sessions.
	 */
	public RdfBackend()
	{
		mMutex = new Object();
	}

	/**
	 * Gets the mutex. All <code>RdfSessions</code> created with this
	 * <code>RdfBackend</code> must use this synchronization object, every time
	 * they access the backend
	 * 
	 * @return the mutex
	 */
	protected Object getMutex()
	{
		return mMutex;
	}

	/**
	 * This is a hook. If some work has to be done before executing a command,
	 * can happen here
	 * 
	 * @param pr
	 */
	public <T> void prepareRunnable(ProtectedRunnable<T> pr)
	{
	}

	/**
	 * This is a hook. If some work has to be done to flush the backend state,
	 * can happen here. This is usually done after executing a command
	 */
	public void flush()
	{
	}

	public abstract RdfSession createSession();

	/**
	 * The named graph becomes the session's writable graph.
	 */
	public abstract RdfSession createSession(String namedGraph);

	public abstract void shutdown();
}
