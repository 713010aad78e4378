/*
 * Edge weighter for the PHD graph: an rdfs:subClassOf edge from A to D gets weight 10.0, and then
 * every entity, that edge included, goes through the inherited weighting.
 */
package de.dfki.km.exact.koios.example.phd;

import de.dfki.km.exact.graph.EUEdge;
import de.dfki.km.exact.graph.EUEntity;
import de.dfki.km.exact.graph.impl.EUWeighterImpl;

import org.openrdf.model.vocabulary.RDFS;

public class PHDWeighting extends EUWeighterImpl implements PHD {
    @Override
    public void setWeight(EUEntity e) {
	if(e.isEdge()){
	    EUEdge edge = e.asEdge();
	    if(edge.getSource().getURI().equals(A) && edge.getTarget().getURI().equals(D) && edge.getValue().equals(RDFS.SUBCLASSOF.toString())){
		e.setWeight(10.0);
	    }
	}
	
	super.setWeight(e);
    }
}
