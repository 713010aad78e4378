package de.dfki.km.explanation.qpl.term;

import de.dfki.km.j2p.term.Term;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds a rule's input and output facts and two term maps; the lists are returned directly, so
 * callers can change them.
 */
public final class QPLRule
{


    /**
     * the rule identifier we used in our engine
     */
    private String m_InteralID;

    /**
     * the list of input facts which are combined
     */
    private final List<Term> m_Input = new ArrayList<Term>();

    /**
     * the list of output facts
     */
    private final List<Term> m_Output = new ArrayList<Term>();

    /**
     * Lookups in both maps depend on Term's equals and hashCode.
     */
    private final HashMap<Term, Term> m_ModMap = new HashMap<Term, Term>();
    
    private final HashMap<Term, Term> m_VarMap = new HashMap<Term, Term>();

    public QPLRule()
    {
    }

    public final void putMod(final Term var, final Term mod)
    {
    	m_ModMap.put(var, mod);
    }

    /**
     * Stored the other way round from putMod: the key is mod and the value is var.
     */
    public final void putVar(final Term var, final Term mod)
    {
    	m_VarMap.put(mod, var);
    }
    
    
    /**
     * the rule ID from our knowledge engine
     * 
     * @return
     */
    public final String getInteralID()
    {
        return m_InteralID;
    }

    /**
     * set it
     * 
     * @param interalID
     */
    public final void setInteralID(final String interalID)
    {
        m_InteralID = interalID;
    }

    /**
     * the input term as list
     * 
     * @return
     */
    public final List<Term> getInput()
    {
        return m_Input;
    }

    /**
     * the output terms as list
     * 
     * @return
     */
    public final  List<Term> getOutput()
    {
        return m_Output;
    }

    /**
     * add a fact to the input list
     * 
     * @param term
     */
    public final void addInput(final Term term)
    {
        m_Input.add(term);
    }

    /**
     * add a fact to the output list
     * 
     * @param term
     */
    public final void addOutput(final Term term)
    {
        m_Output.add(term);
    }

    /**
     * Returns the live map, keyed by the second argument of putVar.
     */
    public HashMap<Term, Term> getVarMap()
    {
        return m_VarMap;
    }
    
    
    
}
