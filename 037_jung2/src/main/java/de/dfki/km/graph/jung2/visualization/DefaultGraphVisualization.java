/*
 * Holds graph-wide display settings: a graph type code, a background colour, a layout manager and
 * the graph's dimension. The constructor takes the type and background from DEFAULT_GRAPH. Each
 * instance gets its own DefaultLayoutManager, which setLayout can replace.
 */
package de.dfki.km.graph.jung2.visualization;

import de.dfki.km.graph.jung2.visualization.layout.DefaultLayoutManager;
import de.dfki.km.graph.jung2.visualization.layout.JungLayoutManager;
import de.dfki.km.graph.jung2.vocabulary.DEFAULT_GRAPH;

import java.awt.Color;
import java.awt.Dimension;

public class DefaultGraphVisualization implements GraphVisualization
{
	
	private int 		m_GraphType;
	private Color 		m_Background;
	private JungLayoutManager 	m_Layout;
	/**
	 * The field starts as the DEFAULT_GRAPH.GRAPH_DIMENSION object itself, not a copy, and the
	 * getter returns that object directly. Changing its width or height in place therefore changes
	 * the shared object, while setGraphDimension only swaps the reference.
	 */
	private Dimension 	m_GraphDimension=DEFAULT_GRAPH.GRAPH_DIMENSION;
	
	public DefaultGraphVisualization()
	{		
		super();		
		
		m_GraphType = DEFAULT_GRAPH.GRAPH_TYPE;
		m_Background= DEFAULT_GRAPH.BACKGROUND_COLOR;
		
		m_Layout = new DefaultLayoutManager();
	}
	
	public Dimension getGraphDimension()
	{
		return m_GraphDimension;
	}

	public void setGraphDimension(Dimension graphDimension)
	{
		m_GraphDimension=graphDimension;
	}

	public int getGraphType()
	{
		return m_GraphType;
	}

	public void setGraphType(int graphType)
	{
		this.m_GraphType=graphType;
	}

	public JungLayoutManager getLayout()
	{
		return m_Layout;
	}	
	
	public void setLayout(JungLayoutManager layout)
	{
		m_Layout = layout;
	}

	public void setBackground(Color c)
	{
		m_Background=c;
	}

	public Color getBackground()
	{
		return m_Background;
	}


	

}
