/*
 * Base for protected tasks that remembers each query execution registered during a run, so that
 * dispose() can close them all afterwards; call() only runs run() and yields null.
 */
package de.dfki.km.schemabeans.backend.jena;

import com.hp.hpl.jena.query.QueryExecution;

import de.dfki.km.schemabeans.backend.ProtectedRunnable;

import java.util.Collection;
import java.util.LinkedList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AbstractProtectedRunnable<T> implements ProtectedRunnable<T> {
	private static final Logger LOG = LoggerFactory.getLogger(AbstractProtectedRunnable.class.getName());
			
	private Collection<QueryExecution> mOpenQueryExecutions = new LinkedList<QueryExecution>();
	
	@Override
	public void run() throws Exception {
		// empty default implementation
	}

	@Override
	public T call() throws Exception {
		run();
		return null;
	}

	protected void registerQueryExcecution(QueryExecution queryExecution) {
		mOpenQueryExecutions.add(queryExecution);
		// More than five open executions in one instance only logs a warning; the registration
		// still succeeds.
		if(mOpenQueryExecutions.size() > 5) {
			LOG.warn("The number of open query executions exceeds 5.\n" +
					"This indicates nested queries which might cause heavy memory " +
					"usage within a single ProtectedRunnable. It is recommended run " +
					"nested queries in separate ProtectedRunnable instances.");
		}
	}
	
	/**
	 * Closes every execution registered since construction; the list itself is not emptied.
	 */
	@Override
	public void dispose() {
		for(QueryExecution e : mOpenQueryExecutions) {
			e.close();
		}
	}
	
}
