/*
 * Stand-in for GNU Prolog for Java (gnu.prolog, served by no registry), handing on to tuProlog.
 */
package gnu.prolog.term;

/**
 * An atom. Its value is the atom as written in Prolog text: quoted where Prolog needs quotes
 * ('John Smith'), as the j2p atoms hold it.
 */
public class AtomTerm extends Term {

    public final String value;

    private AtomTerm(String value) {
        this.value = value;
    }

    public static AtomTerm get(String value) {
        // Gives a new atom on every call, whereas GNU Prolog for Java keeps one atom per name, so
        // atoms here cannot be compared with ==.
        return new AtomTerm(value);
    }
}
