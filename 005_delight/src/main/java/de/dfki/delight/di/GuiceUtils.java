package de.dfki.delight.di;

import com.google.inject.Binding;
import com.google.inject.Injector;
import com.google.inject.Key;
import com.google.inject.Scopes;

import java.util.Map;

import org.guicerecipes.support.CloseFailedException;

/**
 * Guice helpers for Delight's own injectors.
 */
public class GuiceUtils {

	/**
	 * Runs the valid @PreDestroy methods of the singletons bound in this injector itself; bindings
	 * inherited from a parent injector are left to the parent's close.
	 */
	public static void close(Injector injector) throws CloseFailedException {
		CloseFailedException failure = null;
		for (Map.Entry<Key<?>, Binding<?>> keyAndBinding : injector.getBindings().entrySet()) {
			Binding<?> binding = keyAndBinding.getValue();
			Class<?> boundType = keyAndBinding.getKey().getTypeLiteral().getRawType();
			// The injector's own binding is skipped, and only singletons are closed, since other
			// scopes would create a new instance on get.
			if (Injector.class.equals(boundType) || !Scopes.isSingleton(binding))
				continue;
			try {
				// One failing PreDestroy does not stop the rest; later failures are attached as
				// suppressed.
				PerformPreDestroy.performPreDestroy(binding.getProvider().get());
			} catch (RuntimeException e) {
				if (failure == null)
					failure = new CloseFailedException("Closing the injector failed", e);
				else
					failure.addSuppressed(e);
			}
		}
		if (failure != null)
			throw failure;
	}
}
