package de.dfki.km.j2p.factory;

import de.dfki.km.j2p.builder.CompoundBuilder;
import de.dfki.km.j2p.term.Term;

/**
 * Shortcuts for compound terms whose arguments are all atoms.
 */
public class TermFactory {

    /**
     * functor(a1, ..., an) with the atoms as given.
     */
    public static final Term getAtomCompound(String functor, String... atoms) {

        return getCompound(false, functor, atoms);
    }

    /**
     * functor('a1', ..., 'an') with each atom wrapped in apostrophes.
     */
    public static final Term getApostAtomCompound(String functor, String... atoms) {

        return getCompound(true, functor, atoms);
    }

    /**
     * Only the argument atoms depend on apostrophized; the functor goes to CompoundBuilder as
     * given.
     */
    private static final Term getCompound(boolean apostrophized, String functor, String... atoms) {

        CompoundBuilder builder = new CompoundBuilder(functor);
        // Arguments follow the order of the atoms array.
        for (String atom : atoms) {
            builder.addAtom(apostrophized, atom);
        }
        return builder.build();
    }
}
