package de.dfki.km.schemabeans.backend;

import de.dfki.km.schemabeans.BeanResolver;
import de.dfki.km.schemabeans.NotWritableException;
import de.dfki.km.schemabeans.RdfProperty;

import java.net.URL;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A RDF Session is a connection to an underlying RDF Store. It represents
 * always a view on a RDF store beyond the session.
 */
public abstract class RdfSession
{

	static final Logger LOG = LoggerFactory.getLogger(RdfSession.class.getName());

	/**
	 * Available to pass as the flush argument of execute. The one-argument execute does not flush.
	 */
	public static final boolean FLUSH_AFTER_EXECUTION = true;

	private Object mMutex;

	private RdfBackend mRdfBackend;

	/**
	 * Null marks the session as read-only. New statements go into this graph.
	 */
	private String mWritableNamedGraphName;

	private SchemaExtractor mSchemaExtractor;

	/**
	 * Creates a read-only session.
	 */
	protected RdfSession(RdfBackend backend, Object mutex)
	{
		this(backend, mutex, null);
	}

	protected RdfSession(RdfBackend rdfBackend, Object mutex, String writableNamedGraphName)
	{
		mRdfBackend = rdfBackend;
		mWritableNamedGraphName = writableNamedGraphName;
		mMutex = mutex;
	}

	protected Object getMutex()
	{
		return mMutex;
	}

	protected RdfBackend getRdfBackend()
	{
		return mRdfBackend;
	}

	/**
	 * @param schemaExtractor the schemaExtractor to set
	 */
	public void setSchemaExtractor(SchemaExtractor schemaExtractor)
	{
		mSchemaExtractor = schemaExtractor;
	}

	/**
	 * @return the schemaExtractor
	 */
	public SchemaExtractor getSchemaExtractor()
	{
		return mSchemaExtractor;
	}

	/**
	 * @return returns the named graph, which is used for storing new statements
	 */
    public String getWritableNamedGraphName() {
        return mWritableNamedGraphName;
    }

	/**
	 * @return if this is session writable (get the writable namedgraph, if it
	 *         exists)
	 */
    public boolean isWritable() {
        return getWritableNamedGraphName() != null;
    }

    /**
	 * @throws NotWritableException
	 *             if this session is not writable
	 */
    public void checkWritable() throws NotWritableException {
        if (!isWritable())
            throw new NotWritableException("Session is not writable");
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
	 * Execute some task, which wants to perform queries on this session and
	 * avoids concurreny problems (normally by synchronizing something). The
	 * <code>ProtectedRunnable</code> guaranty also a disposal mechanism
	 * (finally). So do not implement your own "Runnables" for this, bacause you
	 * cannot be sure, when they execute along all implementations.
	 * <p>
	 * This method is a short form for calling
	 * {@linkplain #execute(ProtectedRunnable, boolean)} with the second
	 * argument it <code>false</code>
	 * 
	 * @param pr
	 * @throws Exception
	 */
	public <T> T execute(ProtectedRunnable<T> pr) throws Exception
	{
		return execute(pr, false);
	}

	/**
	 * Execute some task, which wants to perform queries on this session and
	 * avoids concurreny problems (normally by synchronizing something). The
	 * <code>ProtectedRunnable</code> guaranty also a disposal mechanism
	 * (finally). So do not implement your own "Runnables" for this, bacause you
	 * cannot be sure, when they execute along all implementations.
	 * 
	 * @param pr
	 * @param flushAfterExecution indicates if a flush call should be made after
	 *            executing the <code>ProtectedRunnable</code>
	 * @throws Exception
	 */
	public <T> T execute(ProtectedRunnable<T> pr, final boolean flushAfterExecution) throws Exception
	{
		// If call() throws, dispose still runs and the exception propagates. No result is
		// returned.
		T result = null;
		try
		{
			// Both hooks run outside the lock, so they must not touch the store without their own
			// synchronization.
			getRdfBackend().prepareRunnable(pr);
			prepareRunnable(pr);
			synchronized (getMutex())
			{
				// call() and the optional flush run under the same lock, so no other session's
				// work can interleave between them.
				result = pr.call();
				if (flushAfterExecution)
				{
					getRdfBackend().flush();
				}
			}
		}
		finally
		{
			// Runs even when a prepare hook fails, so dispose must cope with a runnable that never
			// ran.
			pr.dispose();
		}

		return result;
	}

	public abstract void loadRdf(URL... urls) throws Exception;

	public abstract void loadVocabulary(URL url, boolean online) throws Exception;

	public abstract void loadVocabulary(URL[] uris, boolean online) throws Exception;

	/**
	 * Literal-valued properties take no inverse flag and no resolver. Use NO_CARDINALITY for no
	 * limit.
	 */
	public abstract RdfProperty<?> createLiteralValuedProperty(final Class<?> valueClass, final String resourceUri,
																																					final String propertyUri, final int cardinality);

	/**
	 * With isInverse set, values are the subjects pointing at resourceUri instead of the objects.
	 */
	public abstract RdfProperty<?> createResourceValuedProperty(final Class<?> valueClass, BeanResolver beanResolver,
																																						final String resourceUri, final String propertyUri, final boolean isInverse, final int cardinality);

}
