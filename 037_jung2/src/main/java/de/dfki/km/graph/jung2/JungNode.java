package de.dfki.km.graph.jung2;

import java.util.HashMap;
import java.util.Iterator;

/**
 * 
 * Optional meta data
 * 
 */
@SuppressWarnings("unchecked")
public final class JungNode implements Comparable<JungNode>{

	private HashMap<String, String> m_MetaData;
	
	public JungNode() {
		m_MetaData = new HashMap<String, String>();
	}

	public JungNode(String label){		
		this();		
		// The label and ID are kept in the meta data map, so addMetaData with these keys changes
		// them.
		m_MetaData.put("nodeLabelKey", label);
	}
	
	public JungNode(String label, String nodeID){
		this();
		m_MetaData.put("nodeIDKey", nodeID);
		m_MetaData.put("nodeLabelKey", label);
	}
	
	public void addMetaData(String key, String value){
		m_MetaData.put(key, value);		
	}
	
	public String getMetaData(String key){
		return m_MetaData.get(key);
	}
	
	public String getDefaultLabel(){
		return m_MetaData.get("nodeLabelKey");
	}
	
	public String getDefaultNodeID(){
		return m_MetaData.get("nodeIDKey");
	}
	
	protected void setDefaultNodeID(String nodeID){
		m_MetaData.put("nodeIDKey", nodeID);
	}	
	
	/**
	 * Sort the nodes by the node label 
	 * @param node JungNode
	 */
	public int compareTo(JungNode node) {
		String l1 = this.getDefaultLabel();
		String l2 = node.getDefaultLabel();	
		// A missing label on either side makes the nodes compare equal, which keeps sorting stable
		// but makes the order depend on the input.
		if(l1 != null && l2 != null){
			return l1.compareTo(l2);
		}else{
			return 0;	
		}			
	}
	
	/**
	 * @param node
	 * @return boolean 
	 */
	public final boolean equals(JungNode node){
		// This overloads equals rather than overriding Object.equals, so collections and maps
		// still compare nodes by identity.
		return equals("nodeIDKey", node);
	}
	
	/**
	 * @param key
	 * @param node
	 * @return boolean 
	 */
	public final boolean equals(String key, JungNode node){
		String v1 = m_MetaData.get(key);
		String v2 = node.getMetaData(key);
		// Returns false when this node has no value under key; two nodes both
		// missing the value never compare equal.
		if(v1 != null && v1.equals(v2))
			return true;
		else
			return false;
	}
	
	/**
	 * this method don't COPY the graph nodes!	 
	 * @return JungNode cloned
	 */
	public final JungNode cloneJungNode() {
		
		// The copy gets the same ID as the original, so adding it to the same graph replaces the
		// original in the node map.
		JungNode node = new JungNode();
		Iterator<String> it = m_MetaData.keySet().iterator();
		while(it.hasNext()){
			String key = it.next();
			node.addMetaData(key, m_MetaData.get(key));
		}
		
		return node;
	}
}
