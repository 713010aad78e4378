/*
 * Maps RDF type URIs to Java bean interfaces and builds dynamic proxies that expose a resource
 * through those interfaces. registerBeanClass fills the type, property, singular and inverse maps
 * from @rdf annotations, and the constructor runs it for Resource first. Resolution asks the
 * schema extractor for a resource's located types, picks a write graph, and collects the bean
 * interfaces of each type and its supertypes. instantiateBean then returns a cached proxy or
 * creates a new one backed by a BeanProxyHandler that receives this factory. The creation path
 * writes the resource's rdf type before building the proxy whenever the session is writable.
 */
package de.dfki.km.schemabeans;

import de.dfki.km.schemabeans.annotation.rdf;
import de.dfki.km.schemabeans.backend.LocatableRdfType;
import de.dfki.km.schemabeans.backend.PropertyNameFilter;
import de.dfki.km.schemabeans.backend.RdfBackend;
import de.dfki.km.schemabeans.backend.RdfSession;
import de.dfki.km.schemabeans.backend.SchemaExtractor;
import de.dfki.km.schemabeans.base.Resource;
import de.dfki.km.schemabeans.vocabulary.rdf.Property;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.annotation.AnnotationUtils;

/**
 * Contains basic logic that will be common to diff. Implementation.
 * 
 */
public abstract class AbstractBeanFactory implements BeanFactory {

	private final static Logger LOG = LoggerFactory.getLogger(AbstractBeanFactory.class.getName());

	/**
	 * Backend to go to.
	 */
	final RdfBackend mRdfBackend;

	/**
	 * Mapping of 'direct' bean types. Key is the resource type URI, value is
	 * the set of JavaBean interfaces representing exactly this type. Example:
	 * key 'foaf:Person' maps to the Person bean interface.
	 */
	private Map<String, Set<Class<?>>> mDirectTypesMapping = new HashMap<String, Set<Class<?>>>();

	/**
	 * Mapping that keeps for each registered class a mapping of getter method
	 * name to property Uri.
	 */
	private Map<Class<?>, Map<String, String>> mPropertyMappings = new HashMap<Class<?>, Map<String, String>>();

	/**
	 * Map that keeps for each registered class the getter short names whose
	 * getters return a single value. Getters returning a <code>Set</code> are
	 * not contained.
	 */
	private Map<Class<?>, Set<String>> mSingularFields = new HashMap<Class<?>, Set<String>>();

	/**
	 * Set of fieldnames that mark a getter as inverse.
	 */
	private Map<Class<?>, Set<String>> mInverseFields = new HashMap<Class<?>, Set<String>>();

	/**
	 * Cache of instantiated beans, keyed by resource URI, writable named graph
	 * and bean classes.
	 */
	private Map<String, Object> mInstantiatedBeans = new HashMap<String, Object>();

	/**
	 * Registers the base Resource interface through the same annotation scan as any other bean
	 * class, so its rdf type maps to Resource from the start.
	 */
	public AbstractBeanFactory(final RdfBackend aRdfBackend) {
		mRdfBackend = aRdfBackend;
		registerBeanClass(Resource.class);
	}

	public RdfBackend getRdfBackend() {
		return mRdfBackend;
	}

	/**
	 * Supplies the type, superclass and property lookups that resolution and
	 * getPropertiesofResource depend on; subclasses decide where the schema comes from.
	 */
	public abstract SchemaExtractor getSchemaExtractor();

	private Map<String, Set<Class<?>>> getDirectTypesMapping() {
		return mDirectTypesMapping;
	}

	private Map<Class<?>, Map<String, String>> getPropertyMappings() {
		return mPropertyMappings;
	}

	private Map<Class<?>, Set<String>> getSingularFields() {
		return mSingularFields;
	}

	private Map<Class<?>, Set<String>> getInverseFields() {
		return mInverseFields;
	}

	public Map<String, Object> getInstantiatedBeans() {
		return mInstantiatedBeans;
	}

	public String getRdfTypeForBean(final Class<?> aBeanClass) {
		/*
		 * First, check if there is a rdf annotation.
		 */
		final rdf rdfAnno = AnnotationUtils.findAnnotation(aBeanClass, rdf.class);
		if (rdfAnno != null) {
			return rdfAnno.value();
		}

		/*
		 * If not, check for plain class constant.
		 */
		try {
			final Field field = aBeanClass.getField("RDF");
			final String typeUri = (String) field.get(null);
			return typeUri;
		} catch (final Exception e) {
			return "http://www.w3.org/2000/01/rdf-schema#Resource";
		}
	}

	/**
	 * Never returns null, but for a mapped type it returns the registered set itself rather than a
	 * copy, so a caller that adds to it changes the mapping.
	 */
	public Set<Class<?>> getBeanTypesForRdfType(final String rdfTypeUri) {
		if (rdfTypeUri == null) {
			return new HashSet<Class<?>>();
		}
		final Set<Class<?>> cls = getDirectTypesMapping().get(rdfTypeUri);
		if (cls == null) {
			return new HashSet<Class<?>>();
		}
		return cls;
	}

	/**
	 * Object.class is used as the target, so any proxy is accepted; a type URI with no registered
	 * classes gives an empty set, and the proxy then implements only Resource.
	 */
	public Object createBeanForUri(final String namedGraph, final String uri, final String rdfTypeUri) throws NotWritableException, Exception {
		final Set<Class<?>> allBeanClasses = getBeanTypesForRdfType(rdfTypeUri);

		return createTypedBeanForUri(namedGraph, Object.class, allBeanClasses, rdfTypeUri, uri, true);
	}

	public <T> T createTypedBeanForUri(final String namedGraph, final Class<T> cls, final String uri) throws NotWritableException, Exception {
		final Set<Class<?>> allBeanClasses = new HashSet<Class<?>>();
		final String rdfType = getRdfTypeForBean(cls);
		allBeanClasses.addAll(getBeanTypesForRdfType(rdfType));
		return createTypedBeanForUri(namedGraph, cls, allBeanClasses, rdfType, uri, true);
	}

	/**
	 * When returnNullIfUnkownUri is true, resolution gets no default class, so an unknown URI
	 * yields null and a fresh bean is built; when false, cls is the default. Both public callers
	 * pass true. An existing bean is returned only if it is assignable to cls; otherwise the type
	 * is written and a new proxy is created.
	 */
	protected <T> T createTypedBeanForUri(final String namedGraph, final Class<T> cls, final Set<Class<?>> allBeanClasses, final String rdfTypeUri, final String uri,
			final boolean returnNullIfUnkownUri) throws NotWritableException, Exception {
		final Object plainBean = resolveBeanForUri(namedGraph, uri, returnNullIfUnkownUri ? null : cls);
		if (plainBean != null && cls.isAssignableFrom(plainBean.getClass())) {
			return cls.cast(plainBean);
		}

		// The rdf:type statement is written only to a writable session; a read-only session still
		// gets a bean, but no type is recorded.
		final RdfSession rdfSession = getRdfBackend().createSession(namedGraph);
		if (rdfSession.isWritable()) {
			writeResourceType(rdfSession, uri, rdfTypeUri);
		}

		final T typedBean = instantiateBean(rdfSession, cls, allBeanClasses, uri);

		return typedBean;

	}

	protected <T> T instantiateBean(RdfSession session, Class<T> cls, Set<Class<?>> allBeanClasses, String uri) {
		// The key ties the cache to the resource, the writable graph and the exact interface set,
		// e.g. uri "urn:a", graph "g1" and {Person} give "urn:a@g1@[interface ...Person]". A null
		// graph name appears as "null" in the key.
		final String beankey = uri + "@" + session.getWritableNamedGraphName() + "@" + allBeanClasses;
		Object plainBean = getInstantiatedBeans().get(beankey);
		// a cached bean of an incompatible class is replaced by a new one
		if (plainBean != null && cls.isAssignableFrom(plainBean.getClass())) {
			return cls.cast(plainBean);
		}

		// An empty interface set would produce a proxy with no bean type, so Resource alone is
		// used instead.
		Class<?>[] beanClassesAsArray = allBeanClasses.toArray(new Class[0]);
		if (allBeanClasses.isEmpty()) {
			beanClassesAsArray = new Class[] { Resource.class };
		}

		// Every interface must be visible to the context class loader, or Proxy.newProxyInstance
		// throws IllegalArgumentException. cls.cast throws ClassCastException when none of the
		// interfaces is assignable to cls.
		final Object typedBeanAsObject = Proxy.newProxyInstance(Thread.currentThread().getContextClassLoader(), beanClassesAsArray, new BeanProxyHandler(uri, session, this));
		final T typedBean = cls.cast(typedBeanAsObject);
		// Overwrites any cached bean of an incompatible class under the same key.
		getInstantiatedBeans().put(beankey, typedBean);

		return typedBean;
	}

	protected Set<Class<?>> getBeanTypesForLocatableRdfType(final LocatableRdfType aLocatedRdfType) {
		String rdfTypeUri = aLocatedRdfType.getRdfTypeUri();
		String superClsUri = aLocatedRdfType.getSuperType();

		// Copied so that adding supertype classes does not modify the registered set that
		// getBeanTypesForRdfType hands out.
		final Set<Class<?>> beanTypes = new HashSet<Class<?>>(getBeanTypesForRdfType(rdfTypeUri));
		final Stack<String> superClassUris = new Stack<String>();
		final Set<String> visitedClassUris = new HashSet<String>();
		if (superClsUri != null) {
			superClassUris.push(superClsUri);
		}
		// Walks the superclass hierarchy depth-first, collecting bean types of every ancestor;
		// visited classes are skipped, so a cycle in getSuperClassesOf ends the walk.
		while (!superClassUris.isEmpty()) {
			superClsUri = superClassUris.pop();
			if (!visitedClassUris.add(superClsUri)) {
				continue;
			}
			beanTypes.addAll(getBeanTypesForRdfType(superClsUri));
			// Only supertypes are asked for their superclasses; the walk starts from the located
			// type's declared supertype, not from the type URI itself.
			final Set<String> superClasses = getSchemaExtractor().getSuperClassesOf(superClsUri);
			superClassUris.addAll(superClasses);
		}

		if (beanTypes.isEmpty()) {
			// Null is returned only when nothing matched and the type URI itself is null; the
			// caller skips a null result.
			if (aLocatedRdfType.getRdfTypeUri() == null) {
				return null;
			}
			/*
			 * There is no bean and no possilbe bean mapping, so map it to basic
			 * resource bean.
			 */
			beanTypes.add(Resource.class);
		}

		return beanTypes;
	}

	/**
	 * A null named graph lets resolveBeanForUri choose the write graph from the resource's located
	 * types.
	 */
	public Object resolveBeanForUri(final String aResourceUri) {
		return resolveBeanForUri(null, aResourceUri, null);
	}

	public Object resolveBeanForUri(final String aResourceUri, Class<?> defaultClass) {
		return resolveBeanForUri(null, aResourceUri, defaultClass);
	}

	public Object resolveBeanForUri(final String preferredNamedGraph, final String aResourceUri) {
		return resolveBeanForUri(preferredNamedGraph, aResourceUri, null);
	}

	/**
	 * Example of graph choice: types located in g1 and g1 give g1; types in g1 and g2 give null
	 * and a read-only bean. Types with no graph are ignored during the choice. An explicitly
	 * passed graph skips the choice entirely.
	 */
	public Object resolveBeanForUri(String preferredNamedGraph, final String aResourceUri, Class<?> defaultClass) {
		Set<LocatableRdfType> locatedRdfTypes = null;
		try {
			locatedRdfTypes = getSchemaExtractor().getRdfTypeForResource(aResourceUri);
		} catch (final Exception e) {
			AbstractBeanFactory.LOG.error("Error getting RDF type for resource " + aResourceUri + ":", e);
			// A failure in the schema extractor is logged and reported as null, the same result as
			// an unknown resource.
			return null;
		}

		if (preferredNamedGraph == null) {
			for (LocatableRdfType t : locatedRdfTypes) {
				String nmGraph = t.getNamedGraphUri();
				if (nmGraph == null) {
					continue;
				}

				if (preferredNamedGraph == null) {
					preferredNamedGraph = t.getNamedGraphUri();
				} else if (!preferredNamedGraph.equals(t.getNamedGraphUri())) {
					AbstractBeanFactory.LOG.debug("Cannot determine write graph for '{}'. Creating read-only bean.", aResourceUri);
					preferredNamedGraph = null;
					break;
				}
			}
		}

		final Set<Class<?>> beanTypes = new HashSet<Class<?>>();
		for (LocatableRdfType t : locatedRdfTypes) {
			final Set<Class<?>> typesOfT = getBeanTypesForLocatableRdfType(t);
			if (typesOfT != null) {
				beanTypes.addAll(typesOfT);
			}
		}

		// The set can be empty only when no types were located or every located type had a null
		// URI. With neither types nor a default class the result is null; otherwise both Resource
		// interfaces are used, plus defaultClass when it is an interface.
		if (beanTypes.isEmpty()) {
			if (locatedRdfTypes.isEmpty() && defaultClass == null) {
				return null;
			}
			beanTypes.add(Resource.class);
			beanTypes.add(de.dfki.km.schemabeans.vocabulary.rdfs.Resource.class);
			if (defaultClass != null && defaultClass.isInterface()) {
				beanTypes.add(defaultClass);
			}
		}

		final RdfSession rdfSession = getRdfBackend().createSession(preferredNamedGraph);
		// Object.class accepts whatever interface set was collected; callers cast the result
		// themselves.
		final Object bean = instantiateBean(rdfSession, Object.class, beanTypes, aResourceUri);
		return bean;
	}

	/**
	 * Gathers the properties of every located type except those in the rdfs and rdf namespaces.
	 * Each property URI is resolved with Property as the default. Only beans that implement
	 * Property are kept, so a property whose registered types lack Property is dropped.
	 */
	public Set<Property> getPropertiesofResource(String aResourceUri) throws Exception {
		final Set<Property> properties = new HashSet<Property>();

		final Set<LocatableRdfType> types = getSchemaExtractor().getRdfTypeForResource(aResourceUri);
		for (LocatableRdfType type : types) {
			final Set<String> propertyUris = getSchemaExtractor().getPropertiesOfRdfClass(type.getRdfTypeUri(), new PropertyNameFilter() {
				public boolean accept(String aPropertyUri) {
					if (aPropertyUri.startsWith("http://www.w3.org/2000/01/rdf-schema#")) {
						return false;
					}
					if (aPropertyUri.startsWith("http://www.w3.org/1999/02/22-rdf-syntax-ns#")) {
						return false;
					}
					return true;
				}
			});

			for (final String uri : propertyUris) {
				final Object bean = resolveBeanForUri(uri, Property.class);
				if (bean instanceof Property) {
					properties.add((Property) bean);
				}
			}

		}

		return properties;

	}

	/**
	 * Creates the set for a type on first use; registering the same class twice for a type leaves
	 * a single entry.
	 */
	protected void addTypeMapping(final String rdfTypeUri, final Class<?> beanClass) {
		Set<Class<?>> set = getDirectTypesMapping().get(rdfTypeUri);
		if (set == null) {
			set = new HashSet<Class<?>>();
			getDirectTypesMapping().put(rdfTypeUri, set);
		}
		set.add(beanClass);
	}

	/**
	 * Scans all public methods, inherited ones included, but records each getter under its
	 * declaring interface, so getters of a superinterface are stored under that superinterface.
	 * getUri and get_property_value* methods are skipped. A getter counts as singular unless its
	 * return type is exactly Set, so a List getter is singular.
	 */
	public void registerBeanClass(final Class<?> aClass) {
		final rdf rdfa = AnnotationUtils.findAnnotation(aClass, rdf.class);
		if (rdfa == null) {
			AbstractBeanFactory.LOG.warn("Ignoring class without @rdf annotation: " + aClass.getName());
			return;
		}

		addTypeMapping(rdfa.value(), aClass);
		for (final Method m : aClass.getMethods()) {
			if (m.equals(BeanProxyHandler.METHOD_GETURI)) {
				continue;
			}
			if (!m.getName().startsWith("get") || m.getName().startsWith("get_property_value")) {
				continue;
			}

			/*
			 * Only methods with notation @rdf(<label>) are processed. All other
			 * are ignored with a warning.
			 */
			final rdf mrdf = AnnotationUtils.findAnnotation(m, rdf.class);
			if (mrdf != null) {

				/*
				 * By that, instances of stuff like Resource will not pollute
				 * the property-bean-mapping.
				 */
				final Class<?> clazz = m.getDeclaringClass();
				// Strips the "get" prefix, e.g. getFirstName gives "FirstName", which is the field
				// name later passed to the lookups.
				final String shortName = m.getName().substring(3);
				// All three per-class maps are created together, so a class that has a property
				// mapping also has singular and inverse sets.
				if (!getPropertyMappings().containsKey(clazz)) {
					getPropertyMappings().put(clazz, new HashMap<String, String>());
					getSingularFields().put(clazz, new HashSet<String>());
					getInverseFields().put(clazz, new HashSet<String>());
				}
				getPropertyMappings().get(clazz).put(shortName, mrdf.value());

				if (!m.getReturnType().equals(Set.class)) {
					getSingularFields().get(clazz).add(shortName);
				}

				if (mrdf.inverse()) {
					getInverseFields().get(clazz).add(shortName);
				}
			} else {
				AbstractBeanFactory.LOG.warn("Ignoring getter without @rdf annotation: " + m);
			}

		}
	}

	/**
	 * A class registered under several type URIs appears only once in the result.
	 */
	public Collection<Class<?>> getAllRegisteredClasses() {
		final Set<Class<?>> allClasses = new HashSet<Class<?>>();
		for (Set<Class<?>> clses : getDirectTypesMapping().values()) {
			allClasses.addAll(clses);
		}
		return allClasses;
	}

	/**
	 * An unregistered interface makes the outer lookup null; the resulting NullPointerException is
	 * turned into null. Lookup is by the exact declaring interface.
	 */
	public String getRdfPropertyForField(final Class<?> aBeanInterface, final String aFieldName) {
		try {
			return getPropertyMappings().get(aBeanInterface).get(aFieldName);
		} catch (final NullPointerException e) {
			return null;
		}
	}

	/**
	 * Returns false both for unregistered interfaces and for getters returning Set.
	 */
	public boolean isFieldSingular(final Class<?> aBeanInterfaceClass, final String aGetterShortName) {
		try {
			return getSingularFields().get(aBeanInterfaceClass).contains(aGetterShortName);
		} catch (final NullPointerException e) {
			return false;
		}
	}

	public boolean isInverse(final Class<?> aBeanInterfaceClass, final String aFieldName) {
		try {
			return getInverseFields().get(aBeanInterfaceClass).contains(aFieldName);
		} catch (final NullPointerException e) {
			return false;
		}
	}

}
