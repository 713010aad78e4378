/*
 * Converts query terms between the j2p term model and GNU Prolog for Java terms and reads variable
 * bindings back after a query has run. toGP4J clears the static name-to-variable map and then
 * recursively builds GNU Prolog atoms, compounds, integers and variables, recording each variable
 * by name. After the interpreter runs, internalJ2P looks a name up in that map and converts its
 * binding back through toJ2P. Bindings can therefore only be read until the next toGP4J call
 * clears the map.
 */
package de.dfki.km.j2p.gp4j;

import de.dfki.km.j2p.builder.CompoundBuilder;
import de.dfki.km.j2p.term.Atom;
import de.dfki.km.j2p.term.Compound;

import gnu.prolog.term.AtomTerm;
import gnu.prolog.term.CompoundTerm;
import gnu.prolog.term.IntegerTerm;
import gnu.prolog.term.Term;
import gnu.prolog.term.VariableTerm;

import java.util.HashMap;

public final class GnuPrologBridge {

    /**
     * Shared by every caller of this class; it holds only the variables of the most recent toGP4J
     * call, keyed by their printed names.
     */
    protected static final HashMap<String, VariableTerm> map = new HashMap<String, VariableTerm>();

    private static Term internalGP4J(de.dfki.km.j2p.term.Term t)
    {
        if(t.isAtom()) return AtomTerm.get(t.asAtom().toString());
        else if (t.isCompound())
        {
            Compound compound =  t.asCompound();
            de.dfki.km.j2p.term.Term[] terms = t.asCompound().getArguments();
            AtomTerm functor = AtomTerm.get(compound.getFunctor().toString());

            Term[] arguments = new Term[terms.length];
            for(int i=0; i<terms.length; i++)
            {
                arguments[i] = internalGP4J(terms[i]);
            }

            return new CompoundTerm(functor, arguments);
        }
        else if (t.isVariable())
        {
            String value = t.toString();
            // Reusing the stored VariableTerm makes repeated names one variable, so in foo(X, X)
            // both arguments must unify with the same value.
            if(map.containsKey(value)) return map.get(value);
            else
            {
                VariableTerm vt = new VariableTerm(t.toString());
                map.put(value, vt);
                return vt;
            }
        }
        else if (t.isInteger()) return IntegerTerm.get(t.asInteger());
        // Other terms, such as floats, convert to null.
        return null;
    }

    public static final de.dfki.km.j2p.term.Term internalJ2P(String t)
    {
        // t must be a name recorded by the last toGP4J call; an unknown name leaves vt null.
        VariableTerm vt = map.get(t);
        Term v = vt.value;

        // follow chains of bound variables, at most 10 steps
        int i=0;
        // For X bound to an unbound W, the loop moves to W, then to W's null value, so X's own
        // name is returned; after ten steps a still-bound variable is converted by its name.
        while(v instanceof VariableTerm && i<10)
        {
            v = ((VariableTerm)v).value;
            i++;
        }

        // An unbound variable keeps its name.
        return toJ2P(v == null ? vt : v);
    }

    public static final Term toGP4J(de.dfki.km.j2p.term.Term t)
    {
        // Clearing first keeps variable names from an earlier query from sharing bindings with
        // this one.
        map.clear();
        return internalGP4J(t);
    }

    public static final de.dfki.km.j2p.term.Term toJ2P(gnu.prolog.term.Term t)
    {
        if(t instanceof AtomTerm)
        {
            AtomTerm at = (AtomTerm) t;
            return new Atom(at.value);
        }
        else if(t instanceof VariableTerm)
        {
            VariableTerm vt = (VariableTerm) t;
            // A variable becomes an Atom carrying its name, not a j2p variable.
            return new Atom(vt.name);
        }
        else if (t instanceof CompoundTerm)
        {
            CompoundTerm ct = (CompoundTerm) t;

            // The functor is an AtomTerm, so the atom branch produces the Atom that the cast
            // expects.
            Atom at = (Atom) toJ2P(ct.tag.functor);
            CompoundBuilder cb = new CompoundBuilder(at);
            for(int i=0; i<ct.args.length; i++)
            {
                cb.addTerm(toJ2P(ct.args[i]));
            }
            return cb.build();
        }
        else if (t instanceof IntegerTerm) return new de.dfki.km.j2p.term.Number(((IntegerTerm) t).value);
        // Other GNU Prolog terms, such as floats, convert to null.
        return null;
    }
}
