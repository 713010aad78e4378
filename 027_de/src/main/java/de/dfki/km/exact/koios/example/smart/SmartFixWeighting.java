/*
 * Weights graph entities for the smart-fix search by re-weighting each edge, in place, according
 * to the class URI its target names. The new weight is set just before it is returned.
 */
package de.dfki.km.exact.koios.example.smart;

import de.dfki.km.exact.graph.EUEdge;
import de.dfki.km.exact.graph.EUEntity;
import de.dfki.km.exact.graph.impl.EUWeighterImpl;
import de.dfki.km.exact.ontology.EXACT;
import de.dfki.km.exact.ontology.PROCESS;
import de.dfki.km.exact.ontology.SMART;

import org.openrdf.model.vocabulary.RDFS;

public class SmartFixWeighting extends EUWeighterImpl {
	
	@Override
	public double getWeight(EUEntity e) {
		
		// Only edges are touched, and each is updated before getWeight() is read, so the returned
		// value already includes the change; a vertex keeps its existing weight.
		if(e.isEdge())
			setEdgeWeight(e.asEdge());
		
		return e.getWeight();
	}
	
	/**
	 * Matches the target's URI string against eight class URIs in turn. Any match gives the edge
	 * Double.MAX_VALUE. Node and Warning also set the source to 3.5, and InfoNode sets it to 6.0.
	 * A target outside the eight leaves both weights unchanged. Example: an edge to SMART.InfoNode
	 * ends at Double.MAX_VALUE, with its source at 6.0.
	 */
	public void setEdgeWeight(EUEdge e) {
		
		String target = e.getTarget().getURI().toString();
		if(target.equals(SMART.Node.toString())) {
			e.setWeight(Double.MAX_VALUE);
			e.getSource().setWeight(3.5);
		}
		else if(target.equals(SMART.InfoNode.toString())) {
			e.setWeight(Double.MAX_VALUE);
			e.getSource().setWeight(6.0);
		}
		else if(target.equals(SMART.Warning.toString())) {
			e.getSource().setWeight(3.5);
			e.setWeight(Double.MAX_VALUE);
		}
		else if(target.equals(EXACT.Information.toString())) {
			e.setWeight(Double.MAX_VALUE);
		}
		else if(target.equals(PROCESS.Process.toString())) {
			e.setWeight(Double.MAX_VALUE);
		}
		else if(target.equals(PROCESS.Output.toString())) {
			e.setWeight(Double.MAX_VALUE);
		}
		else if(target.equals(PROCESS.Parameter.toString())) {
			e.setWeight(Double.MAX_VALUE);
		}
		else if(target.equals(RDFS.CLASS.toString())) {
			e.setWeight(Double.MAX_VALUE);
		}
		
	}


}
