/*
 * Folds the added terms from the last one back onto the empty list atom, so the first added term
 * becomes the outermost head; Parser uses it for bracketed lists.
 */
package de.dfki.km.j2p.builder;

import de.dfki.km.j2p.term.Atom;
import de.dfki.km.j2p.term.Compound;
import de.dfki.km.j2p.term.Term;
import de.dfki.km.j2p.voc.OPERATOR;

import java.util.ArrayList;

/**
 * Builds the list '.'(T1, '.'(T2, [])) of the added terms; it prints as [T1,T2].
 */
public class ListBuilder {

    private final ArrayList<Term> m_Terms = new ArrayList<Term>();

    public final void addTerm(Term term) {

        m_Terms.add(term);
    }

    public final void addAtom(String atom) {

        m_Terms.add(new Atom(atom));
    }

    public Term build() {

        // With no terms added the result is the empty list atom itself; terms a then b give
        // ListTerm(a, ListTerm(b, [])).
        Term toReturn = Atom.getEmptyList();
        for (int i = m_Terms.size() - 1; i >= 0; i--) {
            toReturn = new ListTerm(m_Terms.get(i), toReturn);
        }
        return toReturn;
    }

    private static final class ListTerm extends Compound {

        private ListTerm(Term head, Term tail) {

            super(new Atom(OPERATOR.LIST), new Term[] { head, tail });
        }

        @Override
        public String toString() {

            StringBuilder sb = new StringBuilder("[").append(getArgument(0));
            Term tail = getArgument(1);
            // Each further list cell adds a comma and its head, so a then b prints [a,b]; the walk
            // stops at the first tail that is not a list cell.
            while (tail.isList()) {
                sb.append(",").append(tail.asCompound().getArgument(0));
                tail = tail.asCompound().getArgument(1);
            }
            return sb.append("]").toString();
        }

        @Override
        public Term duplicate() {

            return new ListTerm(getArgument(0).duplicate(), getArgument(1).duplicate());
        }
    }
}
