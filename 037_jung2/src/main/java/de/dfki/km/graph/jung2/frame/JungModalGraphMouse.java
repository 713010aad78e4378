package de.dfki.km.graph.jung2.frame;

import edu.uci.ics.jung.visualization.VisualizationViewer;

import java.awt.event.ItemListener;

/**
 * interface for alternate GraphMousePlugin modal modes.
 * 
 *
 */
public interface JungModalGraphMouse extends VisualizationViewer.GraphMouse {
  
  /**
   * The list of modes.
   *
   */
	public enum Mode {
		/**
		 * The default mouse starts in PICKING, and the key adapter switches only between
		 * TRANSFORMING and PICKING.
		 */
		TRANSFORMING,
		PICKING,
		ANNOTATING,
		EDITING,
		INDIVIDUAL
	}

  /**
   * Set the mouse mode.
   * @param mode the mode
   */
  void setMode(Mode mode);
  
  /**
   * The handler mode listener.
   * @return The ItemListener 
   */
  ItemListener getModeListener();
  
}
