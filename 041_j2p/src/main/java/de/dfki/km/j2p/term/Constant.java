/*
 * Fixes the type tests and casts for every constant term: only isConstant answers true, and the
 * as-casts return this object as a Constant and null for the other kinds.
 */
package de.dfki.km.j2p.term;

/**
 * Base of the constant terms, {@link Atom} and {@link Number}.
 */
public abstract class Constant extends Term {

    @Override
    public final boolean isCompound() {

        return false;
    }

    @Override
    public final boolean isVariable() {

        return false;
    }

    @Override
    public final boolean isConstant() {

        return true;
    }

    @Override
    public final Compound asCompound() {

        // Callers must test isCompound first, because a constant yields null here.
        return null;
    }

    @Override
    public final Variable asVariable() {

        return null;
    }

    @Override
    public final Constant asConstant() {

        return this;
    }
}
