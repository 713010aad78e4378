/*
 * Stand-in for GNU Prolog for Java (gnu.prolog, served by no registry), handing on to tuProlog.
 */
package gnu.prolog.term;

/**
 * A variable; after a solution its value holds the binding, null while unbound.
 */
public class VariableTerm extends Term {

    public final String name;

    public Term value;

    public VariableTerm(String name) {
        this.name = name;
    }
}
