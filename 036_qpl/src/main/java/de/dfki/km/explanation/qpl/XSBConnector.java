package de.dfki.km.explanation.qpl;

import de.dfki.km.j2p.Solution;
import de.dfki.km.j2p.impl.xsb.XSBEngine;
import de.dfki.km.j2p.impl.xsb.util.XSBLoader;
import de.dfki.km.j2p.term.Term;

import java.io.File;
import java.util.ArrayList;

import org.ontoware.aifbcommons.collection.ClosableIterator;
import org.ontoware.rdf2go.ModelFactory;
import org.ontoware.rdf2go.impl.StaticBinding;
import org.ontoware.rdf2go.model.Model;
import org.ontoware.rdf2go.model.Statement;
import org.ontoware.rdf2go.model.impl.StatementImpl;
import org.ontoware.rdf2go.model.node.Node;
import org.ontoware.rdf2go.model.node.Resource;
import org.ontoware.rdf2go.model.node.URI;

final public class XSBConnector {
	
	private final XSBEngine m_Engine;
	
	public XSBConnector (XSBEngine engine) {
		this.m_Engine=engine;
	}
	/**
	 * Constructor: set up a new connector using the engine
	 * provided by the XSBLoader.
	 */
	public XSBConnector () {
		m_Engine = XSBLoader.getXSBEngine();
	}

	/**
	 * Adds (asserta)the data of m to the knowledge base of XSB. The data will be stored as statements in the format
	 * true(S,P,O,C).
	 * 
	 * @param m the RDF2Go Model to add.
	 */
	public final void asserta(Model m)  {	
		// The iterator is never closed here.
		ClosableIterator i = m.iterator();
		while (i.hasNext()) {
			asserta((Statement) i.next());
		}
	} 
	
	/**
	 * Adds (asserta)the data of s to the knowledge base of XSB. The data will be stored as a statements in the format
	 * true(S,P,O,C).
	 * 
	 * @param s the RDF2Go Statement to add.
	 */
	public final void asserta(Statement s) {
		// asserta adds each term in front of existing clauses, so the latest statements are found
		// first.
		m_Engine.asserta(QPLFactory.getTrueTerm(s));
	}
	
	/**
	 * 
	 * @param pattern a <code>TruePattern</code> that serves as filter to the query.
	 * If one of the S, P, O, C components has a value != null, the only statements with that value 
	 * at the position in it's true/4 will be returned. Example: subject != null, predicate == null: only statements like "true(<subject>,P,O,C)" where P, O and C are variables will be returned. 
	 * 
	 * @return an RDF2Go Model contatining the <code>Statements</code>s that conform to the <code>pattern</code>.
	 */
	@SuppressWarnings("unchecked")
	public final Model getModel(TruePattern pattern) {
		
		ModelFactory mf = StaticBinding.getModelFactory();
		Model m = mf.createModel();
		// The result model is opened before filling and is returned open; the caller owns it.
		m.open();
		
		ArrayList<Solution> solutions = allSolutions(pattern.asTerm());
		
		try {
			for (Solution s : solutions) {
				
				Resource subject; URI predicate;
				Node object; Resource context;
				
				// Positions fixed in the pattern are not bound in the solution, so their value
				// comes from the pattern instead.
				if (pattern.getSubject()!=null)
					subject=RDF2GoFactory.getNode(pattern.getSubject()).asResource();
				else subject=RDF2GoFactory.getNode(s.getValueAsTerm(Vocabulary.SUBJECT_VARIABLE)).asResource();
				
				if (pattern.getPredicate()!=null)
					predicate=RDF2GoFactory.getNode(pattern.getPredicate()).asURI();
				else predicate=RDF2GoFactory.getNode(s.getValueAsTerm(Vocabulary.PREDICATE_VARIABLE)).asURI();
				
				if (pattern.getObject()!=null) 
					object=RDF2GoFactory.getNode(pattern.getObject());
				else object=RDF2GoFactory.getNode(s.getValueAsTerm(Vocabulary.OBJECT_VARIABLE));
				
				if (pattern.getContext()!=null)
					context=RDF2GoFactory.getNode(pattern.getContext()).asResource();
				else context=RDF2GoFactory.getNode(s.getValueAsTerm(Vocabulary.CONTEXT_VARIABLE)).asResource();
				
				// The context is cast to URI, so a blank-node context throws and ends the loop.
				StatementImpl stmt = new StatementImpl((URI) context, subject, predicate, object);
				m.addStatement(stmt);
		
			}
		} catch (Exception e) {/*stop at the first unconvertible solution => return the statements collected so far*/}
		
		return m;
	}
	
	
	/**
	 * @return the XSB engine
	 */
	final public XSBEngine getEngine() {
		return this.m_Engine;
	}
	
	/**
	 * 
	 * @param q the query as J2P term
	 * 
	 * @return the first solution of the query
	 */
	final public Solution getSolution(Term q) { 
		return m_Engine.oneSolution(q);
	}
	
	/**
	 * 
	 * @param q the query as a J2P term
	 * 
	 * @return all solutions to the query
	 */
	final public ArrayList<Solution> allSolutions(Term q){
		return m_Engine.allSolutions(q);
	}
	
	/**
	 * 
	 * @param file the name of the source (file)
	 * 
	 * @return true on success, false on failure or error (i.e., file not found)
	 */
	final public boolean consult(String file) {
		return m_Engine.consult(new File(file));
	}
	
	/**
	 * Load a file containing dynamic data into XSB.
	 * 
	 * @param file - the name of the source (file)
	 * @return true on success, false on failure or error
	 */
	final public boolean loadDyn(String file) {
		return m_Engine.loadDyn(new File(file));
	}

	
	/**
	 * Close XSB and clean up connection.
	 * @return true on success, false on failure.
	 */
	final public boolean closeConnection(){		
		return m_Engine.close();	
	}
}
