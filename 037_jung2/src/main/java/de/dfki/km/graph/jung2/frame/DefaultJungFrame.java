package de.dfki.km.graph.jung2.frame;

import de.dfki.km.graph.jung2.JungHandler;
import de.dfki.km.graph.jung2.JungVisualizationViewer;

import edu.uci.ics.jung.visualization.GraphZoomScrollPane;
import edu.uci.ics.jung.visualization.control.CrossoverScalingControl;
import edu.uci.ics.jung.visualization.control.ScalingControl;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * The frame class displays a handler with a zoom-control and two possible interaction modes.
 *
 */
public class DefaultJungFrame extends JFrame {
  
  /**
   * A serial uid
   */
  private static final long serialVersionUID = 1L;
  
  /**
   * The viewer for this handler.
   */
  private GraphZoomScrollPane m_GraphZoomScrollPane;
  
  
  /**
   * The mouse mode panel.
   */
  private JPanel m_ModePanel;
  
  
  /**
   * The panel for scaling the handler.
   */
  private JPanel m_ScalePanel;
  
  
  /**
   * The control panel for zooming and the mouse mode.
   */
  private JPanel m_ControlPanel;
  
  
  /**
   * The graph mouse mode handler for mouse interaction with the handler.
   */
  private JungDefaultModalGraphMouse graphMouse;
  
  
  /**
   * Wraps a ready panel in a new frame titled "Graph", sizes it and shows it. Closing this frame
   * ends the whole JVM.
   */
  public static JFrame getFrame(DefaultJungPanel defaultJungPanel) {
    JFrame jFrame = new JFrame("Graph");
    jFrame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    
    jFrame.getContentPane().add(defaultJungPanel);
    jFrame.pack();
    jFrame.setVisible(true);
    
    return jFrame;
  }
  
  
  /**
   * Creates a default frame with the handler that is passed in the constructor.
   * 
   * @param handler
   *          The handler that should be displayed in this frame.
   */
  public DefaultJungFrame(final JungHandler handler) {
    // A null action is passed on to the mouse, which hands it to the individual plugin as it is.
    this("DefaultFrame", handler, null);
  }
  
  
  /**
   * Creates a default frame with the handler that is passed in the constructor.
   * 
   * @param handler
   *          The handler that should be displayed in this frame.
   */
  public DefaultJungFrame(final String frameName, final JungHandler handler, final IndividualMouseAction action) {
    
    super(frameName);
    
    // Set exit on close
    setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    
    // Set the view
    setView(handler, action);
  }
  
  
  public static DefaultJungFrame getInstance(JungHandler h) {
    DefaultJungFrame f = new DefaultJungFrame(h);
    
    // pack runs before setVisible so the frame opens at the preferred size of the graph pane plus
    // the control panel.
    f.pack();
    f.setVisible(true);
    
    return f;
  }
  
  public static DefaultJungFrame getInstance(JungHandler h, IndividualMouseAction a) {
    DefaultJungFrame f = new DefaultJungFrame("DefaultFrame", h, a);
    
    f.pack();
    f.setVisible(true);
    
    return f;
  }
  
  /**
   * Builds the content pane. Components from an earlier call are removed first, so a repeated call
   * does not stack a second pane and control panel.
   */
  private void setView(JungHandler handler, IndividualMouseAction action) {
    
    final Container content = this.getContentPane();
    final JungVisualizationViewer viewer = handler.getViewer();
    
    if (this.m_GraphZoomScrollPane != null && this.m_ControlPanel != null) {
      content.remove(this.m_GraphZoomScrollPane);
      content.remove(this.m_ControlPanel);
    }
    
    this.m_ControlPanel = new JPanel();
    this.m_ModePanel = new JPanel();
    // GridLayout(1, 0) means one row with any number of columns. The + and - buttons therefore sit
    // side by side at equal width.
    this.m_ScalePanel = new JPanel(new GridLayout(1, 0));
    
    this.m_GraphZoomScrollPane = new GraphZoomScrollPane(viewer);
    
    // Added without a constraint, the pane goes to the BorderLayout centre of the content pane.
    // The controls take the south edge.
    content.add(this.m_GraphZoomScrollPane);
    
    this.graphMouse = new JungDefaultModalGraphMouse(handler, action);
    viewer.setGraphMouse(this.graphMouse);
    
    /**
     * Some keyboard controls
     */
    viewer.addKeyListener(this.graphMouse.getModeKeyListener());
    
    final ScalingControl scaler = new CrossoverScalingControl();
    
    JButton plus = new JButton("+");
    plus.addActionListener(new ActionListener() {
      
      public void actionPerformed(ActionEvent e) {
        // Each click scales by 1.1 around the view centre. The minus button uses 1/1.1 (about
        // 0.909), so one click of each returns to the same scale.
        scaler.scale(viewer, 1.1f, viewer.getCenter());
      }
    });
    
    JButton minus = new JButton("-");
    minus.addActionListener(new ActionListener() {
      
      public void actionPerformed(ActionEvent e) {
        scaler.scale(viewer, 1 / 1.1f, viewer.getCenter());
      }
    });
    
    JComboBox modeBox = this.graphMouse.getModeComboBox();
    
    this.m_ModePanel.setBorder(BorderFactory.createTitledBorder("Mouse Mode"));
    this.m_ModePanel.add(modeBox);
    
    this.m_ScalePanel.setBorder(BorderFactory.createTitledBorder("Zoom"));
    this.m_ScalePanel.add(plus);
    this.m_ScalePanel.add(minus);
    
    this.m_ControlPanel.add(this.m_ScalePanel);
    this.m_ControlPanel.add(this.m_ModePanel);
    
    content.add(this.m_ControlPanel, BorderLayout.SOUTH);
  }
}
