package de.dfki.km.j2p;

import de.dfki.km.j2p.term.Term;
import de.dfki.km.j2p.term.Variable;

/**
 * This interface represents a Prolog solution.
 */
public interface Solution {

	/**
	 * Returns the binding for a given variable name as String.
	 * 
	 * @param key
	 *            Name of the variable which binding should be returned.
	 * @return String representation of the binding.
	 */
	public abstract String getValueAsString(String key);

	/**
	 * Returns the binding for a given Variable as String.
	 * 
	 * @param variable
	 *            Variable which binding should be returned.
	 * @return String representation of the binding.
	 */
	public abstract String getValueAsString(Variable variable);

	/**
	 * Returns the binding for a given variable name as JPL-Object.
	 * 
	 * @param key
	 *            Name of the variable which binding should be returned.
	 * @return JPL-Object representing the binding.
	 */
	public abstract Term getValueAsTerm(String key);

	/**
	 * Returns the binding for a given Variable as JPL-Object.
	 * 
	 * @param variable
	 *            Variable which binding should be returned.
	 * @return JPL-Object representing the binding.
	 */
	public abstract Term getValueAsTerm(Variable variable);

	/**
	 * Returns the given term with its variables replaced by the bindings held in this solution.
	 */
	public abstract Term getInstantiation(Term term);

}
