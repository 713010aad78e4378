/*
 * Converts between RDF2Go nodes and engine terms. Statements become numbered fact(fN,S,P,O,C)
 * terms, QPLRules become rule clauses, and query patterns get variables where no node is given.
 * URIs are split at their last '#' into a prefix and a local name; unknown namespaces get
 * generated prefixes p0, p1 and so on in the shared namespace map. Only one instance is kept, so
 * both counters run across all callers.
 */
package de.dfki.km.explanation.qpl.factory;

import de.dfki.km.explanation.qpl.term.FactPattern;
import de.dfki.km.explanation.qpl.term.QPLPattern;
import de.dfki.km.explanation.qpl.term.QPLRule;
import de.dfki.km.explanation.qpl.term.RulePattern;
import de.dfki.km.explanation.qpl.term.TruePattern;
import de.dfki.km.explanation.qpl.util.QPLNSMap;
import de.dfki.km.explanation.qpl.voc.CONSTANT;
import de.dfki.km.j2p.builder.CompoundBuilder;
import de.dfki.km.j2p.builder.RuleBuilder;
import de.dfki.km.j2p.term.Atom;
import de.dfki.km.j2p.term.Compound;
import de.dfki.km.j2p.term.Term;
import de.dfki.km.j2p.term.Variable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.ontoware.rdf2go.model.Statement;
import org.ontoware.rdf2go.model.node.DatatypeLiteral;
import org.ontoware.rdf2go.model.node.LanguageTagLiteral;
import org.ontoware.rdf2go.model.node.Literal;
import org.ontoware.rdf2go.model.node.Node;
import org.ontoware.rdf2go.model.node.Resource;

public final class QPLFactory {

	//-------------------------------------------------------------------------------------------------------------
	// Private

	private int m_FactIndex;

	/**
	 * Number of the last generated prefix; it starts at -1, so the first new namespace gets p0.
	 */
	private int m_PrefixIndex;

	private final QPLNSMap m_Map;

	//-------------------------------------------------------------------------------------------------------------
	// Singleton

	private static QPLFactory s_QPLFactory;

	public static final QPLFactory getInstance(){
		if(s_QPLFactory == null){
			s_QPLFactory = new QPLFactory();
		}
		return s_QPLFactory;
	}

	//-------------------------------------------------------------------------------------------------------------
	// Constructor

	private QPLFactory(){
		m_Map = QPLNSMap.getInstance();
		m_FactIndex = -1;
		m_PrefixIndex = -1;
	}

	//-------------------------------------------------------------------------------------------------------------
	// Methods

	//---------------------------------------------
	// get fact
	public final Term getFactTerm(Statement statement){

		Node s = statement.getSubject();
		Node p = statement.getPredicate();
		Node o = statement.getObject();
		Node c = statement.getContext();

		// A statement with no context is stored under CONSTANT.DEFAULT_CONTEXT, so every fact has
		// four node arguments.
		if(c == null){
			return getFactTerm(s,p,o,CONSTANT.DEFAULT_CONTEXT);
		}else{
			return getFactTerm(s,p,o,c);
		}
	}

	private final Term getFactTerm(Node s,Node p,Node o,Node c){
		// Incremented before use: after three facts the index is 2, and the next fact is named f3.
		m_FactIndex++;
		CompoundBuilder cb = new CompoundBuilder("fact");
		cb.addAtom("f" + m_FactIndex);
		cb.addTerm(getArgument(s));
		cb.addTerm(getArgument(p));
		cb.addTerm(getArgument(o));
		cb.addTerm(getArgument(c));
		return cb.build();
	}

	//---------------------------------------------
	// get rules
	
	private final Term asRuleTerm(String f, Term i, Compound c) {
		CompoundBuilder cb = new CompoundBuilder(f);
		cb.addTerm(i);
		// Arity 3 is read as a triple; any other arity is read as having the context in position
		// 3, and only the first four arguments are used.
		if(c.getArity() == 3){
			// triple without context: use an anonymous context variable
			cb.addTerm(c.getArgument(0));
			cb.addTerm(c.getArgument(1));
			cb.addTerm(c.getArgument(2));
			cb.addTerm(Variable.getAnonymousVariable());
		}
		else {
			cb.addTerm(c.getArgument(0));
			cb.addTerm(c.getArgument(1));
			cb.addTerm(c.getArgument(2));
			cb.addTerm(c.getArgument(3));
		}
		return cb.build();
	}
	
	public final List<Term> getRules(QPLRule rule){
		ArrayList<Term> toReturn = new ArrayList<Term>();
		List<Term> input = rule.getInput();
		List<Term> output = rule.getOutput();
		// Every output gets its own clause with the same body and rule ID, so a rule with n
		// outputs yields n clauses.
		for(Term oTerm : output){
			toReturn.add(getRule(oTerm, input, rule));
		}
		return toReturn;
	}

	private final Term getRule(Term output,List<Term> input,QPLRule rule){
		RuleBuilder rb = new RuleBuilder();
		// The head is rule(ID,S,P,O,C) for this output; an output with three arguments gets an
		// anonymous context.
		rb.setHead(asRuleTerm("rule", new Atom(rule.getInteralID()), output.asCompound() ));
		HashMap<Term,Term> vars = rule.getVarMap();
		for(Term iTerm : input){
			// Input terms that are not compounds are left out of the body.
			if(iTerm.isCompound()){
				Compound c = iTerm.asCompound();
				Term v = vars.get(c);
				if( c.getFunctor().toString().equals("true")) {
					// use the goal variable bound to this true term, if any
					if(v != null){
						rb.addBodyTerm( asRuleTerm("true", v, c));
					} else {
				    	rb.addBodyTerm(asRuleTerm("true", Variable.getAnonymousVariable(), c));
					}
				} else {
					// other predicate (  t(S,P,O,C) | fact(i,s,p,o,c) )
					rb.addBodyTerm(iTerm);
				}
			}
		} //end for input
		return rb.build();
	}
	
	//---------------------------------------------
	// Arguments
	
	private final Term getArgument(Node n){
		// Anything that is not a Resource is read as a literal.
		if(n instanceof Resource){
			return getURITerm(n.asResource());
		}
		else{
			return getLiteralTerm(n.asLiteral());
		}
	}

	//---------------------------------------------
	// Namespaces

	public final Term getURITerm(Resource r){
		CompoundBuilder cb = new CompoundBuilder("uri");
		String rStr =  r.toString();
		// For example, a URI A#b splits into namespace A# and name b; a URI without '#' becomes a
		// one-argument uri term holding the whole string.
		int index = rStr.lastIndexOf("#");
		if(index != -1){
			String namespace = rStr.substring(0,index +1 );
			String name = rStr.substring(index + 1 , rStr.length());
			String prefix = m_Map.getPrefix(namespace);
			// An unseen namespace gets the next generated prefix, which is stored so that later
			// URIs of that namespace, and later answers, reuse it.
			if(prefix == null){
				m_PrefixIndex++;
				prefix = "p" + m_PrefixIndex;
				m_Map.put(prefix,namespace);
			}
			cb.addAtom(true,prefix);
			cb.addAtom(true,name);
		}
		else{
			cb.addAtom(true,rStr);
		}
	    return cb.build();
	}
	

	//---------------------------------------------
	// Literals

	public final Term getLiteralTerm(Literal l){
		CompoundBuilder cb;
		// Gives plain(V) for an untyped literal, plain(V,Lang) for a tagged one and
		// plain(V,uri(...)) for a typed one.
		if(l instanceof LanguageTagLiteral){
			cb = new CompoundBuilder("plain");
			cb.addAtom(true,prepareLiteral(l.getValue()));
			cb.addAtom(l.asLanguageTagLiteral().getLanguageTag());	
		}
		else if(l instanceof DatatypeLiteral){
			cb = new CompoundBuilder("plain");
			cb.addAtom(true,prepareLiteral(l.getValue()));
			cb.addTerm(getURITerm(l.asDatatypeLiteral().getDatatype()));
		}
		else{
			cb = new CompoundBuilder("plain");
			cb.addAtom(true,prepareLiteral(l.getValue()));
		}
		return cb.build();
	}

	
	//---------------------------------------------
	// Patterns
	
	public final QPLPattern getQPLPattern(CONSTANT.PATTERN_TYPE type,Node s,Node p,Node o,Node c) {
		return getQPLPattern(type, null, s, p, o, c);
	}
	
	public final QPLPattern getQPLPattern(CONSTANT.PATTERN_TYPE type,String r,Node s,Node p,Node o,Node c) {
		// Rule
    	Term rTerm;
		// Each null argument becomes a variable named R, S, P, O or C; RDF2GoFactory.getStatement
		// reads the bindings under exactly these names.
		if(r == null){
			rTerm = new Variable("R");
		}
		else{
			rTerm = new Atom(r);
		}
		// Subject
		Term sTerm;
		if(s == null){
			sTerm = new Variable("S");
		}
		else{
			sTerm = this.getArgument(s);
		}
		// Predicate
		Term pTerm;
		if(p == null){
			pTerm = new Variable("P");
		}
		else{
			pTerm = this.getArgument(p);
		}
		// Object
		Term oTerm;
		if(o == null){
			oTerm = new Variable("O");
		}
		else{
			oTerm = this.getArgument(o);
		}
		// Context
		Term cTerm;
		if(c == null){
			cTerm = new Variable("C");
		}
		else{
			cTerm = this.getArgument(c);
		}
		// The rule term is used only for a RulePattern, and any type other than TRUE or FACT gives
		// a RulePattern.
		if(type == CONSTANT.PATTERN_TYPE.TRUE){
			return new TruePattern(sTerm, pTerm, oTerm, cTerm);
		}
		else if(type == CONSTANT.PATTERN_TYPE.FACT){
			return new FactPattern(sTerm, pTerm, oTerm, cTerm);
		}else{
			return new RulePattern(rTerm, sTerm, pTerm, oTerm, cTerm);
		}
	}
	
	//---------------------------------------------
	// Helper methods
	
	private final static String prepareLiteral(String literal){
		// Doubles each single quote, so it's becomes it''s, which is the form
		// RDF2GoFactory.getValue turns back.
		return literal.replaceAll("'","''");
	}
	
	//-------------------------------------------------------------------------------------------------------------
	// Getter & Setter
	
	public int getFactIndex() {
		return m_FactIndex;
	}

	

}
