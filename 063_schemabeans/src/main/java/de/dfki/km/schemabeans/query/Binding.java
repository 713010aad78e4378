package de.dfki.km.schemabeans.query;

import de.dfki.km.schemabeans.BeanResolver;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * A binding is the result of a query, where each variable used in a query was bound. Note that variables that were not bound (i.e. OPTIONAL
 * clauses) will not contain any 'valid' value, so be aware of that !
 */
public class Binding {

	/**
	 * These TreeMap instances are replaced by HashMaps in the constructor, so variable order is
	 * not sorted.
	 */
	private Map<String, String> mVarBindingsAsString = new TreeMap<String, String>();
	private Map<String, Object> mVarBindingsAsObject = new TreeMap<String, Object>();

	private final BeanResolver mBeanResolver;

	public Binding(BeanResolver beanResolver) {
		mVarBindingsAsString = new HashMap<String, String>();
		mVarBindingsAsObject = new HashMap<String, Object>();
		mBeanResolver = beanResolver;
	}

	public BeanResolver getBeanResolver() {
		return mBeanResolver;
	}

	/**
	 * Sets a new string value for the supplied variable name and, if given, its literal value.
	 */
	public void addVariableBinding(String varName, String stringValue, Object litaralValue) {
		// The string value is always stored, so a variable counts as bound even when its value is
		// null; a repeated name overwrites.
		mVarBindingsAsString.put(varName, stringValue);

		// Only non-null literal values are kept; an absent entry marks the binding as a resource.
		if (litaralValue != null) {
			mVarBindingsAsObject.put(varName, litaralValue);
		}
	}

	public Collection<String> getVariableNames() {
		return mVarBindingsAsString.keySet();
	}

	public boolean bindingIsLiteral(String varName) {
		return mVarBindingsAsObject.get(varName) != null;
	}

	/**
	 * Returns the String-representation of the binding defined for the selected variable.
	 */
	public String getAsString(String varName) {
		checkVarName(varName);
		// Throws NullPointerException if the variable was added with a null string value.
		return mVarBindingsAsString.get(varName).toString();
	}

	/**
	 * Returns the bean resolved from the resource URI bound to the selected variable.
	 */
	public <T> T getAsBean(String varName, Class<T> targetClass) {
		checkVarName(varName);

		if (bindingIsLiteral(varName)) {
			throw new IllegalStateException("Binding of variable '" + varName + "' is a literal!");
		}

		String value = mVarBindingsAsString.get(varName);
		try {
			// The resolved bean must be an instance of targetClass; resolution and cast errors are
			// wrapped with the variable and URI.
			T bean = targetClass.cast(getBeanResolver().resolveBeanForUri(value));
			return bean;
		} catch (Exception e) {
			throw new IllegalStateException("Error while getting bound variable '" + varName + "'. URI was '" + value + "'", e);
		}
	}

	public Object getBinding(String varName) {
		checkVarName(varName);

		String value = mVarBindingsAsString.get(varName);
		// check if we have a literal in store
		Object literal = mVarBindingsAsObject.get(varName);
		// Literal values take precedence; otherwise the string is treated as a resource URI.
		if (literal != null) {
			return literal;
		} else {
			// so we are most likely accessing a resource
			return getBeanResolver().resolveBeanForUri(value);
		}
		
	}

	boolean hasBinding(String varName) {
		return mVarBindingsAsString.containsKey(varName);
	}

	@Override
	public String toString() {
		return mVarBindingsAsString.toString();
	}

	private void checkVarName(String varName) {
		// Unknown names fail fast instead of returning null.
		if (!hasBinding(varName)) {
			throw new IllegalStateException("Illegal variable name '" + varName + "'. Variable did not occur in query.");
		}
	}
}
