package de.dfki.km.j2p.impl;

import de.dfki.km.exact.misc.EULogger;
import de.dfki.km.j2p.Solution;
import de.dfki.km.j2p.builder.CompoundBuilder;
import de.dfki.km.j2p.parser.Parser;
import de.dfki.km.j2p.term.Compound;
import de.dfki.km.j2p.term.Term;
import de.dfki.km.j2p.term.Variable;

import java.util.HashMap;

/**
 * This class represents a solution returned by a engine, which is a mapping of variables to the String
 * representation of their values. To access the contained values a set of getter methods are supported, which
 * return the string representation of the mapped value or the value as a term.
 */
public abstract class AbstractSolution implements Solution, java.io.Serializable {
	private final HashMap<String, String> m_Map = new HashMap<String, String>();

	/**
	 * This method returns for a given variable name a String representation of its value.
	 * 
	 * @param v A variable represented by a String.
	 * @return A value the variable points to.
	 */
	@Override
	public final String getValueAsString(String v) {
		return m_Map.get(v);
	}

	/**
	 * This method returns for a given variable name a String representation of its value.
	 * 
	 * @param v A Variable.
	 * @return A value the variable points to.
	 */
	@Override
	public final String getValueAsString(Variable v) {
		return m_Map.get(v.toString());
	}

	/**
	 * This method parses the value of the given variable name into a term.
	 * 
	 * @param v A variable represented by a String.
	 * @return A term or null, if the value could not be parsed.
	 */
	@Override
	public Term getValueAsTerm(String v) {
		try {
			// Parses the stored string each call; an unknown variable or a parse failure is logged
			// and gives null.
			return Parser.getTerm(m_Map.get(v));
		}
		catch (Exception e) {
			EULogger.warn(getClass(), e);
		}
		return null;
	}

	/**
	 * This method is identical to the method
	 * getValueAsTerm(String) except that a Variable term instead of a String is required as parameter.
	 * 
	 * @param v A Variable.
	 * @return A term or null, if the value could not be parsed.
	 */
	@Override
	public final Term getValueAsTerm(Variable v) {
		try {
			// Looks up the string form of the variable, so it has to match the key used when the
			// value was put.
			return Parser.getTerm(m_Map.get(v.toString()));
		}
		catch (Exception e) {
			EULogger.warn(getClass(), e);
		}
		return null;
	}

	/**
	 * This method adds a new variable instantiation to this solution map.
	 * 
	 * @param var The variable.
	 * @param val The value instantiation represented by a string.
	 */
	protected final void put(String var, String val) {
		m_Map.put(var, val);
	}

	/**
	 * Replaces the variables in the query, recursively, by their values in this solution.
	 */
	@Override
	public final Term getInstantiation(Term query) {
		// Compounds are rebuilt with the same functor and instantiated arguments; the original
		// query is never changed.
		if (query.isCompound()) {
			Compound compound = query.asCompound();
			CompoundBuilder builder = new CompoundBuilder(compound.getFunctor());
			for (Term term : compound.getArguments()) {
				builder.addTerm(getInstantiation(term));
			}
			return builder.build();
		}
		else if (query.isVariable()) {
			// A variable without a value in this solution becomes null in the result.
			return getValueAsTerm(query.asVariable());
		}
		// Atoms and other non-variable terms are returned unchanged.
		return query;
	}
}
