/*
 * Wires the server side of Delight: the constructor builds a child of the Delight injector that
 * binds the invocation manager and the servlet request handler from the DelightConfig. The backend
 * delegates handler registration, lookup and calls to the lazily fetched manager, and request
 * handling to the lazily fetched request handler. Each handler it registers is remembered so
 * dispose can run its pre-destroy step before closing the injector.
 */
package de.dfki.delight.server;

import com.google.inject.AbstractModule;
import com.google.inject.Injector;
import com.google.inject.Module;
import com.google.inject.Scopes;

import de.dfki.delight.Delight;
import de.dfki.delight.DelightConfig;
import de.dfki.delight.common.ParameterValue;
import de.dfki.delight.di.GuiceUtils;
import de.dfki.delight.di.PerformPreDestroy;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.guicerecipes.support.CloseFailedException;

public class DelightBackend implements HandlerMethodInvocationManager, ServletRequestAware {

	private Injector mInjector = null;
	/**
	 * Every instance passed through addHandler, kept for dispose; an instance replaced under the
	 * same name stays in this list too.
	 */
	private Collection<Object> mAddedHandlers = new LinkedList<>();
	protected Injector getInjector() {
		return mInjector;
	}
	public DelightBackend(final Delight delight) {

		Module m = new AbstractModule() {
			final DelightConfig cfg = delight.getConfig();
			@SuppressWarnings("unchecked")
			@Override
			protected void configure() {
				
				// A ready-made manager instance in the config wins over the configured class; the
				// class is bound as a singleton so lookups in this injector see one registry.
				if (cfg.getHandlerMethodInvocationManager() != null) {
					bind(HandlerMethodInvocationManager.class).toInstance(cfg.getHandlerMethodInvocationManager());					
				} else {
					bind(HandlerMethodInvocationManager.class).to((Class)cfg.getHandlerMethodInvocationManagerClass()).in(Scopes.SINGLETON);
				}
				bind(ServletRequestAware.class).to((Class)cfg.getServletRequestHandlerClass()).in(Scopes.SINGLETON);
		
			}
		};
		//create a child injector with the current delight injector as parent
		mInjector = delight.getInjector().createChildInjector(m);
	}
	
	
	public void dispose() {
		// Pre-destroy runs for the handlers first, while the injector is still open; a close
		// failure is only printed, not rethrown.
		for (Object hander : mAddedHandlers) {
			PerformPreDestroy.performPreDestroy(hander);
		}
		try {
			GuiceUtils.close(getInjector());
		} catch (CloseFailedException e) {
			e.printStackTrace();
		}
	}
	
	private HandlerMethodInvocationManager mHandlerMethodInvocationManager;
	@Override
	public HandlerMethodInvocationManager getHandlerMethodInvocationManager() {
		// Fetched once and cached; with the singleton or instance binding, repeated injector
		// lookups would return the same object anyway.
		if (mHandlerMethodInvocationManager == null) {
			mHandlerMethodInvocationManager = getInjector().getInstance(HandlerMethodInvocationManager.class);
		}
		return mHandlerMethodInvocationManager;
	}
	private ServletRequestAware mServletRequestHandler;
	
	public ServletRequestAware getServletRequestHandler() {
		if (mServletRequestHandler == null) {
			mServletRequestHandler = getInjector().getInstance(ServletRequestAware.class);
		}
		return mServletRequestHandler;
	}
	
	
	public void addHandlerByClass(String handlerName, Class<?> handlerClass) throws Exception {
		// The injector constructs the handler, so its constructor and member dependencies are
		// injected.
		Object o = mInjector.getInstance(handlerClass);
		addHandler(handlerName, o,false);
	}
	@Override
	public void addHandlerInstance(String handlerName, Object handlerInstance) throws Exception {
		// An externally created handler only gets field and method injection, since the injector
		// did not build it.
		mInjector.injectMembers(handlerInstance);
		addHandler(handlerName, handlerInstance, true);
	}
	
	protected void addHandler(String handlerName, Object handlerInstance, boolean passedAsInstance) throws Exception {
		getHandlerMethodInvocationManager().addHandlerInstance(handlerName, handlerInstance);
		mAddedHandlers.add(handlerInstance);
	}
	@Override
	public Map<String, Object> getRegisteredHandlers() {
		return getHandlerMethodInvocationManager().getRegisteredHandlers();
	}
	@Override
	public ParameterValue performCall(String handlerName, String methodName,
			List<ParameterValue> paramsInTransportRepresentation,
			HttpServletRequest req, HttpServletResponse resp) throws Throwable {
		return getHandlerMethodInvocationManager().performCall(handlerName, methodName,
				paramsInTransportRepresentation, req, resp);
	}
	@Override
	public void handleRequest(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		getServletRequestHandler().handleRequest(request, response);
		
	}
	
	
}
