/*
 * Builds a directed graph of ten nodes and ten labelled edges, colours two of its nodes dark gray,
 * and passes it to DefaultJungFrame with a fixed grid placement. The JungHandler holds the graph
 * and supplies the JungVisualizationManager. Through the manager, the default node and edge styles
 * are edited in place and a per-node style is bound. The steps run in this order: edges are added
 * first, styles are configured next, and the JungGridLayout built last replaces the tree layout
 * named in the constructor.
 */
package de.dfki.km.graph.jung2.example.screenshots;

import de.dfki.km.graph.jung2.JungHandler;
import de.dfki.km.graph.jung2.JungNode;
import de.dfki.km.graph.jung2.JungVisualizationManager;
import de.dfki.km.graph.jung2.example.IndiGraphMouseAction01;
import de.dfki.km.graph.jung2.frame.DefaultJungFrame;
import de.dfki.km.graph.jung2.visualization.DefaultEdgeVisualization;
import de.dfki.km.graph.jung2.visualization.DefaultNodeVisualization;
import de.dfki.km.graph.jung2.visualization.EdgeVisualization;
import de.dfki.km.graph.jung2.visualization.NodeVisualization;
import de.dfki.km.graph.jung2.visualization.layout.JungGridCell;
import de.dfki.km.graph.jung2.visualization.layout.JungGridLayout;
import de.dfki.km.graph.jung2.vocabulary.GRAPH;
import de.dfki.km.graph.jung2.vocabulary.LAYOUT;
import de.dfki.km.graph.jung2.vocabulary.SHAPE;

import edu.uci.ics.jung.visualization.renderers.Renderer;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.border.LineBorder;

public class JungExpScreen14 {

  public static void main(String[] args) throws Exception {

    Dimension di = new Dimension(1100, 650);

    // A directed sparse graph rather than a forest: n02 appears as the second node of edges from
    // both n01 and n06, so the edges do not form a tree.
    JungHandler jh = new JungHandler(
      GRAPH.DIRECTED_SPARSE_GRAPH,
      LAYOUT.JUNG_TREE_LAYOUT,
      di);

    JungVisualizationManager jvm = jh.getVisualizationManager();

    // n01 and n06 are the hub nodes. Between them they are the first node of eight of the ten
    // edges below, and both end up dark gray.
    JungNode n01 =
      jh.addNode(" mnet:Sit01 ");
    JungNode n02 =
      jh.addNode(" iDocument ");
    JungNode n03 =
      jh.addNode(" propose ");
    JungNode n04 =
      jh.addNode(" Martin Brandt ");
    JungNode n06 =
      jh.addNode(" mnet:Sit02 ");
    JungNode n07 =
      jh.addNode(" string ");
    JungNode n08 =
      jh.addNode(" Martin ");
    JungNode n09 =
      jh.addNode(" find ");
    JungNode n10 =
      jh.addNode(" PAST ");
    JungNode n11 =
      jh.addNode(" Person ");

    jh.addEdge(" mnet:cause ", n01, n06);
    jh.addEdge(" mnet:agt ", n01, n02);
    jh.addEdge(" mnet:agt ", n06, n02);
    jh.addEdge(" mnet:obj ", n01, n04);
    jh.addEdge(" mnet:obj ", n06, n08);
    jh.addEdge(" mnet:sub ", n08, n07);
    jh.addEdge(" mnet:subs ", n01, n03);
    jh.addEdge("mnet:subs", n06, n09);
    jh.addEdge(" mnet:temp ", n06, n10);
    jh.addEdge(" mnet:sub ", n04, n11);

    // White is (255, 255, 254), one step short of full blue. Only the default edge labels use it.
    Color lightGray = new Color(200, 200, 200);
    Color darkGray = new Color(150, 150, 150);
    Color white = new Color(255, 255, 254);
    Color orange = new Color(255, 180, 0);

    // The manager's default node style is edited in place. Every node not bound below therefore
    // keeps a light gray rectangle with a centred label at font size 16.
    NodeVisualization nv01 = jvm
      .getDefaultNodeVisualization();
    nv01.setLabelFit(true);
    nv01.getLabelVisualization().setFontSize(16);
    nv01.getLabelVisualization().setPosition(Renderer.VertexLabel.Position.CNTR);
    nv01.getShapeVisualization()
      .setShapeType(SHAPE.RECTANGLE);
    nv01.getShapeVisualization()
      .setFillPaint(lightGray);

    NodeVisualization nv02 = new DefaultNodeVisualization();
    nv02.setLabelFit(true);
    nv02.getLabelVisualization().setFontSize(16);
    nv02.getLabelVisualization().setPosition(Renderer.VertexLabel.Position.CNTR);
    nv02.getShapeVisualization().setShapeType(
      SHAPE.RECTANGLE);
    nv02.getShapeVisualization().setFillPaint(orange);
    nv02.getShapeVisualization().setWidth(12);

    // nv03 copies the default label and shape settings but fills dark gray. It is bound to n01 and
    // n06 below.
    NodeVisualization nv03 = new DefaultNodeVisualization();
    nv03.setLabelFit(true);
    nv03.getLabelVisualization().setFontSize(16);
    nv03.getLabelVisualization().setPosition(Renderer.VertexLabel.Position.CNTR);
    nv03.getShapeVisualization().setShapeType(
      SHAPE.RECTANGLE);
    nv03.getShapeVisualization().setFillPaint(darkGray);
    
    

    // Default edge labels become opaque white boxes with a light gray border at font size 15,
    // edited in place as with nv01.
    EdgeVisualization ev01 = jvm
      .getDefaultEdgeVisualization();
    ev01.getLabelVisualization().setBackground(white);
    ev01.getLabelVisualization().setOpaque(true);
    ev01.getLabelVisualization().setSuperBackground(false);
    ev01.getLabelVisualization().setFontSize(15);
    ev01.getLabelVisualization().setBorder(
      new LineBorder(lightGray));

    EdgeVisualization ev02 = new DefaultEdgeVisualization();
    ev02.getLabelVisualization().setBackground(orange);
    ev02.getShapeVisualization().setDrawPaint(orange);
    ev02.getLabelVisualization().setOpaque(true);
    ev02.getLabelVisualization().setSuperBackground(false);
    ev02.getShapeVisualization().setArrowFillPaint(orange);
    ev02.getShapeVisualization().setArrowDrawPaint(orange);
    ev02.getLabelVisualization().setFontSize(15);
    ev02.getLabelVisualization().setBorder(
      new LineBorder(orange));

    // The two hubs get the dark gray style. The other eight nodes keep the default.
    jvm.setNodeVisualization(nv03, n06);
    jvm.setNodeVisualization(nv03, n01);

    // Cell first values stay in 0..4 and second values in 0..2, inside the 5 and 3 given here. All
    // ten nodes get distinct cells, leaving five of the fifteen empty.
    JungGridLayout layout = new JungGridLayout(5, 3);
    layout.setLayoutInfo(n04, new JungGridCell(1, 0));
    layout.setLayoutInfo(n03, new JungGridCell(0, 2));
    layout.setLayoutInfo(n02, new JungGridCell(2, 2));
    layout.setLayoutInfo(n01, new JungGridCell(1, 1));
    layout.setLayoutInfo(n06, new JungGridCell(3, 1));
    layout.setLayoutInfo(n09, new JungGridCell(4, 2));
    layout.setLayoutInfo(n10, new JungGridCell(4, 1));
    layout.setLayoutInfo(n08, new JungGridCell(3, 0));
    layout.setLayoutInfo(n07, new JungGridCell(2, 0));
    layout.setLayoutInfo(n11, new JungGridCell(0, 0));
    
    // Installs the grid after every cell has been set, replacing the tree layout chosen at
    // construction.
    jvm.getGraphVisualization().setLayout(layout);

    // Hands the finished handler and an IndiGraphMouseAction01 to DefaultJungFrame.
    DefaultJungFrame.getInstance(jh, new IndiGraphMouseAction01());

  }

}
