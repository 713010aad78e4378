package de.dfki.km.j2p.parser;

/**
 * Thrown when a text does not match the term or trace grammar of {@link Parser}.
 */
public class ParseException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * From Parser the message carries the offending text and a character offset.
     */
    public ParseException(String message) {

        super(message);
    }
}
