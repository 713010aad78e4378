/*
 * Keeps the visualization settings for a graph view: a default node, edge and graph visualization,
 * plus per-node and per-edge overrides held in hash maps. A node or edge lookup returns the stored
 * override when it is non-null, and otherwise the default that is current at call time. Label
 * infos live in a separate map, and every read and write of it synchronizes on that map.
 */
package de.dfki.km.graph.jung2;

import de.dfki.km.graph.jung2.util.LabelInfo;
import de.dfki.km.graph.jung2.visualization.DefaultEdgeVisualization;
import de.dfki.km.graph.jung2.visualization.DefaultGraphVisualization;
import de.dfki.km.graph.jung2.visualization.DefaultNodeVisualization;
import de.dfki.km.graph.jung2.visualization.EdgeVisualization;
import de.dfki.km.graph.jung2.visualization.GraphVisualization;
import de.dfki.km.graph.jung2.visualization.NodeVisualization;

import java.util.HashMap;
import java.util.List;

public class JungVisualizationManager
{

	/**
	 * Returned as is by getGraphVisualization; there is no per-element lookup for the graph
	 * visualization.
	 */
	private GraphVisualization m_DefaultGraphVisualization = new DefaultGraphVisualization();
	private NodeVisualization m_DefaultNodeVisualization = new DefaultNodeVisualization();
	private EdgeVisualization m_DefaultEdgeVisualization = new DefaultEdgeVisualization();

	private HashMap<JungNode, NodeVisualization> m_NodeVisMap = new HashMap<JungNode, NodeVisualization>();
	private HashMap<JungEdge, EdgeVisualization> m_EdgeVisMap = new HashMap<JungEdge, EdgeVisualization>();
	
	// label info per node, guarded by the map itself
	private HashMap<JungNode, LabelInfo> m_LabelInfoMap = new HashMap<JungNode, LabelInfo>();

	public JungVisualizationManager()
	{

	}

	public NodeVisualization getDefaultNodeVisualization()
	{

		return this.m_DefaultNodeVisualization;
	}

	public EdgeVisualization getDefaultEdgeVisualization()
	{

		return this.m_DefaultEdgeVisualization;
	}

	/**
	 * Lookups read the default on every call, so replacing it changes every node that has no
	 * override at once; a null default makes getNodeVisualization return null for those nodes.
	 */
	public void setDefaultNodeVisualization(NodeVisualization p_Vis)
	{

		this.m_DefaultNodeVisualization = p_Vis;
	}

	public void setDefaultEdgeVisualization(EdgeVisualization p_Vis)
	{

		this.m_DefaultEdgeVisualization = p_Vis;
	}

	public NodeVisualization getNodeVisualization(JungNode p_Node)
	{

		NodeVisualization vis = m_NodeVisMap.get(p_Node);
		if (vis != null)
		{

			return vis;
		}

		return m_DefaultNodeVisualization;
	}

	public EdgeVisualization getEdgeVisualization(JungEdge p_Edge)
	{

		EdgeVisualization vis = m_EdgeVisMap.get(p_Edge);
		if (vis != null)
		{

			return vis;
		}

		return m_DefaultEdgeVisualization;
	}

	public void setNodeVisualization(NodeVisualization p_VIS,
			JungNode p_JungNode)
	{

		// A second call for the same node replaces the first override; storing null has the same
		// effect as no override, because the lookup treats null as missing.
		m_NodeVisMap.put(p_JungNode, p_VIS);
	}

	public void setEdgeVisualization(EdgeVisualization p_VIS,
			JungEdge p_JungEdge)
	{

		m_EdgeVisMap.put(p_JungEdge, p_VIS);
	}

	public void setNodeVisualization(NodeVisualization p_VIS,
			List<JungNode> p_List)
	{

		// Every node in the list gets the same visualization instance; an empty list changes
		// nothing, and a null list throws NullPointerException.
		for( JungNode t_JungNode : p_List )
		{

			setNodeVisualization(p_VIS, t_JungNode);
		}
	}

	public GraphVisualization getGraphVisualization()
	{

		return m_DefaultGraphVisualization;
	}

	public void setDefaultGraphVisualization(
			GraphVisualization defaultGraphVisualization)
	{

		m_DefaultGraphVisualization = defaultGraphVisualization;
	}

	public void reset()
	{

		// Fresh maps replace the old ones, so only the node and edge overrides are dropped; the
		// defaults, the graph visualization and the stored label infos are kept.
		this.m_NodeVisMap = new HashMap<JungNode, NodeVisualization>();
		this.m_EdgeVisMap = new HashMap<JungEdge, EdgeVisualization>();
	}
	
	public LabelInfo getLabelInfo(JungNode p_JungNode) {
		synchronized(m_LabelInfoMap) {
			return m_LabelInfoMap.get(p_JungNode);
		}
	}
	
	public void setLabelInfo(JungNode p_JungNode, LabelInfo labelInfo) {
		synchronized(m_LabelInfoMap) {
			m_LabelInfoMap.put(p_JungNode, labelInfo);
		}
	}

}
