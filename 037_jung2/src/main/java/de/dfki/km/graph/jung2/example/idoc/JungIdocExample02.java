/*
 * Draws a directed graph of three people in a circle layout. The people form a friend-and-enemy
 * triangle, and each has forename and surname edges to two name nodes, giving nine nodes and nine
 * edges. The three people share one icon-based visualization, a green ellipse style is set as the
 * default node visualization, and all edges share a default with gray label boxes.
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

public class JungIdocExample02 {

	public static void main(String[] args) throws Exception {

		JungHandler jh = new JungHandler(GRAPH.DIRECTED_SPARSE_GRAPH, LAYOUT.CIRCLE_LAYOUT);
		
		JungVisualizationManager vm = jh.getVisualizationManager();
		
		JungNode n1 = jh.addNode("Sherlock Holmes");
		JungNode n2 = jh.addNode("Dr.Watson");
		JungNode n3 = jh.addNode("Prof.Moriarty");
		JungNode n4 = jh.addNode("Sherlock");
		JungNode n5 = jh.addNode("Holmes");
		JungNode n6 = jh.addNode("John");
		JungNode n7 = jh.addNode("Watson");
		JungNode n8 = jh.addNode("James");
		JungNode n9 = jh.addNode("Moriarty");
		
		// Sherlock Holmes has Dr.Watson as a friend, Dr.Watson has Prof.Moriarty as an enemy, and
		// Moriarty has Holmes as an enemy, so these three directed edges form a cycle.
		jh.addEdge("hasFriend", n1,n2);
		jh.addEdge("hasEnemy", n2, n3);
		jh.addEdge("hasEnemy", n3, n1);
		jh.addEdge("forename", n1, n4);
		jh.addEdge("surname", n1, n5);
		jh.addEdge("forename", n2, n6);
		jh.addEdge("surname", n2, n7);
		jh.addEdge("forename", n3, n8);
		jh.addEdge("surname", n3, n9);
		
		
		DefaultNodeVisualization nv = null;

		nv = new DefaultNodeVisualization();
		nv.getShapeVisualization().setShapeType(SHAPE.ROUNDED_RECTANGLE);
		nv.setIcon(JungLayeredIcon.getInstance("resource/image/person.png"));

		// The variable nv is later pointed at a new object instead of being changed, so the style
		// registered here for the three people keeps the settings built above.
		vm.setNodeVisualization(nv, n1);
		vm.setNodeVisualization(nv, n2);
		vm.setNodeVisualization(nv, n3);
		
		nv = new DefaultNodeVisualization();
		nv.setLabelFit(true);
		nv.getLabelVisualization().setPosition(Renderer.VertexLabel.Position.CNTR);
		nv.getShapeVisualization().setShapeType(SHAPE.ELLIPSE);
		nv.getShapeVisualization().setFillPaint(Color.GREEN);
		
		// Nodes n4 to n9 are never given a per-node visualization. The only node styles set are
		// this default and the entries for n1 to n3.
		vm.setDefaultNodeVisualization(nv);
		
		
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
