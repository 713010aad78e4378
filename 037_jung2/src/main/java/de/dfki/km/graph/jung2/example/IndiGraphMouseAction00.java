/*
 * Mouse actions that work on a JUNG VisualizationViewer taken from the event source, so each event
 * must come from such a viewer. mouseClicked calls only moveGraph, which builds a target layout
 * with every vertex's y lowered by 200 and animates the change from the current layout. The other
 * methods first find the vertex under the cursor through the viewer's pick support, then add a
 * child to it, remove it, or animate it to the view centre. centerViewPort instead shifts the
 * layout transform so that the clicked point lands in the centre.
 */
package de.dfki.km.graph.jung2.example;

import de.dfki.km.graph.jung2.JungEdge;
import de.dfki.km.graph.jung2.JungHandler;
import de.dfki.km.graph.jung2.JungNode;
import de.dfki.km.graph.jung2.frame.IndividualMouseAction;
import de.dfki.km.graph.jung2.visualization.layout.JungIndividualLayout;

import edu.uci.ics.jung.algorithms.layout.GraphElementAccessor;
import edu.uci.ics.jung.algorithms.layout.Layout;
import edu.uci.ics.jung.visualization.Layer;
import edu.uci.ics.jung.visualization.VisualizationViewer;
import edu.uci.ics.jung.visualization.layout.LayoutTransition;
import edu.uci.ics.jung.visualization.picking.PickedState;
import edu.uci.ics.jung.visualization.transform.MutableTransformer;
import edu.uci.ics.jung.visualization.util.Animator;

import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

public class IndiGraphMouseAction00<JungVertex> implements IndividualMouseAction
{

	@Override
	public void mouseClicked(MouseEvent p_MouseEvent, JungHandler p_JungHandler)
	{

		moveGraph(p_MouseEvent, p_JungHandler);
	}
	
	public void centerViewPort(MouseEvent p_MouseEvent){
	   final VisualizationViewer vv = (VisualizationViewer) p_MouseEvent.getSource();
       final  MutableTransformer modelTransformer = vv.getRenderContext().getMultiLayerTransformer().getTransformer(Layer.LAYOUT);
        try {       
            // q is the clicked point and p the view centre, both mapped back through every
            // transformer layer into layout coordinates; translating the layout layer by p minus q
            // brings the clicked point to the centre, e.g. a click at (100, 50) with the centre at
            // (300, 200) gives a shift of (200, 150).
            final java.awt.geom.Point2D q = vv.getRenderContext().getMultiLayerTransformer().inverseTransform(p_MouseEvent.getPoint());
            final java.awt.geom.Point2D p = vv.getRenderContext().getMultiLayerTransformer().inverseTransform(vv.getCenter());
            float dx = (float) (p.getX()-q.getX());
            float dy = (float) (p.getY()-q.getY());

            modelTransformer.translate(dx, dy);
        }catch(RuntimeException ex) {
            // On failure the event is logged together with its text and the exception is rethrown,
            // so the event is neither consumed nor followed by a repaint.
            Logger.getLogger(IndiGraphMouseAction00.class.toString()).log(Level.WARNING, new StringBuilder().append("Could not move view port!").append(p_MouseEvent).toString());
            throw ex;
        }
		p_MouseEvent.consume();
		vv.repaint();
	}

	/**
	 * Attaches one new node to the vertex under the cursor; if no vertex is there, nothing is
	 * added.
	 */
	public void addNode(MouseEvent p_MouseEvent, JungHandler p_JungHandler)
	{

		VisualizationViewer vv = (VisualizationViewer) p_MouseEvent.getSource();

		Point2D p = p_MouseEvent.getPoint();

		GraphElementAccessor<JungNode, JungEdge> pickSupport = vv.getPickSupport();

		if (pickSupport != null)
		{
			// The vertex is looked up at the raw screen coordinates of the click against the
			// model's layout; a click on empty space returns without any change.
			JungNode n1 = pickSupport.getVertex(vv.getModel().getGraphLayout(),
					p.getX(), p.getY());
			if (n1 == null)
			{
				return;
			}

			System.out.println(n1.getDefaultLabel());

			final JungNode n2 = p_JungHandler.addNode("Macabros");
			
			p_JungHandler.addEdge(n1, n2);
			p_JungHandler.rebuild();
		}
	}

	public void removeNode(MouseEvent p_MouseEvent, JungHandler p_JungHandler)
	{

		VisualizationViewer vv = (VisualizationViewer) p_MouseEvent.getSource();

		Point2D p = p_MouseEvent.getPoint();

		GraphElementAccessor<JungNode, JungEdge> pickSupport = vv.getPickSupport();

		if (pickSupport != null)
		{
			JungNode n1 = pickSupport.getVertex(vv.getModel().getGraphLayout(),
					p.getX(), p.getY());
			if (n1 == null)
			{
				return;
			}

			PickedState<JungNode> pickedVertexState = vv.getPickedVertexState();
			// The vertex is unpicked before it leaves the layout's graph, and is then also removed
			// through the handler, followed by one rebuild.
			pickedVertexState.pick(n1, false);
			vv.getGraphLayout().getGraph().removeVertex(n1);

			p_JungHandler.removeNode(n1);
			p_JungHandler.rebuild();
		}
	}

	public void animateNode(MouseEvent p_MouseEvent, JungHandler p_JungHandler)
	{
		VisualizationViewer vv = (VisualizationViewer) p_MouseEvent.getSource();
		Point2D p = p_MouseEvent.getPoint();
		GraphElementAccessor<JungNode, JungEdge> pickSupport = vv.getPickSupport();

		if (pickSupport != null)
		{

			Layout<JungNode, JungEdge> start = vv.getGraphLayout();

			JungNode n1 = pickSupport.getVertex(vv.getModel().getGraphLayout(),
					p.getX(), p.getY());
			if (n1 == null)
			{
				return;
			}

			Point2D q = vv.getRenderContext().getMultiLayerTransformer()
					.inverseTransform(vv.getCenter());

			// end is built on start's graph from start, and only the clicked vertex gets an
			// explicit target: the view centre q in layout coordinates.
			JungIndividualLayout<JungNode, JungEdge> end = new JungIndividualLayout<JungNode, JungEdge>(
					start.getGraph(), start);

			end.setLocation(n1, q);

			LayoutTransition<JungNode, JungEdge> lt = new LayoutTransition<JungNode, JungEdge>(
					vv, start, end);

			Animator animator = new Animator(lt);

			// start returns while the animator steps the transition from start to end, and a
			// repaint is requested at once.
			animator.start();
			vv.repaint();
		}
	}
	
	public void moveGraph(MouseEvent p_MouseEvent, JungHandler p_JungHandler){
		
		VisualizationViewer vv = (VisualizationViewer) p_MouseEvent.getSource();
		
		GraphElementAccessor<JungNode, JungEdge> pickSupport = vv.getPickSupport();
		
		
		if(pickSupport != null){
			
			
			Layout<JungNode, JungEdge> start = vv.getGraphLayout();
			
			JungIndividualLayout<JungNode, JungEdge> end = new JungIndividualLayout<JungNode, JungEdge>(start.getGraph(), start);
			
			 Iterator<JungNode> it = start.getGraph().getVertices().iterator();
			 
			 while(it.hasNext()){
				 JungNode n = it.next();
				 // Each vertex's target is its current location with y lowered by 200, e.g. (120,
				 // 340) becomes (120, 140); each location is also printed before the shift.
				 Point2D p = start.transform(n);
				 System.out.println(p);
				 p.setLocation(p.getX(),p.getY() - 200);
				 end.setLocation(n, p);
			 }
		 
				LayoutTransition<JungNode, JungEdge> lt = new LayoutTransition<JungNode, JungEdge>(
						vv, start, end);

				Animator animator = new Animator(lt);

				animator.start();
				vv.repaint();
				
		}
	}

	@Override
	public String getLabel()
	{

		return "MyLabel";
	}
}
