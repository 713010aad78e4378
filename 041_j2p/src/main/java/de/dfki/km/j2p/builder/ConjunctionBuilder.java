package de.dfki.km.j2p.builder;

import de.dfki.km.j2p.term.Atom;
import de.dfki.km.j2p.term.Compound;
import de.dfki.km.j2p.term.Term;
import de.dfki.km.j2p.voc.OPERATOR;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the conjunction ','(T1, ','(T2, ...)) of the added terms, in their order. One term is
 * built as itself, none as the atom true.
 */
public class ConjunctionBuilder {

    private final ArrayList<Term> m_Terms = new ArrayList<Term>();

    public final void addTerm(Term term) {

        m_Terms.add(term);
    }

    public final void addAtom(String atom) {

        m_Terms.add(new Atom(atom));
    }

    public final void setTerms(List<Term> terms) {

        m_Terms.clear();
        // Replaces all terms added so far; the elements are copied over, so later changes to the
        // given list are not seen.
        m_Terms.addAll(terms);
    }

    public Term build() {

        // true is the neutral element of a conjunction, so an empty one still holds.
        if (m_Terms.isEmpty()) return new Atom("true");
        // Folds from the right: for A, B, C the result is (A,(B,C)).
        Term toReturn = m_Terms.get(m_Terms.size() - 1);
        for (int i = m_Terms.size() - 2; i >= 0; i--) {
            toReturn = new Conjunction(m_Terms.get(i), toReturn);
        }
        return toReturn;
    }

    /**
     * Prints in operator form, (A,B), since ','(A,B) is not read back unquoted.
     */
    private static final class Conjunction extends Compound {

        private Conjunction(Term left, Term right) {

            super(new Atom(OPERATOR.AND), new Term[] { left, right });
        }

        @Override
        public String toString() {

            // The parentheses keep the nesting visible when a conjunction is printed inside
            // another term.
            return "(" + getArgument(0) + OPERATOR.AND + getArgument(1) + ")";
        }

        @Override
        public Term duplicate() {

            // Overridden so the copy is again a Conjunction and prints in operator form.
            return new Conjunction(getArgument(0).duplicate(), getArgument(1).duplicate());
        }
    }
}
