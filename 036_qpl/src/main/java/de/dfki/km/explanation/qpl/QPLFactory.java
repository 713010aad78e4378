package de.dfki.km.explanation.qpl;

import de.dfki.km.j2p.builder.CompoundBuilder;
import de.dfki.km.j2p.term.Term;

import org.ontoware.rdf2go.model.Statement;
import org.ontoware.rdf2go.model.node.DatatypeLiteral;
import org.ontoware.rdf2go.model.node.LanguageTagLiteral;
import org.ontoware.rdf2go.model.node.Literal;
import org.ontoware.rdf2go.model.node.Node;
import org.ontoware.rdf2go.model.node.Resource;

public class QPLFactory implements Vocabulary{
	
	/**
	 *  Factory
	 *  
	 *  Creates a new QPL equivalent to an RDF triple.
	 * 
	 * @param statement - the RDF triple to turn into a Prolog triple.
	 * 
	 * @return n QPL term representing the triple 
	 */
	public static final Term getTrueTerm(Statement statement) {
		Resource subject= statement.getSubject();
		Node predicate = statement.getPredicate();
		Node object= statement.getObject();
		Node context= statement.getContext();
		// A statement without a context is stored under DEFAULT_CONTEXT, so every asserted term
		// has four arguments.
		if (context==null)
			context=DEFAULT_CONTEXT;
		
		return getTrueTerm((Node) subject,predicate,object,context);
		
	}
	
	/**
	 * Creates a new QPL term in the form "[true](S,P,O,C)", where S,P,O,C
	 * are RDF2Go Nodes
	 * 
	 * @param s subject
	 * @param p predicate
	 * @param o object
	 * @param c context
	 * 
	 * @return a new Term "[true](S,P,O,C)"
	 */
	public static final Term getTrueTerm(Node s, Node p, Node o, Node c) {
		// Argument order S, P, O, C must match TruePattern and the variable names used when
		// reading solutions back.
		CompoundBuilder cb = new CompoundBuilder(TRUE_PREDICATE);
		
		cb.addTerm(getArgument(s));
		cb.addTerm(getArgument(p));
		cb.addTerm(getArgument(o));
		cb.addTerm(getArgument(c));
		
		return cb.build();
	}
	
	/**
	 * Anything that is not a Resource is treated as a literal; asLiteral may fail on other node
	 * kinds.
	 */
	public static final Term getArgument(Node n) {
		if (n instanceof Resource) {
			return getURITerm(n.asResource());
		}
		return getLiteralTerm(n.asLiteral());
	}
	
	/**
	 * returns a resource as qpl compound:
	 * uri(namespace, name)
	 */
	public static final Term getURITerm(Resource r) {
		// The namespace and name atoms are concatenated again by RDF2GoFactory.getURI to rebuild
		// the URI.
		CompoundBuilder cb = new CompoundBuilder("uri");
		cb.addAtom(true, getNamespace(r));
		cb.addAtom(true, getName(r));
		
		return cb.build();
		
	}
	
	/**
	 * returns literal as qpl compound:
	 * literal(value, languagetag, type)
	 * 
	 * @param l the literal
	 * @return the literal compound
	 */
	public static final Term getLiteralTerm(Literal l) {
		
		CompoundBuilder cb = new CompoundBuilder("literal");
		cb.addAtom(true, getLiteralValue(l));
		
		// Language-tagged literals take the tag in the second slot; RDF2GoFactory reads a "-"
		// there as "no language".
		if (l instanceof LanguageTagLiteral) {
			cb.addAtom(l.asLanguageTagLiteral().getLanguageTag());
			cb.addAtom(true, "-");
		}
		
		else {
			// Typed literals put "-" for language and a nested uri compound for the type; the
			// reader checks the third slot for a compound.
			if (l instanceof DatatypeLiteral) {
				cb.addAtom(true, "-");
				cb.addTerm(getURITerm(l.asDatatypeLiteral().getDatatype()));
			}
			else {
				cb.addAtom(true, "-");
				cb.addAtom(true, "-");
			}
		}
		
		return cb.build();
	}
	
	/////HELPER////////// HELPER///////////// HELPER//////////
	
	public static final String getNamespace(Resource r) {
		String rStr=r.toString();
		// The split is at the last "#", so "a#b#c" gives namespace "a#b#" and name "c".
		int index=rStr.lastIndexOf("#");
		
		if (index!=-1)
			return rStr.substring(0,index+1); // +1 because the "#" has to be in the namespace ie: longns.deep#otherns.deer --> longns.deep#otherns.
		// Without "#" the whole string is the namespace and getName returns "", so the
		// concatenation still rebuilds the same string.
		return rStr;
	}

	public static final String getName(Resource r) {
		String rStr=r.toString();
		int index=rStr.lastIndexOf("#");
		
		if (index!=-1)
			return rStr.substring(index+1,rStr.length());
		return "";
	}
	
	public static final String getLiteralValue(Literal l) {
		// Doubles single quotes so the value can sit inside a quoted Prolog atom.
		return l.getValue().replaceAll("'","''");
	}

}
