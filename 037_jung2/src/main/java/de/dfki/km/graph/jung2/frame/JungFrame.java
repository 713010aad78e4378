package de.dfki.km.graph.jung2.frame;

import de.dfki.km.graph.jung2.JungHandler;

/**
 * This interface implements the frame view of the handler.
 * 
 */
public interface JungFrame {
  
  /**
   * To display the handler.
   * 
   * @param handler The handler that should be displayed in the frame.
   */
  void setHandler(JungHandler handler);
}
