/*
 * Builds a single tree of fifteen nodes in a sparse forest and shows it in a circle layout, inside
 * a panel placed in a frame. The unlabeled root links to Dr.Watson, to a Symbol Match type node,
 * and by indication edges to two unlabeled nodes. Each of those links to a Content Symbol type
 * node, a name, and one more unlabeled node that carries a Token type and a name. Every node gets
 * one of four role styles, and the edges share a default visualization with gray label boxes.
 */
package de.dfki.km.graph.jung2.example.idoc;

import de.dfki.km.graph.jung2.JungHandler;
import de.dfki.km.graph.jung2.JungNode;
import de.dfki.km.graph.jung2.JungVisualizationManager;
import de.dfki.km.graph.jung2.frame.DefaultJungFrame;
import de.dfki.km.graph.jung2.frame.DefaultJungPanel;
import de.dfki.km.graph.jung2.util.JungLayeredIcon;
import de.dfki.km.graph.jung2.visualization.DefaultEdgeVisualization;
import de.dfki.km.graph.jung2.visualization.DefaultNodeVisualization;
import de.dfki.km.graph.jung2.vocabulary.GRAPH;
import de.dfki.km.graph.jung2.vocabulary.LAYOUT;
import de.dfki.km.graph.jung2.vocabulary.SHAPE;

import edu.uci.ics.jung.visualization.renderers.Renderer;

import java.awt.Color;

public class JungIdocExample04 {

	public static void main(String[] args) throws Exception {

		JungHandler jh = new JungHandler(GRAPH.SPARSE_FOREST, LAYOUT.JUNG_CIRCLE_LAYOUT);

		JungVisualizationManager vm = jh.getVisualizationManager();
		JungNode n0 = jh.addNode();

		JungNode n1 = jh.addNode("Dr.Watson");
		JungNode n2 = jh.addNode("Symbol Match");

		JungNode n3 = jh.addNode();
		JungNode n4 = jh.addNode("Content Symbol");
		JungNode n5 = jh.addNode("John");

		JungNode n6 = jh.addNode();
		JungNode n7 = jh.addNode("Content Symbol");
		JungNode n8 = jh.addNode("Watson");

		JungNode n9 = jh.addNode();
		JungNode n10 = jh.addNode("Token");
		JungNode n11 = jh.addNode("John");

		JungNode n12 = jh.addNode();
		JungNode n13 = jh.addNode("Token");
		JungNode n14 = jh.addNode("Watson");

		// Every node except n0 is the target of exactly one of the fourteen edges, so the fifteen
		// nodes form one tree rooted at n0, which is the shape a forest holds.
		jh.addEdge("indication", n0, n3);
		jh.addEdge("indication", n3, n9);

		jh.addEdge("indication", n0, n6);
		jh.addEdge("indication", n6, n12);

		jh.addEdge("type", n0, n2);
		jh.addEdge("type", n3, n4);
		jh.addEdge("type", n6, n7);
		jh.addEdge("type", n9, n10);
		jh.addEdge("type", n12, n13);

		jh.addEdge("entity", n0, n1);
		jh.addEdge("symbol", n3, n5);
		jh.addEdge("symbol", n6, n8);
		jh.addEdge("token", n9, n11);
		jh.addEdge("token", n12, n14);

		DefaultNodeVisualization nv = null;

		// Only n1 gets the rounded rectangle with the person icon.
		nv = new DefaultNodeVisualization();
		nv.getShapeVisualization().setShapeType(SHAPE.ROUNDED_RECTANGLE);
		nv.setIcon(JungLayeredIcon.getInstance("resource/image/person.png"));
		vm.setNodeVisualization(nv, n1);

		nv = new DefaultNodeVisualization();
		nv.setLabelFit(true);
		nv.getLabelVisualization().setPosition(Renderer.VertexLabel.Position.CNTR);
		nv.getShapeVisualization().setShapeType(SHAPE.ELLIPSE);
		nv.getShapeVisualization().setFillPaint(Color.GREEN);

		// The four name nodes share the green ellipse, the five type nodes the red rectangle and
		// the five unlabeled nodes the blue circle. Together with n1, this gives all fifteen nodes
		// a per-node style.
		vm.setNodeVisualization(nv, n5);
		vm.setNodeVisualization(nv, n8);
		vm.setNodeVisualization(nv, n11);
		vm.setNodeVisualization(nv, n14);

		nv = new DefaultNodeVisualization();
		nv.setLabelFit(true);
		nv.getLabelVisualization().setPosition(Renderer.VertexLabel.Position.CNTR);
		nv.getShapeVisualization().setShapeType(SHAPE.RECTANGLE);
		nv.getShapeVisualization().setFillPaint(Color.RED);

		vm.setNodeVisualization(nv, n2);
		vm.setNodeVisualization(nv, n4);
		vm.setNodeVisualization(nv, n7);
		vm.setNodeVisualization(nv, n10);
		vm.setNodeVisualization(nv, n13);

		nv = new DefaultNodeVisualization();
		nv.setLabelFit(true);
		nv.getLabelVisualization().setPosition(Renderer.VertexLabel.Position.CNTR);
		nv.getShapeVisualization().setShapeType(SHAPE.CIRCLE);
		nv.getShapeVisualization().setFillPaint(Color.BLUE);

		vm.setNodeVisualization(nv, n0);
		vm.setNodeVisualization(nv, n3);
		vm.setNodeVisualization(nv, n6);
		vm.setNodeVisualization(nv, n9);
		vm.setNodeVisualization(nv, n12);

		DefaultEdgeVisualization ev = new DefaultEdgeVisualization();
		ev.getShapeVisualization().setShapeType(SHAPE.LINE);

		ev.getLabelVisualization().setBackground(Color.LIGHT_GRAY);
		ev.getLabelVisualization().setForeground(Color.BLACK);
		ev.getLabelVisualization().setOpaque(true);
		ev.getLabelVisualization().setSuperBackground(false);

		vm.setDefaultEdgeVisualization(ev);

		// The handler is wrapped in a DefaultJungPanel and that panel is passed to getFrame,
		// instead of the handler being passed to getInstance.
		DefaultJungFrame.getFrame(new DefaultJungPanel(jh));
	}
}
