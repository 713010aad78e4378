/*
 * Lays out three identical three-node groups on a grid. In each group, an unlabeled node points by
 * a "type" edge to a node labeled Token and by a "token" edge to a name node. Nodes are styled by
 * role through three shared visualizations: a green ellipse for names, a red rectangle for Token
 * nodes and a blue circle for unlabeled nodes. All edges use one default visualization with gray
 * label boxes.
 */
package de.dfki.km.graph.jung2.example.idoc;

import de.dfki.km.graph.jung2.JungHandler;
import de.dfki.km.graph.jung2.JungNode;
import de.dfki.km.graph.jung2.JungVisualizationManager;
import de.dfki.km.graph.jung2.frame.DefaultJungFrame;
import de.dfki.km.graph.jung2.visualization.DefaultEdgeVisualization;
import de.dfki.km.graph.jung2.visualization.DefaultNodeVisualization;
import de.dfki.km.graph.jung2.vocabulary.GRAPH;
import de.dfki.km.graph.jung2.vocabulary.LAYOUT;
import de.dfki.km.graph.jung2.vocabulary.SHAPE;

import edu.uci.ics.jung.visualization.renderers.Renderer;

import java.awt.Color;

public class JungIdocExample03 {

	public static void main(String[] args) throws Exception {

		JungHandler jh = new JungHandler(GRAPH.DIRECTED_SPARSE_GRAPH, LAYOUT.GRID_LAYOUT);
		JungVisualizationManager vm = jh.getVisualizationManager();

		JungNode n0 = jh.addNode();
		JungNode n1 = jh.addNode("J.");
		JungNode n2 = jh.addNode("Token");

		// A node labeled Token is added again for each group. Each addNode result is kept in its
		// own variable, and that variable, not the label, is what each group's edges and styles
		// are attached through.
		JungNode n3 = jh.addNode();
		JungNode n4 = jh.addNode("Hamish");
		JungNode n5 = jh.addNode("Token");

		JungNode n6 = jh.addNode();
		JungNode n7 = jh.addNode("Wotsen");
		JungNode n8 = jh.addNode("Token");

		jh.addEdge("type", n0, n2);
		jh.addEdge("token", n0, n1);

		jh.addEdge("type", n3, n5);
		jh.addEdge("token", n3, n4);

		jh.addEdge("type", n6, n8);
		jh.addEdge("token", n6, n7);

		DefaultNodeVisualization nv = null;

		nv = new DefaultNodeVisualization();

		nv = new DefaultNodeVisualization();
		nv.setLabelFit(true);

		nv.getLabelVisualization().setPosition(Renderer.VertexLabel.Position.CNTR);
		nv.getShapeVisualization().setShapeType(SHAPE.ELLIPSE);
		nv.getShapeVisualization().setFillPaint(Color.GREEN);

		// Each style is registered for the three nodes of one role, one per group. A new object is
		// built for the next role, so earlier registrations keep their settings.
		vm.setNodeVisualization(nv, n1);
		vm.setNodeVisualization(nv, n4);
		vm.setNodeVisualization(nv, n7);

		nv = new DefaultNodeVisualization();
		nv.setLabelFit(true);

		nv.getLabelVisualization().setPosition(Renderer.VertexLabel.Position.CNTR);
		nv.getShapeVisualization().setShapeType(SHAPE.RECTANGLE);
		nv.getShapeVisualization().setFillPaint(Color.RED);

		vm.setNodeVisualization(nv, n2);
		vm.setNodeVisualization(nv, n5);
		vm.setNodeVisualization(nv, n8);

		nv = new DefaultNodeVisualization();
		nv.setLabelFit(true);

		nv.getLabelVisualization().setPosition(Renderer.VertexLabel.Position.CNTR);
		nv.getShapeVisualization().setShapeType(SHAPE.CIRCLE);
		nv.getShapeVisualization().setFillPaint(Color.BLUE);

		vm.setNodeVisualization(nv, n0);
		vm.setNodeVisualization(nv, n3);
		vm.setNodeVisualization(nv, n6);

		DefaultEdgeVisualization ev = new DefaultEdgeVisualization();
		ev.getShapeVisualization().setShapeType(SHAPE.LINE);

		ev.getLabelVisualization().setBackground(Color.LIGHT_GRAY);
		ev.getLabelVisualization().setForeground(Color.BLACK);
		ev.getLabelVisualization().setOpaque(true);
		ev.getLabelVisualization().setSuperBackground(false);

		vm.setDefaultEdgeVisualization(ev);

		DefaultJungFrame.getInstance(jh);
	}
}
