/*
 * Callback contract that receives a mouse click along with the handler and supplies a label.
 */
package de.dfki.km.graph.jung2.frame;

import de.dfki.km.graph.jung2.JungHandler;

import java.awt.event.MouseEvent;

public interface IndividualMouseAction {
  
  public void mouseClicked(MouseEvent event, JungHandler handler);
  public String getLabel();
}
