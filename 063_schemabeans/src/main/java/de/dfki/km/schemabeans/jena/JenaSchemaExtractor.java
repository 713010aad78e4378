/*
 * Reads RDF schema information through one session fixed at construction: the most specific types
 * of a resource, the superclasses of a class, the properties whose domain is a class or one of its
 * ancestors, and a property's range, domain and cardinality. Each lookup runs a QueryPool query
 * inside a protected Jena runnable on that session. getPropertiesOfRdfClass combines the other
 * lookups: it walks superclasses depth-first and collects properties by domain at each step.
 */
package de.dfki.km.schemabeans.jena;

import com.hp.hpl.jena.query.Query;
import com.hp.hpl.jena.query.QuerySolution;
import com.hp.hpl.jena.query.ResultSet;
import com.hp.hpl.jena.rdf.model.Literal;
import com.hp.hpl.jena.rdf.model.Resource;

import de.dfki.km.schemabeans.backend.LocatableRdfType;
import de.dfki.km.schemabeans.backend.PropertyInfo;
import de.dfki.km.schemabeans.backend.PropertyNameFilter;
import de.dfki.km.schemabeans.backend.PropertyNotFoundException;
import de.dfki.km.schemabeans.backend.RdfSession;
import de.dfki.km.schemabeans.backend.SchemaExtractor;
import de.dfki.km.schemabeans.backend.jena.ProtectedJenaRunnable;
import de.dfki.km.schemabeans.backend.jena.ProtectedJenaSessionRunnable;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Stack;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JenaSchemaExtractor implements SchemaExtractor {

	private static final Logger LOG = LoggerFactory.getLogger(JenaSchemaExtractor.class.getName());

	private final RdfSession mRdfSession;

	public JenaSchemaExtractor(RdfSession rdfSession) {
		mRdfSession = rdfSession;
	}

	public RdfSession getRdfSession() {
		return mRdfSession;
	}

	/**
	 * Get the RDF types of a resource.
	 * 
	 * @param uri
	 *            URI of resource whose rdf type is asked for
	 * @return Most-specific rdf types of resource; types that are the super type of another found type are removed
	 * @throws Exception 
	 */
	@Override
	public Set<LocatableRdfType> getRdfTypeForResource(String uri) throws Exception {
		Set<LocatableRdfType> locatableRdfType = null;

		ProtectedJenaRunnable<Set<LocatableRdfType>> r = new ProtectedJenaRunnable<Set<LocatableRdfType>>() {
			@Override
			public Set<LocatableRdfType> call() throws Exception {
				Set<LocatableRdfType> types = new HashSet<LocatableRdfType>();

				Query query = QueryPool.getRdfTypesOfResource(uri);
				ResultSet resultSet = poseSparqlSelectQuery(query);
				while (resultSet.hasNext()) {
					QuerySolution solution = resultSet.next();
					String graphUri = solution.get("graph").toString();
					String rdfType = solution.getResource("type").getURI();
					Resource st = solution.getResource("superType");
					// A missing or blank-node super type is stored as null, and such a type never
					// causes another type to be removed below.
					String superType = st != null && !st.isAnon() ? st.getURI() : null;
					types.add(new LocatableRdfType(rdfType, graphUri, superType));
				}

				// Repeats until a pass finds nothing to remove, dropping any type that is the
				// super type of another found type. With rows (Person, Agent) and (Agent, null),
				// the first pass removes Agent and the second finds nothing, leaving Person.
				while (true) {
					LocatableRdfType removeMe = null;

					Iterator<LocatableRdfType> typeIt = types.iterator();
					while (typeIt.hasNext()) {
						LocatableRdfType t = typeIt.next();
						if (t.getSuperType() == null) {
							continue;
						}
						for (LocatableRdfType t2 : types) {
							if (t != t2 && t2.getRdfTypeUri().equals(t.getSuperType())) {
								removeMe = t2;
								break;
							}
						}
						if (null != removeMe) {
							// Scanning stops as soon as one candidate is found, because removing
							// from the set while iterating over it would cause a
							// ConcurrentModificationException. The outer loop then starts a fresh
							// pass.
							break;
						}
					}

					if (removeMe == null) {
						break;
					}
					else {
						types.remove(removeMe);
					}

				}
				return types;
			}
		};

		locatableRdfType = getRdfSession().execute(r);
		return locatableRdfType;
	}

	/**
	 * 
	 * @param classUri
	 * @return Set of superclasses of the specified class or empty set if class does not have superclass
	 */
	@Override
	public Set<String> getSuperClassesOf(final String classUri) {
		final Set<String> superclasses = new HashSet<String>();

		ProtectedJenaRunnable<Void> r = new ProtectedJenaRunnable<Void>() {
			@Override
			public void run() throws Exception {
				Query q = QueryPool.getSuperClassOf(classUri);
				ResultSet resultSet = poseSparqlSelectQuery(q);
				while (resultSet.hasNext()) {
					Resource resource = resultSet.next().getResource("superCls");
					
					// if super class is a blank node, skip it
					if (resource.isAnon()) {
						continue;
					}
					
					String superClsUri = resource.getURI();

					if (superClsUri != null) {
						superclasses.add(superClsUri);
					}
				}
			}
		};

		try {
			getRdfSession().execute(r);
		}
		catch (Exception e) {
			LOG.error("Failed to get superclass for '" + classUri + "'", e);
		}

		return superclasses;
	}

	/**
	 * 
	 * @param classUri
	 * @return Set of property URIs for RDF properties whose domain includes the specified class
	 * @throws Exception
	 */
	@Override
	public Set<String> getPropertiesOfRdfClass(String classUri) throws Exception {
		return getPropertiesOfRdfClass(classUri, null);
	}

	@Override
	public Set<String> getPropertiesOfRdfClass(String classUri, PropertyNameFilter propertyNameFiter) throws Exception {
		Set<String> properties = new HashSet<String>();

		Stack<String> classUris = new Stack<String>();
		Set<String> visitedClassUris = new HashSet<String>();

		classUris.add(classUri);

		// Depth-first walk up the class hierarchy; the visited set stops cycles and skips
		// superclasses reached along two paths.
		while (!classUris.isEmpty()) {

			classUri = classUris.pop();

			if (!visitedClassUris.add(classUri)) {
				continue;
			}

			if ("http://www.w3.org/2000/01/rdf-schema#Resource".equals(classUri)) {
				// ignore rdfs#Resource class
				continue;
			}

			properties.addAll(getPropertiesWithDomain(classUri));

			// Superclasses come from getSuperClassesOf, which skips blank nodes and returns an
			// empty set on error, so a failed lookup just ends that branch.
			classUris.addAll(getSuperClassesOf(classUri));
		}

		// add all properties with domain rdfs#Resource
		properties.addAll(getPropertiesWithDomain("http://www.w3.org/2000/01/rdf-schema#Resource"));

		// The filter runs last, so it can also remove properties whose domain is rdfs:Resource.
		// With no filter, every collected URI is returned.
		if (propertyNameFiter != null) {
			// remove all properties whose name is excluded by the filter
			Iterator<String> propUriIt = properties.iterator();
			while (propUriIt.hasNext()) {
				String propUri = propUriIt.next();
				if (!propertyNameFiter.accept(propUri)) {
					propUriIt.remove();
				}
			}
		}

		return properties;
	}

	/**
	 * Get URIs of all RDF properties whose domain is the input class.
	 * 
	 * @param domainClassUri
	 *            URI of domain class
	 * @return Set of URIs identifying RDF properties whose domain is specified input class
	 */
	@Override
	public Set<String> getPropertiesWithDomain(final String domainClassUri) throws Exception {

		final Set<String> properties = new HashSet<String>();

		ProtectedJenaRunnable<Void> getPropsOp = new ProtectedJenaRunnable<Void>() {
			@Override
			public void run() throws Exception {
				Query query = QueryPool.getPropertiesWithDomain(domainClassUri);
				ResultSet resultSet = poseSparqlSelectQuery(query);
				while (resultSet.hasNext()) {
					QuerySolution solution = resultSet.next();
					Resource prop = solution.getResource("property");
					// Each row adds one property URI; the set removes duplicates when a property
					// appears in several rows.
					properties.add(prop.getURI());
				}
			}
		};

		getRdfSession().execute(getPropsOp);

		return properties;
	}

	@Override
	public PropertyInfo getPropertyInfo(final String propertyUri) throws Exception {
		final Query query = QueryPool.getRangeDomainCardinalityOfProperty(propertyUri);

		ProtectedJenaSessionRunnable<PropertyInfo> poseQuery = new ProtectedJenaSessionRunnable<PropertyInfo>() {
			@Override
			public PropertyInfo call() throws Exception {

				ResultSet resultSet = poseSparqlSelectQuery(query);
				// No row at all means the property is unknown and throws
				// PropertyNotFoundException. A row without a usable range returns null instead.
				if (!resultSet.hasNext()) {
					throw new PropertyNotFoundException("Property '" + propertyUri + "' is not defined in schema.");
				}
				PropertyInfo propertyInfo = new PropertyInfo();
				// Only the first row is read; any further rows are ignored.
				QuerySolution qs = resultSet.next();
				
				Resource rangeResource = qs.getResource("range");
				if (rangeResource == null || rangeResource.isAnon()) {
					// no range definition for this property
					return null;
				}
				
				String range = qs.getResource("range").getURI();
				String domain = qs.getResource("domain").getURI();
				Literal cardAsNode = qs.getLiteral("cardinality");
				// Cardinality stays -1 when the query binds none. Otherwise the literal's lexical
				// form is parsed, e.g. "1" gives 1, and a non-numeric form throws
				// NumberFormatException.
				Integer card = -1;
				if (cardAsNode != null) {
					card = Integer.parseInt(cardAsNode.getString());
				}
				propertyInfo.setDomain(domain);
				propertyInfo.setRange(range);
				propertyInfo.setCardinality(card);
				return propertyInfo;
			}
		};

		PropertyInfo propertyInfo = getRdfSession().execute(poseQuery);

		return propertyInfo;
	}
}
