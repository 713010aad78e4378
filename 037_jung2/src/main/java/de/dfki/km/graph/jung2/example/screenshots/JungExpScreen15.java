/*
 * Builds a seven-node directed graph and places every node on a 3 by 3 grid before passing the
 * handler to DefaultJungFrame. In this graph, n03 links to two components, and one of them, n08,
 * has edges labelled vis:value, vis:bold and rdf:type. Styles go through the
 * JungVisualizationManager taken from the JungHandler. The default node and edge styles are edited
 * in place, and a dark gray style is bound to n03 alone.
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

public class JungExpScreen15 {

  public static void main(String[] args) throws Exception {

    Dimension di = new Dimension(1100, 650);

    JungHandler jh = new JungHandler(
      GRAPH.DIRECTED_SPARSE_GRAPH,
      LAYOUT.JUNG_TREE_LAYOUT,
      di);

    JungVisualizationManager jvm = jh.getVisualizationManager();

    JungNode n02 =
      jh.addNode(" vis:Label01 ");
    JungNode n03 =
      jh.addNode(" vis:Box01 ");
    JungNode n04 =
      jh.addNode(" vis:VisualBox ");
    JungNode n05 =
      jh.addNode(" vis:VisualLabel ");
    JungNode n06 =
      jh.addNode(" Martin ");
    JungNode n07 =
      jh.addNode(" true ");
    JungNode n08 =
      jh.addNode(" vis:Label02 ");

    // n03 and n08 are the only nodes that appear first in addEdge, and n03 never appears second,
    // so n03 sits at the top of the structure.
    jh.addEdge(" vis:hasComponent ", n03, n02);
    jh.addEdge(" rdf:type ", n03, n04);
    jh.addEdge(" vis:hasComponent ", n03, n08);
    jh.addEdge(" vis:value ", n08, n06);
    jh.addEdge(" vis:bold ", n08, n07);
    jh.addEdge(" rdf:type ", n08, n05);

    // White is (255, 255, 254), one step short of full blue, and serves as the background of
    // default edge labels.
    Color lightGray = new Color(200, 200, 200);
    Color white = new Color(255, 255, 254);
    Color orange = new Color(255, 180, 0);
    Color darkGray = new Color(150, 150, 150);

    // Editing the manager's default object in place styles every node that is not bound below: a
    // light gray rectangle with a centred label at font size 16.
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

    // nv03 repeats the default label and shape settings, fills dark gray and adds setWidth(12). It
    // is the only style bound to a node here.
    NodeVisualization nv03 = new DefaultNodeVisualization();
    nv03.setLabelFit(true);
    nv03.getLabelVisualization().setFontSize(16);
    nv03.getLabelVisualization().setPosition(Renderer.VertexLabel.Position.CNTR);
    nv03.getShapeVisualization().setShapeType(
      SHAPE.RECTANGLE);
    nv03.getShapeVisualization().setFillPaint(darkGray);
    nv03.getShapeVisualization().setWidth(12);
    
    // Default edge labels become opaque white with a light gray line border at font size 15.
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

    // Only n03 is bound to a custom style. The other six nodes keep the light gray default.
    jvm.setNodeVisualization(nv03, n03);

    // Both cell values stay in 0..2, inside the 3 and 3 given here. The seven cells are distinct,
    // leaving (2, 0) and (2, 1) empty.
    JungGridLayout layout = new JungGridLayout(3, 3);
    layout.setLayoutInfo(n02, new JungGridCell(0, 1));
    layout.setLayoutInfo(n03, new JungGridCell(1, 0));
    layout.setLayoutInfo(n04, new JungGridCell(0, 0));
    layout.setLayoutInfo(n08, new JungGridCell(1, 1));
    layout.setLayoutInfo(n05, new JungGridCell(1, 2));
    layout.setLayoutInfo(n06, new JungGridCell(0, 2));
    layout.setLayoutInfo(n07, new JungGridCell(2, 2));
    // Replaces the tree layout from the constructor, so positions come from the cells above.
    jvm.getGraphVisualization().setLayout(layout);

    // Hands the finished handler and an IndiGraphMouseAction01 to DefaultJungFrame.
    DefaultJungFrame.getInstance(jh, new IndiGraphMouseAction01());

  }

}
