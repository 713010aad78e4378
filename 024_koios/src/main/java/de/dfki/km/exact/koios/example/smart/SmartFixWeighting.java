/*
 * Edge weighting for the Koios graph search: each time an edge's weight is requested, it first
 * resets that weight from the edge's target class. Edges pointing at the listed schema classes get
 * Double.MAX_VALUE. For node, info and warning targets the source entity's weight is also set to
 * 3.5, 6.0 and 3.5. Non-edge entities and edges to other targets keep the weight they already
 * have.
 */
package de.dfki.km.exact.koios.example.smart;

import de.dfki.km.exact.graph.EUEdge;
import de.dfki.km.exact.graph.EUEntity;
import de.dfki.km.exact.graph.impl.EUWeighterImpl;
import de.dfki.km.exact.ontology.EXACT;
import de.dfki.km.exact.ontology.PROCESS;
import de.dfki.km.exact.ontology.SMART;

import org.openrdf.model.vocabulary.RDFS;

public class SmartFixWeighting extends EUWeighterImpl
{
	@Override
	public double getWeight( EUEntity pEntity )
	{
		if( pEntity.isEdge() )
			setEdgeWeight( pEntity.asEdge() );
		return pEntity.getWeight();
	}
	
	/**
	 * Compares the target URI as a string with each class URI, so only exact string equality
	 * selects a branch.
	 */
	public void setEdgeWeight( EUEdge pEntity )
	{
		String target = pEntity.getTarget().getURI().toString();
		
		if( target.equals( SMART.Node.toString() ) )
		{
			pEntity.setWeight( Double.MAX_VALUE );
			pEntity.getSource().setWeight( 3.5d );
		}
		else if( target.equals( SMART.InfoNode.toString() ) )
		{
			pEntity.setWeight( Double.MAX_VALUE );
			pEntity.getSource().setWeight( 6.0d );
		}
		else if( target.equals( SMART.Warning.toString() ) )
		{
			pEntity.getSource().setWeight( 3.5d );
			pEntity.setWeight( Double.MAX_VALUE );
		}
		else if( target.equals( EXACT.Information.toString() ) )
			pEntity.setWeight( Double.MAX_VALUE );
		else if( target.equals( PROCESS.Process.toString() ) )
			pEntity.setWeight( Double.MAX_VALUE );
		else if( target.equals( PROCESS.Output.toString() ) )
			pEntity.setWeight( Double.MAX_VALUE );
		else if( target.equals( PROCESS.Parameter.toString() ) )
			pEntity.setWeight( Double.MAX_VALUE );		
		else if( target.equals( RDFS.CLASS.toString() ) )
			pEntity.setWeight( Double.MAX_VALUE );
	}
}
