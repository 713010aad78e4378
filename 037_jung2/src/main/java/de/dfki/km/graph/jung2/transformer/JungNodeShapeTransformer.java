/*
 * Gives each node its outline shape. When the node's icon is an ImageIcon, the shape is traced
 * from the image and cached per Image; otherwise the shape type code selects a shape built by a
 * factory. That factory takes its size from JungNodeSizeTransformer and its height-to-width ratio
 * from JungNodeSizeAspectRatioTransformer, so label fitting there changes the shapes made here.
 */
package de.dfki.km.graph.jung2.transformer;

import de.dfki.km.graph.jung2.JungHandler;
import de.dfki.km.graph.jung2.JungNode;
import de.dfki.km.graph.jung2.JungVisualizationManager;
import de.dfki.km.graph.jung2.util.JungLayeredIcon;
import de.dfki.km.graph.jung2.visualization.NodeShapeVisualization;
import de.dfki.km.graph.jung2.visualization.NodeVisualization;
import de.dfki.km.graph.jung2.vocabulary.SHAPE;

import edu.uci.ics.jung.visualization.FourPassImageShaper;
import edu.uci.ics.jung.visualization.util.VertexShapeFactory;
import edu.uci.ics.jung.visualization.decorators.AbstractVertexShapeTransformer;

import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class JungNodeShapeTransformer extends AbstractVertexShapeTransformer<JungNode>
{
	/**
	 * Traced image outlines, keyed by Image. Entries are only ever added, and nodes sharing an
	 * image share one entry.
	 */
	protected Map<Image, Shape>			shapeMap	= new HashMap<Image, Shape> ();

	private final JungVisualizationManager	m_Manager;

	public JungNodeShapeTransformer (JungHandler handler)
	{
		m_Manager = handler.getVisualizationManager ();
		shapeMap = new HashMap<Image, Shape> ();
		factory = new VertexShapeFactory<JungNode>(new JungNodeSizeTransformer (handler), new JungNodeSizeAspectRatioTransformer (handler));
	}

	public Shape transform (JungNode node)
	{
		NodeVisualization jNV = m_Manager.getNodeVisualization (node);
		Icon icon = jNV.getIcon ();
		// a layered icon without layers is treated as no icon
		if (icon instanceof JungLayeredIcon && ((JungLayeredIcon) icon).getLayerNumber () == 0) icon = null;
		if (icon != null && icon instanceof ImageIcon)
		{
			Image image = ((ImageIcon) icon).getImage ();
			Shape shape = shapeMap.get (image);
			if (shape == null)
			{
				shape = FourPassImageShaper.getShape (image, 25);
				// An outline with zero width or height is neither centered nor cached, so it is
				// traced again on every call.
				if (shape.getBounds ().getWidth () > 0 && shape.getBounds ().getHeight () > 0)
				{
					// center the image outline on the node position
					int width = image.getWidth (null);
					int height = image.getHeight (null);
					// This uses integer division: a 31 by 20 image is shifted by -15 and -10.
					AffineTransform transform = AffineTransform.getTranslateInstance (-width / 2, -height / 2);
					shape = transform.createTransformedShape (shape);
					shapeMap.put (image, shape);
				}
			}
			return shape;
		}
		NodeShapeVisualization jSF = m_Manager.getNodeVisualization (node).getShapeVisualization ();
		if (jSF != null)
		{
			// CIRCLE is built exactly like ELLIPSE, so it is round only when the aspect ratio
			// transformer yields 1.
			int shapeType = jSF.getShapeType ();
			if (shapeType == SHAPE.RECTANGLE) return factory.getRectangle (node);
			else if (shapeType == SHAPE.ELLIPSE) return factory.getEllipse (node);
			else if (shapeType == SHAPE.TRIANGLE) return factory.getRegularPolygon (node, 3);
			else if (shapeType == SHAPE.ROUNDED_RECTANGLE) return factory.getRoundRectangle (node);
			else if (shapeType == SHAPE.STAR) return factory.getRegularStar (node, jSF.getPointNumber ());
			else if (shapeType == SHAPE.POLYGON) return factory.getRegularPolygon (node, jSF.getSideNumber ());
			else if (shapeType == SHAPE.CIRCLE) return factory.getEllipse (node);
		}
		// An empty rectangle at the origin is returned when there is no shape visualization or the
		// code matches none above.
		return new Rectangle ();
	}
}
