/*
 * Vocabulary constants for the NRL ontology, held as Jena Resource and Property objects so callers
 * can match or build statements without typing URIs. Every term's URI is the namespace held in
 * NS_NRL followed by a local name. Each identifier after NS_NRL spells that local name exactly, so
 * the Java name and the URI fragment stay in step. Class terms come first as Resource, then
 * predicates as Property. Nothing is shared between them beyond these final fields.
 */
package de.dfki.km.vocabulary;

import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.rdf.model.impl.PropertyImpl;
import com.hp.hpl.jena.rdf.model.impl.ResourceImpl;

/**
 * As an interface its fields are implicitly public, static and final. They are not compile-time
 * constants, so all of them are built together when NRL is initialized, on the first read of any
 * field.
 */
public interface NRL {

	/**
	 * The namespace itself as a Resource. Its getURI() string is the prefix every other constant
	 * begins with, so it can serve as a key for SubstringKeySearch.searchSubstringKey: the
	 * AsymmetricProperty URI, for example, matches it through startsWith once the exact-key lookup
	 * misses.
	 */
	public static final Resource NS_NRL = 
		new ResourceImpl("http://www.semanticdesktop.org/ontologies/2007/08/15/nrl#");
	
	/**
	 * Class terms are built with ResourceImpl and belong to no Model. Jena compares resources by
	 * URI, so NRL.Graph equals a Graph resource read from any model. RDFTool.getShortName on this
	 * URI splits after the '#' and yields "AsymmetricProperty".
	 */
	public static final Resource AsymmetricProperty = new ResourceImpl("http://www.semanticdesktop.org/ontologies/2007/08/15/nrl#AsymmetricProperty");
	public static final Resource Configuration = new ResourceImpl("http://www.semanticdesktop.org/ontologies/2007/08/15/nrl#Configuration");
	public static final Resource GraphMetadata = new ResourceImpl("http://www.semanticdesktop.org/ontologies/2007/08/15/nrl#GraphMetadata");
	public static final Resource Data = new ResourceImpl("http://www.semanticdesktop.org/ontologies/2007/08/15/nrl#Data");
	public static final Resource DocumentGraph = new ResourceImpl("http://www.semanticdesktop.org/ontologies/2007/08/15/nrl#DocumentGraph");
	public static final Resource ExternalViewSpecification = new ResourceImpl("http://www.semanticdesktop.org/ontologies/2007/08/15/nrl#ExternalViewSpecification");
	public static final Resource FunctionalProperty = new ResourceImpl("http://www.semanticdesktop.org/ontologies/2007/08/15/nrl#FunctionalProperty");
	public static final Resource Graph = new ResourceImpl("http://www.semanticdesktop.org/ontologies/2007/08/15/nrl#Graph");
	public static final Resource GraphView = new ResourceImpl("http://www.semanticdesktop.org/ontologies/2007/08/15/nrl#GraphView");
	public static final Resource InstanceBase = new ResourceImpl("http://www.semanticdesktop.org/ontologies/2007/08/15/nrl#InstanceBase");
	public static final Resource InverseFunctionalProperty = new ResourceImpl("http://www.semanticdesktop.org/ontologies/2007/08/15/nrl#InverseFunctionalProperty");
	public static final Resource KnowledgeBase = new ResourceImpl("http://www.semanticdesktop.org/ontologies/2007/08/15/nrl#KnowledgeBase");
	public static final Resource Ontology = new ResourceImpl("http://www.semanticdesktop.org/ontologies/2007/08/15/nrl#Ontology");
	public static final Resource ReflexiveProperty = new ResourceImpl("http://www.semanticdesktop.org/ontologies/2007/08/15/nrl#ReflexiveProperty");
	public static final Resource RuleViewSpecification = new ResourceImpl("http://www.semanticdesktop.org/ontologies/2007/08/15/nrl#RuleViewSpecification");
	public static final Resource Schema = new ResourceImpl("http://www.semanticdesktop.org/ontologies/2007/08/15/nrl#Schema");
	public static final Resource Semantics = new ResourceImpl("http://www.semanticdesktop.org/ontologies/2007/08/15/nrl#Semantics");
	public static final Resource SymmetricProperty = new ResourceImpl("http://www.semanticdesktop.org/ontologies/2007/08/15/nrl#SymmetricProperty");
	public static final Resource TransitiveProperty = new ResourceImpl("http://www.semanticdesktop.org/ontologies/2007/08/15/nrl#TransitiveProperty");
	public static final Resource ViewSpecification = new ResourceImpl("http://www.semanticdesktop.org/ontologies/2007/08/15/nrl#ViewSpecification");
	
	/**
	 * Predicate terms are typed as Property so they fit Jena calls that need one, such as
	 * RDFTool.getProperty(m, s, NRL.cardinality), which returns the string of one cardinality
	 * statement about s, or null when s has none.
	 */
	public static final Property cardinality = new PropertyImpl("http://www.semanticdesktop.org/ontologies/2007/08/15/nrl#cardinality");
	public static final Property equivalentGraph = new PropertyImpl("http://www.semanticdesktop.org/ontologies/2007/08/15/nrl#equivalentGraph");
	public static final Property externalRealizer = new PropertyImpl("http://www.semanticdesktop.org/ontologies/2007/08/15/nrl#externalRealizer");
	public static final Property graphMetadataFor = new PropertyImpl("http://www.semanticdesktop.org/ontologies/2007/08/15/nrl#graphMetadataFor");
	public static final Property coreGraphMetadataFor = new PropertyImpl("http://www.semanticdesktop.org/ontologies/2007/08/15/nrl#coreGraphMetadataFor");
	public static final Property updatable = new PropertyImpl("http://www.semanticdesktop.org/ontologies/2007/08/15/nrl#updatable");
	public static final Property hasSemantics = new PropertyImpl("http://www.semanticdesktop.org/ontologies/2007/08/15/nrl#hasSemantics");
	public static final Property hasSpecification = new PropertyImpl("http://www.semanticdesktop.org/ontologies/2007/08/15/nrl#hasSpecification");
	public static final Property imports = new PropertyImpl("http://www.semanticdesktop.org/ontologies/2007/08/15/nrl#imports");
	public static final Property inverseProperty = new PropertyImpl("http://www.semanticdesktop.org/ontologies/2007/08/15/nrl#inverseProperty");
	public static final Property maxCardinality = new PropertyImpl("http://www.semanticdesktop.org/ontologies/2007/08/15/nrl#maxCardinality");
	public static final Property minCardinality = new PropertyImpl("http://www.semanticdesktop.org/ontologies/2007/08/15/nrl#minCardinality");
	public static final Property realizes = new PropertyImpl("http://www.semanticdesktop.org/ontologies/2007/08/15/nrl#realizes");
	public static final Property rule = new PropertyImpl("http://www.semanticdesktop.org/ontologies/2007/08/15/nrl#rule");
	public static final Property ruleLanguage = new PropertyImpl("http://www.semanticdesktop.org/ontologies/2007/08/15/nrl#ruleLanguage");
	public static final Property semanticsDefinedBy = new PropertyImpl("http://www.semanticdesktop.org/ontologies/2007/08/15/nrl#semanticsDefinedBy");
	/**
	 * subGraphOf and superGraphOf are separate Property objects, and nothing in this interface
	 * relates one to the other, so treating one as the inverse of the other is left to the code
	 * that uses them.
	 */
	public static final Property subGraphOf = new PropertyImpl("http://www.semanticdesktop.org/ontologies/2007/08/15/nrl#subGraphOf");
	public static final Property superGraphOf = new PropertyImpl("http://www.semanticdesktop.org/ontologies/2007/08/15/nrl#superGraphOf");
	/**
	 * A new term needs both its local name appended to the same namespace string and a matching
	 * identifier, since nothing here derives one from the other.
	 */
	public static final Property viewOn = new PropertyImpl("http://www.semanticdesktop.org/ontologies/2007/08/15/nrl#viewOn");
}
