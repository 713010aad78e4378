/*
 * Stand-in for GNU Prolog for Java (gnu.prolog, served by no registry), handing on to tuProlog.
 */
package gnu.prolog.term;

/**
 * Functor and arity of a compound term.
 */
public class CompoundTermTag {

    public final AtomTerm functor;

    public final int arity;

    CompoundTermTag(AtomTerm functor, int arity) {
        this.functor = functor;
        this.arity = arity;
    }
}
