package de.dfki.km.exact.jpc;

/**
 * Signals that no mapping exists for a requested value.
 */


public class NoSuchMappingException extends RuntimeException {

	/**
	 * Fixed at 1; change it only when serialized forms should become incompatible.
	 */
	private static final long serialVersionUID = 1;

    /**
     * Constructor.
     * 
     * @param s The message.
     */
    public NoSuchMappingException(String s) {
    	// Unchecked, so callers need not declare it.
    	super( s );
    }
	

}
