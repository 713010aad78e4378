/*
 * Builds the triple patterns ModelHandler queries with. Each method fixes the given positions and
 * puts Variable.ANY in the rest, so a model search matches any node there. Every call returns a
 * new TriplePatternImpl, and no state is kept.
 */
package de.dfki.km.rdf2go.util;

import org.ontoware.rdf2go.model.TriplePattern;
import org.ontoware.rdf2go.model.impl.TriplePatternImpl;
import org.ontoware.rdf2go.model.node.Node;
import org.ontoware.rdf2go.model.node.Resource;
import org.ontoware.rdf2go.model.node.URI;
import org.ontoware.rdf2go.model.node.Variable;
import org.ontoware.rdf2go.vocabulary.RDF;

public class PatternProvider {
	public static TriplePattern getIsTypeOfPattern(Resource r, Node n){
		return new TriplePatternImpl(r, RDF.type, n);
	}
	
	public static TriplePattern getAllOfTypePattern(Node n){
		return new TriplePatternImpl(Variable.ANY, RDF.type, n);
	}
	
	/**
	 * Leaves the subject open, so matches give the subjects that have predicate p with object n.
	 */
	public static TriplePattern getSubjectPattern(URI p, Node n){
		return new TriplePatternImpl(Variable.ANY, p, n);
	}
	
	public static TriplePattern getPredicatePattern(Resource r, Node n){
		return new TriplePatternImpl(r, Variable.ANY, n);
	}
	
	public static TriplePattern getObjectPattern(Resource r, URI p){
		return new TriplePatternImpl(r, p, Variable.ANY);
	}
}
