/*
 * Click action that replaces an earlier expansion around a node with three fresh children of the
 * clicked node, then animates the view toward it. removeAction deletes the nodes the handler
 * reports to the right of the clicked node's single left node, keeping the clicked node itself.
 * addAction adds the children, computes positions for that small subtree and shifts them so the
 * clicked node stays in place. moveAction then moves every point vertically and the new group
 * horizontally, using the clicked node's offsets from the view centre.
 */
package de.dfki.km.graph.jung2.example;

import de.dfki.km.graph.jung2.JungEdge;
import de.dfki.km.graph.jung2.JungHandler;
import de.dfki.km.graph.jung2.JungNode;
import de.dfki.km.graph.jung2.JungVisualizationViewer;
import de.dfki.km.graph.jung2.frame.IndividualMouseAction;
import de.dfki.km.graph.jung2.frame.JungLayoutTransition;
import de.dfki.km.graph.jung2.util.JungPositionUtil;
import de.dfki.km.graph.jung2.visualization.GraphVisualization;
import de.dfki.km.graph.jung2.visualization.layout.JungIndividualLayout;

import edu.uci.ics.jung.algorithms.layout.GraphElementAccessor;
import edu.uci.ics.jung.visualization.VisualizationViewer;
import edu.uci.ics.jung.visualization.util.Animator;

import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class IndiGraphMouseAction01<JungVertex> implements IndividualMouseAction {

	/**
	 * Holds the clicked node at index 0, followed by the three nodes added last; moveAction moves
	 * exactly these horizontally.
	 */
	private ArrayList<JungNode> nodes;
	private ArrayList<JungEdge> edges;

	/**
	 * The order matters: removeAction clears the previous expansion, addAction fills nodes, and
	 * moveAction reads nodes.get(0), so moveAction before addAction would fail on a null list.
	 * The node is picked once, before removeAction lays the graph out anew.
	 */
	@Override
	public void mouseClicked(MouseEvent p_MouseEvent, JungHandler p_JungHandler) {

		VisualizationViewer vv = (VisualizationViewer) p_MouseEvent.getSource();
		Point2D p = p_MouseEvent.getPoint();
		GraphElementAccessor<JungNode, JungEdge> pickSupport = vv.getPickSupport();
		// Without pick support the node is null, so the click is ignored just as a click on empty
		// space is.
		JungNode node = pickSupport == null ? null : pickSupport.getVertex(vv.getModel().getGraphLayout(), p.getX(), p.getY());
		if (node == null)
			return;

		removeAction(p_MouseEvent, p_JungHandler, node);
		addAction(p_MouseEvent, p_JungHandler, node);
		moveAction(p_MouseEvent, p_JungHandler);
	}

	public void addAction(MouseEvent p_MouseEvent, JungHandler p_JungHandler, JungNode n1) {

		JungVisualizationViewer vv = (JungVisualizationViewer) p_MouseEvent
				.getSource();

		GraphElementAccessor<JungNode, JungEdge> pickSupport = vv
				.getPickSupport();

		if (pickSupport != null) {

			JungIndividualLayout<JungNode, JungEdge> layout = (JungIndividualLayout<JungNode, JungEdge>) p_JungHandler
					.getLayout();

			// Positions of the nodes already laid out, fetched before the new nodes are added; the
			// clicked node needs an entry here, or map1.get(n1) below is null.
			HashMap<JungNode, Point2D> map1 = layout.getPointMap();

			// Each label is the handler's node number read just before that node is added, and
			// each new node is joined to the clicked one.
			JungNode n2 = p_JungHandler.addNode(String.valueOf(p_JungHandler
					.getNodeNumber()));

			JungEdge e1 = p_JungHandler.addEdge(n1, n2);

			JungNode n3 = p_JungHandler.addNode(String.valueOf(p_JungHandler
					.getNodeNumber()));

			JungEdge e2 = p_JungHandler.addEdge(n1, n3);

			JungNode n4 = p_JungHandler.addNode(String.valueOf(p_JungHandler
					.getNodeNumber()));

			JungEdge e3 = p_JungHandler.addEdge(n1, n4);

			p_JungHandler.rebuild();

			this.nodes = new ArrayList();
			this.nodes.add(n1);
			this.nodes.add(n2);
			this.nodes.add(n3);
			this.nodes.add(n4);

			this.edges = new ArrayList();
			this.edges.add(e1);
			this.edges.add(e2);
			this.edges.add(e3);

			GraphVisualization gv = p_JungHandler.getVisualizationManager()
					.getGraphVisualization();
			HashMap<JungNode, Point2D> map2 = JungPositionUtil
					.getPoints(gv, nodes, edges);

			// The offset moves the computed subtree so that the clicked node lands on its existing
			// point: n1 at (200, 100) in the layout and at (50, 20) in map2 gives (150, 80), so a
			// child computed at (20, 80) is placed at (170, 160).
			double diffX = map1.get(n1).getX() - map2.get(n1).getX();
			double diffY = map1.get(n1).getY() - map2.get(n1).getY();

			JungPositionUtil.shift(diffX, diffY, map2);
			// Copying every old position over map2 afterwards keeps all earlier nodes where they
			// were, the clicked node included; only the three new nodes take the computed
			// positions.
			Iterator<JungNode> it = map1.keySet().iterator();
			while (it.hasNext()) {
				JungNode t = it.next();
				map2.put(t, map1.get(t));
			}

			layout.setPointMap(map2);
			p_JungHandler.repaint();
		}
	}

	public void moveAction(MouseEvent p_MouseEvent, JungHandler p_JungHandler) {

		VisualizationViewer vv = (VisualizationViewer) p_MouseEvent.getSource();

		GraphElementAccessor<JungNode, JungEdge> pickSupport = vv
				.getPickSupport();

		if (pickSupport != null) {

			JungIndividualLayout<JungNode, JungEdge> end = (JungIndividualLayout<JungNode, JungEdge>) p_JungHandler
					.getLayout();

			JungIndividualLayout<JungNode, JungEdge> start = new JungIndividualLayout<JungNode, JungEdge>(
					end.getGraph(), end);

			HashMap<JungNode, Point2D> map1 = end.getPointMap();

			// start receives a clone of the current points as the beginning of the transition,
			// while map1 itself is shifted and then handed to end.
			start.setPointMap(JungPositionUtil.clone(map1));

			JungNode n1 = nodes.get(0);

			Point2D center = vv.getRenderContext().getMultiLayerTransformer()
					.inverseTransform(vv.getCenter());

			double diffX = JungPositionUtil.getAbsDiff(map1.get(n1).getX(),
					center.getX());

			double diffY = JungPositionUtil.getAbsDiff(map1.get(n1).getY(),
					center.getY());

			// Every point moves vertically by minus diffY; after that only the nodes of the last
			// expansion move horizontally by diffX, which is made negative when the clicked node
			// sits at or right of the centre, e.g. a getAbsDiff of 40 with the node right of
			// centre moves them 40 to the left.
			map1 = JungPositionUtil.shift(0, -diffY, map1);

			Point2D p = map1.get(n1);

			if (p.getX() >= center.getX())
				diffX *= -1;

			for (JungNode n : nodes) {

				p = map1.get(n);
				p.setLocation(p.getX() + diffX, p.getY());
			}

			end.setPointMap(map1);

			JungLayoutTransition<JungNode, JungEdge> lt = new JungLayoutTransition<JungNode, JungEdge>(
					15, vv, start, end);
			Animator animator = new Animator(lt);
			animator.start();
		}
	}

	public void removeAction(MouseEvent p_MouseEvent, JungHandler p_JungHandler, JungNode node) {

		VisualizationViewer vv = (VisualizationViewer) p_MouseEvent.getSource();

		GraphElementAccessor<JungNode, JungEdge> pickSupport = vv.getPickSupport();

		if (pickSupport != null) {

			ArrayList<JungNode> list = p_JungHandler.getLeftNodes(node);
			JungNode root = null;

			// With zero left nodes, or with several, root stays null and is passed to
			// getRightNodes as is.
			if (list.size() == 1)
				root = list.get(0);

			list = p_JungHandler.getRightNodes(root);

			for (JungNode n : list) {
				// The reference comparison keeps the clicked node, while every other node in the
				// list is removed before the handler is reset.
				if (n == node)
					continue;
				p_JungHandler.removeNode(n);
			}

			p_JungHandler.reset();
		}
	}

	@Override
	public String getLabel() {

		return "MyLabel";
	}
}
