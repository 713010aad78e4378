/*
 * Holds the changeable display settings for a node label: font, icon, border, colours, a text
 * pattern, a JUNG vertex-label position, and flags for opacity and line breaking. Each value has a
 * plain getter and setter. Only the font helpers compute anything: they derive a new Font from the
 * current one. Font, border and colours come from DEFAULT_NODE in the field initialisers, and the
 * constructor sets the position, the flags and the line length.
 */
package de.dfki.km.graph.jung2.visualization;

import de.dfki.km.graph.jung2.vocabulary.DEFAULT_NODE;
import de.dfki.km.graph.jung2.vocabulary.FONT;

import edu.uci.ics.jung.visualization.renderers.Renderer;

import java.awt.Color;
import java.awt.Font;

import javax.swing.Icon;
import javax.swing.border.Border;

public class DefaultNodeLabelVisualization implements NodeLabelVisualization, FONT
{

	private Font   				m_Font       = DEFAULT_NODE.FONT;
	/**
	 * Icon and pattern stay null until their setters are called.
	 */
	private Icon   				m_Icon;
	private Border 				m_Border     = DEFAULT_NODE.BORDER;
	private String 				m_Pattern;
	private boolean				m_Opaque;
	private Color  				m_Background = DEFAULT_NODE.BACKGROUND;
	private Color  				m_Foreground = DEFAULT_NODE.FOREGROUND;
	private Renderer.VertexLabel.Position 			m_Position;
	private boolean             m_SuperBackground;
	private boolean             m_LineBreak;
	private int                 m_LineLength;
	
	public DefaultNodeLabelVisualization()
	{
		
		super();
		
		// Node labels start transparent and with the super-background flag off, which is the
		// opposite of the edge label defaults.
		m_SuperBackground = false;
		m_Opaque          = false;
		m_Position        = DEFAULT_NODE.LABEL_POSITION;
		m_LineBreak       = false;
		m_LineLength      = DEFAULT_NODE.LINE_LENGTH;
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
	 * Each style helper replaces the whole style through deriveFont(int), so bold followed by
	 * italic leaves italic only. DEFAULT_NODE.FONT itself never changes, because Font is immutable
	 * and every call yields a new object.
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
	 * The cast selects deriveFont(float), which sets the size and keeps the style; for example,
	 * setFontSize(12) gives a 12-point font in the current style.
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

	public Renderer.VertexLabel.Position getPosition()
	{
		return m_Position;
	}

	public void setPosition(Renderer.VertexLabel.Position position)
	{
		m_Position=position;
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
