/*
 * Adds a Swing display to JungGraph. Each constructor creates a JungVisualizationManager, and some
 * also store a layout choice and a size in its GraphVisualization. The first getViewer builds the
 * JUNG graph, picks a JUNG layout from the stored layout type, sizes it and wraps it in a
 * JungVisualizationViewer. It then installs transformers and renderers that receive this handler,
 * so they can read its node and edge data. Removals go both to the viewer's graph and to the base
 * lists. rebuild hands a newly built graph to the existing layout, and reset picks a new layout.
 */
package de.dfki.km.graph.jung2;

import de.dfki.km.graph.jung2.renderer.JungBasicNodeLabelRenderer;
import de.dfki.km.graph.jung2.renderer.JungBasicNodeRenderer;
import de.dfki.km.graph.jung2.renderer.JungEdgeLabelRenderer;
import de.dfki.km.graph.jung2.renderer.JungNodeLabelRenderer;
import de.dfki.km.graph.jung2.transformer.JungArrowDrawPaintTransfomer;
import de.dfki.km.graph.jung2.transformer.JungArrowFillPaintTransfomer;
import de.dfki.km.graph.jung2.transformer.JungEdgeArrowTransformer;
import de.dfki.km.graph.jung2.transformer.JungEdgeDrawPaintTransfomer;
import de.dfki.km.graph.jung2.transformer.JungEdgeFillPaintTransfomer;
import de.dfki.km.graph.jung2.transformer.JungEdgeLabelTransformer;
import de.dfki.km.graph.jung2.transformer.JungEdgeShapeTransformer;
import de.dfki.km.graph.jung2.transformer.JungEdgeStrokeTransformer;
import de.dfki.km.graph.jung2.transformer.JungNodeDrawPaintTransfomer;
import de.dfki.km.graph.jung2.transformer.JungNodeFillPaintTransfomer;
import de.dfki.km.graph.jung2.transformer.JungNodeIconTransformer;
import de.dfki.km.graph.jung2.transformer.JungNodeLabelTransformer;
import de.dfki.km.graph.jung2.transformer.JungNodeShapeTransformer;
import de.dfki.km.graph.jung2.visualization.GraphVisualization;
import de.dfki.km.graph.jung2.visualization.layout.DefaultLayoutManager;
import de.dfki.km.graph.jung2.visualization.layout.JungGridLayout;
import de.dfki.km.graph.jung2.visualization.layout.JungIndividualLayout;
import de.dfki.km.graph.jung2.visualization.layout.JungLayoutManager;
import de.dfki.km.graph.jung2.vocabulary.LAYOUT;

import edu.uci.ics.jung.algorithms.util.IterativeContext;
import edu.uci.ics.jung.algorithms.layout.CircleLayout;
import edu.uci.ics.jung.algorithms.layout.FRLayout;
import edu.uci.ics.jung.algorithms.layout.FRLayout2;
import edu.uci.ics.jung.algorithms.layout.ISOMLayout;
import edu.uci.ics.jung.algorithms.layout.KKLayout;
import edu.uci.ics.jung.algorithms.layout.Layout;
import edu.uci.ics.jung.algorithms.layout.SpringLayout;
import edu.uci.ics.jung.algorithms.layout.SpringLayout2;
import edu.uci.ics.jung.algorithms.layout.TreeLayout;
import edu.uci.ics.jung.graph.Forest;
import edu.uci.ics.jung.visualization.renderers.Renderer;

import java.awt.Dimension;
import java.util.ArrayList;

/**
 * This class enhances the basic JUNG graph class with functions to
 * manipulate this JUNG graph interactively via GUI.<br><br>
 * 
 * It enables to display and modify the JUNG graph.
 *
 * @see JungGraph
 *
 */
@SuppressWarnings("unchecked")
public class JungHandler extends JungGraph{
	
	/**
	 * Null until the first getViewer, which creates it once.
	 */
	private JungVisualizationViewer m_Viewer;
	/**
	 * Set by setJungLayout, called from getViewer and reset.
	 */
	private Layout<JungNode, JungEdge> m_Layout;
	private JungVisualizationManager m_VisualizationManager;
	
	/**
	 * @param graphType DIRECTED_GRAPH = 0; FOREST_GRAPH = 1; UNDIRECTED_GRAPH = 2;
	 */
	public JungHandler(int graphType) {
		super(graphType);

		// The manager must exist before any layout or dimension setter, because those setters all
		// go through it.
		m_VisualizationManager = new JungVisualizationManager();		
	}
	
	/**
	 * @param graphType DIRECTED_GRAPH = 0; FOREST_GRAPH = 1; UNDIRECTED_GRAPH = 2;
	 * @param layoutType CIRCLE_LAYOUT = 1;	FR_LAYOUT = 2; FR2_LAYOUT = 3;SPRING_LAYOUT = 4;SPRING2_LAYOUT = 5;ISOM_LAYOUT = 6;TREE_LAYOUT = 7;KK_LAYOUT = 8;GRID_LAYOUT = 9;
	 */	
	public JungHandler(int graphType, int layoutType){
		super(graphType);
		
		m_VisualizationManager = new JungVisualizationManager();
		// Depends on the manager created in the line above.
		setLayoutManager(layoutType);
	}
	
	/**
	 * @param graphType DIRECTED_GRAPH = 0; FOREST_GRAPH = 1; UNDIRECTED_GRAPH = 2;
	 * @param layoutType CIRCLE_LAYOUT = 1;	FR_LAYOUT = 2; FR2_LAYOUT = 3; SPRING_LAYOUT = 4;SPRING2_LAYOUT = 5;ISOM_LAYOUT = 6;TREE_LAYOUT = 7;KK_LAYOUT = 8;GRID_LAYOUT = 9;
	 * @param dimension
	 */	
	public JungHandler(int graphType, int layoutType, Dimension dimension){
		super(graphType);
		
		m_VisualizationManager = new JungVisualizationManager();
		setLayoutManager(layoutType);
		// Stores the size that getViewer later applies to the layout.
		setGraphDimension(dimension);
	}
	
	/**
	 * @param graphType DIRECTED_GRAPH = 0; FOREST_GRAPH = 1; UNDIRECTED_GRAPH = 2;
	 * @param layout JungLayoutManager
	 */
	public JungHandler(int graphType, JungLayoutManager layout){
		super(graphType);
		
		m_VisualizationManager = new JungVisualizationManager();
		GraphVisualization jGV = m_VisualizationManager.getGraphVisualization();
		// The type of this layout manager later decides which JUNG layout setJungLayout creates.
		jGV.setLayout(layout);
	}
	
	/**
	 * @param graphType DIRECTED_GRAPH = 0; FOREST_GRAPH = 1; UNDIRECTED_GRAPH = 2;
	 * @param layout JungLayoutManager
	 * @param dimension
	 */	
	public JungHandler(int graphType, JungLayoutManager layout, Dimension dimension){
		super(graphType);
		
		m_VisualizationManager = new JungVisualizationManager();
		GraphVisualization jGV = m_VisualizationManager.getGraphVisualization();
		// Here the dimension goes in before the layout. The two are separate settings read later
		// by getViewer.
		jGV.setGraphDimension(dimension);
		jGV.setLayout(layout);
	}
	
	/**
	 * @param dimension Dimension
	 */
	private final void setGraphDimension(Dimension dimension){
		GraphVisualization jGV = m_VisualizationManager.getGraphVisualization();
		jGV.setGraphDimension(dimension);
	}
	
	/**
	 * 
	 * @param type int
	 */
	private final void setLayoutManager(int type){
		
		GraphVisualization jGV = m_VisualizationManager.getGraphVisualization();
		// The grid layout needs its own layout class; every other type is passed on to
		// DefaultLayoutManager.
		if(type == LAYOUT.GRID_LAYOUT){
			//grid layout
			jGV.setLayout(new JungGridLayout());
		}else{
			// The chosen type is handed on unchanged to DefaultLayoutManager.
			jGV.setLayout(new DefaultLayoutManager(type));
		}
	}
	
	/**
	 * Returns the JUNG graph presentation component, it is a JungVisualizationViewer which is an extended
	 * VisualizationViewer
	 * 
	 * @see JungVisualizationViewer
	 * @return JungVisualizationViewer
	 */
	public JungVisualizationViewer getViewer() {
		
		// The viewer is created only once. Later calls reuse it but still reinstall the renderers.
		if(m_Viewer == null){
			
			// Only the first call picks a layout; after that the existing one is kept.
			if(m_Layout == null) setJungLayout();
			
			GraphVisualization gv = m_VisualizationManager.getGraphVisualization(); 
			// The layout size must be set before the viewer is created, because the viewer takes
			// the layout as it is. A TreeLayout sizes itself from the tree and refuses setSize.
			if(!(m_Layout instanceof TreeLayout)) m_Layout.setSize(gv.getGraphDimension());
			
			//modify the size
			Dimension d = new Dimension();
			// The viewer is 25 pixels wider and taller than the layout area; for example, 800x600
			// gives 825x625.
			d.setSize(gv.getGraphDimension().width + 25, gv.getGraphDimension().height + 25);
			
			//build the JungVisualizationViewer
			m_Viewer = new JungVisualizationViewer(m_Layout, d);
			// The viewer takes its background from the graph visualization.
			m_Viewer.setBackground(m_VisualizationManager.getGraphVisualization().getBackground());
		}		
				
		// Runs on every call, so each call installs new transformer and renderer objects.
		setInitialSetting();
		
		return m_Viewer;
	}
	
	@SuppressWarnings("deprecation")
	private void setJungLayout() {
		
		// The layout constants tested below are compared with this type. Any value not listed
		// falls to the individual layout.
		int layoutType = m_VisualizationManager.getGraphVisualization().getLayout().getType();	
		if(layoutType == LAYOUT.JUNG_CIRCLE_LAYOUT){
			// Each branch calls getGraph(true), which rebuilds the JUNG graph from the current
			// node and edge lists.
			m_Layout = (Layout<JungNode, JungEdge>)new CircleLayout(getGraph(true));
		}else if(layoutType == LAYOUT.JUNG_KK_LAYOUT){
			m_Layout = (Layout<JungNode, JungEdge>)new KKLayout(getGraph(true));
		}else if(layoutType == LAYOUT.JUNG_FR_LAYOUT){
			m_Layout = (Layout<JungNode, JungEdge>)new FRLayout(getGraph(true));
		}else if(layoutType == LAYOUT.JUNG_FR_LAYOUT_2){
			m_Layout = (Layout<JungNode, JungEdge>)new FRLayout2(getGraph(true));	
		}else if(layoutType == LAYOUT.JUNG_SPRING_LAYOUT){
			m_Layout = (Layout<JungNode, JungEdge>)new SpringLayout(getGraph(true));
		}else if(layoutType == LAYOUT.JUNG_SPRING_LAYOUT_2){
			m_Layout = (Layout<JungNode, JungEdge>)new SpringLayout2(getGraph(true));
		}else if(layoutType == LAYOUT.JUNG_ISOM_LAYOUT){
			m_Layout = (Layout<JungNode, JungEdge>)new ISOMLayout(getGraph(true));
		}else if(layoutType == LAYOUT.JUNG_TREE_LAYOUT){
			// Only a Forest can back a TreeLayout. Otherwise m_Layout keeps its previous value.
			// The check uses the graph already built (building one only if none exists), while the
			// cast applies to a freshly rebuilt graph.
			if(getGraph(false) instanceof Forest){
				m_Layout = (Layout<JungNode, JungEdge>)new TreeLayout((Forest<JungNode, JungEdge>)getGraph(true));
			}
		}else{			
			GraphVisualization gv = m_VisualizationManager.getGraphVisualization(); 
			Dimension dim = gv.getGraphDimension();
			// The custom layout receives this handler and the configured dimension.
			m_Layout = new JungIndividualLayout<JungNode, JungEdge>(this, getGraph(true), dim);
		}
		
	}
	
	/**
	 * Gets the handler of the GraphVisualization, it is the main user interface of the
	 * user interaction
	 * 
	 * @see GraphVisualization
	 * @return JungVisualizationManager
	 */
	public JungVisualizationManager getVisualizationManager() {
		return m_VisualizationManager;
	}
	
	private void setInitialSetting() {
		// Order matters: setRenderTransformer replaces the vertex label renderer, and
		// setLabelPosition then sets the position on that new renderer. In the other order the
		// position would be lost.
		setRenderTransformer();
		setLabelPosition();
	}
	
	private void setRenderTransformer() {
		
		// Before a viewer exists, nothing is installed.
		if(m_Viewer != null){
			
			m_Viewer.getRenderContext().setVertexLabelTransformer(new JungNodeLabelTransformer(this));
			m_Viewer.getRenderContext().setVertexLabelRenderer(new JungNodeLabelRenderer(this));
			
			m_Viewer.getRenderContext().setVertexShapeTransformer(new JungNodeShapeTransformer(this));			
			m_Viewer.getRenderContext().setVertexFillPaintTransformer(new JungNodeFillPaintTransfomer(this));
			m_Viewer.getRenderContext().setVertexDrawPaintTransformer(new JungNodeDrawPaintTransfomer(this));
			m_Viewer.getRenderContext().setVertexIconTransformer(new JungNodeIconTransformer(this));
			
			m_Viewer.getRenderContext().setEdgeLabelTransformer(new JungEdgeLabelTransformer(this));
			m_Viewer.getRenderContext().setEdgeLabelRenderer(new JungEdgeLabelRenderer(this));
			m_Viewer.getRenderContext().setEdgeDrawPaintTransformer(new JungEdgeDrawPaintTransfomer(this));
			m_Viewer.getRenderContext().setEdgeFillPaintTransformer(new JungEdgeFillPaintTransfomer(this));
			m_Viewer.getRenderContext().setArrowDrawPaintTransformer(new JungArrowDrawPaintTransfomer(this));
			m_Viewer.getRenderContext().setArrowFillPaintTransformer(new JungArrowFillPaintTransfomer(this));				
			// The only transformer here that does not receive the handler.
			m_Viewer.getRenderContext().setEdgeArrowTransformer(new JungEdgeArrowTransformer());
			m_Viewer.getRenderContext().setEdgeShapeTransformer(new JungEdgeShapeTransformer(this));
			m_Viewer.getRenderContext().setEdgeStrokeTransformer(new JungEdgeStrokeTransformer(this));
			
			m_Viewer.getRenderer().setVertexLabelRenderer(new JungBasicNodeLabelRenderer(this));
			m_Viewer.getRenderer().setVertexRenderer(new JungBasicNodeRenderer());
		}
	}

	
	public JungBasicNodeLabelRenderer getJungBasicNodeLabelRenderer(){
		// Returns null when there is no viewer or when another label renderer has been installed.
		if(m_Viewer != null && m_Viewer.getRenderer().getVertexLabelRenderer() instanceof JungBasicNodeLabelRenderer){
			return (JungBasicNodeLabelRenderer)m_Viewer.getRenderer().getVertexLabelRenderer();
		}
		return null;
	}
	
	private void setLabelPosition() {
		
		Renderer.VertexLabel.Position p = m_VisualizationManager.getDefaultNodeVisualization().getLabelVisualization().getPosition();
		// Only reached from getViewer after the viewer exists. A null position leaves the
		// renderer's current one in place.
		if(p != null) m_Viewer.getRenderer().getVertexLabelRenderer().setPosition(p);
	}
	
	public void rebuild(){
		// Does nothing before the viewer exists. Otherwise it rebuilds the JUNG graph and hands it
		// to the current layout.
		if(m_Layout != null && m_Viewer != null) m_Layout.setGraph(this.getGraph(true));
	}
	
	public void repaint(){
		// Does nothing before the viewer exists.
		if(m_Layout != null && m_Viewer != null) m_Viewer.repaint();
	}
	
	public void reset() {
		// Needs a viewer, because m_Viewer is used below. The new layout is built on a freshly
		// rebuilt graph.
		setJungLayout();		
		if(m_Layout instanceof IterativeContext){
		}
		
		// The new layout goes into the viewer's model at the viewer's current size.
		m_Viewer.getModel().setGraphLayout(m_Layout, m_Viewer.getDimension());
	}	
	
	@Override
	public void removeNode(JungNode n) {
		if(m_Viewer != null){
			// Removes the vertex from the displayed graph directly, so it disappears without a
			// rebuild.
			m_Viewer.getGraphLayout().getGraph().removeVertex(n);
		}
		// A configured grid frees the removed node's cell for the nodes added later.
		JungLayoutManager layout = m_VisualizationManager.getGraphVisualization().getLayout();
		// Clears the removed node's cell in the grid so later nodes can use it.
		if(layout instanceof JungGridLayout) ((JungGridLayout)layout).setCell(n, null);
		// The base method calls removeEdge for each incident edge. That call dispatches to the
		// override below, which also drops the edges from the viewer's graph.
		super.removeNode(n);
	}

	@Override
	public void removeEdge(JungEdge e) {
		if(m_Viewer != null){
			m_Viewer.getGraphLayout().getGraph().removeEdge(e);
		}
		super.removeEdge(e);
	}
	
	public void removeAll(){
		// getJungNodes returns a copy, so removing nodes inside the loop does not disturb the
		// iteration.
		ArrayList<JungNode> nodes = this.getJungNodes();
		for(JungNode n : nodes){
			removeNode(n);
		}
	}

	public void removeEdges() {
		//iterate over a copy, removeEdge modifies the edge list
		ArrayList<JungEdge> edges = (ArrayList<JungEdge>)this.getJungEdges().clone();
		for(JungEdge e : edges){
			// Goes through the override, so each edge also leaves the viewer's graph.
			removeEdge(e);
		}
	}

	/**
	 * Get layout
	 * @return Layout<JungNode, JungEdge>
	 */
	public Layout<JungNode, JungEdge> getLayout() {
		// Null until getViewer or reset has run.
		return m_Layout;
	}
	
}
