/*
 * Stand-in for guice-recipes (org.guicerecipes), which no registry serves: a Guice module that
 * honours JSR-250 lifecycle annotations. After Guice has injected an object (created by the
 * injector or passed to injectMembers) its public no-argument void @PostConstruct methods run;
 * objects with such @PreDestroy methods are remembered with the injector that injected them, and
 * Injectors.close(injector) runs those methods. Written from Delight's callers.
 */
package org.guicerecipes.jsr250;

import com.google.inject.AbstractModule;
import com.google.inject.Injector;
import com.google.inject.Provider;
import com.google.inject.TypeLiteral;
import com.google.inject.matcher.Matchers;
import com.google.inject.spi.InjectionListener;
import com.google.inject.spi.TypeEncounter;
import com.google.inject.spi.TypeListener;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import org.guicerecipes.support.CloseFailedException;

public class Jsr250Module extends AbstractModule {

	/** Injected objects that have @PreDestroy methods, each with the injector that injected it. */
	private final List<Object[]> mInjectorAndObject = new LinkedList<>();

	@Override
	protected void configure() {
		bind(Jsr250Module.class).toInstance(this);
		bindListener(Matchers.any(), new TypeListener() {
			@Override
			public <I> void hear(TypeLiteral<I> type, TypeEncounter<I> encounter) {
				final List<Method> postConstructs = lifecycleMethods(type.getRawType(), PostConstruct.class);
				final List<Method> preDestroys = lifecycleMethods(type.getRawType(), PreDestroy.class);
				if (postConstructs.isEmpty() && preDestroys.isEmpty())
					return;
				final Provider<Injector> injector = encounter.getProvider(Injector.class);
				encounter.register(new InjectionListener<I>() {
					@Override
					public void afterInjection(I injectee) {
						for (Method method : postConstructs) {
							try {
								method.invoke(injectee);
							} catch (InvocationTargetException e) {
								throw new RuntimeException("@PostConstruct " + method + " failed", e.getCause());
							} catch (IllegalAccessException e) {
								throw new RuntimeException(e);
							}
						}
						if (!preDestroys.isEmpty()) {
							synchronized (mInjectorAndObject) {
								mInjectorAndObject.add(new Object[] { injector.get(), injectee });
							}
						}
					}
				});
			}
		});
	}

	/**
	 * Runs the @PreDestroy methods of the objects that this injector injected, latest first, and
	 * forgets them.
	 */
	public void preDestroy(Injector injector) throws CloseFailedException {
		List<Object> objects = new ArrayList<>();
		synchronized (mInjectorAndObject) {
			mInjectorAndObject.removeIf(injectorAndObject -> injectorAndObject[0] == injector && objects.add(injectorAndObject[1]));
		}
		CloseFailedException failure = null;
		for (int i = objects.size() - 1; i >= 0; i--) {
			Object object = objects.get(i);
			for (Method method : lifecycleMethods(object.getClass(), PreDestroy.class)) {
				try {
					method.invoke(object);
				} catch (Exception e) {
					Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
					if (failure == null)
						failure = new CloseFailedException("@PreDestroy " + method + " failed", cause);
					else
						failure.addSuppressed(cause);
				}
			}
		}
		if (failure != null)
			throw failure;
	}

	/** Public, void, parameterless methods with the annotation, inherited ones included. */
	static List<Method> lifecycleMethods(Class<?> type, Class<? extends java.lang.annotation.Annotation> annotation) {
		List<Method> methods = new ArrayList<>();
		for (Method method : type.getMethods()) {
			if (method.isAnnotationPresent(annotation) && method.getParameterCount() == 0
					&& method.getReturnType() == void.class && Modifier.isPublic(method.getModifiers())
					&& !Modifier.isStatic(method.getModifiers()))
				methods.add(method);
		}
		return methods;
	}
}
