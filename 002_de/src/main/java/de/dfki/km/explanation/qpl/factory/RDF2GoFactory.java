/*
 * Turns engine answers back into RDF2Go statements, reversing the term shapes QPLFactory builds. A
 * uri term becomes a URI, with a prefixed name expanded through the namespace map. A plain term
 * becomes a plain, language-tagged or typed literal. getModel and getModelSet make one statement
 * per solution and collect them in a newly opened repository-backed model or model set.
 */
package de.dfki.km.explanation.qpl.factory;

import de.dfki.km.explanation.qpl.term.QPLPattern;
import de.dfki.km.explanation.qpl.util.QPLNSMap;
import de.dfki.km.explanation.qpl.voc.CONSTANT;
import de.dfki.km.j2p.Solution;
import de.dfki.km.j2p.term.Compound;
import de.dfki.km.j2p.term.Term;

import java.util.List;

import org.apache.log4j.Logger;
import org.ontoware.rdf2go.ModelFactory;
import org.ontoware.rdf2go.model.Model;
import org.ontoware.rdf2go.model.ModelSet;
import org.ontoware.rdf2go.model.Statement;
import org.ontoware.rdf2go.model.impl.StatementImpl;
import org.ontoware.rdf2go.model.node.Literal;
import org.ontoware.rdf2go.model.node.Node;
import org.ontoware.rdf2go.model.node.Resource;
import org.ontoware.rdf2go.model.node.URI;
import org.ontoware.rdf2go.model.node.impl.DatatypeLiteralImpl;
import org.ontoware.rdf2go.model.node.impl.LanguageTagLiteralImpl;
import org.ontoware.rdf2go.model.node.impl.PlainLiteralImpl;
import org.ontoware.rdf2go.model.node.impl.URIImpl;
import org.openrdf.rdf2go.RepositoryModelFactory;

public class RDF2GoFactory {

	private static Logger s_Logger = Logger.getLogger(RDF2GoFactory.class);  
	
	public final static Node getNode(Term t,QPLNSMap m){
		// Any term that is not a compound gives null.
		if(t.isCompound()){
			Compound c = t.asCompound();
			if( c.getFunctorAsString().equals("uri")){
				return getURI(c,m);
			}else{
				return getLiteral(c,m);
			}
		} else {
			return null;
		}
	}

	public final static URI getURI(Compound c,QPLNSMap m){
		// One argument holds a full URI; two hold a prefix and a local name, so prefix p0 for
		// namespace A# with name b gives A#b. All quote characters are removed first.
		if(c.getArity() == 1){
			return new URIImpl(c.getArgument(0).toString().replaceAll("'",""));
		} else {
			String namespace = m.getNamespace( c.getArgument(0).toString().replaceAll("'",""));
			String name = c.getArgument(1).toString().replaceAll("'","");
		    return new URIImpl(namespace + name);
		}
	}

	public final static Literal getLiteral(Compound c,QPLNSMap m){
		// The value is read before the functor is checked. Every kind uses the functor plain, so
		// the arity and the second argument tell them apart, as QPLFactory.getLiteralTerm builds them.
		String v = getValue(c.getArgument(0));
		if(c.getFunctor().toString().equals("plain") && c.getArity() == 1){
			return new PlainLiteralImpl(v);
		}
		else if(c.getFunctor().toString().equals("plain") && c.getArgument(1).isCompound()){
			Term t = c.getArgument(1);
			URI type = getURI(t.asCompound(),m);
			return new DatatypeLiteralImpl(v, type);
		}
		else if(c.getFunctor().toString().equals("plain")){
			String l = c.getArgument(1).toString().replaceAll("'","");
			return new LanguageTagLiteralImpl(v,l);
		}
		else{
			return null;
		}
	}

	public final static String getValue(Term term){
		if(term.isAtom()){
			String value = term.asAtom().toString();
			int index = value.indexOf("'");
			// A value that starts with a quote is taken as quoted: its first and last characters
			// are dropped, then doubled quotes are reduced, so 'it''s' gives it's.
			if(index == 0){
				value = value.substring(1,value.length()-1);
			}
			index = value.indexOf("'");
			if(index > -1){
				value = value.replaceAll("''","'");
			}
			return value;
		}
		// Terms that are not atoms give null.
		return null;
	}

	public final static Statement getStatement(Solution s,QPLPattern p, QPLNSMap m_Map){
		Resource subject;
		// Each of the four positions comes from the pattern when it is fixed there, and otherwise
		// from this solution's binding of S, P, O or C.
		if(!p.getSubject().isVariable()){
			subject = getNode(p.getSubject(),m_Map).asResource();
		}else{
			subject = getNode(s.getValueAsTerm("S"),m_Map).asResource();
		}
		URI predicate;
		if(!p.getPredicate().isVariable()){
			predicate = getNode(p.getPredicate(),m_Map).asURI();
		}else{
			predicate = getNode(s.getValueAsTerm("P"),m_Map).asURI();
		}
		Node object;
		if(!p.getObject().isVariable()){
			object = getNode(p.getObject(),m_Map);
		}else{
			object = getNode(s.getValueAsTerm("O"),m_Map);
		}
		Resource context;
		if(!p.getContext().isVariable()){
			context = getNode(p.getContext(),m_Map).asResource();
		}else{
			Term v = s.getValueAsTerm("C");
			// When the solution leaves C unbound, the statement goes into CONSTANT.OUTPUT_CONTEXT.
			if( v.isVariable() ){
				context = CONSTANT.OUTPUT_CONTEXT;
			} else {
				context = getNode(s.getValueAsTerm("C"),m_Map).asResource();
			}
		}
		return new StatementImpl(context.asURI(),subject,predicate,object);
	}

	public final static Model getModel(QPLPattern pattern, List<Solution> solutions, QPLNSMap m_Map) {
        // A new model is created on every call and handed to the caller still open.
        ModelFactory mf = new RepositoryModelFactory();
        Model m = mf.createModel();
        m.open();
        // The first failing solution stops the loop, and the partly filled model is closed
        // and the failure is passed on.
        try{
            for (Solution s : solutions) {
            	m.addStatement(getStatement(s,pattern,m_Map));
            }
            return m;
        }catch (Exception e) {
        	s_Logger.warn(e);
        	m.close();
        	throw new RuntimeException(e);
        }
	}
	
	public final static ModelSet getModelSet(QPLPattern pattern, List<Solution> solutions, QPLNSMap m_Map) {
        ModelFactory mf = new RepositoryModelFactory();
        ModelSet ms = mf.createModelSet();
        ms.open();
        // Fails the same way as getModel: the partly filled model set is closed and the failure is
        // rethrown.
        try{
            for (Solution s : solutions) {
            	ms.addStatement(getStatement(s,pattern,m_Map));
            }
            return ms;
        }catch (Exception e) {
        	s_Logger.warn(e);
        	ms.close();
        	throw new RuntimeException(e);
        }
	}
	

}
