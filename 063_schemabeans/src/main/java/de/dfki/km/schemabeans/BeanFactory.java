package de.dfki.km.schemabeans;

import de.dfki.km.schemabeans.backend.RdfSession;
import de.dfki.km.schemabeans.vocabulary.rdf.Property;

import java.util.Collection;
import java.util.Set;

public interface BeanFactory extends BeanResolver {
	/**
	 * Registers a bean class to the underlyting module.
	 * 
	 * Does not connect to existing (or not existing) resources.
	 * 
	 * @param aClass
	 */
	public void registerBeanClass(Class<?> aClass);

	/**
	 * Returns a collection of all registered classes.
	 * 
	 * @return All registered classes.
	 */
	public Collection<Class<?>> getAllRegisteredClasses();

	/**
	 * Writes the RDF type of the given resource into the session.
	 * 
	 * @param rdfSession
	 * @param uri
	 * @param objectType
	 * @throws Exception
	 * @throws NotWritableException
	 */
	public void writeResourceType(RdfSession rdfSession, String uri, String objectType) throws Exception, NotWritableException;

	/**
	 * Returns all (known) classes that are 'directly' registered to
	 * 'aResourceUriType'. No other classes are returned.
	 * 
	 * @param aResourceUriType
	 *            Essencially URI.
	 * @return All beans that exactly that type.
	 */
	public Set<Class<?>> getBeanTypesForRdfType(String aResourceUriType);

	/**
	 * Determine RDF type uri that suits best to a given class.
	 * 
	 * @param aBeanClass
	 * @return RDF Type uri for this class.
	 */
	public String getRdfTypeForBean(Class<?> aBeanClass);

	/**
	 * Create a bean for the given resource.
	 * 
	 * @param uri
	 *            The resource to transform into bean.
	 * @return Bean that enables typed access to the given resource.
	 * @throws Exception
	 * @throws NotWritableException
	 */
	public Object createBeanForUri(final String namedGraph, String uri, String objectType) throws Exception, NotWritableException;

	/**
	 * Create a bean for the given resource.
	 * 
	 * @param uri
	 *            The resource to transform into bean.
	 * @param cls
	 *            The interface the bean needs to satisfy.
	 * @return Bean that enables typed access to the given resource.
	 * @throws Exception
	 * @throws NotWritableException
	 */
	public <T> T createTypedBeanForUri(final String namedGraph, Class<T> cls, String uri) throws Exception, NotWritableException;

	/**
	 * Returns the registered RDF property for a given getter.
	 * 
	 * @param aBeanInterface
	 *            JavaBean interface to search
	 * @param aGetterShortName
	 *            Name of field to resolve.
	 * @return RDF property for
	 *         <code>aBeanInteface.get'aGetterShortName'()</code> or null if the
	 *         field short name is not registered for that getter.
	 */
	public String getRdfPropertyForField(Class<?> aBeanInterface, String aGetterShortName);

	/**
	 * Returns all rdf:Property instances that are possible for the given
	 * resource.
	 * 
	 * @param aResourceUri
	 *            Resource whose properties will be returned.
	 * @return All Java beans that represent possible properties.
	 * @throws Exception
	 *             If schema access was wrong.
	 */
	public Set<Property> getPropertiesofResource(String aResourceUri) throws Exception;

	/**
	 * Returns the cardinality for a getter for the registered bean.
	 * 
	 * @param aBeanInterfaceClass
	 *            Class to be queried...
	 * @param aFieldName
	 *            FIeld name to query
	 * @return True if the getter
	 *         <code>aBeanInterfaceClass.get'aFieldName'()</code> returns a
	 *         single object rather than a set.
	 */
	public boolean isFieldSingular(Class<?> aBeanInterfaceClass, String aFieldName);

	/**
	 * Returns the whether a field represents an incoming property (inverse).
	 * 
	 * @param aBeanInterfaceClass
	 *            Class to be queried...
	 * @param aFieldName
	 *            FIeld name to query
	 * @return True if the getter
	 *         <code>aBeanInterfaceClass.get'aFieldName'()</code> is inverse.
	 */
	public boolean isInverse(Class<?> aBeanInterfaceClass, String aFieldName);

}
