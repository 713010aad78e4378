package de.dfki.km.schemabeans.backend;

import java.util.concurrent.Callable;

/**
 * A unit of work for RdfSession.execute. Only call() is invoked there, not run().
 */
public interface ProtectedRunnable<T> extends Callable<T>
{

	public void run() throws Exception;
	
	public T call() throws Exception;

	// always called after execution, also on failure
	public void dispose();

}
