/*
 * Weights only rdf:type and annotation edges and serves as the simplification weighter in
 * PlainMedicineServer. Edges pass through setEdgeWeight and then return their own weight. Every
 * other entity is weighed by the EUWeighterImpl base class.
 */
package de.dfki.km.exact.koios.example.med;

import de.dfki.km.exact.graph.EUEdge;
import de.dfki.km.exact.graph.EUEntity;
import de.dfki.km.exact.graph.impl.EUWeighterImpl;
import de.dfki.km.exact.ontology.sesame.EXACT;

import org.openrdf.model.vocabulary.RDF;

public class MedicineWeighter2 extends EUWeighterImpl {
	protected double mMax;
	
	public MedicineWeighter2() {
		super();
		mMax = 10;
	}
	
	public MedicineWeighter2(double maximum) {
		super();
		mMax = maximum;
	}
	
	public double getWeight(EUEntity entity) {
		if(entity.isEdge()) {
			setEdgeWeight(entity.asEdge());
			return entity.getWeight();
		}
		else return super.getWeight(entity);
	}
	
	public void setEdgeWeight(EUEdge edge) {
		
		// There is no fallback branch, so edges with other predicates keep their existing weight.
		// rdf:type edges get 49.4 here, against 9.4 in MedicineWeighter.
		if(edge.getValue().equals(RDF.TYPE.toString())) {
			edge.setWeight(49.4);
			edge.getTarget().setWeight(0.5);
			edge.getSource().setWeight(0.05);
		}
		else if(edge.getValue().equals(EXACT.hasAnnotation.toString())) {
			edge.setWeight(0.1);
		}
	}

}
