/*
 * Stand-in for GNU Prolog for Java (gnu.prolog, served by no registry), handing on to tuProlog.
 */
package gnu.prolog.vm;

/**
 * A goal that raised a Prolog error.
 */
public class PrologException extends Exception {

    private static final long serialVersionUID = 1L;

    public PrologException(String message) {
        super(message);
    }
}
