/*
 * Measures a node's label with its label font to derive the node's width and its height-to-width
 * aspect ratio, using a fixed 1:1 ratio for circles.
 */
package de.dfki.km.graph.jung2.util;

import de.dfki.km.graph.jung2.JungNode;
import de.dfki.km.graph.jung2.visualization.NodeVisualization;
import de.dfki.km.graph.jung2.vocabulary.SHAPE;

import java.awt.Font;
import java.awt.font.FontRenderContext;

public class JungSizeAspectRatioUtil
{

  /**
   * One shared render context with an identity transform, antialiasing off and fractional metrics
   * off, used for every measurement.
   */
  public static FontRenderContext frc = new FontRenderContext(null, false, false);


  public static final float getAspectRatio(JungNode n, NodeVisualization v)
  {
    // a circle keeps a 1:1 aspect ratio
    if(v.getShapeVisualization().getShapeType() == SHAPE.CIRCLE)
    {
      return 1;
    }

    // The height comes from a fixed sample string, not the label. With no label, getSize returns
    // -1 and the ratio turns negative. For example, height 15 and width 90 give about 0.167.
    float heigth = getFontHeight(v.getLabelVisualization().getFont(), "dummy");
    return heigth / JungSizeAspectRatioUtil.getSize(n, v);
  }


  public static final int getSize(JungNode n, NodeVisualization v)
  {
    String label = n.getMetaData(v.getLabelKey());
    if(label == null || label.equals(""))
    {
      // -1 marks a node without a label.
      return -1;
    }

    return getFontWidth(v.getLabelVisualization().getFont(), label) + v.getPadding();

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
