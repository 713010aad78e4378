/*
 * Declares the label settings shared by node and edge labels: font, border, colours, icon, a text
 * pattern, and flags for opacity, super background and line breaking, with a line length.
 */
package de.dfki.km.graph.jung2.visualization;

import java.awt.Color;
import java.awt.Font;

import javax.swing.Icon;
import javax.swing.border.Border;

public interface LabelVisualization
{	

	public abstract void setPattern(String string);	

	public abstract Font getFont();

	public abstract Border getBorder();

	public abstract Color getForeground();

	public abstract Color getBackground();

	public abstract Icon getIcon();

	public abstract void setIcon(Icon icon);

	public abstract void setBackground(Color background);

	public abstract void setForeground(Color foreground);

	public abstract void setBorder(Border border);

	public abstract void setFont(Font font);

	/**
	 * These helpers change the current font instead of taking a new one. In the default classes,
	 * each style call replaces the previous style rather than adding to it.
	 */
	public abstract void setItalicFont();

	public abstract void setPlainFont();

	public abstract void setBoldFont();

	public abstract void setFontSize(int size);

	public abstract void setSuperBackground(boolean value);
	
	public abstract boolean isSuperBackground();

	public abstract String getPattern();

	public abstract boolean getOpaque();

	public abstract void setOpaque(boolean opaque);

	public abstract boolean isLineBreak();

	public abstract void setLineBreak(boolean lineBreak);

	public abstract int getLineLength();

	public abstract void setLineLength(int lineLength);

}
