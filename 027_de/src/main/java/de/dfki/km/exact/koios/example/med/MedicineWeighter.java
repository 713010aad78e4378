/*
 * Assigns weights to graph edges, and to the nodes at each end, according to the edge's predicate
 * URI. getWeight is the entry point. For an edge, it first calls setEdgeWeight, which writes
 * weights onto the edge, its source and its target, and then reads the edge's weight back. Node
 * weights are written again each time an edge touching that node is weighed.
 */
package de.dfki.km.exact.koios.example.med;

import de.dfki.km.exact.graph.EUEdge;
import de.dfki.km.exact.graph.EUEntity;
import de.dfki.km.exact.graph.impl.EUWeighterImpl;
import de.dfki.km.exact.ontology.sesame.EXACT;

import org.openrdf.model.vocabulary.OWL;
import org.openrdf.model.vocabulary.RDF;
import org.openrdf.model.vocabulary.RDFS;

public class MedicineWeighter extends EUWeighterImpl {
	/**
	 * Holds the constructor argument, or 10 when the no-argument constructor is used.
	 */
	protected double mMax;
	
	public MedicineWeighter() {
		super();
		mMax = 10;
	}
	
	public MedicineWeighter(double maximum) {
		super();
		mMax = maximum;
	}
	
	public double getWeight(EUEntity entity) {
		// Non-edge entities are returned with the weight they already carry; the base class is not
		// consulted.
		if(entity.isEdge()) setEdgeWeight(entity.asEdge());
		return entity.getWeight();
	}
	
	public void setEdgeWeight(EUEdge edge) {
		String target = edge.getTarget().getURI().toString();
		// The target test runs before any predicate test, so an rdf:type edge pointing at
		// rdfs:Class or owl:Class gets Double.MAX_VALUE, not 9.4. Any predicate not matched by a
		// branch below also ends at Double.MAX_VALUE.
		if(target.equals(RDFS.CLASS.toString()))
			edge.setWeight(Double.MAX_VALUE);
		else if(target.equals(OWL.CLASS.toString()))
			edge.setWeight(Double.MAX_VALUE);
		else if(edge.getValue().equals(RDFS.SUBCLASSOF.toString())) {
			// Subclass edges get 0.3, just above Part_Of at 0.29, and both end nodes get 0.35.
			edge.setWeight(0.3);
			edge.getTarget().setWeight(0.35);
			edge.getSource().setWeight(0.35);

		}
		else if(edge.getValue().equals("http://www.owl-ontologies.com/Ontology1309876606.owl#Part_Of")) {
			edge.setWeight(0.29);
			edge.getTarget().setWeight(0.35);
			edge.getSource().setWeight(0.35);
		}
		else if(edge.getValue().equals("http://www.owl-ontologies.com/Ontology1309876606.owl#Regional_Part_Of")) {
			// Regional and constitutional part edges get 7.3, far above plain Part_Of.
			edge.setWeight(7.3);
			edge.getTarget().setWeight(0.35);
			edge.getSource().setWeight(0.35);
		}
		else if(edge.getValue().equals("http://www.owl-ontologies.com/Ontology1309876606.owl#Constitutional_Part_Of")) {
			edge.setWeight(7.3);
			edge.getTarget().setWeight(0.35);
			edge.getSource().setWeight(0.35);
		}
		else if(edge.getValue().equals(RDF.TYPE.toString())) {
			// For an instance typed by a class, the edge gets 9.4, the type node gets 0.5 and the
			// typed source drops to 0.05.
			edge.setWeight(9.4);
			edge.getTarget().setWeight(0.5);
			edge.getSource().setWeight(0.05);
		}
		else if(edge.getValue().equals(EXACT.hasAnnotation.toString())) {
			// Annotation edges get the lowest weight of any branch, 0.1, and leave both node
			// weights unchanged.
			edge.setWeight(0.1);
		}
		else edge.setWeight(Double.MAX_VALUE);
	}

}
