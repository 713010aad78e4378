package de.dfki.km.graph.jung2.frame;

import de.dfki.km.graph.jung2.JungHandler;

import edu.uci.ics.jung.visualization.control.AbstractGraphMousePlugin;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * Mouse plugin of the INDIVIDUAL mode: a click is handed to the individual mouse action, with the
 * handler, so the action can change the graph.
 */
public class IndividualGraphMousePlugin extends AbstractGraphMousePlugin implements MouseListener {

	private final JungHandler m_Handler;
	private IndividualMouseAction m_Action;

	public IndividualGraphMousePlugin(JungHandler handler) {
		// mouseClicked never checks the modifier mask, so clicks reach the action whatever keys
		// are held.
		super(0);
		m_Handler = handler;
		// The hand cursor is shown while the mouse is over the component.
		cursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
	}

	public void setIndividualGraphMouseAction(IndividualMouseAction action) {
		m_Action = action;
	}

	public void mouseClicked(MouseEvent e) {
		// Without an action, clicks are ignored.
		if (m_Action != null) {
			m_Action.mouseClicked(e, m_Handler);
		}
	}

	public void mousePressed(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
		e.getComponent().setCursor(cursor);
	}

	public void mouseExited(MouseEvent e) {
		// Restores the default cursor on leaving.
		e.getComponent().setCursor(Cursor.getDefaultCursor());
	}
}
