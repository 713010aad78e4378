/*
 * The add methods wrap strings and ints into atoms, variables and numbers and append them in call
 * order, which becomes the argument order; Parser and TermFactory fill it this way.
 */
package de.dfki.km.j2p.builder;

import de.dfki.km.j2p.term.Atom;
import de.dfki.km.j2p.term.Compound;
import de.dfki.km.j2p.term.Number;
import de.dfki.km.j2p.term.Term;
import de.dfki.km.j2p.term.Variable;

import java.util.ArrayList;

/**
 * Collects the arguments of a compound term; without arguments the functor atom itself is built.
 */
public class CompoundBuilder {

    /**
     * Set once at construction; every build uses it, either as the functor or as the whole result.
     */
    private final Atom m_Functor;

    private final ArrayList<Term> m_Arguments = new ArrayList<Term>();

    public CompoundBuilder(String functor) {

        this(new Atom(functor));
    }

    public CompoundBuilder(Atom functor) {

        m_Functor = functor;
    }

    public final void addTerm(Term term) {

        m_Arguments.add(term);
    }

    public final void addAtom(String atom) {

        m_Arguments.add(new Atom(atom));
    }

    /**
     * The flag goes straight to Atom; TermFactory sets it to quote every argument of its
     * compounds.
     */
    public final void addAtom(boolean apostrophized, String atom) {

        m_Arguments.add(new Atom(apostrophized, atom));
    }

    public final void addVariable(String variable) {

        m_Arguments.add(new Variable(variable));
    }

    public final void addNumber(int number) {

        m_Arguments.add(new Number(number));
    }

    public Term build() {

        if (m_Arguments.isEmpty()) return m_Functor;
        return new Compound(m_Functor, m_Arguments);
    }
}
