/*
 * Declares the operations callers use to create, look up, enumerate and delete RDF resources as
 * typed beans, and to run SPARQL SELECT and ASK queries. In AbstractBeanManager, each overload
 * without a named graph passes null to its graph-taking variant.
 */
package de.dfki.km.schemabeans;

import de.dfki.km.schemabeans.base.Resource;
import de.dfki.km.schemabeans.query.Binding;

import java.util.Iterator;

public interface BeanManager {

	public BeanFactory getBeanFactory();

	/**
	 * In AbstractBeanManager the result is the type's local name plus a random UUID, not a full
	 * URI.
	 */
	public String createUniqueUri(String typeUri);

	public <T> T createTypedResourceForUri(final String namedGraph, final Class<T> cls, final String uri);

	public Resource createResourceForUri(String namedGraph, String typeUri, String uri);

	public Resource createResourceForUri(final String namedGraph, String typeUri);

	public Resource getResourceByUri(String uri);

	public Resource getResourceByUri(String namedGraph, String uri);

	public Iterator<Resource> getAllResourcesOfClass(String namedGraph, String rdfTypeUri);

	public Iterator<Resource> getAllResourcesOfClass(String rdfTypeUri);

	public <T> T getTypedResourceByUri(Class<T> cls, String uri);

	public <T> T getTypedResourceByUri(String namedGraph, Class<T> cls, String uri);

	public <T> Iterator<T> getAllTypedResources(Class<T> typeToGet);

	public <T> Iterator<T> getAllTypedResources(String namedGraph, Class<T> typeToGet);

	public void deleteResourceByUri(String uri);

	public void deleteResourceByUri(String uri, DeletionStrategy strategy);

	public Iterator<Binding> poseSparqlSelectQuery(String sparqlString);

	public boolean poseSparqlAskQuery(String sparqlString);
}
