package de.dfki.km.exact.jpc;

/** An iterator on char elements (primitive type).
 */

public interface CharIterator {

	/** Tests whether there is at least one unvisited element in the iterator.
    @return true if there are elements left.
	 */
	public boolean hasNext();

	/** Return the next element in the iterator
	@return the next element.
	 */
	public char next();

	/** Removes an element through this iterator.
	 */
	public void remove();
}
