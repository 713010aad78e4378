/*
 * Collects what the parser reads from a file: rules are kept in the order they are added, while
 * prefix declarations go straight into the shared namespace map rather than into this object.
 */
package de.dfki.km.explanation.qpl;

import de.dfki.km.explanation.qpl.term.QPLRule;
import de.dfki.km.explanation.qpl.util.QPLNSMap;

import java.util.ArrayList;
import java.util.List;

public final class QPLParserResult {

	//-------------------------------------------------------------------------------------------------------------
	// Private
	
	private final List<QPLRule> m_QPLRules;
	
	//-------------------------------------------------------------------------------------------------------------
	// Constructor
	
	public QPLParserResult(){
		m_QPLRules = new ArrayList<QPLRule>();
	}
	
	//-------------------------------------------------------------------------------------------------------------
	// Methods
	
	public final void addQPLRule(QPLRule t){
		m_QPLRules.add(t);
	}
	
	public final void addPrefix(String prefix,String namespace){
		QPLNSMap.getInstance().put(prefix,namespace);
	}
	
	public final List<QPLRule> getQPLRules(){
		// Returns the internal list itself, so changes made by a caller are seen here.
		return m_QPLRules;
	}
	
	
}
