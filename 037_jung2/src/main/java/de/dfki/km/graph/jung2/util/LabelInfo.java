/*
 * Holds one label's layout metrics. After cal(), it gives the pixel width needed for icon plus
 * text and a height-to-width aspect ratio. When the label visualization enables line breaks, it
 * also gives an HTML version of the label wrapped into lines. Until cal runs, the size is -1, the
 * ratio 0 and the formatted label null.
 */
package de.dfki.km.graph.jung2.util;

import de.dfki.km.graph.jung2.visualization.LabelVisualization;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.swing.Icon;

public final class LabelInfo
{
  public static FontRenderContext frc = new FontRenderContext(null, false, false);
  private LabelVisualization m_LV;
  private float m_AspectRatio;
  private int m_Size;
  private String m_Label;
  private String m_FormattedLabel;
  private String m_SubLabel;
  /**
   * Number of wrapped lines; it multiplies the single-line text height.
   */
  private int m_Factor;


  public LabelInfo(String label, LabelVisualization lv)
  {
    m_Label = label;
    m_Size = -1;
    m_LV = lv;
    m_Factor = 1;
    m_AspectRatio = 0;
  }


  public float getAspectRatio()
  {
    return m_AspectRatio;
  }


  public int getSize()
  {
    return m_Size;
  }


  public String getPrintLabel()
  {
    if(m_LV.isLineBreak())
    {
      return m_FormattedLabel;
    }
    return m_Label;
  }


  public final void cal()
  {
    // calSize runs first because the ratio divides by m_Size and uses m_Factor, which formatLabel
    // sets during calSize.
    calSize();
    calAspectRatio();
  }


  private final void calSize()
  {
    // A null or empty label leaves m_Size at -1, so the ratio computed next is negative.
    if(m_Label != null && !m_Label.equals(""))
    {
      int iconWidth = 0;
      int labelWidth = 0;

      Icon icon = m_LV.getIcon();
      if(icon != null)
      {
        iconWidth = icon.getIconWidth();
      }

      if(m_LV.isLineBreak())
      {
        // if linebreak
        formatLabel();

        // The sub-label is empty only when the label has no tokens, e.g. only whitespace, and the
        // full label's width is used then.
        if(m_SubLabel.equals(""))
        {
          labelWidth = getFontWidth(m_LV.getFont(), m_Label);
        }
        else
        {
          labelWidth = getFontWidth(m_LV.getFont(), m_SubLabel);
        }

      }
      else
      {
        labelWidth = getFontWidth(m_LV.getFont(), m_Label);
      }

      // For example, a 16 px icon and an 80 px widest line give 111.
      m_Size = iconWidth + labelWidth + 15; // padding

    }
  }


  /**
   * Calculates the per size largest height/size aspect ratio
   */
  private final void calAspectRatio()
  {

    // The text height is scaled by the line count, and the taller of icon and text sets the ratio,
    // e.g. 2 lines of 14 px beside a 16 px icon give 28 / m_Size.
    float heigth = (float) m_Factor * getFontHeight(m_LV.getFont(), "dummy");
    Icon icon = m_LV.getIcon();
    if(icon != null)
    {
      if(icon.getIconHeight() > heigth)
      {
        m_AspectRatio = (float) icon.getIconHeight() / (float) m_Size;
      }
      else
      {
        m_AspectRatio = heigth / m_Size;
      }
    }
    else
    {
      m_AspectRatio = heigth / m_Size;
    }
  }


  /**
   * Wraps greedily by character count: a token joins the current line while that line is shorter
   * than getLineLength, so lines can pass the limit. With limit 10, "graph layout util code" gives
   * "graph layout" (5 < 10 lets "layout" join), then "util code", and the result is "<html>graph
   * layout<br/>util code</html>".
   */
  public final void formatLabel()
  {

    StringTokenizer st = new StringTokenizer(m_Label);
    StringBuffer sb = new StringBuffer();
    StringBuffer tb = new StringBuffer("");
    String token;
    ArrayList<String> lines = new ArrayList<String>();
    sb.append("<html>");

    String line = "";
    int currentLength = 0;

    while(st.hasMoreTokens())
    {
      token = st.nextToken();

      line = tb.toString();
      currentLength = line.length();

      if(currentLength < m_LV.getLineLength())
      {
        tb = getBuffer(currentLength, line, token);

        // The loop has no closing step, so the line holding the last token is added here.
        if(!st.hasMoreTokens())
        {
          lines.add(tb.toString());
        }
      }
      else
      {
        lines.add(line);
        line = "";
        currentLength = 0;
        tb = getBuffer(currentLength, line, token);
        if(!st.hasMoreTokens())
        {
          lines.add(tb.toString());
        }
      }
    }

    m_SubLabel = "";
    for(int i = 0; i < lines.size(); i++)
    {
      line = lines.get(i);
      sb.append(lines.get(i));

      if(i + 1 < lines.size())
      {
        sb.append("<br/>");
      }

      // Keeps the longest line by characters, not pixel width, and the earlier line wins a tie.
      if(line.length() > m_SubLabel.length())
      {
        m_SubLabel = line;
      }
    }

    sb.append("</html>");
    // No tokens give 0 lines, which makes the text height, and so the ratio without an icon, zero.
    m_Factor = lines.size();

    m_FormattedLabel = sb.toString();
  }


  /**
   * Joins with a space only when the line so far is non-empty.
   */
  private StringBuffer getBuffer(int length, String line, String token)
  {
    StringBuffer sb = new StringBuffer();
    if(length != 0)
    {
      sb.append(line);
      sb.append(" ");
    }
    sb.append(token);
    return sb;
  }


  private static final int getFontWidth(Font font, String string)
  {
    return font.getStringBounds(string, frc).getBounds().width;
  }


  private static final int getFontHeight(Font font, String string)
  {
    return font.getStringBounds(string, frc).getBounds().height;
  }
}
