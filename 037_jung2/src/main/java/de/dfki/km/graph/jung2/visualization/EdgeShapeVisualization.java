/*
 * Declares the edge-shape settings: fill and draw colours for the line and its arrow, a shape type
 * code and a stroke.
 */
package de.dfki.km.graph.jung2.visualization;

import java.awt.Color;
import java.awt.Stroke;

public interface EdgeShapeVisualization
{
	public abstract Color getFillColor();
	public abstract Color getDrawColor();      
	/**
	 * Each ...Paint setter pairs with the ...Color getter of the same colour.
	 */
	public abstract void setFillPaint(Color fillColor);
	public abstract void setDrawPaint(Color drawColor);  
	
	public abstract Color getArrowFillColor();
	public abstract Color getArrowDrawColor();      
	public abstract void setArrowFillPaint(Color color);
	public abstract void setArrowDrawPaint(Color color);  
	
	public abstract int getShapeType();
	public abstract void setShapeType(int shapeType);

	public abstract Stroke getStroke();	
	public abstract void setStroke(Stroke stroke);		
	
}
