/*
 * Builds a directed graph of fourteen labelled nodes in three chains, styles its nodes and edges,
 * pins each node to a grid cell and opens the graph in a window. The handler owns the graph and
 * hands out the visualization manager, whose default node and edge visualizations are changed in
 * place. Nodes must exist before they are given grid cells, and the grid layout is set on the
 * graph visualization only after every cell is assigned.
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

public class JungExpScreen17 {
  
  /**
   * Runs as a demo entry point; any exception from building the handler or the window is not
   * caught and ends the program.
   */
  public static void main(String[] args) throws Exception {
    
    //Create a Jung Handler
    Dimension di = new Dimension(1100,650);
    // The graph gets a 1100 by 650 viewing size; the tree layout named here comes first and is
    // later followed by the grid layout set at the end.
    JungHandler jh = new JungHandler(GRAPH.DIRECTED_SPARSE_GRAPH, LAYOUT.JUNG_TREE_LAYOUT , di);
    JungVisualizationManager jvm = jh.getVisualizationManager();
    
    // Line 1
    JungNode n01 = jh.addNode(" obie:Hypo01 ");
    JungNode n02 = jh.addNode(" obie:Hypo02 ");
    JungNode n03 = jh.addNode(" obie:Hypo03 ");
    JungNode n04 = jh.addNode(" obie:Hypo04 ");
    JungNode n05 = jh.addNode(" obie:Hypo05 ");
    // Hypo01 to Hypo03 form a chain, and n03 then forks into n04 and n05.
    jh.addEdge(n01, n02);
    jh.addEdge(n02, n03);
    jh.addEdge(n03, n04);
    jh.addEdge(n03, n05);

    
    // Line 3
    JungNode n11 = jh.addNode(" obie:Hypo09 ");
    JungNode n12 = jh.addNode(" obie:Hypo10 ");
    JungNode n13 = jh.addNode(" obie:Hypo11 ");
    JungNode n15 = jh.addNode(" obie:Hypo12 ");
    JungNode n16 = jh.addNode(" obie:Hypo13 ");
    JungNode n17 = jh.addNode(" obie:Hypo14 ");
    // n11 forks into n12 and n13, and n15 forks again into n16 and n17.
    jh.addEdge(n11, n12);
    jh.addEdge(n11, n13);
    jh.addEdge(n13, n15);
    jh.addEdge(n15, n16);
    jh.addEdge(n15, n17);
    
    
    //Line 2
    JungNode n21 = jh.addNode(" obie:Hypo06 ");
    JungNode n22 = jh.addNode(" obie:Hypo07 ");
    JungNode n23 = jh.addNode(" obie:Hypo08 ");
    jh.addEdge(n21, n22);
    // With the next edge n05 gets a second incoming edge, from n23 as well as n03, so two chains
    // join and the graph is no longer a tree.
    jh.addEdge(n22, n23);
    
    // Add Rhs
    jh.addEdge(n23, n05);
    
    //Colors
    Color lightGray = new Color(200,200,200);
    // Colour components run from 0 to 255; these colours are shared by the node and edge styles
    // below.
    Color white = new Color(255,255,254);
    Color orange = new Color(255,180,0);
    Color darkGray = new Color(150,150,150);
    
    
    //  Vertex Appearance
    NodeVisualization nv01 = jvm.getDefaultNodeVisualization();
    // nv01 is fetched from the manager and edited in place, while nv02 and nv03 are built as new
    // objects.
    nv01.setLabelFit(true);
    nv01.getLabelVisualization().setFontSize(18);
    nv01.getLabelVisualization().setPosition(Renderer.VertexLabel.Position.CNTR);
    nv01.getShapeVisualization().setShapeType(SHAPE.RECTANGLE);
    nv01.getShapeVisualization().setFillPaint(darkGray);
    
    // Same settings as nv01, but with a smaller font, an orange fill and a shape width of 12.
    NodeVisualization nv02 = new DefaultNodeVisualization();
    nv02.setLabelFit(true);
    nv02.getLabelVisualization().setFontSize(16);
    nv02.getLabelVisualization().setPosition(Renderer.VertexLabel.Position.CNTR);
    nv02.getShapeVisualization().setShapeType(SHAPE.RECTANGLE);
    nv02.getShapeVisualization().setFillPaint(orange);
    nv02.getShapeVisualization().setWidth(12);
    
    // Differs from nv02 only in its dark gray fill.
    NodeVisualization nv03 = new DefaultNodeVisualization();
    nv03.setLabelFit(true);
    nv03.getLabelVisualization().setFontSize(16);
    nv03.getLabelVisualization().setPosition(Renderer.VertexLabel.Position.CNTR);
    nv03.getShapeVisualization().setShapeType(SHAPE.RECTANGLE);
    nv03.getShapeVisualization().setFillPaint(darkGray);
    nv03.getShapeVisualization().setWidth(12);
    
    
    // The default edge visualization is also edited in place, giving its labels an opaque
    // near-white box with a light gray border.
    EdgeVisualization ev01 = jvm.getDefaultEdgeVisualization();
    ev01.getLabelVisualization().setBackground(white);
    ev01.getLabelVisualization().setOpaque(true);
    ev01.getLabelVisualization().setSuperBackground(false);
    ev01.getLabelVisualization().setFontSize(15);
    ev01.getLabelVisualization().setBorder(new LineBorder(lightGray));
    
    // Orange is used for the line, the arrow fill and outline, and the label background and
    // border, so the whole edge is drawn in one colour.
    EdgeVisualization ev02 = new DefaultEdgeVisualization();
    ev02.getLabelVisualization().setBackground(orange);
    ev02.getShapeVisualization().setDrawPaint(orange);
    ev02.getLabelVisualization().setOpaque(true);
    ev02.getLabelVisualization().setSuperBackground(false);
    ev02.getShapeVisualization().setArrowFillPaint(orange);
    ev02.getShapeVisualization().setArrowDrawPaint(orange);
    ev02.getLabelVisualization().setFontSize(15);
    ev02.getLabelVisualization().setBorder(new LineBorder(orange));
    
    //Layout
    JungGridLayout layout = new JungGridLayout(6, 4);
    // The first values run from 0 to 5 and the second from 0 to 3, within the 6 and 4 given to the
    // layout. Along each chain the second value rises by one per edge: n01, n02 and n03 take 0, 1
    // and 2, and the fork n04 and n05 both take 3, on either side of n03's first value 1.
    layout.setLayoutInfo(n01, new JungGridCell(1, 0));
    layout.setLayoutInfo(n02, new JungGridCell(1, 1));
    layout.setLayoutInfo(n03, new JungGridCell(1, 2));
    layout.setLayoutInfo(n04, new JungGridCell(0, 3));
    layout.setLayoutInfo(n05, new JungGridCell(2, 3));
    layout.setLayoutInfo(n11, new JungGridCell(4, 0));
    layout.setLayoutInfo(n12, new JungGridCell(3, 1));
    layout.setLayoutInfo(n13, new JungGridCell(4, 1));
    layout.setLayoutInfo(n15, new JungGridCell(4, 2));
    layout.setLayoutInfo(n16, new JungGridCell(3, 3));
    layout.setLayoutInfo(n17, new JungGridCell(5, 3));
    layout.setLayoutInfo(n21, new JungGridCell(2, 0));
    layout.setLayoutInfo(n22, new JungGridCell(2, 1));
    layout.setLayoutInfo(n23, new JungGridCell(2, 2));
    
    // This is done last, once every node has its cell.
    jvm.getGraphVisualization().setLayout(layout);
    
    
    //Mode
    DefaultJungFrame.getInstance(jh, new IndiGraphMouseAction01());
    
  }
}
