package de.dfki.km.j2p.term;

import java.util.ArrayList;

/**
 * Base of the term model. Each is/as pair agrees: an as method returns null whenever its matching
 * is method returns false.
 */
public abstract class Term implements java.io.Serializable {

    public abstract boolean isCompound();

    public abstract boolean isVariable();

    public abstract boolean isConstant();

    public abstract boolean isFloat();

    public abstract boolean isInteger();

    public abstract boolean isNumber();

    public abstract boolean isAtom();

    public abstract Variable asVariable();

    public abstract Constant asConstant();

    public abstract Compound asCompound();

    public abstract Atom asAtom();

    public abstract Number asNumber();

    public abstract Integer asInteger();

    public abstract Float asFloat();
    
    public abstract boolean isEqual(Term term);

    /**
     * Returns false for every term type shown, whatever the arguments.
     */
    public boolean isGroundTerm() {

        return false;
    }

    /**
     * Tells you, if this Term is an {@link Atom} representing an empty Prolog List []
     * @return True if so, false if not.
     */
    public final boolean isEmptyList() {

        if (this.isAtom()) {
            String f = this.asAtom().toString();
            // Matches only the exact text [], so a quoted '[]' made with apostrophized set to true
            // is not an empty list.
            if (f.equals("[]")) return true;
        }
        return false;
    }

    /**
     * Tells you, if this Term is a prolog list: e.g. [a, b, c]
     * @return True if so, false if not.
     */
    public final boolean isList() {

        if (this.isCompound()) {

            String f = this.asCompound().getFunctor().toString();
            // Detects a list only by the functor "." and does not check arity or whether the tail
            // is also a list.
            if (f.equals(".")) return true;
        }
        return false;
    }

    /**
     * Returns the {@link #toString()} of this Term appended by a '.' (dot)
     */
    public final String asQueryString() {

        // Example: the compound foo(X) gives "foo(X)." as a query string.
        return new StringBuilder(toString()).append(".").toString();
    }

    /**
     * Collects the variables of this Term in a list
     */
    public final ArrayList<String> getVariables() {

        // Variables come back in order of first appearance with duplicates removed, so f(X,Y,X)
        // gives [X, Y].
        ArrayList<String> toReturn = new ArrayList<String>();

        if (this.isCompound()) {
            for (Term arg : this.asCompound().m_Arguments) {
                ArrayList<String> temp = arg.getVariables();
                for (String var : temp) {
                    if (!toReturn.contains(var)) toReturn.add(var);
                }
            }
        } else {
            // The anonymous variable _ is collected like any other name, so it shows up once at
            // most.
            if (this.isVariable()) toReturn.add(this.asVariable().toString());
        }
        return toReturn;
    }

    public abstract Term duplicate();
}
