package de.dfki.delight.server.util;

import java.util.Collection;

public class HandlerFinder {
	
	private final ClassLoader mClassLoader;
	
	
	/**
	 * Uses the class loader of the thread that creates the finder, fixed from then on.
	 */
	public HandlerFinder() {
		this(Thread.currentThread().getContextClassLoader());
		
	}
	public HandlerFinder(ClassLoader cl) {
		mClassLoader = cl;
	}
	
	Collection<Class<?>> findAllHandlersInClassPath() {
		//TODO not implemented yet, returns null
		return null;
	}
	
	Collection<Class<?>> findHandlersWithScope(String scopeSelectionExpr) {
		//TODO not implemented yet, returns null
		return null;
	}
	

}
