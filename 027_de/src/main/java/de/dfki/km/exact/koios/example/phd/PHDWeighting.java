/*
 * Weights graph entities for the PHD example: an rdfs:subClassOf edge from explain#A to explain#D
 * gets weight 10 first. Every entity, edge or not, is then passed to the inherited setWeight.
 */
package de.dfki.km.exact.koios.example.phd;

import de.dfki.km.exact.graph.EUEdge;
import de.dfki.km.exact.graph.EUEntity;
import de.dfki.km.exact.graph.impl.EUWeighterImpl;

import org.openrdf.model.vocabulary.RDFS;

public class PHDWeighting extends EUWeighterImpl implements PHD {
	@Override
	public void setWeight(EUEntity e) {
		if(e.isEdge()) {
			EUEdge edge = e.asEdge();
			
			if(edge.getSource().getURI().equals("http://www.dfki.de/explain#A")
				&& edge.getTarget().getURI().equals("http://www.dfki.de/explain#D")
				&& edge.getValue().equals(RDFS.SUBCLASSOF.toString())) {
				
				e.setWeight(10);
			}
		}
		
		super.setWeight(e);
	}
}
