package de.dfki.km.graph.jung2.frame;

import edu.uci.ics.jung.algorithms.layout.Layout;
import edu.uci.ics.jung.visualization.VisualizationViewer;
import edu.uci.ics.jung.visualization.layout.LayoutTransition;

/**
 * A layout transition that moves the nodes from the start to the end layout in a given number of
 * steps (an {@link edu.uci.ics.jung.visualization.layout.Animator} runs it).
 */
public class JungLayoutTransition<V, E> extends LayoutTransition<V, E> {

	public JungLayoutTransition(int steps, VisualizationViewer<V, E> vv, Layout<V, E> start, Layout<V, E> end) {
		super(vv, start, end);
		// The superclass's step count is set after construction, so the transition takes the given
		// number of steps.
		this.count = steps;
	}
}
