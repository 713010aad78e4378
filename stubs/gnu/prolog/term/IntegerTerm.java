/*
 * Stand-in for GNU Prolog for Java (gnu.prolog, served by no registry), handing on to tuProlog.
 */
package gnu.prolog.term;

/**
 * An integer.
 */
public class IntegerTerm extends Term {

    public final int value;

    private IntegerTerm(int value) {
        this.value = value;
    }

    public static IntegerTerm get(int value) {
        return new IntegerTerm(value);
    }
}
