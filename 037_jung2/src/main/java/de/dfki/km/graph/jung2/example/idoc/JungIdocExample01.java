/*
 * Draws a star-shaped undirected graph in JUNG's force-directed Fruchterman–Reingold layout. An
 * unlabeled hub node is linked by type, belief, entity and source edges to four labeled nodes.
 * Each node gets its own visualization from the handler's visualization manager, and all edges
 * share one default visualization with opaque gray label boxes. After the frame opens, one more
 * node is added and the view is rebuilt and repainted.
 */
package de.dfki.km.graph.jung2.example.idoc;

import de.dfki.km.graph.jung2.JungHandler;
import de.dfki.km.graph.jung2.JungNode;
import de.dfki.km.graph.jung2.JungVisualizationManager;
import de.dfki.km.graph.jung2.frame.DefaultJungFrame;
import de.dfki.km.graph.jung2.util.JungLayeredIcon;
import de.dfki.km.graph.jung2.visualization.DefaultEdgeVisualization;
import de.dfki.km.graph.jung2.visualization.DefaultNodeVisualization;
import de.dfki.km.graph.jung2.vocabulary.GRAPH;
import de.dfki.km.graph.jung2.vocabulary.LAYOUT;
import de.dfki.km.graph.jung2.vocabulary.SHAPE;

import edu.uci.ics.jung.visualization.renderers.Renderer;

import java.awt.Color;

public class JungIdocExample01 {

	public static void main(String[] args) throws Exception {

		JungHandler jh = new JungHandler(GRAPH.UNDIRECTED_SPARSE_GRAPH, LAYOUT.JUNG_FR_LAYOUT);

		// Calling addNode without a label gives the hub that all four edges below start from; it
		// is drawn as the blue circle.
		JungNode n1 = jh.addNode();
		JungNode n2 = jh.addNode("Symbol Match");
		// The belief value is stored only as label text, not as a number.
		JungNode n3 = jh.addNode("0.6312355");
		JungNode n4 = jh.addNode("Dr.Watson");
		JungNode n5 = jh.addNode("Document");

		jh.addEdge("type", n1, n2);
		jh.addEdge("belief", n1, n3);
		jh.addEdge("entity", n1, n4);
		jh.addEdge("source", n1, n5);
		
		JungVisualizationManager vm = jh.getVisualizationManager();
		

		// The same local variable is reused for every node, but each round assigns a new object
		// before registering it, so the visualizations of n1 to n5 stay separate.
		DefaultNodeVisualization nv = null;

		nv = new DefaultNodeVisualization();
		nv.setLabelFit(true);
		nv.getLabelVisualization().setPosition(Renderer.VertexLabel.Position.CNTR);
		nv.getShapeVisualization().setShapeType(SHAPE.CIRCLE);
		nv.getShapeVisualization().setFillPaint(Color.BLUE);
		nv.getLabelVisualization().setFontSize(14);
		
		vm.setNodeVisualization(nv, n1);

		nv = new DefaultNodeVisualization();
		nv.setLabelFit(true);
		nv.getLabelVisualization().setPosition(Renderer.VertexLabel.Position.CNTR);
		nv.getShapeVisualization().setShapeType(SHAPE.RECTANGLE);
		nv.getShapeVisualization().setFillPaint(Color.RED);
		nv.getLabelVisualization().setFontSize(14);
		vm.setNodeVisualization(nv, n2);


		nv = new DefaultNodeVisualization();
		nv.setLabelFit(true);
		nv.getLabelVisualization().setPosition(Renderer.VertexLabel.Position.CNTR);
		nv.getShapeVisualization().setShapeType(SHAPE.ELLIPSE);
		nv.getShapeVisualization().setFillPaint(Color.GREEN);
		nv.getLabelVisualization().setFontSize(14);
		
		vm.setNodeVisualization(nv, n3);
		
		
		// Unlike the first three, n4 and n5 skip setLabelFit and the centred label position, and
		// instead carry an icon loaded from an image file.
		nv = new DefaultNodeVisualization();
		nv.getShapeVisualization().setShapeType(SHAPE.ROUNDED_RECTANGLE);
		nv.setIcon(JungLayeredIcon.getInstance("resource/image/person.png"));
		nv.getLabelVisualization().setFontSize(14);
		vm.setNodeVisualization(nv, n4);

		nv = new DefaultNodeVisualization();
		nv.getShapeVisualization().setShapeType(SHAPE.ROUNDED_RECTANGLE);
		nv.setIcon(JungLayeredIcon.getInstance("resource/image/media.png"));
		nv.getLabelVisualization().setFontSize(14);
		vm.setNodeVisualization(nv, n5);

		
		// A single edge visualization serves every edge, and none of the four edges is given one
		// of its own.
		DefaultEdgeVisualization ev = new DefaultEdgeVisualization();
		ev.getShapeVisualization().setShapeType(SHAPE.LINE);
		
		ev.getLabelVisualization().setBackground(Color.LIGHT_GRAY);
		ev.getLabelVisualization().setForeground(Color.BLACK);
		ev.getLabelVisualization().setOpaque(true);
		ev.getLabelVisualization().setSuperBackground(false);
		
		vm.setDefaultEdgeVisualization(ev);
		

		DefaultJungFrame.getInstance(jh);

		jh.getViewer();

		// add a node after the frame is shown and refresh the view
		jh.addNode("dadsfasdf");
		// Rebuild is called before repaint after the graph changes while the frame is showing.
		jh.rebuild();

		jh.repaint();
	}
}
