/*
 * Weighting for the SmartFix graph: each time an edge is weighed, its weight is first set from the
 * URI string of its target node. Edges into the listed class URIs get Double.MAX_VALUE. For Node,
 * InfoNode and Warning targets the source node's weight is overwritten as well.
 */
package de.dfki.km.exact.koios.example.smart;

import de.dfki.km.exact.graph.EUEdge;
import de.dfki.km.exact.graph.EUEntity;
import de.dfki.km.exact.graph.impl.EUWeighterImpl;
import de.dfki.km.exact.web.sesame.EXACT;
import de.dfki.km.exact.web.sesame.PROCESS;
import de.dfki.km.exact.web.sesame.SMART;

import org.openrdf.model.vocabulary.RDFS;

public class SmartFixWeighting extends EUWeighterImpl {

	@Override
	public double getWeight( final EUEntity e ) {
		// Entities that are not edges are returned with their current weight. For edges, the
		// weight is set again on every call.
		if( e.isEdge() )
			setEdgeWeight( e.asEdge() );
		return e.getWeight();
	}

	/**
	 * An edge whose target matches no branch keeps the weight it already has.
	 */
	public void setEdgeWeight( final EUEdge e ) {
		final String target = e.getTarget().getURI().toString();
		if( target.equals( SMART.Node.toString() ) ) {
			e.setWeight( Double.MAX_VALUE );
			// A Node target gives the source 3.5, an InfoNode target gives it 6, and a Warning
			// target gives it 3.5.
			e.getSource().setWeight( 3.5 );
		} else if( target.equals( SMART.InfoNode.toString() ) ) {
			e.setWeight( Double.MAX_VALUE );
			e.getSource().setWeight( 6 );
		} else if( target.equals( SMART.Warning.toString() ) ) {
			e.getSource().setWeight( 3.5 );
			e.setWeight( Double.MAX_VALUE );
		} else if( target.equals( EXACT.Information.toString() ) )
			e.setWeight( Double.MAX_VALUE );
		else if( target.equals( PROCESS.Process.toString() ) )
			e.setWeight( Double.MAX_VALUE );
		else if( target.equals( PROCESS.Output.toString() ) )
			e.setWeight( Double.MAX_VALUE );
		else if( target.equals( PROCESS.Parameter.toString() ) )
			e.setWeight( Double.MAX_VALUE );
		else if( target.equals( RDFS.CLASS.toString() ) )
			e.setWeight( Double.MAX_VALUE );
	}
}
