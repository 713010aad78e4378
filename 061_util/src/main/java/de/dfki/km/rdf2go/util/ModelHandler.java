/*
 * Static lookup helpers over an RDF2Go Model that keep no state between calls. The queries build a
 * triple pattern, mostly through PatternProvider, with Variable.ANY in the unknown position, and
 * run Model.findStatements. They then either copy the matching subjects, objects or statements
 * into a new ArrayList or take only the first match. The typed variants filter or convert those
 * results to URIs, Resources or literal values. The neighbour methods treat a predicate as the
 * link of a chain and test whether a node stands on the subject or object side of it.
 */
package de.dfki.km.rdf2go.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.ontoware.aifbcommons.collection.ClosableIterator;
import org.ontoware.rdf2go.model.Model;
import org.ontoware.rdf2go.model.ModelSet;
import org.ontoware.rdf2go.model.Statement;
import org.ontoware.rdf2go.model.TriplePattern;
import org.ontoware.rdf2go.model.impl.TriplePatternImpl;
import org.ontoware.rdf2go.model.node.Literal;
import org.ontoware.rdf2go.model.node.Node;
import org.ontoware.rdf2go.model.node.Resource;
import org.ontoware.rdf2go.model.node.URI;
import org.ontoware.rdf2go.model.node.Variable;
import org.ontoware.rdf2go.vocabulary.RDF;
import org.ontoware.rdf2go.vocabulary.RDFS;

public final class ModelHandler {
	
	/**
	 * Matches by string form rather than by equals: it fetches every subject of (?, p, n) and
	 * returns true if one prints the same as r. For example, r printing as x is found when the
	 * model holds x p n; an empty match gives false.
	 */
	public static final boolean exists(Resource r, URI p, Node n, Model m){
		List<Resource> list = getAllSubjects(p, n, m);
		String rStr = r.toString();
		
		for(Resource t : list){
			if(t.toString().equals(rStr)){
				return true;
			}
		}
		
		return false;
	}

	/**
	 * Keeps only the rdf:type objects that are URIs, so blank-node or literal types are dropped.
	 */
	public List<URI> getAllTypes(Resource r, Model m){
	List<Node> list = getAllObjects(r, RDF.type, m);
	
	ArrayList<URI> toReturn = new ArrayList<URI>();
	for(Node n : list){
		if(n instanceof URI){
			toReturn.add(n.asURI());
		}
	}
	
	return toReturn;
}
	/**
	 * Only asks whether (r, rdf:type, type) has any match; the iterator is closed on both paths.
	 */
	public static final boolean isTypeOf(Resource r, Node type, Model m){
		TriplePattern tp = PatternProvider.getIsTypeOfPattern(r, type);
		ClosableIterator<Statement> it = m.findStatements(tp);
		if(it.hasNext()){
			it.close();
			return true;
		}
		it.close();
		return false; 
	}
	
	
	/**
	 * Collects the subject of each (?, rdf:type, type) statement; the result is an empty list, not
	 * null, when nothing matches.
	 */
	public static final List<Resource> getAllOfType(Node type, Model m){
		ArrayList<Resource> list = new ArrayList<Resource>();
		TriplePattern tp = PatternProvider.getAllOfTypePattern(type);
		Iterator<Statement> it = m.findStatements(tp);
		while(it.hasNext()){
			Statement s = it.next();
			list.add(s.getSubject());
		}
		
		return list;
	}
	
	
	public static final Resource getFirstOfType(Node type, Model m){
		return getFirstSubject(RDF.type, type,m);
	}
	
	
	/**
	 * Returns null both when no resource has the type and when the first one found is a blank
	 * node; a later URI subject is not looked at.
	 */
	public static final URI getFirstOfTypeAsURI(Node type, Model m){
		Resource r = getFirstOfType(type, m);
		if(r instanceof URI){
			return r.asURI();
		}
		return null;
	}
	
	
	public static final Node getFirstType(Resource r, Model m){
		return getFirstObject(r, RDF.type, m);
	}
	
	
	/**
	 * Declared as Node, yet it yields only a URI or null.
	 */
	public static final Node getFirstTypeAsURI(Resource r, Model m){
		Node n = getFirstType(r, m);
		if(n instanceof URI){
			return n.asURI();
		}
		return null;
	}
	
	/**
	 * The loop returns on its first pass, so it acts as an if; which subject counts as first
	 * depends on the order findStatements yields.
	 */
	public static final Resource getFirstSubject(URI predicate, Node object, Model m){
		TriplePattern tp = PatternProvider.getSubjectPattern(predicate, object);
		Iterator<Statement> it = m.findStatements(tp);
		while(it.hasNext()){
			Statement stmnt = it.next();
			return stmnt.getSubject();
		}
		return null;
	}
	
	
	public static final List<Resource> getAllSubjects(URI predicate, Node object, Model m){
		TriplePattern tp = PatternProvider.getSubjectPattern(predicate, object);
		Iterator<Statement> it = m.findStatements(tp);
		List<Resource> toReturn = new ArrayList<Resource>();
		while(it.hasNext()){
			Statement s = it.next();
			toReturn.add(s.getSubject());
		}
		return toReturn;
	}
	
	/**
	 * Drops blank-node subjects, keeping only URIs.
	 */
	public static final List<URI> getAllSubjectsAsURI(URI predicate, Node object, Model m){
		List<Resource> temp = getAllSubjects(predicate, object, m);
		ArrayList<URI> list = new ArrayList<URI>();
		
		for(Resource r : temp){
			if(r instanceof URI){
				list.add(r.asURI());
			}
		}
		
		return list;
	}
	
	public static final List<Node> getAllObjects(Resource subject, URI predicate, Model m){
		ArrayList<Node> list = new ArrayList<Node>();
		TriplePattern tp = PatternProvider.getObjectPattern(subject, predicate);
		Iterator<Statement> it = m.findStatements(tp);
		while(it.hasNext()){
			Statement s = it.next();
			list.add(s.getObject());
		}
		
		return list;
	}
	
	/**
	 * Literal objects are dropped; URIs and blank nodes are kept.
	 */
	public static final List<Resource> getAllObjectsAsResource(Resource subject, URI predicate, Model m){
		List<Node> temp = getAllObjects(subject, predicate, m);
		ArrayList<Resource> list = new ArrayList<Resource>();
		
		for(Node n : temp){
			if(n instanceof Resource){
				list.add(n.asResource());
			}
		}
		
		return list;  
	}
	
	public static final List<URI> getAllObjectsAsURI(Resource subject, URI predicate, Model m){
		List<Node> temp = getAllObjects(subject, predicate, m);
		ArrayList<URI> list = new ArrayList<URI>();
		
		for(Node n : temp){
			if(n instanceof URI){
				list.add(n.asURI());
			}
		}
		
		return list;
	}
	
	/**
	 * Same first-match rule as getFirstSubject: null when (subject, predicate, ?) has no match.
	 */
	public static final Node getFirstObject(Resource subject, URI predicate, Model m){
		TriplePattern tp = PatternProvider.getObjectPattern(subject, predicate);
		Iterator<Statement> it = m.findStatements(tp);
		
		while(it.hasNext()){
			Statement s = it.next();
			return s.getObject();
		}
		
		return null;
	}
	
	/**
	 * Gives the lexical value of a literal; a URI or blank-node first object yields null, as does
	 * a missing one.
	 */
	public static final String getFirstObjectAsString(Resource subject, URI predicate, Model m){
		Node n = getFirstObject(subject, predicate, m);
		if(n instanceof Literal){
			return (n.asLiteral().getValue());
		}
		return null;
	}
	
	/**
	 * Integer.valueOf parses the lexical value, so a literal "42" gives 42, while "4.2" or "abc"
	 * throws NumberFormatException to the caller; the Float and Double variants below parse the
	 * same way.
	 */
	public static final Integer getFirstObjectAsInteger(Resource subject, URI predicate, Model m){
		Node n = getFirstObject(subject, predicate, m);
		if(n instanceof Literal){
			return Integer.valueOf(n.asLiteral().getValue());
		}
		return null;
	}
	
	public static final Float getFirstObjectAsFloat(Resource subject, URI predicate, Model m){
		Node n = getFirstObject(subject, predicate, m);
		if(n instanceof Literal){
			return Float.valueOf(n.asLiteral().getValue());
		}
		return null;
	}
	public static final Double getFirstObjectAsDouble(Resource subject, URI predicate, Model m){
		Node n = getFirstObject(subject, predicate, m);
		if(n instanceof Literal){
			return Double.valueOf(n.asLiteral().getValue());
		}
		return null;
	}
	
	/**
	 * Boolean.valueOf gives true only for "true" in any letter case; any other literal text gives
	 * false, not null.
	 */
	public static final Boolean getFirstObjectAsBoolean(Resource r, URI p, Model m){
		Node n = getFirstObject(r, p, m);
		if(n instanceof Literal){
			return Boolean.valueOf(n.asLiteral().getValue());
		}
		return null;
	}

	/**
	 * One entry per statement with this predicate, so a subject linked to two objects appears
	 * twice.
	 */
	public static final List<Resource> getSubjectsOfNeighbours(URI predicate, Model m){
		ArrayList<Resource> list = new ArrayList<Resource>();
		
		TriplePatternImpl tp = new TriplePatternImpl(Variable.ANY, predicate, Variable.ANY);
		Iterator<Statement> it = m.findStatements(tp);
		
		while(it.hasNext()){
			Statement s = it.next();
			list.add(s.getSubject());
		}
		
		return list;
	}
	
	/**
	 * Copies every statement of the model into memory at once.
	 */
	public static final List<Statement> getAll(Model m){
		ArrayList<Statement> list = new ArrayList<Statement>();
		TriplePatternImpl tp = new TriplePatternImpl(Variable.ANY, Variable.ANY, Variable.ANY);
		
		Iterator<Statement> it = m.findStatements(tp);
		while(it.hasNext()){
			list.add(it.next());
		}
		
		return list;
	}
	
	/**
	 * Walks each model of the set in turn and appends its statements; a statement held by two
	 * models appears twice.
	 */
	public static final List<Statement> getAll(ModelSet set){
		ArrayList<Statement> list = new ArrayList<Statement>();
		TriplePatternImpl tp = new TriplePatternImpl(Variable.ANY, Variable.ANY, Variable.ANY);
		
		Iterator<Model> mIt = set.getModels();
		while(mIt.hasNext()){
			Model m = mIt.next();
			Iterator<Statement> it = m.findStatements(tp);
			while(it.hasNext()){
				list.add(it.next());
			}
		}
		
		return list;
	}
	
	// first subject of the predicate chain that is not itself the object of that predicate
	public static final Resource getMostLeftSubject(URI predicate, Model m){
		// For a chain a p b, b p c the candidates are a and b; b has a left neighbour, so a is
		// returned. In a cycle such as a p b, b p a every candidate has one, and the result is
		// null.
		List<Resource> list = getSubjectsOfNeighbours(predicate, m);
		
		for(Resource r: list){
			if(!hasLeftNeighbor(predicate, r, m)){
				return r;
			}
		}
		
		return null;
	}

	/**
	 * Same test as getMostLeftSubject but keeps every chain start; a start with two outgoing links
	 * is listed once per link, since candidates come one per statement.
	 */
	public static final List<Resource> getMostLeftSubjects(URI predicate, Model m){
		ArrayList<Resource> toReturn = new ArrayList<Resource>();
		List<Resource> list = getSubjectsOfNeighbours(predicate, m);

		for(Resource r: list){
			if(!hasLeftNeighbor(predicate, r, m)){
				toReturn.add(r);
			}
		}
		
		return toReturn;
	}
	
	/**
	 * True when some statement (?, predicate, object) exists, that is, something points to the
	 * node.
	 */
	public static final boolean hasLeftNeighbor(URI predicate, Node object, Model m){
		TriplePattern tp = new TriplePatternImpl(Variable.ANY, predicate, object);
		ClosableIterator<Statement> it = m.findStatements(tp);
		
		if(it.hasNext()){
			it.close();
			return true;
		}
		it.close();
		return false;
	}
	
	/**
	 * True when the subject has at least one outgoing predicate link.
	 */
	public static final boolean hasRightNeighbor(Resource subject, URI predicate, Model m){
		TriplePattern tp = new TriplePatternImpl(subject, predicate, Variable.ANY);
		ClosableIterator<Statement> it = m.findStatements(tp);
		
		if(it.hasNext()){
			it.close();
			return true;
		}
		it.close();
		return false;
	}
	
	/**
	 * Literals can only be objects, so for them only the incoming side is checked.
	 */
	public static final boolean hasNeighbor(Node node, URI predicate, Model model){
		if(node instanceof Resource){
			Resource r = node.asResource();
			if(hasRightNeighbor(r, predicate, model)){
				return true;
			}
		}
		
		return hasLeftNeighbor(predicate, node, model);
	}

	public static final List<URI> toUriList(List<Node> nodes){
		ArrayList<URI> toReturn = new ArrayList<URI>();
		for( Node node : nodes ){
			toReturn.add(node.asURI());
		}
		return toReturn;
	}

	/**
	 * Null when the resource has no rdfs:label or its first label is not a literal.
	 */
	public static final String getFirstRDFSLabel(Resource r, Model m) {
		return ModelHandler.getFirstObjectAsString(r,RDFS.label,m);
	}
}
