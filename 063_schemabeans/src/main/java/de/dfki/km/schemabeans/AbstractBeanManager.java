/*
 * Prepares the bean machinery from a BeanConfig and offers creation and lookup helpers that
 * delegate to the BeanFactory. The constructor runs init, which defaults the class loader and
 * registers bean classes listed in properties files. init then loads ontologies grouped by named
 * graph and flushes the backend. Creation helpers generate URIs from a type's local name plus a
 * random UUID and wrap factory exceptions in RuntimeException. Lookups cast results to Resource or
 * to the requested class.
 */
package de.dfki.km.schemabeans;

import de.dfki.km.schemabeans.backend.RdfBackend;
import de.dfki.km.schemabeans.backend.RdfSession;
import de.dfki.km.schemabeans.base.Resource;
import de.dfki.km.schemabeans.config.BeanConfig;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractBeanManager implements BeanManager {

	private final static Logger LOG = LoggerFactory.getLogger(AbstractBeanManager.class);

	private final RdfBackend mRdfBackend;
	private final BeanFactory mBeanFactory;

	/**
	 * init runs inside this constructor, so any subclass override of init or the load methods runs
	 * before the subclass's own fields are set. Any failure aborts construction with a
	 * RuntimeException.
	 */
	public AbstractBeanManager(final RdfBackend aRdfBackend, final BeanFactory aBeanFactory, final BeanConfig aConfig) {
		mRdfBackend = aRdfBackend;
		mBeanFactory = aBeanFactory;
		try {
			init(aConfig);
		} catch (final Exception e) {
			throw new RuntimeException("Could not init BeanManager: ", e);
		}
	}

	public RdfBackend getRdfBackend() {
		return mRdfBackend;
	}

	public BeanFactory getBeanFactory() {
		return mBeanFactory;
	}

	protected void init(final BeanConfig aConfig) throws Exception {
		ClassLoader classLoader = aConfig.getClassLoader();
		// The default loader is written back into the config because loadBeanClasses and
		// loadOntologies read it from there.
		if (classLoader == null) {
			classLoader = Thread.currentThread().getContextClassLoader();
			AbstractBeanManager.LOG.info("No classloader set in bean config. Setting default: " + classLoader);
			aConfig.setClassLoader(classLoader);
		}
		// Bean classes are registered before ontologies load, and the backend is flushed only
		// after both.
		loadBeanClasses(aConfig);
		loadOntologies(aConfig);
		getRdfBackend().flush();
	}

	protected void loadBeanClasses(final BeanConfig aConfig) {

		final Collection<URL> beanClassesResources = aConfig.getBeanClassConfigResources();
		final ClassLoader classLoader = aConfig.getClassLoader();

		if (beanClassesResources == null) {
			AbstractBeanManager.LOG.warn("No bean classes registered ...");
			return;
		}

		for (final URL beanClassesResource : beanClassesResources) {
			AbstractBeanManager.LOG.info("Processing bean classes configuration file at '" + beanClassesResource + "'");
			final Properties props = new Properties();
			try {
				// Keys are fully qualified class names and values are ignored. A class that cannot
				// be loaded is skipped; an error reading the file itself skips the rest of that
				// file and moves on to the next.
				props.load(beanClassesResource.openStream());
				for (final Object k : props.keySet()) {
					final String className = (String) k;
					Class<?> beanCls = null;
					try {
						beanCls = classLoader.loadClass(className);
					} catch (final Exception e) {
						AbstractBeanManager.LOG.warn("Ignoring bean-class I could not load: " + className + " : " + e.getMessage(), e);
						continue;
					}

					getBeanFactory().registerBeanClass(beanCls);
				}

			} catch (final Exception e) {
				AbstractBeanManager.LOG.warn("Unable to load bean classes config file: " + beanClassesResource, e);
			}

		}
	}

	protected void loadOntologies(final BeanConfig aConfig) {
		if (!aConfig.isLoadOntologies()) {
			return;
		}

		// Null resource collections are treated as empty, for both internal and external
		// ontologies.
		Collection<URL> ontologiesConfigResources = aConfig.getOntologyConfigResources();
		if (ontologiesConfigResources == null) {
			ontologiesConfigResources = new LinkedList<URL>();
		}
		for (final URL resource : ontologiesConfigResources) {
			try {
				ensureOntologyLoaded(aConfig.getClassLoader(), resource);
			} catch (final IOException e) {
				AbstractBeanManager.LOG.error("Load of ontology resource '" + resource + "' failed", e);
			}
		}

		Collection<URL> externalOntologiesConfigResources = aConfig.getExternalOntologyConfigResources();
		if (externalOntologiesConfigResources == null) {
			externalOntologiesConfigResources = new LinkedList<URL>();
		}
		for (final URL resource : externalOntologiesConfigResources) {
			try {
				ensureExternalOntologyLoaded(aConfig.getClassLoader(), resource);
			} catch (final IOException e) {
				AbstractBeanManager.LOG.error("Load of exteral ontology resource '" + resource + "' failed", e);
			}
		}
	}

	protected void ensureOntologyLoaded(final ClassLoader aClassloader, final URL aOntologyPropertiesResource) throws IOException {
		ensureOntologyLoaded(aClassloader, aOntologyPropertiesResource, false);
	}

	protected void ensureExternalOntologyLoaded(final ClassLoader aClassloader, final URL aOntologyPropertiesResource) throws IOException {
		ensureOntologyLoaded(aClassloader, aOntologyPropertiesResource, true);
	}

	/**
	 * The properties file maps each ontology resource to a named graph. Resources are grouped so
	 * that each graph gets one session and one loadVocabulary call; e.g. a.owl=g1, b.owl=g1,
	 * c.owl=g2 give two calls. A failure within one group is logged and the others continue. Only
	 * errors opening or reading the properties file propagate as IOException.
	 */
	protected void ensureOntologyLoaded(final ClassLoader aClassloader, final URL aOntologyPropertiesResource, final boolean isExternalOntology) throws IOException {

		final InputStream is = aOntologyPropertiesResource.openStream();
		final Properties ontoProps = new Properties();
		ontoProps.load(is);

		final Map<String, List<String>> namedGraphToResource = new HashMap<String, List<String>>();
		for (final Object resourceAsObj : ontoProps.keySet()) {
			final String resource = (String) resourceAsObj;
			final String namedGraph = ontoProps.getProperty(resource);
			List<String> resources = namedGraphToResource.get(namedGraph);
			if (resources == null) {
				resources = new LinkedList<String>();
				namedGraphToResource.put(namedGraph, resources);
			}
			resources.add(resource);
		}
		for (final Map.Entry<String, List<String>> loadEntry : namedGraphToResource.entrySet()) {
			final String namedGraph = loadEntry.getKey();
			final List<String> resources = loadEntry.getValue();
			try {
				int i = 0;
				final URL[] resourceUrls = new URL[resources.size()];
				for (final String resource : resources) {
					URL resourceUrl = null;
					// Any resource containing "http" anywhere is parsed as a URL; all others are
					// looked up on the class loader.
					if (resource.contains("http")) {
						resourceUrl = new URL(resource);
					} else {
						resourceUrl = aClassloader.getResource(resource);
					}
					if (resourceUrl == null) {
						// One missing classpath resource aborts loading for its whole named graph.
						throw new IOException("Resource not found in classpath");
					}
					resourceUrls[i++] = resourceUrl;
				}

				final RdfSession session = getRdfBackend().createSession(namedGraph);
				session.loadVocabulary(resourceUrls, isExternalOntology);
			} catch (final Exception e) {
				AbstractBeanManager.LOG.error("Load of ontology resources '" + resources + "' failed", e);
			}
		}
	}

	/**
	 * Takes the text after the last '#', '/' or ':' and appends a random UUID, e.g. "ns#Person"
	 * gives "Person-" followed by the UUID. With none of these characters, the whole type string
	 * is used.
	 */
	public String createUniqueUri(final String typeUri) {
		final int hashIdx = typeUri.lastIndexOf("#");
		final int slashIdx = typeUri.lastIndexOf("/");
		int indx = Math.max(hashIdx, slashIdx);

		final int colonIdx = typeUri.lastIndexOf(":");
		indx = Math.max(indx, colonIdx);

		if (indx < 0) {
			indx = -1;
		}

		return typeUri.substring(indx + 1) + "-" + UUID.randomUUID();
	}

	public Resource createResourceForUri(final String namedGraph, final String typeUri) {
		return createResourceForUri(namedGraph, typeUri, createUniqueUri(typeUri));
	}

	/**
	 * A null uri gets a generated one. A bean that is not a Resource fails the cast, and that
	 * exception is also wrapped in the RuntimeException.
	 */
	public Resource createResourceForUri(final String namedGraph, final String typeUri, String uri) {
		try {
			if (uri == null) {
				uri = createUniqueUri(typeUri);
			}
			final Object beanAsObject = getBeanFactory().createBeanForUri(namedGraph, uri, typeUri);
			final Resource bean = Resource.class.cast(beanAsObject);
			return bean;
		} catch (final Exception e) {
			throw new RuntimeException("Error creating " + uri + " with class " + typeUri + " in graph " + namedGraph, e);
		}
	}

	public <T> T createTypedResourceForUri(final String namedGraph, final Class<T> cls, final String uri) {
		try {
			final T typedBean = getBeanFactory().createTypedBeanForUri(namedGraph, cls, uri);
			return typedBean;
		} catch (final Exception e) {
			throw new RuntimeException("Error creating " + uri + " with class " + cls.getName() + " in graph " + namedGraph, e);
		}
	}

	public Resource getResourceByUri(final String uri) {
		return getResourceByUri(null, uri);
	}

	/**
	 * When resolution returns null, Class.cast passes the null through, so callers receive null
	 * for unknown resources.
	 */
	public Resource getResourceByUri(final String namedGraph, final String uri) {
		final Object beanAsObject = getBeanFactory().resolveBeanForUri(namedGraph, uri);
		final Resource bean = Resource.class.cast(beanAsObject);
		return bean;
	}

	/**
	 * cls.cast throws ClassCastException when the resolved bean does not implement cls.
	 */
	public <T> T getTypedResourceByUri(final Class<T> cls, final String uri) {
		final Object bean = getResourceByUri(uri);
		return cls.cast(bean);
	}

	public <T> T getTypedResourceByUri(final String namedGraph, final Class<T> cls, final String uri) {
		final Object bean = getResourceByUri(namedGraph, uri);
		return cls.cast(bean);
	}

	/**
	 * The overloads without a graph pass null to the graph-taking variants, which subclasses
	 * implement.
	 */
	public <T> Iterator<T> getAllTypedResources(final Class<T> typeToGet) {
		return getAllTypedResources(null, typeToGet);
	}

	public Iterator<Resource> getAllResourcesOfClass(final String rdfTypeUri) {
		return getAllResourcesOfClass(null, rdfTypeUri);
	}
}
