package de.dfki.km.j2p.term;

import java.util.ArrayList;

public class Compound extends Term {

    protected final Atom m_Functor;

    protected final Term[] m_Arguments;

    /**
     * Copies the list into a new array, so later changes to the list do not reach this compound.
     */
    public Compound(Atom functor, ArrayList<Term> arguments) {

        m_Functor = functor;
        int size = arguments.size();
        m_Arguments = new Term[size];
        for (int i = 0; i < size; i++) {
            m_Arguments[i] = arguments.get(i);
        }
    }

    public Compound(Atom functor, Term[] arguments) {

        m_Functor = functor;
        // Keeps the caller's array itself, so changes to it afterwards show up in this compound.
        m_Arguments = arguments;
    }

    /**
     * Returns the argument with the specified <code>index</code>.
     *
     * @param index
     * integer '>= 0' (note: running from '0' to 'arity - 1')
     * @return term
     */
    public final Term getArgument(int index) {

        return m_Arguments[index];
    }

    @Override
    public String toString() {

        StringBuffer sb = new StringBuffer();
        sb.append(m_Functor.toString());
        sb.append("(");
        // Assumes at least one argument; a compound with arity 0 throws
        // ArrayIndexOutOfBoundsException here.
        sb.append(m_Arguments[0].toString());
        for (int i = 1; i < m_Arguments.length; i++) {
            sb.append(",");
            sb.append(m_Arguments[i].toString());
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Returns the size of this <code>compound</code>
     *
     * @return integer '> 0'
     */
    public final int getArity() {

        return m_Arguments.length;
    }

    /**
     * Question: is this Term a <code>compound</code> ?
     *
     * @return True if this Term is an instance of {@link Compound}
     */
    public boolean isCompound() {

        return true;
    }

    /**
     * Question: is this Term a <code>constant</code> ?
     *
     * @return True if this Term is an instance of {@link Constant}
     */
    public boolean isConstant() {

        return false;
    }

    /**
     * Question: is this Term a <code>variable</code> ?
     *
     * @return True if this Term is an instance of {@link Variable}
     */
    public boolean isVariable() {

        return false;
    }

    /**
     * @return
     * if this instanceof Compound { return
     * (Compound)this }
     */
    public final Compound asCompound() {

        return this;
    }

    /**
     * @return
     * if this instanceof Constant { return
     * (Constant)this }
     */
    public final Constant asConstant() {

        return null;
    }

    /**
     * @return if this is an instance of {@link Variable} {
     * return (Variable)this }
     */
    public final Variable asVariable() {

        return null;
    }

    /**
     * Is this <code>Term</code> an {@link Atom} ?
     *
     * @return True if this Term is an {@link Atom}
     */
    public final boolean isAtom() {

        return false;
    }

    /**
     * Is this <code>Term</code> a {@link Float} ?
     *
     * @return True if this Term is an {@link Float}
     */
    public final boolean isFloat() {

        return false;
    }

    /**
     * Is this <code>Term</code> an {@link Integer} ?
     *
     * @return True if this Term is an {@link Integer}
     */
    public final boolean isInteger() {

        return false;
    }

    /**
     * Is this <code>Term</code> an {@link Number} ?
     *
     * @return True if this Term is an {@link Number}
     */
    public final boolean isNumber() {

        return false;
    }

    /**
     * @return
     * if this instanceof Atom { return
     * (Atom)this }
     */
    public final Atom asAtom() {

        return null;
    }

    /**
     * @return
     * if this instanceof Float { return
     * (Float)this }
     */
    public final Float asFloat() {

        return null;
    }

    /**
     * @return
     * if this instanceof Integer { return
     * (Integer)this }
     */
    public final Integer asInteger() {

        return null;
    }

    /**
     * @return
     * if this instanceof Number { return
     * (Number)this }
     */
    public final Number asNumber() {

        return null;
    }

    public final ArrayList<Term> getArgsAsList() {

        ArrayList<Term> toReturn = new ArrayList<Term>();
        for (Term term : m_Arguments) {
            toReturn.add(term);
        }
        return toReturn;
    }

    public final Atom getFunctor() {

        return m_Functor;
    }

    public final String getFunctorAsString() {

        return m_Functor.toString();
    }
    
    /**
     * Returns the internal array, so writes to it change this compound.
     */
    public final Term[] getArguments() {
        return m_Arguments;
    }

    @Override
    public Term duplicate() {
        // Arguments are duplicated deeply, but the functor atom is shared with the copy.
        ArrayList<Term> list = new ArrayList<Term>();
        for (Term term : m_Arguments) {
            list.add(term.duplicate());
        }
        return new Compound(m_Functor, list);
    }

    @Override
    public boolean isEqual(Term term) {
        // Arity and functor are checked first as a cheap filter; the final decision compares the
        // full printed forms.
        if ((term.isCompound()) && (m_Arguments.length == term.asCompound().m_Arguments.length) && (m_Functor.isEqual(term.asCompound().m_Functor))) {
            // Two compounds are equal when their toString output matches, so argument terms that
            // print alike count as equal.
            if (toString().equals(term.toString())) {
                return true;
            }
        }
        return false;
    }
}
