/*
 * Sets up the Guice injector that carries a Delight configuration and hands out typed API clients
 * for remote endpoints. The root object binds itself plus the configured method analyzer and
 * parameter conversion manager. connectingTo then yields one cached ForClient per endpoint URL,
 * and each client layers a child injector that holds that URL. Each usingApi call on a client
 * layers a further child injector with the handler name and a MethodCallSender, and returns a
 * dynamic proxy driven by ApiInvocationHandler. Disposing the root disposes every cached client,
 * which in turn closes its own injectors.
 */
package de.dfki.delight;

import com.google.inject.AbstractModule;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Module;
import com.google.inject.Scopes;

import de.dfki.delight.annotation.EndPointUrl;
import de.dfki.delight.annotation.HandlerName;
import de.dfki.delight.client.ApiInvocationHandler;
import de.dfki.delight.common.MethodAnalyzer;
import de.dfki.delight.common.ParameterConversionManager;
import de.dfki.delight.di.GuiceUtils;
import de.dfki.delight.transport.MethodCallSender;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.guicerecipes.Injectors;
import org.guicerecipes.jsr250.Jsr250Module;
import org.guicerecipes.support.CloseFailedException;

public class Delight {

	public Injector getInjector() {
		return mInjector;
	}

	private DelightConfig mConfig;

	public DelightConfig getConfig() {
		return mConfig;
	}

	private Injector mInjector;

	
	/**
	 * Builds the root injector from the Jsr250Module and the bindings below; ForClient.dispose
	 * later shuts the derived injectors down through Injectors.close.
	 */
	public Delight( final DelightConfig cfg ){
		mConfig = cfg;
		Module m = new AbstractModule() {

			// A null class is skipped, so a config that leaves a type unset adds no binding for it
			// instead of handing Guice a null target.
			private <T> void bindCls(Class<T> s, Class<? extends T> t ){
				if( t != null )
					bind(s).to(t);
			}

			private <T> void bindInstance(Class<T> s, T instance) {
				if( instance != null )
					bind(s).toInstance(instance);
			}

			@Override
			protected void configure() {
				// Binding this instance lets injected components reach the Delight that created
				// them.
				bindInstance(Delight.class, Delight.this);
				bindCls(MethodAnalyzer.class, cfg.getMethodAnalyzerClass());
				bindCls(ParameterConversionManager.class, cfg.getParameterConversionManagerClass());
			}
		};
		mInjector = Guice.createInjector( new Jsr250Module(), m );
	}


	/**
	 * Shares the parent's config and root injector. ForClient uses this constructor, so
	 * getInjector on a client still returns the root injector, not the client's child injector.
	 */
	protected Delight(Delight other){
		mConfig = other.getConfig();
		mInjector = other.getInjector();
	}

	/**
	 * Disposes only the clients created through connectingTo on this instance; the root injector
	 * itself is not closed here.
	 */
	public void dispose(){
		for( ForClient clients : mClientMap.values() ){
			clients.dispose();
		}
	}

	private MethodAnalyzer mMethodAnalyzer;
	private ParameterConversionManager mParameterConversionManager;
	
	
	/**
	 * The instance is resolved from the injector on the first call and then kept in the field for
	 * later calls.
	 */
	public MethodAnalyzer getMethodAnalyzer() {
		if( mMethodAnalyzer == null )
			mMethodAnalyzer = getInjector().getInstance(MethodAnalyzer.class);
		return mMethodAnalyzer;
	}

	public ParameterConversionManager getParameterConversionManager() {
		if( mParameterConversionManager == null )
			mParameterConversionManager = getInjector().getInstance(ParameterConversionManager.class);
		return mParameterConversionManager;
	}


	/**
	 * Maps each endpoint URL to its client, so connectingTo returns the same ForClient for
	 * repeated calls with an equal URL string.
	 */
	private Map<String, ForClient> mClientMap = new HashMap<String, ForClient>();

	/**
	 * @return the build properties of Delight (project.groupId, project.version) from the resource
	 *         de/dfki/delight/build.properties; empty if it is missing
	 */
	public static Properties readBuildProperties() {
		Properties buildProperties = new Properties();
		// The relative name resolves inside the package of Delight; a read failure is rethrown
		// unchecked.
		try (InputStream in = Delight.class.getResourceAsStream("build.properties")) {
			if (in != null)
				buildProperties.load(in);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return buildProperties;
	}

	/**
	 * Example: two calls with the same URL return one ForClient; only the first call creates it
	 * and its child injector.
	 */
	public ForClient connectingTo(String endpointUrl) {
		ForClient c = mClientMap.get(endpointUrl);
		if( c == null ){
			c = new ForClient(this, endpointUrl);
			mClientMap.put(endpointUrl, c);
		}
		return c;
	}

	public static class ForClient extends Delight {
		/**
		 * Child of the root injector. It hides the private root field, which getInjector still
		 * returns.
		 */
		private final Injector mInjector;
		private final String mEndpointUrl;
		/**
		 * Holds every child injector made by usingApi, kept so that dispose can close them before
		 * this client's own injector.
		 */
		private final List<Injector> mAdditonalInjectors = new LinkedList<Injector>();

		private ForClient(Delight delight, final String endpointUrl) {
			super( delight);
			mEndpointUrl= endpointUrl;
			Module m = new AbstractModule() {
				@Override
				protected void configure() {
					bind( Delight.ForClient.class ).toInstance(Delight.ForClient.this);
					bind( String.class).annotatedWith(EndPointUrl.class).toInstance(endpointUrl);
				}

			};
			// A child of the shared root injector keeps the root bindings visible while adding
			// this client and its endpoint URL.
			this.mInjector = getInjector().createChildInjector( m );
		}

		@Override
		public void dispose() {
			// Child injectors are closed first, then this client's own injector. Any
			// CloseFailedException ends the whole block, so injectors after the failing one stay
			// open and the error is only printed.
			try {
				for( Injector i : mAdditonalInjectors ){
					GuiceUtils.close( i );
				}
				Injectors.close( mInjector );
			} catch (CloseFailedException e) {
				e.printStackTrace();
			}
		}
		
		public String getEndpointUrl() {
			return mEndpointUrl;
		}

		/**
		 * Takes the handler name from the HandlerName annotation on the interface and throws a
		 * RuntimeException if it is absent. The proxy is defined in the calling thread's context
		 * class loader.
		 */
		public <API> API usingApi( Class<API> apiClass ){
			HandlerName handlerNameAnno = apiClass.getAnnotation(HandlerName.class);
			if( handlerNameAnno == null )
				throw new RuntimeException("No HandlerName annotation for "+apiClass);
			String handlerName = handlerNameAnno.value();
			return usingApi(handlerName, apiClass, Thread.currentThread().getContextClassLoader());
		}

		public <API> API usingApi(String handlerName, Class<API> apiClass) {
			return usingApi(handlerName, apiClass, Thread.currentThread().getContextClassLoader());
		}

		/**
		 * Each call builds a new child injector. Calling twice for the same API therefore yields
		 * two proxies, and when the class binding is used each proxy has its own sender.
		 */
		public <API> API usingApi(final String handlerName, Class<API> apiClass, ClassLoader classLoader) {

			Module m = new AbstractModule() {
				@Override
				protected void configure() {
					bind(String.class).annotatedWith(HandlerName.class).toInstance(handlerName);
					// A configured sender provider takes precedence. Otherwise the sender class is
					// bound as a singleton, scoped to this child injector.
					if( getConfig().getSenderProvider() != null )
						bind(MethodCallSender.class).toProvider( getConfig().getSenderProvider());
					else
						bind(MethodCallSender.class).to( getConfig().getMethodCallSenderClass()).in(Scopes.SINGLETON);
				}
			};

			Injector injector = mInjector.createChildInjector( m );			
			// Recorded so that dispose can close it; the list grows with every usingApi call until
			// then.
			mAdditonalInjectors.add(injector);
			ApiInvocationHandler clih = injector.getInstance(ApiInvocationHandler.class);
			// The proxy implements only apiClass, and every method call on it goes to the
			// ApiInvocationHandler.
			Object apiClient = Proxy.newProxyInstance(classLoader, new Class[] { apiClass }, clih);
			return apiClass.cast( apiClient );
		}

	}

}
