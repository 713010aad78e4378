package de.dfki.km.rdf2go;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.ontoware.aifbcommons.collection.ClosableIterator;
import org.ontoware.rdf2go.RDF2Go;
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
import org.openrdf.rdf2go.RepositoryModel;

/**
 * offers methods for dealing with the general rdf2go-structure
 */
public final class RDF2GoHandler {

 	/**
	 * checks whether a statements with triple (s,p,o) exists in the given model
	 * @param s the subject
	 * @param p the predicate
	 * @param o the object
	 * @param model the model
	 * @return true, if the exact triple exists in the model, else false
	 */
	public final static boolean exists(Resource s, URI p, Node o, Model model) {
 		// Existence is decided by collecting every subject for (p, o) and comparing each with s,
 		// so the cost grows with the number of subjects sharing that predicate and object rather
 		// than using a direct pattern lookup.
 		List<Resource> list = getAllSubjects(p, o, model);
 		for(Resource temp : list) {
 			if(temp.equals(s)) {
 				return true;
 			}
 		}
 		return false;
 	} 
	
	/**
	 * retrieves types of a given resource
	 * @param r the resource
	 * @param m the model
	 * @return the list of types
	 */
 	public static List<URI> getAllTypes(Resource r, Model m) {
 		List<Node> list = getAllObjects(r, RDF.type, m);
 		ArrayList<URI> toReturn = new ArrayList<URI>();
 		for(Node n : list) {
 			if(n instanceof URI) {
 				toReturn.add(n.asURI());
 			}
 		}
 		return toReturn;
 	}
 	
 	/**
	 * retrieves types of a given resource
	 * @param r the resource
	 * @param m the model
	 * @return the set of types
	 */
 	public static Set<URI> getAllTypesInSet(Resource r, Model m) {
 		List<Node> list = getAllObjects(r, RDF.type, m);
 		// The set drops duplicate type statements, which the list form keeps.
 		HashSet<URI> toReturn = new HashSet<URI>();
 		for(Node n : list) {
 			if(n instanceof URI) {
 				toReturn.add(n.asURI());
 			}
 		}
 		return toReturn;
 	}
 	
 	/**
	 * retrieves super classes of class
	 * @param r the resource
	 * @param m the model
	 * @return the list of super classes
	 */
 	public static List<URI> getUpperClasses(Resource r, Model m) {
 		List<Node> list = getAllObjects(r, RDFS.subClassOf, m);
 		ArrayList<URI> toReturn = new ArrayList<URI>();
 		for(Node n : list) {
 			if(n instanceof URI) {
 				toReturn.add(n.asURI());
 			}
 		}
 		return toReturn;
 	}
 	
 	/**
 	 * retrieves types of a given resource
 	 * @param r the resource
 	 * @param m the model
 	 * @return the list of types
 	 */
  	public final static ArrayList<String> getAllTypesAsString(Resource r, Model m) {
  		List<Node> list = getAllObjects(r, RDF.type, m);
  		ArrayList<String> toReturn = new ArrayList<String>();
  		for(Node n : list) {
  			// Unlike getAllTypes, non-URI types are kept, rendered through their toString form.
  			toReturn.add(n.toString());
  		}
  		return toReturn;
  	}
  	
  	/**
  	 * determines whether a given resource is of a given type
  	 * @param resource the resource
  	 * @param type the type
  	 * @param m the model
  	 * @return true, if the resource is of the given type, false otherwise
  	 */
  	public final static boolean isTypeOf(Resource resource, Node type, Model m) {
  		TriplePattern tp = new TriplePatternImpl(resource, RDF.type, type);
		ClosableIterator<Statement> it = m.findStatements(tp);
		// The iterator is closed on both the match and the empty path.
		if(it.hasNext()){
			it.close();
			return true;
		}
		it.close();
		return false;
  	}
  	
  	/**
  	 * retrieves all resources of a given type
  	 * @param type the type
  	 * @param m the model
  	 * @return the list of instances
  	 */
  	public final static List<Resource> getAllOfType(Node type, Model m) {
  		ArrayList<Resource> list = new ArrayList<Resource>();
  		TriplePattern tp = new TriplePatternImpl(Variable.ANY, RDF.type, type);
		ClosableIterator<Statement> it = m.findStatements(tp);
		while(it.hasNext()){
			list.add(it.next().getSubject());
		}
		it.close();
		return list;
  	}
  	
  	/**
  	 * retrieves the first resource of a given type
  	 * @param r the type
  	 * @param m the model
  	 * @return the first (if exists) resource of the type else null
  	 */
  	public final static Resource getFirstOfType(Resource r, Model m) {
  		return getFirstSubject(RDF.type, r, m);
  	}
  	
  	/**
  	 * retrieves the first resource of a given type as URI
  	 * @param type the type
  	 * @param m the model
  	 * @return the first (if exists) resource of the type else null
  	 */
  	public final static URI getFirstOfTypeAsURI(Resource type, Model m) {
  		Resource r = getFirstOfType(type, m);
  		// A blank node as first resource gives null.
  		if(r instanceof URI) {
  			return r.asURI();
  		}
  		return null;
  	}
  	
 	/**
 	 * retrieves the most left type of a given resource
 	 * @param resource the resource
 	 * @param m the model
 	 * @return the most left type (if exists) else null
 	 */
 	public final static Node getFirstType(Resource resource, Model m) {
 		return getFirstObject(resource, RDF.type, m);
 	}
 	
 	/**
 	 * retrieves the most left type of a given resource
 	 * @param resource the resource
 	 * @param m the model
 	 * @return the most left type (if exists) else null
 	 */
 	public final static URI getFirstTypeAsURI(Resource resource, Model m) {
 		Node n = getFirstType(resource, m);
 		if(n instanceof URI) {
 			return n.asURI();
 		}
 		return null;
 	}
 	
  	/**
  	 * retrieves the first subject object for given predicate, object
  	 * @param predicate the predicate
  	 * @param object the object
  	 * @param m the model
  	 * @return the first subject
  	 */
 	public final static Resource getFirstSubject(URI predicate, Node object, Model m) {
 		TriplePattern tp = new TriplePatternImpl(Variable.ANY, predicate, object);
 		ClosableIterator<Statement> it = m.findStatements(tp); 
 		if(it.hasNext()){
 			Resource toReturn = it.next().getSubject();
 			it.close();
 			return toReturn;
 		}
 		it.close();
 		return null;
 	}
 	
  	/**
  	 * retrieves the first subject object for given predicate, object
  	 * @param predicate the predicate
  	 * @param object the object
  	 * @param m the model
  	 * @return the first subject
  	 */
 	public final static URI getFirstSubjectAsURI(URI predicate, Node object, Model m) {
 		Resource r = getFirstSubject(predicate, object, m);
 		// A blank node as first subject gives null.
 		if(r instanceof URI) {
 			return r.asURI();
 		}
 		return null;
 	}

 	/**
 	 * retrieves all subjects for given predicate, object
 	 * @param predicate the predicate
 	 * @param object the object
 	 * @param m the model
 	 * @return a list of all subjects
 	 */
	public final static List<Resource> getAllSubjects(URI predicate, Node object, Model m) {
		TriplePattern tp = new TriplePatternImpl(Variable.ANY, predicate, object);
		ClosableIterator<Statement> it = m.findStatements(tp);
		List<Resource> toReturn = new ArrayList<Resource>();
		while(it.hasNext()) {
			toReturn.add(it.next().getSubject());
		}
		it.close();
		return toReturn;
	}
	
	/**
 	 * retrieves all subjects for given predicate, object
 	 * @param predicate the predicate
 	 * @param object the object
 	 * @param m the model
 	 * @return a list of all subjects
 	 */
	public final static List<URI> getAllSubjectsAsURI(URI predicate, Node object, Model m) {
		List<Resource> temp = getAllSubjects(predicate, object, m);
		ArrayList<URI> list = new ArrayList<URI>();
		for(Resource r : temp) {
			if(r instanceof URI) {
				list.add(r.asURI());
			}
		}
		return list;
	}
	
	/**
 	 * retrieves all subjects for given predicate, object
 	 * @param predicate the predicate
 	 * @param object the object
 	 * @param m the model
 	 * @return a set of all subjects
 	 */
	public final static Set<URI> getAllSubjectsInSetAsURI(URI predicate, Node object, Model m) {
		List<Resource> temp = getAllSubjects(predicate, object, m);
		// Collecting into a set removes duplicate subjects; non-URI subjects such as blank nodes
		// are skipped.
		HashSet<URI> list = new HashSet<URI>();
		for(Resource r : temp) {
			if(r instanceof URI) {
				list.add(r.asURI());
			}
		}
		return list;
	}
	
	
 	/**
 	 * retrieves all objects for given subject, predicate
 	 * @param subject the subject
 	 * @param predicate the predicate
 	 * @param m the model
 	 * @return a list of all objects
 	 */
	public final static List<Node> getAllObjects(Resource subject, URI predicate, Model m) {
		ArrayList<Node> list = new ArrayList<Node>();
		TriplePattern tp = new TriplePatternImpl(subject, predicate, Variable.ANY);
		ClosableIterator<Statement> it = m.findStatements(tp);
		while(it.hasNext()) {
			list.add(it.next().getObject());
		}
		it.close();
		return list;
	}
	
	/**
 	 * retrieves an iterator over all statements for given subject, predicate
 	 * @param subject the subject
 	 * @param predicate the predicate
 	 * @param m the model
 	 * @return an iterator over all matching statements
 	 */
	public final static ClosableIterator<Statement> getObjectsIterator(Resource subject, URI predicate, Model m) {
		TriplePattern tp = new TriplePatternImpl(subject, predicate, Variable.ANY);
		return m.findStatements(tp);
	}
	
	/**
	 * retrieves all objects for given subject, predicate as Resource if possible
	 * @param subject the subject
	 * @param predicate the predicate
	 * @param m the model
	 * @return a list of all objects
	 */
	public final static List<Resource> getAllObjectsAsResource(Resource subject, URI predicate, Model m) {
		List<Node> temp = getAllObjects(subject, predicate, m);
		ArrayList<Resource> list = new ArrayList<Resource>();
		for(Node n : temp) {
			if(n instanceof Resource) {
				list.add(n.asResource());
			}
		}
		return list;
	}
	
	/**
	 * retrieves all objects for given subject, predicate as URI if possible
	 * @param subject the subject
	 * @param predicate the predicate
	 * @param m the model
	 * @return a list of all objects
	 */
	public final static List<URI> getAllObjectsAsURI(Resource subject, URI predicate, Model m) {
		List<Node> temp = getAllObjects(subject, predicate, m);
		ArrayList<URI> list = new ArrayList<URI>();
		for(Node n : temp) {
			if(n instanceof URI) {
				list.add(n.asURI());
			}
		}
		return list;
	}
	
	/**
 	 * retrieves the first object for given subject, predicate
 	 * @param subject the subject
 	 * @param predicate the predicate
 	 * @param m the model
 	 * @return the first object
 	 */
 	public final static Node getFirstObject(Resource subject, URI predicate, Model m) {
 		TriplePattern tp = new TriplePatternImpl(subject, predicate, Variable.ANY);
 		
 		// Only a RepositoryModel gets its iterator closed here; for any other model the iterator
 		// is used as a plain Iterator and left open, so the first object is returned without a
 		// close call.
 		if(m instanceof RepositoryModel){
 			ClosableIterator<Statement> it = m.findStatements(tp); 
 			if(it.hasNext()){
 	 			Node toReturn = it.next().getObject();
 	 			it.close();
 	 			return toReturn;
 	 		}
 			it.close();
 		}else{
 			// The first object depends on the store's iteration order; with several objects for
 			// the same subject and predicate, which one comes back is not fixed by this method.
 			Iterator<Statement> it = m.findStatements(tp); 
 			if(it.hasNext()){
 	 			Node toReturn = it.next().getObject();
 	 			return toReturn;
 	 		}
 		}
 		return null;
 	}
  	
   	/**
   	 * retrieves the first object for given subject, predicate as a string
   	 * @param subject the subject
   	 * @param predicate the predicate
   	 * @param m the model
   	 * @return the first object
   	 */
 	public final static String getFirstObjectAsString(Resource subject, URI predicate, Model m) {
 		Node n = getFirstObject(subject, predicate, m);
 		// Only literal objects give a string; a URI or blank node object yields null, as does a
 		// missing one.
 		if(n instanceof Literal) {
 			return n.asLiteral().getValue();
 		}
		return null;
 	}
   	
   	/**
   	 * retrieves the first object for given subject, predicate as URI
   	 * @param subject the subject
   	 * @param predicate the predicate
   	 * @param m the model
   	 * @return the first object
   	 */
 	public final static URI getFirstObjectAsURI(Resource subject, URI predicate, Model m) {
 		Node n = getFirstObject(subject, predicate, m);
 		if(n instanceof URI) {
 			return n.asURI();
 		}
		return null;
 	}
 	
 	/**
   	 * retrieves the first object for given subject, predicate as an integer
   	 * @param subject the subject
   	 * @param predicate the predicate
   	 * @param m the model
   	 * @return the first object
   	 */
 	public final static Integer getFirstObjectAsInteger(Resource subject, URI predicate, Model m) {
 		Node n = getFirstObject(subject, predicate, m);
 		if(n instanceof Literal) {
 			// The literal's lexical value is parsed, so a non-numeric value such as "abc" throws
 			// NumberFormatException instead of returning null.
 			return Integer.valueOf(n.asLiteral().getValue());
 		}
		return null;
 	}
 	
 	/**
   	 * retrieves the first object for given subject, predicate as a float
   	 * @param subject the subject
   	 * @param predicate the predicate
   	 * @param m the model
   	 * @return the first object
   	 */
 	public final static Float getFirstObjectAsFloat(Resource subject, URI predicate, Model m) {
 		Node n = getFirstObject(subject, predicate, m);
 		if(n instanceof Literal) {
 			// Parsing follows Float.valueOf, so "1.5" gives 1.5f and a non-numeric literal throws.
 			return Float.valueOf(n.asLiteral().getValue());
 		}
		return null;
 	}
 	
 	/**
   	 * retrieves the first object for given subject, predicate as a double
   	 * @param subject the subject
   	 * @param predicate the predicate
   	 * @param m the model
   	 * @return the first object
   	 */
 	public final static Double getFirstObjectAsDouble(Resource subject, URI predicate, Model m) {
 		Node n = getFirstObject(subject, predicate, m);
 		if(n instanceof Literal) {
 			// Parsing follows Double.valueOf; a non-numeric literal throws NumberFormatException.
 			return Double.valueOf(n.asLiteral().getValue());
 		}
		return null;
 	}
 	
 	/**
   	 * retrieves the first object for given subject, predicate as a boolean
   	 * @param resource the subject
   	 * @param predicate the predicate
   	 * @param m the model
   	 * @return the first object
   	 */
 	public final static Boolean getFirstObjectAsBoolean(Resource resource, URI predicate, Model m) {
 		Node n = getFirstObject(resource, predicate, m);
 		if(n instanceof Literal) {
 			// Boolean.valueOf never throws: only "true" in any letter case yields true, every
 			// other value yields false.
 			return Boolean.valueOf(n.asLiteral().getValue());
 		}
		return null;
 	}
	
	/**
	 * retrieves the subject of all resources having a neighbour for given predicate
	 * @param predicate the predicate
	 * @param m the model
	 * @return a list of all subjects of resources having a neighbour for given predicate
	 */
	public final static List<Resource> getSubjectsOfNeighbours(URI predicate, Model m) {
		ArrayList<Resource> list = new ArrayList<Resource>();
		TriplePatternImpl tp = new TriplePatternImpl(Variable.ANY, predicate, Variable.ANY);
		ClosableIterator<Statement> it = m.findStatements(tp);
		while(it.hasNext()) {
			list.add(it.next().getSubject());
		}
		it.close();
		return list;
	}
	
	/**
	 * retrieves all statements of a given model
	 * @param m the model
	 * @return a list of all statements
	 */
	public final static List<Statement> getAll(Model m) {
		ArrayList<Statement> list = new ArrayList<Statement>();
		TriplePatternImpl tp = new TriplePatternImpl(Variable.ANY, Variable.ANY, Variable.ANY);
		ClosableIterator<Statement> it = m.findStatements(tp);
		while(it.hasNext()) {
			list.add(it.next());
		}
		it.close();
		return list;
	}
	
	/**
	 * retrieves all statements of a given modelset
	 * @param set the modelset
	 * @return a list of all statements
	 */
	public final static List<Statement> getAll(ModelSet set) {
		ArrayList<Statement> list = new ArrayList<Statement>();
		TriplePatternImpl tp = new TriplePatternImpl(Variable.ANY, Variable.ANY, Variable.ANY);
		// Statements are gathered model by model; a triple stored in several models appears once
		// per model.
		ClosableIterator<Model> mIt = set.getModels();
		while(mIt.hasNext()) {
			Model m = mIt.next();
			ClosableIterator<Statement> it = m.findStatements(tp);
			while(it.hasNext()) {
				list.add(it.next());
			}
			it.close();
		}
		mIt.close();
		return list;
	}
	
	/**
	 * retrieves the first resource having a neighbour for given predicate but no left neighbour
	 * @param predicate the predicate
	 * @param m the model
	 * @return the most left resource, or null if none exists
	 */
	public final static Resource getMostLeftSubject(URI predicate, Model m) {
		// A subject with several outgoing statements for the predicate appears once per statement,
		// so it may be tested more than once; the first one without an incoming edge wins.
		List<Resource> list = getSubjectsOfNeighbours(predicate, m);
		for(Resource r : list) {
			if(!hasLeftNeighbor(predicate, r, m)) {
				return r;
			}
		}
		return null;
	}
	
	/**
	 * retrieves all most left subjects
	 * @param predicate the predicate
	 * @param m the model
	 * @return all most left subjects
	 */
	public final static List<Resource> getMostLeftSubjects(URI predicate, Model m) {
		ArrayList<Resource> toReturn = new ArrayList<Resource>();
		// Duplicates from getSubjectsOfNeighbours carry through, so a leftmost subject with two
		// outgoing statements appears twice in the result; in a pure cycle no subject qualifies
		// and the list is empty.
		List<Resource> list = getSubjectsOfNeighbours(predicate, m);
		for(Resource r : list) {
			if(!hasLeftNeighbor(predicate, r, m)) {
				toReturn.add(r);
			}
		}
		return toReturn;
	}
	
	/**
	 * determine wheter a resource has a left neighbor
	 * @param predicate the predicate
	 * @param object the left neighbor
	 * @param m the model
	 * @return true if the resource has a left neighbor else false
	 */
	public final static boolean hasLeftNeighbor(URI predicate, Node object, Model m) {
		TriplePattern tp = new TriplePatternImpl(Variable.ANY, predicate, object);
  		ClosableIterator<Statement> it = m.findStatements(tp); 
  		// As in isTypeOf, the iterator is closed on a hit and when no statement matches.
  		if(it.hasNext()){
  			it.close();
  			return true;
  		}
  		it.close();
  		return false;
	}
	
	/**
	 * determine wheter a resource has a right neighbor
	 * @param subject the resource
	 * @param predicate the predicate
	 * @param m the model
	 * @return true if the resource has a right neighbor else false
	 */
	public final static boolean hasRightNeighbor(Resource subject, URI predicate, Model m) {
		TriplePattern tp = new TriplePatternImpl(subject, predicate, Variable.ANY);
		ClosableIterator<Statement> it = m.findStatements(tp); 
		// The iterator is closed whether or not a right neighbour exists.
		if(it.hasNext()){
			it.close();
  			return true;
  		}
		it.close();
  		return false;
	}
	
	/**
	 * determines wheter a node has a left or a right neighbor
	 * @param node the node
	 * @param predicate the predicate
	 * @param m the model
	 * @return true if the node has a left or a right neigbour else false
	 */
	public final static boolean hasNeighbor(Node node, URI predicate, Model m) {
		// The right-neighbour check needs a Resource subject, so literals skip it and are tested
		// only as objects of the predicate.
		if(node instanceof Resource && hasRightNeighbor(node.asResource(), predicate, m)) {
			return true;
		}
		return hasLeftNeighbor(predicate, node, m);
	}
	
	public static final List<URI> toUriList(List<Node> nodes) {
		ArrayList<URI> toReturn = new ArrayList<URI>();
		for(Node node : nodes) {
			// Every node is converted with asURI without a type check, so the list is expected to
			// hold only URIs.
			toReturn.add(node.asURI());
		}
		return toReturn;
	}
	
	public static final Set<URI> loadAllOfTypeInSet(URI type, File file) throws Exception {
		// A fresh model is created and filled from the file in the factory's default syntax; it is
		// closed before returning.
		Model m = RDF2Go.getModelFactory().createModel();
		m.open();
		try {
			try (FileInputStream in = new FileInputStream(file)) {
				m.readFrom(in);
			}
			return getAllSubjectsInSetAsURI(RDF.type, type, m);
		} finally {
			m.close();
		}
	}
	
	public static final List<URI> loadAllOfType(URI type, File file) throws Exception {
		Model m = RDF2Go.getModelFactory().createModel();
		m.open();
		try {
			try (FileInputStream in = new FileInputStream(file)) {
				m.readFrom(in);
			}
			return getAllSubjectsAsURI(RDF.type, type, m);
		} finally {
			m.close();
		}
	}
	
	public static final String getFirstRDFSLabel(Resource r, Model m) {
		return getFirstObjectAsString(r, RDFS.label, m);
	}
	
	public static final Set<URI> getPredicates(Model m) {
		HashSet<URI> toReturn = new HashSet<URI>();
		// Same split as in getFirstObject: the statement iterator is closed only when the model is
		// a RepositoryModel.
		if(m instanceof RepositoryModel){
			ClosableIterator<Statement> it = m.iterator();
			while(it.hasNext()) {
				Statement stmt = it.next();
				toReturn.add(stmt.getPredicate());
			}
			it.close();
		}else{
			Iterator<Statement> it = m.iterator();
			while(it.hasNext()) {
				Statement stmt = it.next();
				toReturn.add(stmt.getPredicate());
			}
		}
		return toReturn;
	}
	
	public static final Set<URI> getPredicates(String namespace, Model m) {
		HashSet<URI> toReturn = new HashSet<URI>();
		Set<URI> predicates = getPredicates(m);
		for(URI predicate : predicates) {
			// Matching is a plain string prefix test on the predicate URI, so an empty namespace
			// matches every predicate.
			if(predicate.toString().startsWith(namespace)) {
				toReturn.add(predicate);
			}
		}
		return toReturn;
	}
}
