/*
 * Extends the inherited logic engine so that RDF data can go in and out of it. Statements from
 * RDF2Go models become fact terms through QPLFactory and are asserted. Rule files are parsed and
 * asserted as rule terms. Queries built as QPLPatterns are answered with allSolutions and turned
 * back into models by RDF2GoFactory. A namespace map, shared with the factories, links prefixes
 * and namespaces, and loadDyn refreshes it after each load.
 */
package de.dfki.km.explanation.qpl;

import de.dfki.km.explanation.qpl.factory.QPLFactory;
import de.dfki.km.explanation.qpl.factory.RDF2GoFactory;
import de.dfki.km.explanation.qpl.parser.QPLParser;
import de.dfki.km.explanation.qpl.term.QPLPattern;
import de.dfki.km.explanation.qpl.term.QPLRule;
import de.dfki.km.explanation.qpl.util.QPLNSMap;
import de.dfki.km.explanation.qpl.voc.CONSTANT;
import de.dfki.km.j2p.Solution;
import de.dfki.km.j2p.builder.CompoundBuilder;
import de.dfki.km.j2p.impl.xsb.XSBEngine;
import de.dfki.km.j2p.term.Term;

import java.io.File;
import java.util.List;

import org.apache.log4j.Logger;
import org.ontoware.aifbcommons.collection.ClosableIterator;
import org.ontoware.rdf2go.model.Model;
import org.ontoware.rdf2go.model.ModelSet;
import org.ontoware.rdf2go.model.Statement;
import org.ontoware.rdf2go.model.node.URI;

public final class QPLEngine extends XSBEngine {

	//-------------------------------------------------------------------------------------------------------------
	// Private
	
	private final QPLNSMap m_Map;
	
	/**
	 * QPLFactory keeps one static instance, so its fact and prefix counters are shared by every
	 * engine in the process.
	 */
	private final QPLFactory m_QPLFactory;
	
	private static Logger s_Logger = Logger.getLogger(QPLEngine.class);
	
	//-------------------------------------------------------------------------------------------------------------
	// Constructor
	
	protected QPLEngine(String directory,String library) {
		super(directory,library);
		m_Map = QPLNSMap.getInstance();
		m_QPLFactory = QPLFactory.getInstance();
	}
	
	//-------------------------------------------------------------------------------------------------------------
	// FACTS
	
	public final void asserta(Model m) {
    	// Each statement is asserted on its own, so the facts get consecutive numbers from the
    	// factory.
    	for(ClosableIterator<? extends Statement> iterator = m.iterator();iterator.hasNext();){
    		asserta(iterator.next());
    	}
    	// The logged value is the index of the last fact made, one less than the count of facts
    	// created so far, since counting starts at -1.
    	s_Logger.debug("Facts:" + m_QPLFactory.getFactIndex());
    }
	
	public final void asserta(ModelSet ms) {
    	for(ClosableIterator<? extends Model> iterator = ms.getModels();iterator.hasNext();){
    		asserta(iterator.next());
    	}
    }
	
	
	public final void asserta(Statement s){
    	Term t = m_QPLFactory.getFactTerm(s);
    	s_Logger.debug("asserta stmt: " + t);
    	this.asserta(t);
    }
	
	
	//-------------------------------------------------------------------------------------------------------------
	// Facts, Rules
	
	public final Model getInfModel(){
		// All pattern positions are null and so become variables, which makes every rule-derived
		// statement match; the data and complete variants differ only in the pattern type.
		return getModel(QPLFactory.getInstance().getQPLPattern(CONSTANT.PATTERN_TYPE.RULE,null,null,null,null));
	}
	
	public final Model getDataModel(){
		return getModel(QPLFactory.getInstance().getQPLPattern(CONSTANT.PATTERN_TYPE.FACT,null,null,null,null));
	}
	
	public final Model getCompleteModel(){
		return getModel(QPLFactory.getInstance().getQPLPattern(CONSTANT.PATTERN_TYPE.TRUE,null,null,null,null));
	}
	
	public final ModelSet getInfModelSet(){
		return getModelSet(QPLFactory.getInstance().getQPLPattern(CONSTANT.PATTERN_TYPE.RULE,null,null,null,null,null));
	}
	
	public final ModelSet getDataModelSet(){
		return getModelSet(QPLFactory.getInstance().getQPLPattern(CONSTANT.PATTERN_TYPE.FACT,null,null,null,null));
	}
	
	public final ModelSet getCompleteModelSet(){
		return getModelSet(QPLFactory.getInstance().getQPLPattern(CONSTANT.PATTERN_TYPE.TRUE,null,null,null,null));
	}
	
	public final Model getModel(QPLPattern pattern) {
		// Each solution becomes one statement; positions fixed in the pattern are copied from it,
		// and the others are read from the bindings of S, P, O and C.
		List<Solution> solutions = allSolutions(pattern);
		return RDF2GoFactory.getModel(pattern, solutions, m_Map);
	}
	
	  
    public final ModelSet getModelSet(QPLPattern pattern) {
		List<Solution> solutions = allSolutions(pattern);
		return RDF2GoFactory.getModelSet(pattern, solutions, m_Map);
	}
    
    public final boolean loadRules(File file){
		try {
			// Any exception from parsing or asserting is caught below, logged and reported as
			// false; terms asserted before the failure stay in the engine.
			QPLParserResult result = QPLParser.parseFile(file);
			List<QPLRule> rules = result.getQPLRules();
			for (QPLRule rule : rules) {
				// One term is built per output triple, so a rule with two outputs adds two terms
				// that share the same body.
				List<Term> terms =  m_QPLFactory.getRules(rule);
				for (Term term : terms) {
					s_Logger.info(term);
					this.asserta(term);
				}
			}
		} catch (Exception e) {
			s_Logger.warn(e);
			return false;
		}
		return true;
	}
    
    /**
     * QPL patterns are written and asserted as rules are; see {@link #loadRules(File)}.
     */
    public final boolean loadPatterns(File file){
    	return loadRules(file);
    }
    
    /**
     * The inferred statements of one context.
     */
    public final Model getInfModelOfContext(URI context){
		// Only the context is fixed, so every returned statement carries this context.
		return getModel(QPLFactory.getInstance().getQPLPattern(CONSTANT.PATTERN_TYPE.RULE,null,null,null,context));
	}
    
    public boolean loadDyn(File f){
    	// Namespaces are reread even when the load reports false.
    	boolean loaded = super.loadDyn(f);
    	this.updateNamespaces();
    	return loaded;
    }
    
	//-------------------------------------------------------------------------------------------------------------
	// Namespace
    
    private final void updateNamespaces(){
    	// Queries prefix(X,Y) and records each answer as prefix X for namespace Y, so that URIs in
    	// later answers can be expanded with prefixes declared in loaded files.
    	CompoundBuilder cb = new CompoundBuilder("prefix");
		cb.addVariable("X");
		cb.addVariable("Y");
		List<Solution> solutions = this.allSolutions( cb.build() );
		for (Solution solution : solutions) {
			m_Map.put(solution.getValueAsString("X"),solution.getValueAsString("Y"));
		}
    }


}
