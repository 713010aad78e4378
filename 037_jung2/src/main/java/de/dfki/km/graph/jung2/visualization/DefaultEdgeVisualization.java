/*
 * Groups an edge's label key with one label-settings object and one shape-settings object. The
 * constructor creates both objects from the default classes.
 */
package de.dfki.km.graph.jung2.visualization;

public class DefaultEdgeVisualization implements EdgeVisualization
{
	
	private String 					m_LabelKey;
	private EdgeLabelVisualization      m_LabelVisualization;
	private EdgeShapeVisualization      m_EdgeShapeVisualization;		

	public DefaultEdgeVisualization()
	{
		super();
		m_LabelKey = "edgeLabelKey";
		m_LabelVisualization   = new DefaultEdgeLabelVisualization();
		m_EdgeShapeVisualization=new DefaultEdgeShapeVisualization();
	}

	public EdgeLabelVisualization getLabelVisualization()
	{
		return m_LabelVisualization;
	}

	public String getLabelKey()
	{
		return m_LabelKey;
	}

	public void setLabelKey(String key)
	{
		m_LabelKey=key;		
	}

	/**
	 * Neither settings object has a setter, so callers change an edge's appearance by changing the
	 * objects these getters return.
	 */
	public EdgeShapeVisualization getShapeVisualization()
	{
		return m_EdgeShapeVisualization;
	}

}
