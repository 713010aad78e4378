/*
 * Collects a summary graph of an RDF model. analyse counts how often each class, attribute-like
 * predicate and relation predicate occurs and how often pairs of them connect, and build writes
 * those counts as weighted nodes and edges into a graph held by GraphStore. The four maps hold the
 * in-memory counts between the two steps; analyse never clears them, so it can run over several
 * models, and it must finish before build. With a positive threshold, build prunes nodes and edges
 * by their log weight relative to the largest count of their kind. It then stores AverageUtil max,
 * MED and QUAD values and counts on the graph.
 */
package de.dfki.km.koios.impl.prep;

import de.dfki.km.koios.impl.graph.GraphStore;
import de.dfki.km.koios.impl.util.AverageUtil;
import de.dfki.km.koios.impl.util.WeightUtil;
import de.dfki.km.koios.impl.voc.KGO;
import de.dfki.km.rdf2go.RDF2GoHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;
import org.ontoware.aifbcommons.collection.ClosableIterator;
import org.ontoware.rdf2go.model.Model;
import org.ontoware.rdf2go.model.Statement;
import org.ontoware.rdf2go.model.TriplePattern;
import org.ontoware.rdf2go.model.impl.TriplePatternImpl;
import org.ontoware.rdf2go.model.node.Literal;
import org.ontoware.rdf2go.model.node.Node;
import org.ontoware.rdf2go.model.node.Resource;
import org.ontoware.rdf2go.model.node.URI;
import org.ontoware.rdf2go.model.node.Variable;
import org.ontoware.rdf2go.vocabulary.RDFS;

public final class GraphBuilder extends GraphStore {

	private static Logger logger = Logger.getLogger(GraphBuilder.class);
	/**
	 * URI of the graph created in the constructor; every node, edge and statistic is written into
	 * it.
	 */
	private URI m_Graph;
	/**
	 * Raw count lists, one entry per node or edge, used for maxima and statistics; build fills
	 * them, the add methods do not.
	 */
	private List<Integer> m_ACount;
	private List<Integer> m_CCount;
	private List<Integer> m_RCount;
	private List<Integer> m_ECount;
	/**
	 * Predicates treated as attributes even when their object is not a literal.
	 */
	private Set<URI> m_DataTypeProperties;

	/**
	 * Non-positive values, including the default -1.0, switch all pruning off.
	 */
	private double m_Threshold;
	
	/**
	 * Each map counts how often a URI was added as that kind of node; m_Edges counts
	 * source-to-target occurrences.
	 */
	private final HashMap<URI, Integer> m_Concepts;
	private final HashMap<URI, Integer> m_Attributes;
	private final HashMap<URI, Integer> m_Relations;
	private final HashMap<URI, HashMap<URI, Integer>> m_Edges;

	public GraphBuilder(String localName) {
		m_Graph = addGraph(localName);
		m_ACount = new ArrayList<Integer>();
		m_CCount = new ArrayList<Integer>();
		m_ECount = new ArrayList<Integer>();
		m_RCount = new ArrayList<Integer>();
		
		m_Concepts = new HashMap<URI, Integer>();
		m_Attributes = new HashMap<URI, Integer>();
		m_Relations = new HashMap<URI, Integer>();
		m_Edges = new HashMap<URI, HashMap<URI, Integer>>();
		
		m_Threshold = -1.0;
		
		m_DataTypeProperties = new HashSet<URI>();
	}
	
	public void setThreshold(double mThreshold) {
		m_Threshold = mThreshold;
	}

	/**
	 * Returns its argument so calls can be nested inside addEdge; each call raises the count by
	 * one.
	 */
	public final URI addAttributeNode(URI attribute) {
		if (!m_Attributes.containsKey(attribute)) {
			m_Attributes.put(attribute, new Integer(1));
		} else {
			m_Attributes.put(attribute, m_Attributes.get(attribute) + 1);
		}
		return attribute;
	}

	public final URI addConceptNode(URI concept) {
		if (!m_Concepts.containsKey(concept)) {
			m_Concepts.put(concept, new Integer(1));
		} else {
			m_Concepts.put(concept, m_Concepts.get(concept) + 1);
		}
		return concept;
	}

	public final boolean containsCNode(URI concept) {
		if (m_Concepts.containsKey(concept))
			return true;
		return false;
	}

	public final URI addRelationNode(URI relation) {
		if (!m_Relations.containsKey(relation)) {
			m_Relations.put(relation, new Integer(1));
		} else {
			m_Relations.put(relation, m_Relations.get(relation) + 1);
		}
		return relation;
	}

	/**
	 * Only counts the pair in memory; the three-argument addEdge from GraphStore is what writes an
	 * edge to the graph. Two calls with (a,b) and one with (a,c) give {a:{b:2,c:1}}.
	 */
	public final void addEdge(URI source, URI target) {
		HashMap<URI, Integer> map = m_Edges.get(source);
		if (map == null) {
			map = new HashMap<URI, Integer>();
			map.put(target, new Integer(1));
			m_Edges.put(source, map);
		} else {
			if (map.containsKey(target)) {
				map.put(target, map.get(target) + 1);
			} else {
				map.put(target, new Integer(1));
			}
		}
	}
	
	private final void clean() {
		// Only the node maps are pruned here; edges are filtered later in buildEdges by their own
		// weight.
		if (m_Threshold > 0) {
			cleanNodes(m_Concepts, m_CCount);
			cleanNodes(m_Relations, m_RCount);
			cleanNodes(m_Attributes, m_ACount);
		}
	}

	private final void cleanNodes(HashMap<URI, Integer> map, List<Integer> counter) {
		ArrayList<URI> toRemove = new ArrayList<URI>();
		// The maximum comes from counters filled before pruning, so removing nodes never lowers
		// it.
		Integer max = AverageUtil.getMaxInteger(counter);
		for (URI node : map.keySet()) {
			// Nodes whose weight exceeds the threshold are dropped; removal runs in a second loop
			// so the key set is not changed while it is iterated.
			if (getWeight(map.get(node), max) > m_Threshold) {
				toRemove.add(node);
			}
		}
		for (URI node : toRemove) {
			map.remove(node);
			removeEdgesWithNode(node);
		}
	}
	
	private final void removeEdgesWithNode(URI node) {
		// Drops the node as a source, then as a target in every other source's map, and finally
		// removes sources left with no targets, so getEdgeCount and buildEdges never see empty
		// entries.
		m_Edges.remove(node);
		List<URI> toRemove = new ArrayList<URI>();
		HashMap<URI, Integer> targets;
		for (URI source : m_Edges.keySet()) {
			targets = m_Edges.get(source);
			if (targets.containsKey(node)) {
				targets.remove(node);
			}
			if (targets.size() == 0) {
				toRemove.add(source);
			}
		}
		for (URI edge : toRemove) {
			m_Edges.remove(edge);
		}
	}

	/**
	 * Order matters: counters must be filled before clean uses their maxima, and pruning must run
	 * before nodes are written. m_ECount is filled here for the edge weights and refilled in
	 * buildEdges with the edges written, which the edge statistics below describe.
	 */
	public final void build() {
		// Node counters keep the counts of pruned nodes too, so the node max, MED, QUAD and count
		// values set at the end describe every node found by analyse, not only those written.
		buildNodeCounter(m_Concepts, m_CCount);
		buildNodeCounter(m_Relations, m_RCount);
		buildNodeCounter(m_Attributes, m_ACount);
		
		buildEdgeCounter();
		
		clean();
		
		logger.info("build summary graph...");
		logger.info("ANodes: " + m_Attributes.size());
		buildNodes(KGO.ANode, m_Attributes, m_ACount);
		logger.info("CNodes: " + m_Concepts.size());
		buildNodes(KGO.CNode, m_Concepts, m_CCount);
		logger.info("RNodes: " + m_Relations.size());
		buildNodes(KGO.RNode, m_Relations, m_RCount);
		// Counts source-target pairs left after node pruning, before buildEdges filters edges by
		// weight.
		logger.info("Edges: " + getEdgeCount());
		buildEdges();

		setMaxACount(AverageUtil.getMaxInteger(m_ACount), m_Graph);
		setMaxCCount(AverageUtil.getMaxInteger(m_CCount), m_Graph);
		setMaxRCount(AverageUtil.getMaxInteger(m_RCount), m_Graph);
		setMaxECount(AverageUtil.getMaxInteger(m_ECount), m_Graph);
		
		setMedACount(AverageUtil.getMED(m_ACount), m_Graph);
		setMedCCount(AverageUtil.getMED(m_CCount), m_Graph);
		setMedRCount(AverageUtil.getMED(m_RCount), m_Graph);
		setMedECount(AverageUtil.getMED(m_ECount), m_Graph);

		setQuadACount(AverageUtil.getQUAD(m_ACount), m_Graph);
		setQuadCCount(AverageUtil.getQUAD(m_CCount), m_Graph);
		setQuadRCount(AverageUtil.getQUAD(m_RCount), m_Graph);
		setQuadECount(AverageUtil.getQUAD(m_ECount), m_Graph);
		
		setACount(m_ACount.size(), m_Graph);
		setCCount(m_CCount.size(), m_Graph);
		setECount(m_ECount.size(), m_Graph);
		setRCount(m_RCount.size(), m_Graph);
	}

	private final void buildNodes(URI type, HashMap<URI, Integer> map, List<Integer> counter) {
		URI node;
		Integer count;
		// Weights are relative to the largest count of this node kind.
		Integer max = AverageUtil.getMaxInteger(counter);
		for (Iterator<URI> it = map.keySet().iterator(); it.hasNext();) {
			node = it.next();
			count = map.get(node);
			addNode(node, type, m_Graph);
			setCount(count, node);
			setWeight(getWeight(count, max), node);
		}
	}
	
	private static final Double getWeight(Integer count, Integer max) {
		return WeightUtil.getLogWeighting(count, max);
	}

	private final void buildEdges() {
		URI source;
		URI target;
		HashMap<URI, Integer> map;
		Integer count;
		URI edge;
		double weight;
		
		// The maximum must be read before the clear, so edge weights stay relative to the largest
		// edge count found by analyse.
		Integer max = AverageUtil.getMaxInteger(m_ECount);
		m_ECount.clear();
		for (Iterator<URI> sources = m_Edges.keySet().iterator(); sources.hasNext();) {
			source = sources.next();
			map = m_Edges.get(source);
			if (map != null) {
				for (Iterator<URI> targets = map.keySet().iterator(); targets.hasNext();) {
					target = targets.next();
					count = map.get(target);
					weight = getWeight(count, max);
					// With a positive threshold only edges weighing at or below it are written and
					// counted; otherwise every pair is.
					if (m_Threshold > 0.0) {
						if (weight <= m_Threshold) {
							edge = addEdge(source, target, m_Graph);
							setCount(count, edge);
							m_ECount.add(count);
							setWeight(getWeight(count, max), edge);
						}
					} else {
						edge = addEdge(source, target, m_Graph);
						setCount(count, edge);
						m_ECount.add(count);
						setWeight(getWeight(count, max), edge);
					}
				}
			}
		}
	}
	
	/**
	 * Adds one entry per distinct source-target pair, holding how often that pair was seen.
	 */
	private final void buildEdgeCounter() {
		URI source, target;
		HashMap<URI, Integer> map;
		for (Iterator<URI> sources = m_Edges.keySet().iterator(); sources.hasNext();) {
			source = sources.next();
			map = m_Edges.get(source);
			if (map != null) {
				for (Iterator<URI> targets = map.keySet().iterator(); targets.hasNext();) {
					target = targets.next();
					m_ECount.add(map.get(target));
				}
			}
		}
	}
	
	public final int getNodeCount() {
		// A URI present in more than one map is counted once per map.
		return m_Concepts.size() + m_Relations.size() + m_Attributes.size();
	}
	
	/**
	 * Counts distinct pairs, not occurrences: {a:{b:2,c:1}} gives 2.
	 */
	public final int getEdgeCount() {
		HashMap<URI, Integer> targets;
		int toReturn = 0;
		for (URI source : m_Edges.keySet()) {
			targets = m_Edges.get(source);
			toReturn += targets.size();
		}
		return toReturn;
	}

	public final void analyse(Set<URI> nonGraphElements, Model model) {
		logger.info("analyse model for summary graph...");
		Set<URI> predicates = RDF2GoHandler.getPredicates(model);
		URI predicate;
		Set<Resource> subSet = new HashSet<Resource>();
		Set<Resource> objSet = new HashSet<Resource>();
		List<URI> types;
		for (Iterator<URI> predIt = predicates.iterator(); predIt.hasNext();) {
			// Each predicate has its own try, so an exception, for example a non-URI object under
			// a relation predicate, abandons only the rest of that predicate's statements; counts
			// already added stay.
			try {
				predicate = predIt.next();
				if (nonGraphElements.contains(predicate))
					continue;
				// Cleared per predicate, so type edges are added once per distinct subject and
				// object for each predicate, while the predicate's own node count still rises with
				// every statement.
				subSet.clear();
				objSet.clear();
				TriplePattern pattern = new TriplePatternImpl(Variable.ANY,
						predicate, Variable.ANY);
				ClosableIterator<Statement> iterator = model.findStatements(pattern);
				Statement stmt;
				Node object;
				Resource subject;
				URI subNode, obNode, object2, cNode, lNode, rNode;
				while (iterator.hasNext()) {
					stmt = iterator.next();
					object = stmt.getObject();
					if (nonGraphElements.contains(object))
						continue;
					subject = stmt.getSubject();
					if (nonGraphElements.contains(subject))
						continue;

					// Property hierarchy statements add nothing to the graph.
					if (predicate.equals(RDFS.subPropertyOf))
						continue;
					// Class hierarchy statements link two concept nodes directly, and only when
					// the object is a URI.
					if (predicate.equals(RDFS.subClassOf)) {
						if (!(object instanceof URI))
							continue;
						subNode = subject.asURI();
						obNode = object.asURI();
						addEdge(addConceptNode(subNode),
								addConceptNode(obNode));
						continue;
					}

					types = RDF2GoHandler.getAllTypes(subject, model);
					// A literal object or a listed datatype property makes the predicate an
					// attribute node, linked from each type of the subject.
					if (object instanceof Literal
							|| m_DataTypeProperties.contains(predicate)) {
						lNode = addAttributeNode(predicate);
						if (!subSet.contains(subject)) {
							subSet.add(subject.asResource());
							for (Resource resource : types) {
								cNode = addConceptNode(resource.asURI());
								addEdge(cNode, lNode);
							}
						}
					} else {
						// Otherwise the predicate becomes a relation node, with edges from the
						// subject's types to it and from it to the object's types.
						rNode = addRelationNode(predicate);
						if (!subSet.contains(subject)) {
							subSet.add(subject.asResource());
							for (Resource resource : types) {
								cNode = addConceptNode(resource.asURI());
								addEdge(cNode, rNode);
							}
						}
						object2 = object.asURI();
						// types is reused for the object's types once the subject's loop is done.
						types = RDF2GoHandler.getAllTypes(object2, model);
						if (!objSet.contains(object)) {
							objSet.add(object.asResource());
							for (Resource resource : types) {
								cNode = addConceptNode(resource.asURI());
								addEdge(rNode, cNode);
							}
						}

					}
				}
			} catch (Exception e) {
				logger.warn(e);
			}
		}
	}

	/**
	 * Returns the live set, so predicates added to it before analyse are counted as attributes.
	 */
	public Set<URI> getDataTypeProperties() {
		return m_DataTypeProperties;
	}
	
	/**
	 * Appends without clearing the counter, so a second build call would add every count again.
	 */
	private final void buildNodeCounter(HashMap<URI, Integer> map, List<Integer> counter) {
		URI node;
		for (Iterator<URI> it = map.keySet().iterator(); it.hasNext();) {
			node = it.next();
			counter.add(map.get(node));
		}
	}

}
