/*
 * Generic counter pairing an element with a string key and an occurrence count. Its fields are
 * protected so that subclasses set the key and element in their own constructors; plusPlus raises
 * the count by one and returns the new value.
 */
package de.dfki.km.aloe.aloewebservice.beans;

public class ElementAndNumberOfOccurrences<T> implements Comparable<ElementAndNumberOfOccurrences<T>> {
	protected T m_element;
	protected int m_numberOfOccurrences;
	protected String m_key;

	public T getElement() {
		return this.m_element;
	}
	
	public int getNumberOfOccurrences() {
		return this.m_numberOfOccurrences;
	}
	
	public void setNumberOfOccurrences(int numberOfOccurrences) {
		this.m_numberOfOccurrences = numberOfOccurrences;
	}
	
	public String getKey() {
		return this.m_key;
	}
	
	public int plusPlus() {
		this.m_numberOfOccurrences++;
		return this.m_numberOfOccurrences;
	}
	
	// Orders by number of occurrences, ties are broken by the key.
	@Override
	public int compareTo(ElementAndNumberOfOccurrences<T> compareWith) {
		int resultOfComparison = 0;
		if (this.getNumberOfOccurrences() == compareWith.getNumberOfOccurrences()) {
			resultOfComparison = this.getKey().compareTo(compareWith.getKey());
		} else {
			// Ascending order: counts 2 and 5 give a negative result, so a sort puts the element
			// seen twice first.
			resultOfComparison = new Integer(this.getNumberOfOccurrences()).compareTo(compareWith.getNumberOfOccurrences());
		}
		
		return resultOfComparison;
	}
}
