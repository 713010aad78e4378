/*
 * Holds the parts of one rule: an identifier string, ordered input and output term lists, and two
 * term-to-term maps. Nothing is computed here; every method only reads or writes that state.
 */
package de.dfki.km.j2p.qpl.term;

import de.dfki.km.j2p.term.Term;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class QPLXRule
{

	private String m_InteralID;

	private final List<Term> m_Input = new ArrayList<Term>();
	private final List<Term> m_Output = new ArrayList<Term>();

	private final HashMap<Term, Term> m_ModMap = new HashMap<Term, Term>();
	private final HashMap<Term, Term> m_VarMap = new HashMap<Term, Term>();

	public final void putMod(Term p_Mod1, Term p_Mod2)
	{
		m_ModMap.put(p_Mod1, p_Mod2);
	}

	/**
	 * The pair is stored reversed, with p_Var2 as key, so a lookup in getVarMap by p_Var2 yields
	 * p_Var1.
	 */
	public final void putVar(Term p_Var1, Term p_Var2)
	{
		m_VarMap.put(p_Var2, p_Var1);
	}

	public final String getInteralID()
	{
		return m_InteralID;
	}

	public final void setInteralID(String interalID)
	{
		m_InteralID = interalID;
	}

	/**
	 * Returns the field itself, so changes a caller makes to the list show up here.
	 */
	public final List<Term> getInput()
	{
		return m_Input;
	}

	public final List<Term> getOutput()
	{
		return m_Output;
	}

	public final void addInput(Term p_Input)
	{
		m_Input.add(p_Input);
	}

	public final void addOutput(Term p_Output)
	{
		m_Output.add(p_Output);
	}

	public HashMap<Term, Term> getVarMap()
	{
		return m_VarMap;
	}

}
