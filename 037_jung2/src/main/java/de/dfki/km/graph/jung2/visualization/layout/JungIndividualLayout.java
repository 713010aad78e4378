/*
 * Adapts JUNG's AbstractLayout to fixed positions. init asks JungPositionUtil for a point per
 * node, using the handler's visualization, nodes and edges. setLocations then exposes that point
 * map as the parent's locations. initialize and reset do nothing, so positions come only from the
 * point map.
 */
package de.dfki.km.graph.jung2.visualization.layout;

import de.dfki.km.graph.jung2.JungHandler;
import de.dfki.km.graph.jung2.JungNode;
import de.dfki.km.graph.jung2.util.JungPositionUtil;
import de.dfki.km.graph.jung2.visualization.GraphVisualization;

import edu.uci.ics.jung.algorithms.layout.AbstractLayout;
import edu.uci.ics.jung.graph.Graph;

import java.awt.Dimension;
import java.awt.geom.Point2D;
import java.util.HashMap;

import org.apache.commons.collections15.Transformer;
import org.apache.commons.collections15.TransformerUtils;
import org.apache.commons.collections15.functors.ChainedTransformer;
import org.apache.commons.collections15.functors.CloneTransformer;
import org.apache.commons.collections15.map.LazyMap;

public class JungIndividualLayout<V, E> extends AbstractLayout<V, E> {

  private JungHandler m_Handler;
  private HashMap<JungNode, Point2D> m_PointMap;


  public JungIndividualLayout(final JungHandler handler, final Graph<V, E> graph, final Dimension size) {
    super(graph, size);
    m_Handler = handler;
    init();
  }


  public JungIndividualLayout(final Graph<V, E> graph, final Transformer<V, Point2D> initializer) {
    super(graph, initializer);
  }


  public HashMap<JungNode, Point2D> getPointMap() {
    return m_PointMap;
  }


  public final void init() {
    // Get the information from the GraphVisualization
    GraphVisualization gv = m_Handler.getVisualizationManager().getGraphVisualization();

    // Initialize the map
    m_PointMap = JungPositionUtil.getPoints(gv, m_Handler.getJungNodes(), m_Handler.getJungEdges());

    // Set the locations in the parent class
    setLocations();
  }


  public void setLocations() {
    Transformer<JungNode, Point2D> vlf = TransformerUtils.mapTransformer(m_PointMap);
    Transformer chain = ChainedTransformer.getInstance(vlf, CloneTransformer.getInstance());
    // The lazy map fills itself the first time a vertex is looked up: it reads m_PointMap and
    // stores a clone. Moving a vertex later leaves the point map untouched. Changes to the point
    // map are not seen until setLocations builds a new map.
    locations = LazyMap.decorate(new HashMap<V, Point2D>(), (Transformer<V, Point2D>) chain);
  }


  public void initialize() {
    return;
  }


  public void reset() {
    return;
  }


  public void setPointMap(final HashMap<JungNode, Point2D> pointMap) {
    m_PointMap = pointMap;
    setLocations();
  }


  public void setSize(final Dimension size) {

    Dimension oldSize = getSize();
    // Skips the parent's setSize when both width and height are unchanged.
    if(oldSize != null && oldSize.height == size.height  &&  oldSize.width == size.width) {
        return;
    }
    super.setSize(size);
  }
  
}
