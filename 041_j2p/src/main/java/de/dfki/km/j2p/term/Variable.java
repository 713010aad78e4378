/*
 * Represents a Prolog variable by its name and answers every type query as a variable. Duplication
 * and equality go by the name alone. The name "_" marks the anonymous variable.
 */
package de.dfki.km.j2p.term;

public final class Variable extends Term {

    /**
     * The name is kept as given; toString prints it unchanged, and Term.getVariables collects it.
     */
    private final String m_Variable;

    public Variable(String variable) {

        m_Variable = variable;
    }

    @Override
    public final boolean isCompound() {

        return false;
    }

    @Override
    public final boolean isConstant() {

        return false;
    }

    @Override
    public final boolean isVariable() {

        return true;
    }

    @Override
    public final Compound asCompound() {

        return null;
    }

    @Override
    public final Constant asConstant() {

        return null;
    }

    @Override
    public final String toString() {

        return m_Variable;
    }

    @Override
    public final Variable asVariable() {

        return this;
    }

    public final boolean isAnonymousVariable() {

        // Only the exact name "_" counts, so a name such as "_X" is not anonymous.
        if ("_".equals(m_Variable)) return true;
        return false;
    }

    @Override
    public final boolean isAtom() {

        return false;
    }

    @Override
    public final boolean isFloat() {

        return false;
    }

    @Override
    public final boolean isInteger() {

        return false;
    }

    @Override
    public final boolean isNumber() {

        return false;
    }

    @Override
    public final Atom asAtom() {

        return null;
    }

    @Override
    public final Float asFloat() {

        return null;
    }

    @Override
    public final Integer asInteger() {

        return null;
    }

    @Override
    public Number asNumber() {

        return null;
    }

    public static Variable getAnonymousVariable() {

        // Each call makes a new instance, but any two of them are isEqual, because only names are
        // compared.
        return new Variable("_");
    }

    @Override
    public Term duplicate() {

        return new Variable(m_Variable);
    }

    @Override
    public boolean isEqual(Term term) {
        // Names are compared case-sensitively, so "X" and "x" are different; term must not be
        // null.
        if ((term.isVariable()) && (m_Variable.equals(term.asVariable().m_Variable))) {
            return true;
        }
        return false;
    }
}
