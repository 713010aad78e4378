/*
 * Represents a Prolog atom as the exact text it prints, optionally wrapped in apostrophes. It
 * answers every type query as an atom and never as a number, and equality compares only that
 * stored text.
 */
package de.dfki.km.j2p.term;

public final class Atom extends Constant {

    private final String m_Atom;

    public Atom(String atom) {
        m_Atom = atom;
    }

    public Atom(java.lang.Number n) {
        // Numbers are always quoted, so Atom(42) holds "'42'" and prints as a quoted atom, not as
        // the number 42.
        this(true, n.toString());
    }
    
    /**
     * Wraps the atom in apostrophes if <code>apostrophized</code> is true.
     */
    public Atom(boolean apostrophized, String atom) {
        if(apostrophized) {
            // The stored text includes the apostrophes, so toString and isEqual see them:
            // Atom(true, "a") equals Atom("'a'") but not Atom("a").
            m_Atom = new StringBuilder("'").append(atom).append("'").toString();
        } else {
            m_Atom = atom;
        }
    }

    @Override
    public final String toString() {
        return m_Atom;
    }

    @Override
    public final boolean isAtom() {
        return true;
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

        return this;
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
    public final Number asNumber() {

        return null;
    }

    /**
     * Returns an Atom that represents an Empty List
     * @return the empty list as atom
     */
    public static final Atom getEmptyList() {

        // A new instance is built on each call, so compare it with isEqual or isEmptyList rather
        // than ==.
        return new Atom("[]");
    }

    @Override
    public Term duplicate() {

        return new Atom(m_Atom);
    }

    @Override
    public boolean isEqual(Term term) {
        // The isAtom check runs first, so asAtom cannot return null here; term itself must not be
        // null.
        if ((term.isAtom()) && (m_Atom.equals(term.asAtom().m_Atom))) {
            return true;
        }
        return false;
    }
    
}
