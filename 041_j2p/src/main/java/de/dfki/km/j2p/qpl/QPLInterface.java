/*
 * Gives an Engine a statement-level API. It stores mediators as facts, runs query patterns and
 * converts each solution into a QPLMediator, consults program files, and asserts rules from parsed
 * QPL files. The factory and namespace registry are shared singletons, so prefixes registered
 * through setDefaultNamespaces, consult or parsing decide how resources are encoded and decoded.
 */
package de.dfki.km.j2p.qpl;

import de.dfki.km.exact.misc.EULogger;
import de.dfki.km.j2p.Engine;
import de.dfki.km.j2p.Solution;
import de.dfki.km.j2p.builder.CompoundBuilder;
import de.dfki.km.j2p.qpl.parser.QPLParser;
import de.dfki.km.j2p.qpl.term.QPLTerm;
import de.dfki.km.j2p.qpl.term.QPLXRule;
import de.dfki.km.j2p.qpl.voc.CONSTANT;
import de.dfki.km.j2p.term.Atom;
import de.dfki.km.j2p.term.Term;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

public class QPLInterface {
	
	
	private final Engine mEngine;
	private final QPLFactory mQPLFactory;
	private final QPLNamespaces mNamespaces;
	
	
	public QPLInterface(Engine engine) {
		this.mEngine = engine;
		this.mQPLFactory = QPLFactory.getInstance();
		this.mNamespaces = QPLNamespaces.getInstance();
	}
	
	/**
	 * Register these before building terms, so that these namespaces get the fixed prefixes
	 * instead of generated p-numbers.
	 */
	public final void setDefaultNamespaces() {
		setPrefix4Namespace("qpl", "http://www.qpl-ontology.example/ontology/qpl#");
		setPrefix4Namespace("owl", "http://www.w3.org/2002/07/owl#");
		setPrefix4Namespace("xsd", "http://www.w3.org/2001/XMLSchema#");
		setPrefix4Namespace("rdf", "http://www.w3.org/1999/02/22-rdf-syntax-ns#");
		setPrefix4Namespace("rdfs", "http://www.w3.org/2000/01/rdf-schema#");
	}
	
	/**
	 * Each call builds a fact with a new reference from the factory's counter.
	 */
	public final boolean asserta(QPLMediator mediator) {
		return mEngine.asserta(mQPLFactory.getFact(mediator));
	}
	
	public final boolean assertz(QPLMediator mediator) {
		return mEngine.assertz(mQPLFactory.getFact(mediator));
	}
	
	/**
	 * All four parts are open, so every TRUE-pattern match is returned.
	 */
	public final List<QPLMediator> getModel() {
		return getModel(QPLPattern.getPattern(CONSTANT.PATTERN.TRUE));
	}
	
	public final List<QPLMediator> getRuleModel() {
		return getModel(QPLPattern.getPattern(CONSTANT.PATTERN.RULE));
	}
	
	public final List<QPLMediator> getFactModel() {
		return getModel(QPLPattern.getPattern(CONSTANT.PATTERN.FACT));
	}
	
	
	/**
	 * Returns one mediator per solution, in the order the engine returns them.
	 */
	public final List<QPLMediator> getModel(QPLPattern pattern) {
		
		LinkedList<QPLMediator> toReturn = new LinkedList<QPLMediator>();
		QPLTerm query = mQPLFactory.getQueryTerm(pattern);
		
		EULogger.info("query engine...");
		List<Solution> solutions = mEngine.allSolutions(query);
		EULogger.info("found " + solutions.size() + " results...");
	     
		for (Solution solution: solutions) 
			toReturn.add(mQPLFactory.getMediator(pattern, solution));
			
		return toReturn;
	}
	
	
	/**
	 * Five arguments match the five parts getFactTerm gives each QPLFact.
	 */
	public final boolean abolishFacts() {
		return mEngine.abolish(new Atom("fact"), 5);
	}
	
	
	/**
	 * prefix(X, Y) facts from the loaded file are copied into the registry; the return value is
	 * the consult result alone.
	 */
	public final boolean consult(File f) {		
		boolean loaded = mEngine.consult(f);
		updateNamespaces();
		return loaded;
	}
	
	
	private final void updateNamespaces() {
		CompoundBuilder cb = new CompoundBuilder("prefix");
		cb.addVariable("X");
		cb.addVariable("Y");
			
		List<Solution> solutions = mEngine.allSolutions(cb.build());
		
		for (Solution solution: solutions) 
			mNamespaces.put(solution.getValueAsString("X"), solution.getValueAsString("Y"));
	}
	
	
	/**
	 * Each rule becomes one term per output and each term is asserted. Any exception is logged and
	 * returns false, and terms asserted before the failure stay in the engine.
	 */
	public final boolean assertaRules(File file) {

		try {
			QPLParserResult result = QPLParser.parseFile(file);
			
			List<QPLXRule> rules = result.getQPLRules();
			
			EULogger.info("asserta " + rules.size( )+ " rule(s)...");
			for (QPLXRule rule: rules) {
				List<Term> terms = mQPLFactory.getRuleTerms(rule);
				for (Term term: terms) {
					mEngine.asserta(term);
					EULogger.info("asserta " + term.toString());
				}
			}
		}
		catch (Exception e) {
			EULogger.warn(e);
			return false;
		}
		return true;
	}
	

	public final void setPrefix4Namespace(String prefix, String namespace) {
		mNamespaces.put(prefix, namespace);
	}
	
}
