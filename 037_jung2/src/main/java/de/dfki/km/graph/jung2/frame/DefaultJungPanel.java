package de.dfki.km.graph.jung2.frame;

import de.dfki.km.graph.jung2.JungHandler;
import de.dfki.km.graph.jung2.JungVisualizationViewer;

import edu.uci.ics.jung.visualization.GraphZoomScrollPane;

/**
 * The panel class displays a handler with a zoom-control and two possible
 * interaction modes.
 * 
 * 
 */
public class DefaultJungPanel extends GraphZoomScrollPane {

	/**
	 * A serial uid
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Creates a default panel with the handler that is passed in the
	 * constructor.
	 * 
	 * @param handler
	 *            The handler that should be displayed in this panel.
	 */
	public DefaultJungPanel(final JungHandler handler) {

		// The viewer must be passed to super first, because a super call has to open the
		// constructor.
		super(handler.getViewer());

		// Set the view
		final JungVisualizationViewer jvv = handler.getViewer();

		// Set custom mouse behavior
		JungDefaultModalGraphMouse gm = new JungDefaultModalGraphMouse(handler,
				null);
		// Unlike DefaultJungFrame, this panel adds no zoom buttons or mode box. The mouse plugins
		// and the 't'/'p' keys are the only controls, and the individual action here is null.
		jvv.setGraphMouse(gm);

		/**
		 * Some keyboard controls
		 */
		jvv.addKeyListener(gm.getModeKeyListener());
	}

	/**
	 * Creates a default panel with the handler that is passed in the
	 * constructor.
	 * 
	 * @param handler
	 *            The handler that should be displayed in this panel.
	 */
	public DefaultJungPanel(final JungHandler handler,
			IndividualMouseAction action) {

		super(handler.getViewer());

		// Set the view
		final JungVisualizationViewer jvv = handler.getViewer();

		// Set custom mouse behavior
		JungDefaultModalGraphMouse gm = new JungDefaultModalGraphMouse(handler,
				action);
		// Same setup as the one-argument constructor, except that the given action reaches the
		// individual plugin.
		jvv.setGraphMouse(gm);

		/**
		 * Some keyboard controls
		 */
		jvv.addKeyListener(gm.getModeKeyListener());
	}

}
