/*
 * Holds the changeable drawing settings for an edge shape: a shape type code, a stroke, and fill
 * and draw colours for both the line and its arrow. Every value except the stroke starts from
 * DEFAULT_EDGE. The stroke stays null until setStroke is called.
 */
package de.dfki.km.graph.jung2.visualization;

import de.dfki.km.graph.jung2.vocabulary.DEFAULT_EDGE;

import java.awt.Color;
import java.awt.Stroke;

public class DefaultEdgeShapeVisualization implements EdgeShapeVisualization
{
	private int   m_ShapeType=DEFAULT_EDGE.SHAPE;
	private Stroke  m_Stroke;	
	private Color m_FillColor;
	private Color m_DrawColor=DEFAULT_EDGE.DRAW_COLOR;
	private Color m_ArrowFillColor;
	private Color m_ArrowDrawColor;

	public DefaultEdgeShapeVisualization()
	{
		super();		
		
		m_FillColor=DEFAULT_EDGE.FILL_COLOR;
		m_ArrowFillColor=DEFAULT_EDGE.ARROW_FILL_COLOR;
		m_ArrowDrawColor=DEFAULT_EDGE.ARROW_DRAW_COLOR;
	}

	public Color getDrawColor()
	{
		return m_DrawColor;
	}

	/**
	 * The setters use ...Paint names but write the same fields that the ...Color getters read, so
	 * setDrawPaint feeds getDrawColor.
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

	public Color getArrowDrawColor()
	{
		return m_ArrowDrawColor;
	}

	public Color getArrowFillColor()
	{
		return m_ArrowFillColor;
	}

	public void setArrowDrawPaint(Color color)
	{
		m_ArrowDrawColor = color;
	}

	public void setArrowFillPaint(Color color)
	{
		m_ArrowFillColor = color;
	}

	public int getShapeType()
	{
		return m_ShapeType;
	}

	/**
	 * Any int is stored as given, with no check against the known shape codes.
	 */
	public void setShapeType(int shapeType)
	{
		m_ShapeType=shapeType;
	}	

	public Stroke getStroke()
	{
		return m_Stroke;
	}

	public void setStroke(Stroke stroke)
	{
		m_Stroke=stroke;
	}


}
