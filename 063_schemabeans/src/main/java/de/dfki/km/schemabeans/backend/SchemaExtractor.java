package de.dfki.km.schemabeans.backend;

import java.util.Set;

/**
 * Read-only access to schema information in the store: class hierarchy, property domains and
 * ranges, and instance types.
 */
public interface SchemaExtractor
{
	/**
	 * Given a RDF class uri, get the super classes of it
	 * 
	 * @param rdfClass the rdf class uri
	 * @return a set of super class uris
	 */
	public Set<String> getSuperClassesOf(String rdfClass);

	/**
	 * Given a class uri, give all properties URIs of it
	 * 
	 * @param rdfClass
	 * @return the property uris
	 * @throws Exception
	 */
	public Set<String> getPropertiesOfRdfClass(final String rdfClass) throws Exception;

	/**
	 * Given a class uri, give all properties URIs of it (rdfs:domain property).
	 * If a <code>filter</code> is passed, only uris accepted by this are
	 * returned
	 * 
	 * @param rdfClass
	 * @param filter
	 * @return
	 * @throws Exception
	 */
	public Set<String> getPropertiesOfRdfClass(final String rdfClass, final PropertyNameFilter filter) throws Exception;

	/**
	 * Given a domain uri, give all properties URIs which have this uri as its
	 * domain.
	 * 
	 * @param domainURI
	 * @return
	 * @throws Exception
	 */
	public Set<String> getPropertiesWithDomain(final String domainURI) throws Exception;

	/**
	 * Returns the RDF types of a given instance
	 * 
	 * @param instanceUri the uri of the rdf instance
	 * @return the RDF types of the instance
	 */
	public Set<LocatableRdfType> getRdfTypeForResource(String instanceUri) throws Exception;

	/**
	 * Given a property uri get some information about this property
	 * 
	 * @param propertyUri
	 * @return
	 * @throws Exception
	 * @throws PropertyNotFoundException
	 */
	public PropertyInfo getPropertyInfo(String propertyUri) throws Exception, PropertyNotFoundException;

}
