package de.dfki.km.graph.jung2.frame;

import de.dfki.km.graph.jung2.JungHandler;

import edu.uci.ics.jung.visualization.control.AnimatedPickingGraphMousePlugin;
import edu.uci.ics.jung.visualization.control.CrossoverScalingControl;
import edu.uci.ics.jung.visualization.control.PickingGraphMousePlugin;
import edu.uci.ics.jung.visualization.control.RotatingGraphMousePlugin;
import edu.uci.ics.jung.visualization.control.ScalingGraphMousePlugin;
import edu.uci.ics.jung.visualization.control.ShearingGraphMousePlugin;
import edu.uci.ics.jung.visualization.control.TranslatingGraphMousePlugin;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.ItemSelectable;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * 
 * sets the jung mouse behaviour.
 * 
 * 
 */
public class JungDefaultModalGraphMouse extends JungAbstractModalGraphMouse implements JungModalGraphMouse, ItemSelectable {

  /**
   * Creates an instance with default zoom in/out values of 1.1 and 1/1.1, and
   * modes are TRANSFORMING and PICKING. LabelEditing and anotating require
   * certain additional information and are therefore not activated by default.
   */
  public JungDefaultModalGraphMouse(JungHandler handler, IndividualMouseAction action) {
    // Zoom factors are 1.1 in and 1/1.1 (about 0.909) out, so one step each way cancels out.
    this(1.1f, 1 / 1.1f, handler, action);
  }


  /**
   * @param in
   *          amount to zoom in
   * @param out
   *          amount to zoom out
   */
  public JungDefaultModalGraphMouse(float in, float out, JungHandler handler, IndividualMouseAction action) {
    super(in, out, handler);
    // Runs after super, which receives the zoom factors the scaling plugin reads and the handler
    // the individual plugin needs.
    loadPlugins();
    setModeKeyListener(new ModeKeyAdapter(this));
    // Must follow loadPlugins, which creates individualPlugin. The action may be null, as both the
    // one-argument frame and panel pass it.
    this.individualPlugin.setIndividualGraphMouseAction(action);
  }


  /**
   * Create the plugins, and load the plugins for PICKING mode.
   */
  @Override
  protected void loadPlugins() {
    this.pickingPlugin = new PickingGraphMousePlugin();
    this.animatedPickingPlugin = new AnimatedPickingGraphMousePlugin();
    // Translating uses the left mouse button.
    this.translatingPlugin = new TranslatingGraphMousePlugin(InputEvent.BUTTON1_MASK);
    this.scalingPlugin = new ScalingGraphMousePlugin(new CrossoverScalingControl(), 0, this.in, this.out);
    this.rotatingPlugin = new RotatingGraphMousePlugin();
    this.shearingPlugin = new ShearingGraphMousePlugin();
    this.individualPlugin = new IndividualGraphMousePlugin(getJungHandler());
    
    // Only the scaling plugin is added directly here. The mouse then starts in PICKING mode.
    add(this.scalingPlugin);
    setMode(Mode.PICKING);
  }


  /**
   * This modal keyboard listener changes modes when 't' or 'p' are pressed (or
   * corresponding codes passed into the constructor).
   * 
   * 
   */
  public static class ModeKeyAdapter extends KeyAdapter {

    /**
     * These are the defaults for the one-argument constructor. keyTyped compares the exact char,
     * so 'T' or 'P' does nothing.
     */
    private char t = 't';
    private char p = 'p';
    protected JungModalGraphMouse graphMouse;


    public ModeKeyAdapter(JungModalGraphMouse graphMouse) {
      this.graphMouse = graphMouse;
    }


    /**
     * Creates an instance with the specified values for transforming and
     * picking.
     * 
     * @param t
     *          the value for transforming
     * @param p
     *          the value for picking
     */
    public ModeKeyAdapter(char t, char p, JungModalGraphMouse graphMouse) {
      this.t = t;
      this.p = p;
      this.graphMouse = graphMouse;
    }


    @Override
    public void keyTyped(KeyEvent event) {
      char keyChar = event.getKeyChar();
      // t is checked before p. If both are the same char, only TRANSFORMING can be reached.
      if (keyChar == this.t) {
        ((Component)event.getSource()).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        this.graphMouse.setMode(JungModalGraphMouse.Mode.TRANSFORMING);
      }
      else if (keyChar == this.p) {
        ((Component)event.getSource()).setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        this.graphMouse.setMode(JungModalGraphMouse.Mode.PICKING);
      }
    }
  }
}
