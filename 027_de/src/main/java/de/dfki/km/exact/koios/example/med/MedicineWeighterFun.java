/*
 * A reduced form of MedicineWeighter, used by PlainICD10BuilderFun. Edges into rdfs:Class or
 * owl:Class get Double.MAX_VALUE, subclass edges get 0.3, and node weights are never changed.
 */
package de.dfki.km.exact.koios.example.med;

import de.dfki.km.exact.graph.EUEdge;
import de.dfki.km.exact.graph.EUEntity;
import de.dfki.km.exact.graph.impl.EUWeighterImpl;

import org.openrdf.model.vocabulary.OWL;
import org.openrdf.model.vocabulary.RDFS;

public class MedicineWeighterFun extends EUWeighterImpl {
	protected double mMax;
	
	public MedicineWeighterFun() {
		super();
		mMax = 10;
	}
	
	public MedicineWeighterFun(double maximum) {
		super();
		mMax = maximum;
	}
	
	public double getWeight(EUEntity entity) {
		if(entity.isEdge()) setEdgeWeight(entity.asEdge());
		return entity.getWeight();
	}
	
	public void setEdgeWeight(EUEdge edge) {
		// Edges that match none of the three tests keep the weight they had. Non-edges come back
		// from getWeight unchanged.
		String target = edge.getTarget().getURI().toString();
		if(target.equals(RDFS.CLASS.toString()))
			edge.setWeight(Double.MAX_VALUE);
		else if(target.equals(OWL.CLASS.toString()))
			edge.setWeight(Double.MAX_VALUE);
		else if(edge.getValue().equals(RDFS.SUBCLASSOF.toString()))
			edge.setWeight(0.3);
	}

}
