package de.dfki.km.pimo.backend;

import de.dfki.km.pimo.PimoServerPaths;
import de.dfki.km.pimo.backend.servlet.PimoServletContextListener;
import de.dfki.km.pimo.backend.status.AppStatus;
import de.dfki.km.pimo.backend.thread.PimoThread;
import de.dfki.km.pimo.dbproperties.PimoDbProperties;
import de.dfki.km.pimo.event.client.PimoEventClient;
import de.dfki.km.pimo.event.client.factory.PimoEventClientFactory;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.UndeclaredThrowableException;
import java.nio.file.Path;
import java.util.Arrays;

import javax.servlet.ServletContext;

import org.jabsorb.JSONRPCBridge;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Central Context for PIMO services. <br>
 * Holds common properties as well as the PIMO server paths. <br>
 * Provides initialization handling.
 *
 */
public class PimoServiceContext {

	/**
	 * Each failed attempt sleeps 3 s, so a run that never succeeds spends about 30 s in retries
	 * before it gives up.
	 */
	private final static int MAX_INIT_RETRY_COUNT = 10;
	/**
	 * The counter is decremented before the first ping, so at most 19 pings happen, about 57 s
	 * with the 3 s sleeps.
	 */
	private final static int MAX_PING_RETRY_COUNT = 20;

	/**
	 * The servlet context attribute under which this instance is published, and which is cleared
	 * in destroy().
	 */
	public static final String PIMO_CONTEXT_KEY = "pimo.service-context";

	private final Logger logger;
	private final String applicationName;
	private final ServletContext servletContext;
	private final Initializer initializer;

	private PimoDbProperties pimoDbProperties;

	/**
	 * Concurrent access of state is done via {@link #statusLock}
	 */
	private volatile AppStatus status;

	/**
	 * Class with callbacks used during intitialization. <br>
	 * At minimum application initialization should be triggered via {@link #doInit()}
	 */
	public static class Initializer {

		private static final Logger logger = LoggerFactory.getLogger(Initializer.class);

		private PimoServiceContext pimoServiceContext;
		private PimoServletContextListener listener;

		public Initializer(PimoServletContextListener listener) {
			this.listener = listener;
		}

		public void setPimoServiceContext(PimoServiceContext c) {
			this.pimoServiceContext = c;
		}

		public PimoServiceContext getServiceContext() {
			return pimoServiceContext;
		}

		public PimoDbProperties getPimoDbProperties() {
			return getServiceContext().getPimoDbProperties();
		}

		/**
		 * Register an API implementation (e.g. in a {@link JsonRpcServlet}) and
		 * pass the listener to the
		 * application context (class {@link PimoServiceContext}) so, that it is
		 * available to remote calls.
		 * @param apiName
		 *            name of API
		 * @param apiImpl
		 *            the object implementing the API
		 */
		public void registerApiImplementation(String apiName, Object apiImpl) {
			getServiceContext().registerApiImplementation(apiName, apiImpl);
		}

		/**
		 * The same as {@link #registerApiImplementation(String, Object)}, but use API classes
		 * instead of name string
		 * @param clazz
		 * @param apiImpl
		 */
		public void registerApiImplementation(Class<?> clazz, Object apiImpl) {
			getServiceContext().registerApiImplementation(clazz.getSimpleName(), apiImpl);
		}

		/**
		 * De-register the listener by passing the API implementation
		 * @param apiImpl
		 */
		public void deregisterApiImplementation(Object apiImpl) {
			getServiceContext().deregisterApiImplementation(apiImpl);
		}

		/**
		 * Try to ping the running service context aka api.
		 * This blocks until ping is successful or the retries are exhausted.
		 * @param apiWithPing
		 *            Object with ping method
		 * @throws Exception
		 */
		public void waitForPong(Object apiWithPing) throws Exception {
			getServiceContext().waitForPong(apiWithPing);
		}

		/**
		 * Timeconsuming initialization should be done here.
		 * It gets called in a background thread.
		 * @throws Exception
		 */
		public void doInit() throws Exception {

			// The listeners "starter" and "broker" get no event client. For every other
			// application a failure to create one is only logged, so the event client can stay
			// null.
			String applicationName = listener.getApplicationName();
			if (!applicationName.equals("starter") && !applicationName.equals("broker")) {
				// initialize PimoEventClient if possible
				try {
					pimoServiceContext.setEventClient(PimoEventClientFactory.create(applicationName));
				} catch (Exception ex) {
					logger.warn("Could not initialize PimoEventClient", ex);
				}
			}

			// This call must come after setEventClient so the listener's initialization can
			// already use the event client.
			listener.initialize();
		}

	}

	/**
	 * Implements the initialization control and status query methods.
	 */
	public class InitImpl implements PimoInitApi {

		/**
		 * Tells the context to start initialization (in a backgroud thread).
		 * In contrast to {@link #initialize()} this method returns immediately.
		 */
		public void startInitialization() {
			PimoServiceContext.this.initialize(false);
		}

		/**
		 * Tells the context to initialize and blocks until initialization has
		 * finished.
		 */
		public void initialize() {
			PimoServiceContext.this.initialize(true);
		}

		/**
		 * @return Current context status as string (e.g. {@code FAILED} or {@code RUNNING)}
		 */
		public String getStatus() {
			return status.toString();
		}
	}

	/**
	 * This lock guards only the check-and-set to INITIALIZING. The later writes to RUNNING or
	 * FAILED are plain volatile stores made without it.
	 */
	private Object statusLock = new Object();

	/**
	 * Thread which calles {@link PimoServiceContext.Initializer#doInit()}
	 */
	private PimoThread initThread;

	/**
	 * Paths within PimoHome directory.
	 */
	private PimoServerPaths pimoServerPaths;

	private PimoEventClient eventClient;

	public PimoServiceContext(Logger logger, String applicationName, ServletContext servletContext, Initializer initializer) {
		status = AppStatus.SETTING_UP;
		this.logger = logger;
		this.applicationName = applicationName;
		this.servletContext = servletContext;
		this.initializer = initializer;

		// Both publishing and lookup lock on the servlet context, so a reader never sees a
		// half-set attribute.
		synchronized (servletContext) {
			servletContext.setAttribute(PIMO_CONTEXT_KEY, this);
		}

		this.pimoServerPaths = PimoServerPaths.getInstance();

		// This runs before InitImpl is registered, so a remote call to startInitialization always
		// finds the initializer linked to this context.
		initializer.setPimoServiceContext(this);

		registerApiImplementation(PimoInitApi.class.getSimpleName(), new InitImpl());

		// The status is only set once registration is done; while registration runs, callers see
		// SETTING_UP.
		status = AppStatus.READY_TO_INITALIZE;
	}

	/**
	 * Try to retrieve {@link PimoServiceContext} from servlet context.
	 * @param servletContext
	 * @return {@link PimoServiceContext} or null
	 */
	public static PimoServiceContext getPimoServiceContextFrom(ServletContext servletContext) {
		synchronized (servletContext) {
			return (PimoServiceContext) servletContext.getAttribute(PIMO_CONTEXT_KEY);
		}
	}

	/**
	 * True if status is {@link AppStatus#RUNNING}
	 * @return
	 */
	public boolean isInitialized() {
		return status == AppStatus.RUNNING;
	}

	/**
	 * Gets the current service context status
	 * @return {@link AppStatus}
	 */
	public AppStatus getStatus() {
		return status;
	}

	/**
	 * Returns the servlet context
	 * @return
	 */
	public ServletContext getServletContext() {
		return servletContext;
	}

	/**
	 * Returns the application name given in the constructor
	 * @return
	 */
	public String getApplicationName() {
		return applicationName;
	}

	/**
	 * Returns the PIMO database properties to be used by the application context
	 * @return
	 */
	public PimoDbProperties getPimoDbProperties() {
		return pimoDbProperties;
	}

	public PimoServerPaths getPimoServerPaths() {
		return pimoServerPaths;
	}

	/**
	 * @param eventClient
	 *            the eventClient to set
	 */
	public void setEventClient(PimoEventClient eventClient) {
		this.eventClient = eventClient;
	}

	/**
	 * @return the eventClient. May be null.
	 */
	public PimoEventClient getEventClient() {
		return eventClient;
	}

	/**
	 * Initialize PIMO services contained in ServiceContext.
	 * @param wait
	 *            if true, we block until initialization is finished
	 */
	public void initialize(boolean wait) {
		// The properties are read after the status check, so a request that is ignored leaves
		// them alone. An IOException here leads to FAILED.
		try {
			synchronized (statusLock) {
				// Only INITIALIZING and RUNNING block a new run. READY_TO_INITALIZE and FAILED
				// both allow initialization to start again.
				if (status == AppStatus.INITIALIZING || status == AppStatus.RUNNING) {
					logger.info("Initalize requested but service {} is already {}. Ignoring ...", applicationName, status);
					return;
				}
				status = AppStatus.INITIALIZING;
			}

			// load properties and do some initialization before
			pimoDbProperties = readProperties();

			initThread = new InitThread(initializer);

			// With wait set to true, run() executes on the calling thread, so the isInterrupted()
			// check in the loop sees the interrupt flag of the InitThread object, not of the
			// caller.
			if (wait) {
				// blocks and calls the InitThread directly, i.e. it does not start it in a Thread
				initThread.run();
			} else {
				// starts the InitThread in a background Thread
				initThread.start();
			}

		} catch (Throwable e) {
			logger.error("Failed to initialize '{}'", getApplicationName(), e);
			this.status = AppStatus.FAILED;
		}
	}

	/**
	 * Reads the PIMO {@code *.properties} from {@link PimoServerPaths#getPimoDbProperties()}.
	 * @return properties
	 * @throws IOException
	 */
	protected PimoDbProperties readProperties() throws IOException {
		// And get some PimoDbService properties
		Path pimodbPropsPath = PimoServerPaths.getInstance().getPimoDbProperties();
		logger.debug("Reading properties from '{}'", pimodbPropsPath);
		PimoDbProperties properties;
		File propFile = pimodbPropsPath.toFile();
		// If no properties file exists, one is created from the defaults, so the first start never
		// fails just because the file is missing.
		if (propFile.exists()) {
			// load existing properties
			properties = new PimoDbProperties(propFile);
		} else {
			// create properties from defaults
			logger.warn("'" + pimodbPropsPath + "' not found. Creating it with default properties.");
			properties = PimoDbProperties.createDefaultProperties(propFile);
		}
		return properties;
	}

	/**
	 * 
	 * @param apiWithPing
	 *            API object - must implement method {@code public String ping();}
	 * @throws Exception
	 */
	public void waitForPong(Object apiWithPing) throws Exception {
		boolean proceed = false;
		int pingCount = MAX_PING_RETRY_COUNT;
		while (!proceed) {
			// With MAX_PING_RETRY_COUNT set to 20, the 20th pass through the loop throws before it
			// pings. A ping that returns null also counts as a failed attempt.
			if (--pingCount == 0) {
				throw new Exception("Could not ping " + Arrays.toString(apiWithPing.getClass().getInterfaces()) + " for " + MAX_PING_RETRY_COUNT + " times");
			}

			try {
				Method pingMethod = apiWithPing.getClass().getMethod("ping");
				String pong = (String) pingMethod.invoke(apiWithPing);
				proceed = pong != null;
			} catch (Throwable e) {
				// unwrap the exception thrown by the ping() call, log it and retry
				if (e instanceof InvocationTargetException) {
					// Reflection wraps exceptions in an InvocationTargetException, and a proxy may
					// add an UndeclaredThrowableException, so both layers are removed before the
					// message is logged.
					e = e.getCause();
				}
				if (e instanceof UndeclaredThrowableException) {
					e = e.getCause();
				}
				logger.warn("'" + getApplicationName() + "' waiting for pong failed: {}", e.getMessage());

				try {
					Thread.sleep(3000);
				} catch (InterruptedException e2) {
					Thread.currentThread().interrupt();
					// Leaving the loop on interrupt returns normally, without an exception, even
					// though no pong was received.
					break;
				}
			}
		}
	}

	/**
	 * Registers the implementation of an API to be used with JSONRPC.
	 * We are all aware that this is ugly and that it introduces hard dependencies to JSONRPC, but it may be ok for now.
	 * @param apiName
	 * @param apiImpl
	 */
	public void registerApiImplementation(String apiName, Object apiImpl) {
		try {
			// register the implementation under the API name at the global JSONRPC bridge
			JSONRPCBridge.getGlobalBridge().registerObject(apiName, apiImpl);
		} catch (Exception e) {
			// Errors here are only logged and not thrown, so the caller cannot tell whether
			// registration succeeded.
			logger.error("exception while registering api " + apiName + " (impl=" + apiImpl + ")");
		}
	}

	/**
	 * De-register the given JSON-RPC api implementation.
	 * @param apiImpl
	 */
	public void deregisterApiImplementation(Object apiImpl) {
		if (apiImpl == null)
			return;
		try {
			// unregister the object
			JSONRPCBridge.getGlobalBridge().unregisterObject(apiImpl);
		} catch (Exception e) {
			logger.warn("exception while de-registering api implementation {}: {}", apiImpl, (e.getClass() + ":" + e.getMessage()));
		}
	}

	/**
	 * Thread which calls {@link PimoServiceContext.Initializer#doInit()}.
	 *
	 */
	class InitThread extends PimoThread {

		private boolean initializationFinished = false;
		private boolean failed = false;
		private int initCount = 0;
		private Initializer contextInitializer;

		public InitThread(Initializer init) {
			super("Initializing " + getApplicationName());
			this.contextInitializer = init;
		}

		@Override
		public void run() {

			String contextPath = getServletContext().getContextPath();

			while (!initializationFinished) {

				if (isInterrupted()) {
					logger.warn("\n\n**** {} - intitializing aborted - {}\n\n", getApplicationName(), contextPath);
					return;
				}

				try {
					initCount++;
					// The eleventh pass sets failed and also interrupts the current thread. The
					// catch below then sleeps, and that sleep ends at once because the thread is
					// interrupted.
					if (initCount > MAX_INIT_RETRY_COUNT) {
						Thread.currentThread().interrupt();
						failed = true;
						initializationFinished = true;
						throw new Exception(MAX_INIT_RETRY_COUNT + " failed initialization attempts");
					}
					// This clears the failure flag of the previous attempt, so a later success
					// ends the run as SUCCESS.
					failed = false;

					logger.debug("Initializing {}{}", getApplicationName(), ((initCount <= 1) ? ("") : (" (try #" + initCount + ")")));

					logger.debug("Using context path: {} {}", getApplicationName(), contextPath);

					logger.debug("Home directory of {} is set to '{}'", getApplicationName(), pimoServerPaths.getPimoHome().toString());

					// eventually calls PimoServletContextListener.initialize()
					contextInitializer.doInit();

					logger.debug("Finished initializing: {}", getApplicationName());

					// finish successful
					failed = false;
					initializationFinished = true;

				} catch (Throwable e) {
					logger.error("Failed to initialize: {} - ex: ({}){}", getApplicationName(), e.getClass().getSimpleName(), e.getMessage());
					logger.debug("Exception", e);
					failed = true;
					try {
						Thread.sleep(3000);
					} catch (InterruptedException e2) {
						// After the interrupt flag is restored, the next loop pass sees
						// isInterrupted() and returns before setting any status.
						Thread.currentThread().interrupt();
					}
				}
			}

			// initialization finished (no more try to do it is done)
			// set status of context
			logger.debug("Ending thread '{}'. Initialization was a {} ", getName(), (failed ? "FAIL" : "SUCCESS"));
			// An aborted run returns earlier and never reaches this point, so the status stays
			// INITIALIZING.
			status = AppStatus.RUNNING;
			if (failed) {
				status = AppStatus.FAILED;
			}
		}

	}

	/**
	 * Interrupts the init thread, sets PIMO_CONTEXT_KEY to null in {@link ServletContext}
	 * and calls PimoEventClient.shutdown().
	 */
	public void destroy() {
		System.out.println("destroy() - " + getApplicationName());
		// first stop the init thread
		if (initThread != null && initThread.isAlive()) {
			System.out.println("destroy() - " + getApplicationName() + " - interrupting initThread");
			initThread.interrupt();
		}
		initThread = null;

		synchronized (servletContext) {
			System.out.println("destroy() - " + getApplicationName() + " - setAttribute(PIMO_CONTEXT_KEY, null)");
			servletContext.setAttribute(PIMO_CONTEXT_KEY, null);
		}

		if (eventClient != null) {
			System.out.println("destroy() - " + getApplicationName() + " - eventClient.shutdown()");
			eventClient.shutdown();
		}
	}

}
