/*
 * Shows a small directed graph in a 500 by 500 circle layout: three operating-system nodes and two
 * person nodes, joined by labeled edges. Each of the five nodes is drawn with its own icon-based
 * visualization, attached through the handler's visualization manager before the frame opens. A
 * metadata entry stored on one person node is read back and printed at the end.
 */
package de.dfki.km.graph.jung2.example;

import de.dfki.km.graph.jung2.JungHandler;
import de.dfki.km.graph.jung2.JungNode;
import de.dfki.km.graph.jung2.frame.DefaultJungFrame;
import de.dfki.km.graph.jung2.util.JungLayeredIcon;
import de.dfki.km.graph.jung2.visualization.DefaultNodeVisualization;
import de.dfki.km.graph.jung2.vocabulary.GRAPH;
import de.dfki.km.graph.jung2.vocabulary.LAYOUT;

import java.awt.Color;
import java.awt.Dimension;

public class JungExample18 {

	public static void main(String[] args) throws Exception {

		Dimension d = new Dimension(500, 500);

		JungHandler jh = new JungHandler(GRAPH.DIRECTED_SPARSE_GRAPH, LAYOUT.JUNG_CIRCLE_LAYOUT, d);
		JungNode linux = jh.addNode("Linux");
		JungNode apple = jh.addNode("Apple");
		JungNode windows = jh.addNode("Windows");
		JungNode p1 = jh.addNode("Alex");
		// Metadata is a key–value pair held on the node, and the key "i" is what getMetaData reads
		// back after the frame is opened.
		p1.addMetaData("i", "HiWi of the Year!");
		JungNode p2 = jh.addNode("Robin");
		jh.addEdge("HiWi of", p1, p2);
		jh.addEdge("Uses OS", p1, apple);
		// The Linux node gets no edge, so it stays unconnected in the drawing.
		jh.addEdge("Uses OS", p2, windows);

		DefaultNodeVisualization dnp001 = new DefaultNodeVisualization();
		dnp001.getFormat().setForeground(Color.BLACK);
		dnp001.setIcon(JungLayeredIcon.getInstance("resource/image/Linux.png"));
		DefaultNodeVisualization dnp002 = new DefaultNodeVisualization();
		dnp002.getFormat().setForeground(Color.BLACK);
		dnp002.setIcon(JungLayeredIcon.getInstance("resource/image/Apple.png"));
		DefaultNodeVisualization dnp003 = new DefaultNodeVisualization();
		dnp003.getFormat().setForeground(Color.BLACK);
		dnp003.setIcon(JungLayeredIcon.getInstance("resource/image/Windows.png"));
		// Each node is registered with its own visualization object, so none is shared between
		// nodes.
		jh.getVisualizationManager().setNodeVisualization(dnp001, linux);
		jh.getVisualizationManager().setNodeVisualization(dnp002, apple);
		jh.getVisualizationManager().setNodeVisualization(dnp003, windows);

		DefaultNodeVisualization dnp01 = new DefaultNodeVisualization();
		dnp01.getFormat().setForeground(Color.BLACK);
		dnp01.setIcon(JungLayeredIcon.getInstance("resource/image/person_a_small.png"));
		DefaultNodeVisualization dnp02 = new DefaultNodeVisualization();
		dnp02.getFormat().setForeground(Color.BLACK);
		dnp02.setIcon(JungLayeredIcon.getInstance("resource/image/person_b_small.png"));

		jh.getVisualizationManager().setNodeVisualization(dnp01, p1);
		jh.getVisualizationManager().setNodeVisualization(dnp02, p2);

		// The frame is opened only after every node has been given its visualization.
		DefaultJungFrame.getInstance(jh);
		System.out.println(p1.getDefaultLabel() + " is: " + p1.getMetaData("i"));

	}
}
