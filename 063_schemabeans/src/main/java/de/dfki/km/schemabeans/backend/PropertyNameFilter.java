package de.dfki.km.schemabeans.backend;

/**
 * A filter from property names to a boolean (accepted or not). This is used to
 * filter the properties of some resource implementation by there property names
 */
public interface PropertyNameFilter {

	/**
	 * Checks if a property with the given <code>propertyName</code> is accepted
	 * by this filter
	 * 
	 * @param propertyName
	 * @return <code>true</code> if the propertyName is accepted
	 */
	public boolean accept(String propertyName);
}
