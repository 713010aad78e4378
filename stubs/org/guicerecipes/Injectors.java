/*
 * Stand-in for guice-recipes (org.guicerecipes), which no registry serves: closing an injector runs
 * the @PreDestroy methods of the objects it injected (tracked by Jsr250Module). Written from
 * Delight's callers.
 */
package org.guicerecipes;

import com.google.inject.Injector;
import com.google.inject.Key;

import org.guicerecipes.jsr250.Jsr250Module;
import org.guicerecipes.support.CloseFailedException;

public class Injectors {

	/**
	 * Does nothing for an injector without Jsr250Module.
	 */
	public static void close(Injector injector) throws CloseFailedException {
		if (injector.getExistingBinding(Key.get(Jsr250Module.class)) != null)
			injector.getInstance(Jsr250Module.class).preDestroy(injector);
	}
}
