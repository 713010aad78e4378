/*
 * Stand-in for GNU Prolog for Java (gnu.prolog, served by no registry), handing on to tuProlog.
 */
package gnu.prolog.term;

/**
 * A compound term.
 */
public class CompoundTerm extends Term {

    public final CompoundTermTag tag;

    public final Term[] args;

    public CompoundTerm(AtomTerm functor, Term[] args) {
        // Makes a new tag for every term, whereas GNU Prolog for Java shares one tag per functor
        // and arity, so tags here cannot be compared with ==.
        this.tag = new CompoundTermTag(functor, args.length);
        this.args = args;
    }
}
