/*
 * Merges paths that meet at one root vertex into a subgraph, keeping each edge once by its index.
 * The weight starts at the root's weight and is adjusted as paths or traces are added. adaptWeight
 * then replaces it with a sum taken over the merged edges and their endpoints.
 */
package de.dfki.km.exact.graph.mgs;

import de.dfki.km.exact.graph.EUEdge;
import de.dfki.km.exact.graph.EUVertex;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

public class TraceImpl implements Trace {

	private double mWeight;
	
	private EUVertex mRoot;
	
	private LinkedList<EUEdge> mEdges;
	
	private HashSet<Integer> mEdgeIndexSet;
	
	
	public TraceImpl(EUVertex root){
		mRoot = root;
		mWeight = root.getWeight();
		mEdges = new LinkedList<EUEdge>();
		mEdgeIndexSet = new HashSet<Integer>();
	}

	
	/**
	 * Adds the cursor's weight minus the root's weight, so the root is counted once across merged
	 * paths. For example, a root of weight 1 with paths of weight 3 and 4 gives 1 + 2 + 3 = 6. The
	 * parent chain is then walked, and each edge not yet present is kept.
	 */
	public final void add(Cursor cursor) {
		mWeight += cursor.getWeight();
		mWeight -= mRoot.getWeight();
		while(cursor != null){
			EUEdge edge = cursor.getEdge();
			if(edge != null && !mEdgeIndexSet.contains(edge.getIndex())) {
				mEdges.add(edge);
				mEdgeIndexSet.add(edge.getIndex());
			}
			cursor = cursor.getParent();
		}
	}
	

	public final void add(TraceImpl trace){
		mWeight += trace.getWeight();
		mWeight -= mRoot.getWeight();
		for(EUEdge edge : trace.getEdges()){
			if(!mEdgeIndexSet.contains(edge.getIndex())){
				mEdges.add(edge);
				mEdgeIndexSet.add(edge.getIndex());
			}
		}
	}
	
	
	/**
	 * Returns 0 for the same edge index set, or for no edges and the same root index, so a TreeSet
	 * keeps just one such trace. Otherwise the lower weight sorts first, and equal weights return
	 * 1.
	 */
	public final int compareTo(Trace trace) {
		if(isEqual(trace)) return 0;
		else if(mWeight < trace.getWeight()) return -1;
		else return 1;
	}
	
	
	public boolean isEqual(Trace trace){
		List<EUEdge> edges = trace.getEdges();
		if(mEdges.size() != edges.size()) return false;
		if(mEdges.size() == 0){
			if(mRoot.getIndex() == trace.getRoot().getIndex()) return true;
			else return false;
		}
		for(EUEdge edge : edges){
			if(!mEdgeIndexSet.contains(edge.getIndex())) return false;
		}
		
		return true;
	}


	public final double getWeight() {
		return mWeight;
	}


	public List<EUEdge> getEdges() {
		return mEdges;
	}


	public EUVertex getRoot() {
		return mRoot;
	}
	
	
	public String toString(){
		StringBuffer sb = new StringBuffer();
		sb.append("Root: " + mRoot.getIndex() + "\n");
		for(EUEdge edge : mEdges){
			sb.append(edge.getSource().getIndex());
			sb.append(" ");
			sb.append(edge.getLabel());
			sb.append(" ");
			sb.append(edge.getTarget().getIndex());
			sb.append("\n");
		}
		return sb.toString();
	}
	
	
	/**
	 * Adds each edge's weight plus each distinct endpoint's weight once. For example, edges a-b of
	 * weight 2 and b-c of weight 3, with every vertex weighing 1, give 2 + 1 + 1 + 3 + 1 = 8. An
	 * edgeless trace takes the root's weight.
	 */
	public void adaptWeight(){
		double weight = 0;
		HashSet<Integer> vertex = new HashSet<Integer>();
		for(EUEdge edge : mEdges){
			weight += edge.getWeight();
			if(!vertex.contains(edge.getSource().getIndex())){
				weight += edge.getSource().getWeight();
				vertex.add(edge.getSource().getIndex());
			}
			if(!vertex.contains(edge.getTarget().getIndex())){
				weight += edge.getTarget().getWeight();
				vertex.add(edge.getTarget().getIndex());
			}
		}
		if(mEdges.size() == 0) weight = mRoot.getWeight();
		mWeight = weight;
	}
}
