/*
 * Holds the changeable geometry and colour settings for a node shape: a shape type code, side and
 * point counts, a width, an aspect ratio, and fill and draw colours. Every value starts from
 * DEFAULT_NODE, some in the field initialisers and some in the constructor. The setters store
 * whatever they receive without any range check.
 */
package de.dfki.km.graph.jung2.visualization;

import de.dfki.km.graph.jung2.vocabulary.DEFAULT_NODE;

import java.awt.Color;

public class DefaultNodeShapeVisualization implements NodeShapeVisualization
{

	private int		m_Width;
	private int 	m_ShapeType=DEFAULT_NODE.SHAPE;
	private int 	m_SideNumber=DEFAULT_NODE.SIDE_NUMBER;
	private int 	m_PointNumber=DEFAULT_NODE.POINT_NUMBER;
	
	private float 	m_AspectRatio;
	
	private Color 	m_FillColor;
	private Color 	m_DrawColor;

	public DefaultNodeShapeVisualization()
	{
		super();
		
		m_DrawColor = DEFAULT_NODE.DRAW_COLOR;
		m_FillColor = DEFAULT_NODE.FILL_COLOR;

		m_Width = DEFAULT_NODE.WIDTH;
		m_AspectRatio = DEFAULT_NODE.ASPECT_RATIO;
	}	

	public int getShapeType()
	{
		return m_ShapeType;
	}

	public void setShapeType(int shapeType)
	{
		m_ShapeType=shapeType;
	}

	public int getPointNumber()
	{
		return m_PointNumber;
	}

	public int getSideNumber()
	{
		return m_SideNumber;
	}

	public void setPointNumber(int pointNumber)
	{
		m_PointNumber=pointNumber;		
	}

	public void setSideNumber(int sideNumber)
	{
		m_SideNumber=sideNumber;
	}
	
	public Color getDrawColor()
	{
		return m_DrawColor;
	}

	/**
	 * setDrawPaint and setFillPaint write the fields that getDrawColor and getFillColor read.
	 */
	public void setDrawPaint(Color drawColor)
	{
		this.m_DrawColor=drawColor;
	}

	public Color getFillColor()
	{
		return m_FillColor;
	}

	public void setFillPaint(Color fillColor)
	{
		this.m_FillColor=fillColor;
	}

	public float getAspectRatio()
	{
		return m_AspectRatio;
	}

	public int getWidth()
	{
		return m_Width;
	}

	public void setAspectRatio(float aspectRatio)
	{
		this.m_AspectRatio=aspectRatio;		
	}

	public void setWidth(int width)
	{
		this.m_Width=width;
	}

}
