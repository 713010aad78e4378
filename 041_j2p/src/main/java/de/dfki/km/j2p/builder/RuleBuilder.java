package de.dfki.km.j2p.builder;

import de.dfki.km.j2p.term.Atom;
import de.dfki.km.j2p.term.Compound;
import de.dfki.km.j2p.term.Term;
import de.dfki.km.j2p.voc.OPERATOR;

import java.util.ArrayList;

/**
 * Builds the rule term ':-'(Head, Body); the body goals form one conjunction in the order they
 * were added. A rule without body goals is its head alone.
 */
public class RuleBuilder {

    private Term m_Head;

    private final ArrayList<Term> m_Body = new ArrayList<Term>();

    public final void setHead(Term head) {

        m_Head = head;
    }

    public final void addBodyTerm(Term term) {

        m_Body.add(term);
    }

    public Term build() {

        // With no body goals the head itself is returned, not a rule. The result is null if
        // setHead was never called.
        if (m_Body.isEmpty()) return m_Head;
        ConjunctionBuilder body = new ConjunctionBuilder();
        // Goals keep the order in which they were added.
        body.setTerms(m_Body);
        return new Rule(m_Head, body.build());
    }

    /**
     * Prints in operator form, Head :- Body, as engines read clauses.
     */
    private static final class Rule extends Compound {

        private Rule(Term head, Term body) {

            super(new Atom(OPERATOR.RULE), new Term[] { head, body });
        }

        @Override
        public String toString() {

            return "(" + getArgument(0) + " " + OPERATOR.RULE + " " + getArgument(1) + ")";
        }

        @Override
        public Term duplicate() {

            // Rebuilds a Rule, so the copy keeps printing as Head :- Body.
            return new Rule(getArgument(0).duplicate(), getArgument(1).duplicate());
        }
    }
}
