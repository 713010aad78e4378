/*
 * Stores an edge as a string-keyed metadata map plus references to its two endpoint nodes. The
 * label and ID live in that map under fixed keys, so addMetaData with either key overwrites them.
 * Edges sort by label through compareTo.
 */
package de.dfki.km.graph.jung2;

import java.util.HashMap;

/**
 * 
 * Optional meta data
 * 
 */
public final class JungEdge implements Comparable<JungEdge>{

	private JungNode m_firstNode; //first node
	private JungNode m_SecondNode; //second node
	private HashMap<String, String> m_MetaData;

	
	/**
	 * Every constructor runs this one first so the metadata map exists before any put.
	 */
	public JungEdge() {
		m_MetaData = new HashMap<String, String>();
	}
	
	public JungEdge(String label){
		this();		
		m_MetaData.put("edgeLabelKey", label);
	}
	
	public JungEdge(String label, String edgeID){
		this();
		m_MetaData.put("edgeIDKey", edgeID);
		m_MetaData.put("edgeLabelKey", label);
	}
	
	public void addMetaData(String key, String value){
		m_MetaData.put(key, value);
	}
	
	public String getMetaData(String key){
		return m_MetaData.get(key);
	}
	
	public String getDefaultLabel(){
		return m_MetaData.get("edgeLabelKey");
	}
	
	public String getDefaultEdgeID(){
		return m_MetaData.get("edgeIDKey");
	}
	
	/**
	 * Protected so that JungGraph can stamp its generated ID onto a new edge after construction.
	 */
	protected void setDefaultEdgeID(String edgeID){
		m_MetaData.put("edgeIDKey", edgeID);
	}
	
	public void setNodes(JungNode n1, JungNode n2){
		m_firstNode = n1;
		m_SecondNode = n2;
	}
	
	public JungNode getFirstNode(){
		return m_firstNode;
	}
	
	public JungNode getSecondNode(){
		return m_SecondNode;
	}
	
	/**
	 * These two edge comparing sorting by their label
	 * 
	 * @param edge JungEdge
	 */
	public int compareTo(JungEdge edge) {
		String l1 = this.getDefaultLabel();
		String l2 = edge.getDefaultLabel();	
		// If either label is null the edges count as equal, so unlabeled edges keep their relative
		// order in a stable sort.
		if(l1 != null && l2 != null){
			return l1.compareTo(l2);
		}else{
			return 0;	
		}				
	}
	
}
