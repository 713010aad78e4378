/*
 * Stores graphs as RDF triples in the inherited m_Model. A graph is a resource typed KGO.Graph
 * that links to its nodes through KGO.hasNode and to its edges through KGO.hasEdge; each edge is a
 * resource of its own, with KGO.source and KGO.target statements. Labels, weights and count
 * statistics are plain-literal properties. Each setter deletes the old values before adding the
 * new one, so the getters read back a single value. The node-kind queries compare rdf:type with
 * KGO.RNode, ANode, CNode or INode.
 */
package de.dfki.km.koios.impl.graph;

import de.dfki.km.koios.impl.voc.KGO;
import de.dfki.km.rdf2go.RDF2GoHandler;
import de.dfki.km.rdf2go.store.impl.LocalTripleStore;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.ontoware.rdf2go.model.Model;
import org.ontoware.rdf2go.model.node.Node;
import org.ontoware.rdf2go.model.node.URI;
import org.ontoware.rdf2go.model.node.impl.PlainLiteralImpl;
import org.ontoware.rdf2go.model.node.impl.URIImpl;
import org.ontoware.rdf2go.vocabulary.RDF;

public class GraphStore extends LocalTripleStore
{

	public GraphStore()
	{
		super();
	}

	public GraphStore(Model model)
	{
		super(model);
	}

	/**
	 * Adds a new Graph with type 'Graph'
	 * 
	 * @param id
	 *            identifier
	 * @return the graph instance as URI
	 */
	public final URI addGraph(String id)
	{

		// The id is appended to the KGO namespace, so getGraph can later find this graph by a
		// suffix of that string.
		URI graphUri = this.createURI(KGO.NS_KGO, id);
		m_Model.addStatement(graphUri, RDF.type, KGO.Graph);

		return graphUri;
	}


	public final URI addNode(URI id, URI value, URI GraphNs)
	{

		m_Model.addStatement(id, RDF.type, value);
		// The hasNode link is what getNodes, typedNodes and removeNode use to treat the node as
		// part of graph GraphNs; the type statement alone does not place it in any graph.
		m_Model.addStatement(GraphNs, KGO.hasNode, id);

		return id;
	}

	public final void removeEdge(URI edge, URI ns)
	{

		// Source and target must be read before their statements are removed below, because
		// afterwards these lookups would have nothing to find.
		URI src = getSource(edge);
		URI trg = getTarget(edge);

		m_Model.removeStatement(ns, KGO.hasEdge, edge);

		m_Model.removeStatement(edge, RDF.type, KGO.Edge);
		m_Model.removeStatement(edge, KGO.target, trg);
		m_Model.removeStatement(edge, KGO.source, src);

	}

	public final void removeNode(URI id, URI ns)
	{

		// Only the first rdf:type found is looked up, and only that exact type statement is
		// removed.
		URI type = RDF2GoHandler.getFirstTypeAsURI(id, m_Model);

		m_Model.removeStatement(id, RDF.type, type);
		m_Model.removeStatement(ns, KGO.hasNode, id);

		// The edge list of graph ns is fetched once, before any removal. Edges that touch the node
		// are deleted only if they belong to ns, so the node's edges in other graphs stay.
		List<URI> graphEdges = getEdges(ns);
		// These are the edges whose source is the removed node.
		List<URI> resId = RDF2GoHandler.getAllSubjectsAsURI(KGO.source, id, m_Model);
		for (URI lid : resId)
			if (graphEdges.contains(lid)) removeEdge(lid, ns);

		// These are the edges whose target is the removed node.
		resId = RDF2GoHandler.getAllSubjectsAsURI(KGO.target, id, m_Model);
		for (URI lid : resId)
			if (graphEdges.contains(lid)) removeEdge(lid, ns);
	}

	public final void setLabel(String label, URI id)
	{
		// Every setter first calls removeAll for its property and then adds one statement, so
		// repeated calls replace the value rather than adding a second one.
		removeAll(id, KGO.label);
		m_Model.addStatement(id, KGO.label, new PlainLiteralImpl(label));
	}

	/**
	 * The Integer is stored as its decimal text, for example 7 becomes the literal "7". A null
	 * argument throws NullPointerException only after removeAll has already deleted the old value.
	 */
	public final void setCount(Integer label, URI id)
	{
		removeAll(id, KGO.count);
		m_Model.addStatement(id, KGO.count, new PlainLiteralImpl(label.toString()));
	}

	public final void setMaxACount(Integer label, URI id)
	{
		removeAll(id, KGO.maxCountA);
		m_Model.addStatement(id, KGO.maxCountA, new PlainLiteralImpl(label.toString()));
	}

	public final void setMaxCCount(Integer label, URI id)
	{
		removeAll(id, KGO.maxCountC);
		m_Model.addStatement(id, KGO.maxCountC, new PlainLiteralImpl(label.toString()));
	}

	public final void setMaxRCount(Integer label, URI id)
	{
		removeAll(id, KGO.maxCountR);
		m_Model.addStatement(id, KGO.maxCountR, new PlainLiteralImpl(label.toString()));
	}

	public final void setMaxECount(Integer label, URI id)
	{
		removeAll(id, KGO.maxCountE);
		m_Model.addStatement(id, KGO.maxCountE, new PlainLiteralImpl(label.toString()));
	}

	/**
	 * The Double is stored through Double.toString, for example 0.5 becomes "0.5", and the
	 * matching getQuadCountA reads it back with getFirstObjectAsDouble.
	 */
	public final void setQuadACount(Double label, URI id)
	{
		removeAll(id, KGO.quadCountA);
		m_Model.addStatement(id, KGO.quadCountA, new PlainLiteralImpl(label.toString()));
	}

	public final void setQuadCCount(Double label, URI id)
	{
		removeAll(id, KGO.quadCountC);
		m_Model.addStatement(id, KGO.quadCountC, new PlainLiteralImpl(label.toString()));
	}

	public final void setQuadRCount(Double label, URI id)
	{
		removeAll(id, KGO.quadCountR);
		m_Model.addStatement(id, KGO.quadCountR, new PlainLiteralImpl(label.toString()));
	}

	public final void setQuadECount(Double label, URI id)
	{
		removeAll(id, KGO.quadCountE);
		m_Model.addStatement(id, KGO.quadCountE, new PlainLiteralImpl(label.toString()));
	}

	public final void setMedACount(Double label, URI id)
	{
		removeAll(id, KGO.medCountA);
		m_Model.addStatement(id, KGO.medCountA, new PlainLiteralImpl(label.toString()));
	}

	public final void setMedCCount(Double label, URI id)
	{
		removeAll(id, KGO.medCountC);
		m_Model.addStatement(id, KGO.medCountC, new PlainLiteralImpl(label.toString()));
	}

	public final void setMedRCount(Double label, URI id)
	{
		removeAll(id, KGO.medCountR);
		m_Model.addStatement(id, KGO.medCountR, new PlainLiteralImpl(label.toString()));
	}

	public final void setMedECount(Double label, URI id)
	{
		removeAll(id, KGO.medCountE);
		m_Model.addStatement(id, KGO.medCountE, new PlainLiteralImpl(label.toString()));
	}

	public final void setACount(Integer label, URI id)
	{
		removeAll(id, KGO.allCountA);
		m_Model.addStatement(id, KGO.allCountA, new PlainLiteralImpl(label.toString()));
	}

	public final void setCCount(Integer label, URI id)
	{
		removeAll(id, KGO.allCountC);
		m_Model.addStatement(id, KGO.allCountC, new PlainLiteralImpl(label.toString()));
	}

	public final void setECount(Integer label, URI id)
	{
		removeAll(id, KGO.allCountE);
		m_Model.addStatement(id, KGO.allCountE, new PlainLiteralImpl(label.toString()));
	}

	public final void setRCount(Integer label, URI id)
	{
		removeAll(id, KGO.allCountR);
		m_Model.addStatement(id, KGO.allCountR, new PlainLiteralImpl(label.toString()));
	}

	/**
	 * Each getter reads the first object of its property, which after the setters' removeAll is
	 * the single stored value.
	 */
	public final Integer getCount(URI value)
	{
		return RDF2GoHandler.getFirstObjectAsInteger(value, KGO.count, m_Model);
	}

	public final Double getMedCountA(URI value)
	{
		return RDF2GoHandler.getFirstObjectAsDouble(value, KGO.medCountA, m_Model);
	}

	public final Double getMedCountC(URI value)
	{
		return RDF2GoHandler.getFirstObjectAsDouble(value, KGO.medCountC, m_Model);
	}

	public final Double getMedCountE(URI value)
	{
		return RDF2GoHandler.getFirstObjectAsDouble(value, KGO.medCountE, m_Model);
	}

	public final Double getMedCountR(URI value)
	{
		return RDF2GoHandler.getFirstObjectAsDouble(value, KGO.medCountR, m_Model);
	}

	public final Double getQuadCountR(URI value)
	{
		return RDF2GoHandler.getFirstObjectAsDouble(value, KGO.quadCountR, m_Model);
	}

	public final Double getQuadCountA(URI value)
	{
		return RDF2GoHandler.getFirstObjectAsDouble(value, KGO.quadCountA, m_Model);
	}

	public final Double getQuadCountE(URI value)
	{
		return RDF2GoHandler.getFirstObjectAsDouble(value, KGO.quadCountE, m_Model);
	}

	public final Double getQuadCountC(URI value)
	{
		return RDF2GoHandler.getFirstObjectAsDouble(value, KGO.quadCountC, m_Model);
	}

	public final Integer getMaxCountA(URI value)
	{
		return RDF2GoHandler.getFirstObjectAsInteger(value, KGO.maxCountA, m_Model);
	}

	public final Integer getMaxCountC(URI value)
	{
		return RDF2GoHandler.getFirstObjectAsInteger(value, KGO.maxCountC, m_Model);
	}

	public final Double getMaxCountE(URI value)
	{
		return RDF2GoHandler.getFirstObjectAsDouble(value, KGO.maxCountE, m_Model);
	}

	public final Integer getMaxCountR(URI value)
	{
		return RDF2GoHandler.getFirstObjectAsInteger(value, KGO.maxCountR, m_Model);
	}

	public final Integer getAllCountA(URI value)
	{
		return RDF2GoHandler.getFirstObjectAsInteger(value, KGO.allCountA, m_Model);
	}

	public final Integer getAllCountC(URI value)
	{
		return RDF2GoHandler.getFirstObjectAsInteger(value, KGO.allCountC, m_Model);
	}

	public final Integer getAllCountE(URI value)
	{
		return RDF2GoHandler.getFirstObjectAsInteger(value, KGO.allCountE, m_Model);
	}

	public final Integer getAllCountR(URI value)
	{
		return RDF2GoHandler.getFirstObjectAsInteger(value, KGO.allCountR, m_Model);
	}

	public final String getLabel(URI value)
	{
		return RDF2GoHandler.getFirstObjectAsString(value, KGO.label, m_Model);
	}


	public final void setWeight(double label, URI id)
	{
		removeAll(id, KGO.weight);
		// The primitive is boxed only to format it, for example 0.25 becomes the literal "0.25".
		m_Model.addStatement(id, KGO.weight, new PlainLiteralImpl(new Double(label).toString()));
	}

	public final Double getWeight(URI value)
	{
		return RDF2GoHandler.getFirstObjectAsDouble(value, KGO.weight, m_Model);
	}


	public final URI getGraph(String graphType)
	{
		// Every resource typed KGO.Graph in the whole model is a candidate, whatever its
		// namespace.
		List<URI> graphs = RDF2GoHandler.getAllSubjectsAsURI(RDF.type, KGO.Graph, m_Model);

		Iterator<URI> itty = graphs.iterator();
		while (itty.hasNext())
		{
			URI graphURI = itty.next();
			// The match is a plain string suffix, and the first hit in list order is returned. For
			// example, getGraph("1") matches a graph added with id "G1". If nothing matches, the
			// method returns null.
			if (graphURI.toString().endsWith(graphType)) { return graphURI; }
		}
		return null;
	}

	/**
	 * Adds a new edge from the provided source to the provided target.
	 * 
	 * @param subj
	 *            is the source
	 * @param objURI
	 *            is the target
	 * @param ns
	 *            graph namespace
	 * @return the new edge
	 */
	public final URI addEdge(URI subj, URI objURI, URI ns)
	{

		// A fresh random URN is made for every call, so calling twice with the same endpoints
		// creates two separate edges.
		URI predURI = createRandomURN();

		m_Model.addStatement(predURI, RDF.type, KGO.Edge);
		m_Model.addStatement(predURI, KGO.source, subj);
		m_Model.addStatement(predURI, KGO.target, objURI);
		// Without this hasEdge link the edge would not appear in getEdges, and removeNode would
		// not delete it.
		m_Model.addStatement(ns, KGO.hasEdge, predURI);
		return predURI;
	}

	/**
	 * Returns the source of a Edge
	 */
	public final URI getSource(URI obj)
	{
		return RDF2GoHandler.getFirstObjectAsURI(obj, KGO.source, m_Model);
	}

	/**
	 * Returns the target of a Edge
	 */
	public final URI getTarget(URI obj)
	{
		return RDF2GoHandler.getFirstObjectAsURI(obj, KGO.target, m_Model);
	}

	public final List<URI> getNodes(URI graphUri)
	{
		return RDF2GoHandler.getAllObjectsAsURI(graphUri, KGO.hasNode, m_Model);
	}

	public final List<URI> getEdges(URI graphUri)
	{
		return RDF2GoHandler.getAllObjectsAsURI(graphUri, KGO.hasEdge, m_Model);
	}

	public final List<URI> getRNodes(URI graphUri)
	{
		return typedNodes(graphUri, KGO.RNode);
	}

	private List<URI> typedNodes(URI graphUri, URI type)
	{
		// The subjects are copied into a new ArrayList because retainAll changes the list it is
		// called on.
		List<URI> nodes = new ArrayList<URI>(RDF2GoHandler.getAllSubjectsAsURI(RDF.type, type, m_Model));
		// The graph's nodes go into a HashSet so that each retainAll membership test is a hash
		// lookup. The result keeps the order of the type query and holds only nodes of this graph
		// that have this type.
		nodes.retainAll(new HashSet<URI>(getNodes(graphUri)));
		return nodes;
	}

	public final List<URI> getLNodes(URI graphUri)
	{
		return typedNodes(graphUri, KGO.ANode);
	}

	public final List<URI> getCNodes(URI graphUri)
	{
		return typedNodes(graphUri, KGO.CNode);
	}

	public final List<URI> getINodes(URI graphUri)
	{
		return typedNodes(graphUri, KGO.INode);
	}

	public final boolean isRelationNode(String resource)
	{
		// The string is wrapped as a URI, and only the first rdf:type is compared, so a node with
		// several types can give false here even if it has KGO.RNode among them. A node with no
		// type gives false.
		Node value = RDF2GoHandler.getFirstObject(new URIImpl(resource), RDF.type, m_Model);
		if (value != null && value.asURI().equals(KGO.RNode)) { return true; }
		return false;
	}

	public final boolean isLiteralNode(String resource)
	{
		Node value = RDF2GoHandler.getFirstObject(new URIImpl(resource), RDF.type, m_Model);
		if (value != null && value.asURI().equals(KGO.ANode)) { return true; }
		return false;
	}

	public final boolean isConceptNode(String resource)
	{
		Node value = RDF2GoHandler.getFirstObject(new URIImpl(resource), RDF.type, m_Model);
		if (value != null && value.asURI().equals(KGO.CNode)) { return true; }
		return false;
	}

	public final boolean isInstanceNode(String resource)
	{
		Node value = RDF2GoHandler.getFirstObject(new URIImpl(resource), RDF.type, m_Model);
		if (value != null && value.asURI().equals(KGO.INode)) { return true; }
		return false;
	}
}
