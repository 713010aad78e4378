/*
 * Keeps a graph as a map of nodes keyed by generated ID and a list of edges, and builds a JUNG
 * Graph from them on demand. IDs are a per-instance prefix followed by a counter. Each build makes
 * a new JUNG graph of the configured type and copies the nodes and edges in. For a forest it walks
 * outward from nodes with no incoming edges. Adding and removing change only the map and the list,
 * so the JUNG graph shows those changes only after the next getGraph(true).
 */
package de.dfki.km.graph.jung2;

import de.dfki.km.graph.jung2.vocabulary.GRAPH;

import edu.uci.ics.jung.graph.DirectedSparseGraph;
import edu.uci.ics.jung.graph.Forest;
import edu.uci.ics.jung.graph.Graph;
import edu.uci.ics.jung.graph.DelegateForest;
import edu.uci.ics.jung.graph.UndirectedSparseGraph;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

public class JungGraph {
	
	//This variable defines this is the nth instance
	private static int JUNG_GRAPH_COUNT = 0;
	
	/**
	 * Compared with the GRAPH constants in initJungGraph, so a change only matters at the next
	 * build.
	 */
	private int m_GraphType;	
	
	/**
	 * Node IDs and edge IDs each take their number from their own counter, so the first node and
	 * the first edge of one instance both end in 1.
	 */
	private int m_NodeCount;
	private int m_EdgeCount;
	/**
	 * Built from a fixed base, the construction time in milliseconds, the instance count and '#'.
	 * For the third instance the node IDs read base/<millis>/3#1, base/<millis>/3#2 and so on.
	 */
	private String m_Prefix;	
	
	/**
	 * Endpoints are matched by reference (==) throughout, and List.remove and contains fall back
	 * to identity because JungEdge has no equals(Object).
	 */
	private ArrayList<JungEdge> m_Edges; //all edges
	private Graph<JungNode, JungEdge> m_Graph;
	private HashMap<String, JungNode> m_Nodes; //it keeps node id as key to make identifying the same nodes easier
	
	
	/**
	 * 
	 * @param graphType public static final int DIRECTED_GRAPH = 0;
					public static final int FOREST_GRAPH = 1;
					public static final int UNDIRECTED_GRAPH = 2;
	 */
	public JungGraph(int graphType) {
				
		//all of the graph instances must have a unique URL prefix
		JUNG_GRAPH_COUNT ++;		
		m_NodeCount = 0;
		m_EdgeCount = 0;		
		m_GraphType = graphType;		
		m_Edges = new ArrayList<JungEdge>();
		m_Nodes = new HashMap<String, JungNode>();
		m_Prefix = new StringBuilder()
		.append("http://www.graph-explanation.example/explanation/graph/jung2/")
		.append(System.currentTimeMillis())
		.append("/")
		.append(JungGraph.JUNG_GRAPH_COUNT)
		.append("#").toString();
	}

	@SuppressWarnings("unchecked")
	private final void initJungGraph(){
		
		// A type matching none of the three constants leaves m_Graph unchanged.
		if(m_GraphType == GRAPH.DIRECTED_SPARSE_GRAPH){
			m_Graph  = new DirectedSparseGraph();
		}else if(m_GraphType == GRAPH.SPARSE_FOREST){
			m_Graph = new DelegateForest();
		}else if(m_GraphType == GRAPH.UNDIRECTED_SPARSE_GRAPH){
			m_Graph  = new UndirectedSparseGraph();	
		}		
	}

	public final Graph<JungNode, JungEdge> getGraph(boolean build){
		
		// Builds when nothing has been built yet or when build is true. Otherwise it returns the
		// cached graph, which may be out of date.
		if(m_Graph == null){
			build();
		}else{
			
			if(build){
				build();
			}
		}
		
		return m_Graph;
	}
	
	/**
	 * @param node
	 */
	public void removeNode(JungNode n){
		// Removing incident edges first means that no edge in the list is left pointing at the
		// removed node.
		ArrayList<JungEdge> edges = getEdges(n);
		
		for (JungEdge e : edges){
			//remove his edges
			removeEdge(e);
		}
		
		//then remove node
		m_Nodes.remove(n.getDefaultNodeID());
	}
	
	/**
	 * @param edge
	 */
	public void removeEdge(JungEdge e){
		//remove edge
		m_Edges.remove(e);
	}
	
	public ArrayList<JungEdge> getEdges(JungNode n){
		
		ArrayList<JungEdge> toReturn = new ArrayList<JungEdge>();
		// A self-loop matches the first test and is added once only.
		for(JungEdge e : m_Edges){
			if(e.getFirstNode() == n){
				toReturn.add(e);
			}else if(e.getSecondNode() == n){
				toReturn.add(e);
			}else{
				//do nothing		
			}					
		}
		
		return toReturn;
	}
	
	public final JungNode addNode(){
		
		JungNode n = new JungNode();
		// The ID is assigned after construction, and the node is keyed by it in the map.
		n.setDefaultNodeID(getNodeID());
		
		m_Nodes.put(n.getDefaultNodeID(), n);		
		
		return n;
	}
	
	public final JungNode addNode(String label){
		
		JungNode n = new JungNode(label, getNodeID());				
		
		m_Nodes.put(n.getDefaultNodeID(), n);
		
		return n;
	}
	
	public final JungEdge addEdge(JungNode n1, JungNode n2){
		
		JungEdge e = new JungEdge();
		// The endpoints are not put into the node map; they must be added on their own to be
		// counted as nodes.
		e.setDefaultEdgeID(getEdgeID());
		e.setNodes(n1, n2);
		m_Edges.add(e);
		
		return e;
	}	
	
	public final JungEdge addEdge(String label, JungNode n1, JungNode n2){
		
		JungEdge e = new JungEdge(label, getEdgeID());	
		e.setNodes(n1, n2);
		m_Edges.add(e);
		
		return e;
	}
	
	/**
	 * @param key
	 * @param data
	 * @return JungNode
	 */
	public final JungNode getJungNodeByKey(String key, String data) { 
		// Iterates in HashMap order. If several nodes match, which one is returned is not fixed.
		// Returns null when none match.
		Iterator<String> keys = m_Nodes.keySet().iterator();
		while(keys.hasNext()){
			JungNode node = m_Nodes.get(keys.next());		
			String o = node.getMetaData(key);
			if(o != null && o.equals(data)){
				return node;
			}
		}

		return null;
	}
	
	/**
	 * 
	 * @return String
	 */
	private final String getEdgeID() {
		m_NodeCount++;		
		return new StringBuilder(m_Prefix).append(m_NodeCount).toString();
	}
	
	/**
	 * @return String
	 */
	private final String getNodeID(){
		m_EdgeCount++;
		return new StringBuilder(m_Prefix).append(m_EdgeCount).toString();
	}
	
	/**
	 * @param node
	 */
	private final void buildForest(JungNode node){
		// Depth-first: each outgoing edge is added with node as the parent, then the child's own
		// subtree is added.
		ArrayList<JungEdge> edges = getEdgesWithFistNode(node);
		for (JungEdge edge : edges) {					
			JungNode temp = edge.getSecondNode();
			m_Graph.addEdge(edge, node, temp);
			buildForest(temp);				
		}
	}

	protected final void build(){
				
		// A fresh JUNG graph on every build, so vertices and edges removed from the lists do not
		// linger.
		initJungGraph();
		
		if(!(m_Graph instanceof Forest)){
			
			Iterator<String> keys = m_Nodes.keySet().iterator();
			while(keys.hasNext()){
				m_Graph.addVertex(m_Nodes.get(keys.next()));
			}
	
			for (JungEdge e : m_Edges) {
				m_Graph.addEdge(e, e.getFirstNode(), e.getSecondNode());
			}
			
		}else{
			
			// Every root is used; when no node lacks incoming edges, for example an empty graph
			// or one where every node lies on a cycle, nothing is added.
			for (JungNode root : getRootNodes()) {
				// The root is added explicitly so that a root without outgoing edges still appears
				// as a one-node tree.
				m_Graph.addVertex(root);
				buildForest(root);
			}
		}

	}
	
	public final int getNodeNumber(){
		return m_Nodes.size();
	}
	
	/**
	 * @return ArrayList<JUNGNode>
	 */
	public final ArrayList<JungNode> getRootNodes(){
		
		ArrayList<JungNode> nodes = getJungNodes();
		ArrayList<JungNode> toReturn = new ArrayList<JungNode>();
		
		for (JungNode n : nodes) {
			// A root is a node that is never the second node of any edge, so a node with a
			// self-loop is not a root.
			if(getLeftNodes(n).size() == 0){
				toReturn.add(n);
			}
		}
		
		return toReturn;
	}
	
	public final ArrayList<JungEdge> getEdgesWithFistNode(JungNode n){
		
		ArrayList<JungEdge> edges = new ArrayList<JungEdge>();
		
		for(JungEdge edge : m_Edges){
			if(edge.getFirstNode() == n){
				edges.add(edge);
			}
		}
		
		return edges;
	}
	
	/**
	 * Predecessors of n. A node appears once for each edge from it to n.
	 */
	public final ArrayList<JungNode> getLeftNodes(JungNode n){

		ArrayList<JungNode> toReturn = new ArrayList<JungNode>();

		for(JungEdge e : m_Edges){
			if(e.getSecondNode() == n){
				toReturn.add(e.getFirstNode());
			}
		}
		
		return toReturn;
	}
	
	public final ArrayList<JungNode> getRightNodes(JungNode n){

		ArrayList<JungNode> toReturn = new ArrayList<JungNode>();

		for(JungEdge e : m_Edges){
			if(e.getFirstNode() == n){
				toReturn.add(e.getSecondNode());
			}
		}
		
		return toReturn;
	}	
	
	/**
	 * @return ArrayList<JUNGNode>
	 */
	public final ArrayList<JungNode> getJungNodes(){ 
		
		// A new list on each call, so callers can remove nodes from the graph while iterating it.
		ArrayList<JungNode> list = new ArrayList<JungNode>();
		Iterator<String> it = m_Nodes.keySet().iterator();			
		while(it.hasNext()){
			list.add(m_Nodes.get(it.next()));
		}
		
		return list;
	}

	/**
	 * 
	 * @return ArrayList<JUNGNode>
	 */
	@SuppressWarnings("unchecked")
	public final ArrayList<JungNode> getJungNodes(boolean sortByLabel){
		
		ArrayList<JungNode> list = getJungNodes();
		if(sortByLabel){
			// Sorts by label through JungNode.compareTo.
			Collections.sort(list);
		}
		
		return list;
	}
	
	public final ArrayList<JungEdge> getJungEdges(){
		// Returns the live list, not a copy. Changing it changes this graph.
		return m_Edges;
	}

	/**
	 * 
	 * @param key
	 * @param l2
	 * @return ArrayList<JUNGNode>
	 */
	public final ArrayList<JungNode> getNodeIntersection(String key, ArrayList<JungNode> l2) {
		
		ArrayList<JungNode> nodes = new ArrayList<JungNode>();
		ArrayList<JungNode> l1 = getJungNodes();
		
		for(JungNode n1 : l1){
			for (JungNode n2 : l2) {
				// Adds n2 once for every node of this graph that it matches under key, so the
				// result holds nodes of l2, possibly repeated.
				if(n2.equals(key, n1)){
					nodes.add(n2);
				}
			}
		}
		
		return nodes;
	}
	
	public final void add(JungGraph graph){
		// Skipped for the graph itself, because iterating its own edge list while appending to it
		// would fail.
		if(graph != this){
			ArrayList<JungNode> nodes = graph.getJungNodes();
			for (JungNode node : nodes) {
				// Nodes keep their IDs and are shared, not copied. A node whose ID already exists
				// replaces the one stored here.
				addNode(node);
			}
			
			ArrayList<JungEdge> edges = graph.getJungEdges();
			for (JungEdge edge : edges) {
				// Appended without a duplicate check, unlike addEdge(boolean, JungEdge).
				m_Edges.add(edge);
			}	
		}		
	}

	public final void addNode(JungNode node){
		m_Nodes.put(node.getDefaultNodeID(), node);
	}

	public final void addEdge(boolean check, JungEdge edge){

  		// When check is set, both endpoints are put into the node map under their IDs, replacing
  		// nodes with the same ID.
  		if(check){
  			addNode(edge.getFirstNode());
  			addNode(edge.getSecondNode());
  		}
		
  		if(!m_Edges.contains(edge)){
  			m_Edges.add(edge);
  		}
  		
	}
	
	/**
	 *  Return true if this graph contains an edge connecting a and b, or false otherwise.
	 * @param a first node
	 * @param b second node
	 * @return boolean
	 */
	public boolean isAdjacency(JungNode a, JungNode b) {
		
		boolean yes = false;		
		for(JungEdge edge : m_Edges){
			
			// Direction is ignored: an edge b to a also counts.
			if(edge.getFirstNode() == a && edge.getSecondNode() == b){
				yes = true;
				break;
			}else if(edge.getSecondNode() == a && edge.getFirstNode() == b){
				yes = true;
				break;
			}else{
				//do nothing
			}
		}
		
		return yes;
	}
	
	/**
	 * clear this graph after using it
	 */
	public void clear(){
		// Nulling the graph forces getGraph to rebuild. The counters and the prefix stay, so new
		// IDs continue the numbering.
		m_Graph = null;
		m_Edges.clear();
		m_Nodes.clear();
	}

	public void setGraphType(int graphType) {
		m_GraphType = graphType;
	}

	public int getGraphType() {
		return m_GraphType;
	}
	
	
}
