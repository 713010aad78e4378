/*
 * Builds a small labelled forest of eight nodes and seven edges, styles it, and passes it to
 * DefaultJungFrame with a fixed grid placement. A JungHandler holds the graph and supplies the
 * JungVisualizationManager. Styles are set either by editing the manager's default objects in
 * place or by creating fresh objects and binding them to chosen nodes and edges. Once every node
 * has a cell, a JungGridLayout replaces the tree layout named in the constructor.
 */
package de.dfki.km.graph.jung2.example.screenshots;

import de.dfki.km.graph.jung2.JungEdge;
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

public class JungExpScreen13 {

  public static void main(String[] args) throws Exception {

    // Canvas size handed to the handler: 1100 wide by 650 high.
    Dimension di = new Dimension(1100, 650);

    // A sparse forest is the graph type here. The edges below give every node except n01 exactly
    // one incoming edge, so together they form a single tree rooted at n01.
    JungHandler jh = new JungHandler(
      GRAPH.SPARSE_FOREST,
      LAYOUT.JUNG_TREE_LAYOUT,
      di);

    JungVisualizationManager jvm = jh.getVisualizationManager();

    Color lightGray = new Color(200, 200, 200);
    Color darkGray = new Color(150, 150, 150);
    // White is built as (255, 255, 254), one step short of full blue. It is used only as the
    // background of the default edge labels.
    Color white = new Color(255, 255, 254);
    Color orange = new Color(255, 180, 0);

    // nv01 is the manager's own default object, so these setters change it in place and it is
    // never passed to setNodeVisualization. The nodes that are not bound below (n02, n04, n06,
    // n08) are left with these settings.
    NodeVisualization nv01 = jvm
      .getDefaultNodeVisualization();
    nv01.setLabelFit(true);
    nv01.getLabelVisualization()
      .setFontSize(16);
    nv01.getLabelVisualization().setPosition(Renderer.VertexLabel.Position.CNTR);
    nv01.getShapeVisualization()
      .setShapeType(SHAPE.RECTANGLE);
    nv01.getShapeVisualization()
      .setFillPaint(lightGray);

    // nv02 and nv03 repeat nv01's label and shape settings and differ only in fill paint: orange
    // and dark gray.
    NodeVisualization nv02 = new DefaultNodeVisualization();
    nv02.setLabelFit(true);
    nv02.getLabelVisualization().setFontSize(16);
    nv02.getLabelVisualization().setPosition(Renderer.VertexLabel.Position.CNTR);
    nv02.getShapeVisualization().setShapeType(
      SHAPE.RECTANGLE);
    nv02.getShapeVisualization().setFillPaint(orange);

    NodeVisualization nv03 = new DefaultNodeVisualization();
    nv03.setLabelFit(true);
    nv03.getLabelVisualization().setFontSize(16);
    nv03.getLabelVisualization().setPosition(Renderer.VertexLabel.Position.CNTR);
    nv03.getShapeVisualization().setShapeType(
      SHAPE.RECTANGLE);
    nv03.getShapeVisualization().setFillPaint(darkGray);
    
    // Edge defaults are edited in place, as with nv01: opaque white labels with a light gray line
    // border at font size 15.
    EdgeVisualization ev01 = jvm
        .getDefaultEdgeVisualization();
      ev01.getLabelVisualization().setBackground(white);
      ev01.getLabelVisualization().setOpaque(true);
      ev01.getLabelVisualization().setSuperBackground(false);
      ev01.getLabelVisualization().setFontSize(15);
      ev01.getLabelVisualization().setBorder(new LineBorder(lightGray));
      
    // ev02 paints the edge line, arrow fill, arrow outline, label background and label border all
    // orange. It is bound only to e01 and e02.
    EdgeVisualization ev02 = new DefaultEdgeVisualization();
    ev02.getLabelVisualization().setBackground(orange);
    ev02.getShapeVisualization().setDrawPaint(orange);
    ev02.getLabelVisualization().setOpaque(true);
    ev02.getLabelVisualization().setSuperBackground(false);
    ev02.getShapeVisualization().setArrowFillPaint(orange);
    ev02.getShapeVisualization().setArrowDrawPaint(orange);
    ev02.getLabelVisualization().setFontSize(15);
    ev02.getLabelVisualization().setBorder(new LineBorder(orange));

    // Each addNode returns the JungNode that later edges, style bindings and grid cells refer to.
    JungNode n01 =
      jh.addNode(" obie:hypo01 ");
    JungNode n02 =
      jh.addNode(" obie:SymbolMatch ");
    JungNode n04 =
      jh.addNode(" orgrep:Brandt ");
    JungNode n05 =
      jh.addNode(" obie:hypo02 ");
    JungNode n06 =
      jh.addNode(" obie:Token ");
    JungNode n08 =
      jh.addNode(" Martin ");
    JungNode n10 =
      jh.addNode(" Martin Brandt ");
    JungNode n11 =
      jh.addNode(" orgrep:Person ");

    jh.addEdge(" rdf:type ", n01, n02);
    jh.addEdge(" obie:entity ", n01, n04);
    jh.addEdge(" obie:indication ", n01, n05);
    jh.addEdge(" rdf:type ", n05, n06);
    jh.addEdge(" obie:symbol ", n05, n08);
    
    // Only these two edges are kept in variables, because they alone receive a non-default edge
    // style below.
    JungEdge e01 = jh.addEdge(" rdf:type ", n04, n11);
    JungEdge e02 = jh.addEdge(" orgrep:label ", n04, n10);

    // Orange goes to n10 and n11, the targets of the two orange edges from n04. Dark gray goes to
    // n01 and n05.
    jvm.setNodeVisualization(nv02, n10);
    jvm.setNodeVisualization(nv02, n11);
    
    jvm.setNodeVisualization(nv03, n01);
    jvm.setNodeVisualization(nv03, n05);

    jvm.setEdgeVisualization(ev02,e01);
    jvm.setEdgeVisualization(ev02,e02);

    // Every cell's first value lies in 0..4 and its second in 0..2, so all fit inside the 6 and 3
    // given here. The eight nodes get eight distinct cells.
    JungGridLayout layout = new JungGridLayout(6, 3);
    layout.setLayoutInfo(n01, new JungGridCell(1, 0));
    layout.setLayoutInfo(n02, new JungGridCell(2, 1));
    layout.setLayoutInfo(n04, new JungGridCell(0, 1));
    layout.setLayoutInfo(n05, new JungGridCell(3, 1));
    layout.setLayoutInfo(n06, new JungGridCell(4, 2));
    layout.setLayoutInfo(n08, new JungGridCell(2, 2));
    layout.setLayoutInfo(n10, new JungGridCell(0, 2));
    layout.setLayoutInfo(n11, new JungGridCell(1, 2));
    // Replaces the tree layout passed to the JungHandler constructor, so node positions come from
    // the grid cells above.
    jvm.getGraphVisualization().setLayout(layout);
    
    // Last step: the fully built and styled handler goes to the frame together with an
    // IndiGraphMouseAction01.
    DefaultJungFrame.getInstance(jh, new IndiGraphMouseAction01());

  }

}
