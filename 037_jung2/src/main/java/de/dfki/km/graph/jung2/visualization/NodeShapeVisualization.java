/*
 * Declares the node-shape settings: a shape type code, side and point counts, fill and draw
 * colours, a width and an aspect ratio.
 */
package de.dfki.km.graph.jung2.visualization;

import java.awt.Color;

public interface NodeShapeVisualization
{
	public abstract int getWidth();

	public abstract int getShapeType();
	public abstract void setShapeType(int shapeType);
	
	public abstract int getSideNumber();
	public abstract void setSideNumber(int sideNumber);
	
	public abstract int getPointNumber();	
	public abstract void setPointNumber(int pointNumber);		
	
	public abstract Color getFillColor();
	public abstract Color getDrawColor();      
	/**
	 * The fill and draw setters use ...Paint names while the matching getters use ...Color names.
	 */
	public abstract void setFillPaint(Color fillColor);
	public abstract void setDrawPaint(Color drawColor); 
	
	public abstract float getAspectRatio();

	public abstract void setWidth(int width);

	public abstract void setAspectRatio(float aspectRatio);
}
