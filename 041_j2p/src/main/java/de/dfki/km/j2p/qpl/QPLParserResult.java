/*
 * Collects parsed rules in order; prefixes are not kept here but go straight into the shared
 * namespace registry.
 */
package de.dfki.km.j2p.qpl;

import de.dfki.km.j2p.qpl.term.QPLXRule;

import java.util.ArrayList;
import java.util.List;

public final class QPLParserResult {

	private final List<QPLXRule> m_QPLRules = new ArrayList<QPLXRule>();
	
	public final void addQPLRule(QPLXRule rule) {
		m_QPLRules.add(rule);
	}
	
	public final void addPrefix(String prefix, String namespace) {
		QPLNamespaces.getInstance().put(prefix, namespace);
	}
	
	public final List<QPLXRule> getQPLRules() {
		return m_QPLRules;
	}
	
}
