/*
 * Switches the set of installed mouse plugins when the mode changes and reports each change to
 * item listeners, including a combo box created on demand. The plugin fields are filled by the
 * subclass in loadPlugins and setMode installs them, so loadPlugins has to run before the first
 * setMode. The combo box and setMode call each other; the equality check at the start of setMode
 * stops that loop.
 */
package de.dfki.km.graph.jung2.frame;

import de.dfki.km.graph.jung2.JungHandler;

import edu.uci.ics.jung.visualization.control.GraphMousePlugin;
import edu.uci.ics.jung.visualization.control.PluggableGraphMouse;

import java.awt.ItemSelectable;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;

import javax.swing.JComboBox;
import javax.swing.event.EventListenerList;

/**
 * A graph mouse whose plugins change with the mode: TRANSFORMING moves, rotates and shears the
 * view, PICKING selects and drags nodes, INDIVIDUAL hands clicks to an individual mouse action.
 * Scaling works in every mode. Subclasses create the plugins in {@link #loadPlugins()}.
 */
public abstract class JungAbstractModalGraphMouse extends PluggableGraphMouse implements JungModalGraphMouse, ItemSelectable {

	/**
	 * Zoom factors kept for the subclass's plugins.
	 */
	protected float in;
	protected float out;
	protected Mode mode;
	protected JComboBox modeBox;
	protected ItemListener modeListener;
	protected KeyListener modeKeyListener;
	protected EventListenerList listenerList = new EventListenerList();

	protected GraphMousePlugin pickingPlugin;
	protected GraphMousePlugin translatingPlugin;
	protected GraphMousePlugin animatedPickingPlugin;
	protected GraphMousePlugin scalingPlugin;
	protected GraphMousePlugin rotatingPlugin;
	protected GraphMousePlugin shearingPlugin;
	protected IndividualGraphMousePlugin individualPlugin;

	private final JungHandler m_Handler;

	protected JungAbstractModalGraphMouse(float in, float out, JungHandler handler) {
		this.in = in;
		this.out = out;
		this.m_Handler = handler;
	}

	protected abstract void loadPlugins();

	public JungHandler getJungHandler() {
		return m_Handler;
	}

	public void setMode(Mode mode) {
		// Setting the current mode again fires no events, which also ends the round trip through
		// the combo box listener.
		if (this.mode == mode) {
			return;
		}
		if (this.mode != null) {
			// The old mode is deselected before the switch; the very first call has no old mode
			// and skips this.
			fireItemStateChanged(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, this.mode, ItemEvent.DESELECTED));
		}
		this.mode = mode;
		// Every mode plugin is removed before the new ones are added; scalingPlugin is not among
		// them, so it stays installed.
		remove(pickingPlugin);
		remove(animatedPickingPlugin);
		remove(translatingPlugin);
		remove(rotatingPlugin);
		remove(shearingPlugin);
		remove(individualPlugin);
		if (mode == Mode.TRANSFORMING) {
			add(translatingPlugin);
			add(rotatingPlugin);
			add(shearingPlugin);
		} else if (mode == Mode.PICKING) {
			add(pickingPlugin);
			add(animatedPickingPlugin);
		} else if (mode == Mode.INDIVIDUAL) {
			add(individualPlugin);
		}
		if (modeBox != null) {
			// Selecting the item makes the combo box listener call setMode again, which returns at
			// once because the mode is already set.
			modeBox.setSelectedItem(mode);
		}
		fireItemStateChanged(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, mode, ItemEvent.SELECTED));
	}

	public ItemListener getModeListener() {
		if (modeListener == null) {
			modeListener = new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						setMode((Mode) e.getItem());
					}
				}
			};
		}
		return modeListener;
	}

	public KeyListener getModeKeyListener() {
		return modeKeyListener;
	}

	public void setModeKeyListener(KeyListener modeKeyListener) {
		this.modeKeyListener = modeKeyListener;
	}

	public JComboBox getModeComboBox() {
		if (modeBox == null) {
			modeBox = new JComboBox(new Mode[] { Mode.TRANSFORMING, Mode.PICKING, Mode.INDIVIDUAL });
			// The current mode is selected before the listener is attached, so this initial
			// selection doesn't call setMode.
			modeBox.setSelectedItem(mode);
			modeBox.addItemListener(getModeListener());
		}
		return modeBox;
	}

	public void addItemListener(ItemListener l) {
		listenerList.add(ItemListener.class, l);
	}

	public void removeItemListener(ItemListener l) {
		listenerList.remove(ItemListener.class, l);
	}

	public Object[] getSelectedObjects() {
		// Before the first setMode there is no mode, so an empty array is returned.
		return mode == null ? new Object[0] : new Object[] { mode };
	}

	protected void fireItemStateChanged(ItemEvent e) {
		// getListeners returns a new array, so a listener may remove itself while events are
		// fired.
		for (ItemListener l : listenerList.getListeners(ItemListener.class)) {
			l.itemStateChanged(e);
		}
	}
}
