package de.dfki.delight.server;

import com.google.inject.AbstractModule;
import com.google.inject.Injector;

import de.dfki.delight.Delight;
import de.dfki.delight.DelightConfig;
import de.dfki.delight.DelightConfigBuilder;
import de.dfki.delight.DelightConfigFinder;
import de.dfki.delight.DelightException;
import de.dfki.delight.feature.BackendFeature;
import de.dfki.delight.server.util.InitFunction;

import java.io.IOException;
import java.util.ServiceLoader;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <h1>Delight dispatcher servlet to extend</h1>
 * <p/>
 * Builds the backend from {@link #getDelightConfigBuilder()} (by default the json-over-http config),
 * lets {@link #getBackendInitializer()} register the handlers and, if the config says so, sets up the
 * backend features present on the class path. A request first goes through the features, then to the
 * handlers.
 */
public abstract class AbstractDelightDispatcherServlet extends DispatcherServlet
{
	private static final long serialVersionUID = 1L;

	private static final Logger LOG = LoggerFactory.getLogger(AbstractDelightDispatcherServlet.class);

	protected BackendFeatureChain m_featureChain = new BackendFeatureChain();

	/**
	 * @return the step that registers the handlers at the backend
	 */
	public abstract InitFunction<DelightBackend> getBackendInitializer();

	protected DelightConfigBuilder getDelightConfigBuilder() throws DelightException
	{
		DelightConfig cfg = DelightConfigFinder.getDefaultConfig();
		// Only a builder offers the feature settings read in init, so another config type stops
		// the start.
		if (!(cfg instanceof DelightConfigBuilder))
			throw new DelightException("The default Delight config can not be extended: " + cfg);
		return (DelightConfigBuilder) cfg;
	}

	@Override
	public void init(ServletConfig config) throws ServletException
	{
		super.init(config);
		try
		{
			DelightConfigBuilder cfg = getDelightConfigBuilder();
			DelightBackend backend = new DelightBackend(new Delight(cfg));
			// Handlers are registered before features are set up and before the backend is
			// published to the servlet context.
			getBackendInitializer().apply(backend);
			if (cfg.isUsePresentFeatures())
				addPresentFeatures(backend, cfg);
			ServletUtils.registerServletRequestHandler(getServletContext(), backend);
		}
		catch (Exception e)
		{
			// Any setup failure makes the servlet fail to start instead of serving half set up.
			throw new ServletException(e);
		}
	}

	/**
	 * Creates each feature registered as service of {@link BackendFeature} through the backend's injector,
	 * which also offers the config, the request handler and the feature chain.
	 */
	protected void addPresentFeatures(final DelightBackend backend, final DelightConfigBuilder cfg) throws DelightException
	{
		// A child injector, so features see the backend's bindings plus these three without
		// altering the backend's injector.
		Injector featureInjector = backend.getInjector().createChildInjector(new AbstractModule()
		{
			@Override
			protected void configure()
			{
				bind(DelightConfig.class).toInstance(cfg);
				bind(BackendFeatureChain.class).toInstance(m_featureChain);
				// Bound only when the handler implements RequestHandler; features needing it can
				// not be created otherwise.
				if (backend.getServletRequestHandler() instanceof RequestHandler)
					bind(RequestHandler.class).toInstance((RequestHandler) backend.getServletRequestHandler());
			}
		});
		// Service order becomes chain order, which decides which feature answers first.
		for (ServiceLoader.Provider<BackendFeature> feature : ServiceLoader.load(BackendFeature.class, getClass().getClassLoader()).stream().toArray(ServiceLoader.Provider[]::new))
		{
			try
			{
				m_featureChain.addFeature(featureInjector.getInstance(feature.type()));
			}
			catch (RuntimeException e)
			{
				// With ignoreConfigProblems a broken feature is logged and left out; otherwise the
				// start fails.
				if (!cfg.isIgnoreConfigProblems())
					throw new DelightException("The backend feature " + feature.type().getName() + " can not be set up", e);
				LOG.warn("The backend feature {} can not be set up and is left out", feature.type().getName(), e);
			}
		}
	}

	@Override
	protected void doPostOrGet(HttpServletRequest request, HttpServletResponse resp) throws ServletException, IOException
	{
		try
		{
			// A feature that answers ends the request; the handlers never see it.
			if (m_featureChain.applyFeatures(request, resp))
				return;
		}
		catch (Exception e)
		{
			throw new ServletException(e);
		}
		super.doPostOrGet(request, resp);
	}
}
