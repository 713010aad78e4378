/*
 * Groups a node's label key, icon, padding and label-fit flag with one label-settings object and
 * one shape-settings object, both built from the default classes. The shape object has no setter,
 * so it is changed through the reference the getter returns. The label object can be replaced with
 * setFormat.
 */
package de.dfki.km.graph.jung2.visualization;

import de.dfki.km.graph.jung2.vocabulary.DEFAULT_NODE;

import javax.swing.Icon;

public class DefaultNodeVisualization implements NodeVisualization
{

	private Icon							m_Icon;			
	private int   							m_Padding;
	private String 							m_LabelKey;
	/**
	 * This field is public, so it can be written directly as well as through setLabelFit, and both
	 * routes change the same value.
	 */
	public boolean							m_LabelFit;
	private NodeShapeVisualization      	m_ShapeFormat;
	private NodeLabelVisualization          m_LabelFormat=new DefaultNodeLabelVisualization();		

	public DefaultNodeVisualization()
	{		
		super();
		
		m_ShapeFormat    = new DefaultNodeShapeVisualization();
		m_LabelKey       = "nodeLabelKey";
		m_LabelFit       = false;
		m_Padding        = DEFAULT_NODE.PADDING;
	}	
	
	/**
	 * Returns the same object as getLabelVisualization, typed only as the shared label interface.
	 * After setFormat, both getters return the new object.
	 */
	public LabelVisualization getFormat()
	{
		return m_LabelFormat;
	}	

	public void setFormat(NodeLabelVisualization format)
	{
		m_LabelFormat=format;
	}

	public NodeLabelVisualization getLabelVisualization()
	{
		return m_LabelFormat;
	}

	public NodeShapeVisualization getShapeVisualization()
	{
		return m_ShapeFormat;
	}

	public String getLabelKey()
	{
		return m_LabelKey;
	}

	public void setLabelKey(String key)
	{
		m_LabelKey=key;
	}

	public Icon getIcon()
	{
		return m_Icon;
	}

	public void setIcon(Icon icon)
	{
		m_Icon=icon;
	}

	public boolean getLabelFit()
	{
		return m_LabelFit;
	}

	public void setLabelFit(boolean labelFit)
	{
		m_LabelFit=labelFit;
	}

	public int getPadding()
	{
		return m_Padding;
	}

	public void setPadding(int padding)
	{
		m_Padding=padding;
	}	
	

}
