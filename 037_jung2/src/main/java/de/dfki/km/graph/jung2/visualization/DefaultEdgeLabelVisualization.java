/*
 * Holds the changeable display settings for an edge label: font, icon, border, colours, a text
 * pattern, and flags for opacity, rotation and line breaking. Each value has a plain getter and
 * setter. Only the font helpers compute anything: they derive a new Font from the current one.
 * Font, border and colours come from DEFAULT_EDGE in the field initialisers, and the constructor
 * sets the flags and the line length.
 */
package de.dfki.km.graph.jung2.visualization;

import de.dfki.km.graph.jung2.vocabulary.DEFAULT_EDGE;
import de.dfki.km.graph.jung2.vocabulary.FONT;

import java.awt.Color;
import java.awt.Font;

import javax.swing.Icon;
import javax.swing.border.Border;

public class DefaultEdgeLabelVisualization implements EdgeLabelVisualization, FONT
{

	private boolean 	m_RotateLabel;
	private Font    	m_Font       = DEFAULT_EDGE.FONT;
	/**
	 * Icon and pattern stay null until their setters run, because nothing here gives them a
	 * default.
	 */
	private Icon    	m_Icon;
	private Border		m_Border     = DEFAULT_EDGE.BORDER;
	private String		m_Pattern;
	private boolean 	m_Opaque;
	private Color		m_Background = DEFAULT_EDGE.BACKGROUND;
	private Color		m_Foreground = DEFAULT_EDGE.FOREGROUND;
	private boolean 	m_SuperBackground;
	private boolean 	m_LineBreak;
	private int     	m_LineLength;

	
	public DefaultEdgeLabelVisualization()
	{
		super();
		
		// Edge labels start opaque and with the super-background flag on, which is the reverse of
		// the node label defaults.
		m_SuperBackground = true;
		
		m_Opaque          = true;
		m_RotateLabel     = false;
		
		m_LineBreak       = false;
		m_LineLength      = DEFAULT_EDGE.LINE_LENGTH;
	}	

	public Color getBackground()
	{
		return m_Background;
	}

	public Border getBorder()
	{
		return m_Border;
	}

	public Font getFont()
	{
		return m_Font;
	}

	public Color getForeground()
	{
		return m_Foreground;
	}

	public Icon getIcon()
	{
		return m_Icon;
	}

	public void setIcon(Icon icon)
	{
		m_Icon=icon;
	}

	public void setBackground(Color background)
	{
		m_Background=background;
	}

	public void setBorder(Border border)
	{
		m_Border=border;
	}

	public void setFont(Font font)
	{
		m_Font=font;
	}

	public void setForeground(Color foreground)
	{
		m_Foreground=foreground;
	}	

	/**
	 * deriveFont(int) replaces the whole style, so setBoldFont followed by setItalicFont gives an
	 * italic font that is not bold. Font is immutable, so the shared DEFAULT_EDGE.FONT never
	 * changes.
	 */
	public void setBoldFont()
	{
		m_Font=m_Font.deriveFont(Font.BOLD);
	}

	public void setItalicFont()
	{
		m_Font=m_Font.deriveFont(Font.ITALIC);
	}

	public void setPlainFont()
	{
		m_Font=m_Font.deriveFont(Font.PLAIN);
	}
	
	/**
	 * The float cast selects the size overload of deriveFont; without it, the int overload would
	 * read the number as a style. For example, setFontSize(14) gives a 14-point font and keeps the
	 * current style.
	 */
	public void setFontSize(int size)
	{
		m_Font=m_Font.deriveFont((float)size);		
	}

	public boolean isSuperBackground()
	{
		return m_SuperBackground;
	}

	public void setSuperBackground(boolean value)
	{
		m_SuperBackground=value;		
	}

	public String getPattern()
	{		
		return m_Pattern;
	}	

	public void setPattern(String pattern)
	{
		m_Pattern=pattern;
	}

	public boolean getOpaque()
	{
		return m_Opaque;
	}	
	
	public void setOpaque(boolean opaque)
	{
		m_Opaque=opaque;
	}

	public boolean isRotateLabel()
	{
		return m_RotateLabel;
	}

	public void setRotateLabel(boolean rotate)
	{
		m_RotateLabel=rotate;
	}

	public boolean isLineBreak()
	{
		return m_LineBreak;
	}

	public void setLineBreak(boolean lineBreak)
	{
		m_LineBreak=lineBreak;		
	}

	public int getLineLength()
	{
		return m_LineLength;
	}

	public void setLineLength(int lineLength)
	{
		m_LineLength=lineLength;		
	}


}
