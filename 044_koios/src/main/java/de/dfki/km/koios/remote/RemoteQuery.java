/*
 * Holds one query as a list of triples and variable names, together with a weight and a store
 * result, in a form that can be sent over XML-RPC. Queries sort by weight, then triple count, then
 * variable count, and that order places them in the sorted sets used for clustering. setVariables
 * adds a "y" prefix to the variable names, both in the list and in every "?name" triple term, and
 * resetVariables strips it again, so the two are used as a pair.
 */
package de.dfki.km.koios.remote;

import de.dfki.km.koios.api.query.Node;
import de.dfki.km.koios.api.query.Query;
import de.dfki.km.koios.api.query.Triple;
import de.dfki.util.xmlrpc.annotation.XmlRpcBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Diese Klasse dient als Container für einen Query inkl. dessen Ergebnissen. Sie ist serialisierbar
 * und xmlrpc-kompatibel.
 *
 */
@XmlRpcBean
public class RemoteQuery implements Comparable<RemoteQuery>
{

	public ArrayList<String> getVariables()
	{
		return mVariables;
	}

	public void setVariables(ArrayList<String> mVariables)
	{
		this.mVariables = mVariables;
	}


	private RemoteStoreResult mResult;
	private double mWeight;
	private ArrayList<String> mVariables;
	private ArrayList<RemoteTriple> mTriples;

	public RemoteQuery()
	{
		init();
	}


	/**
	 * Shallow copy: the new lists hold the same RemoteTriple objects as rq, so renaming a triple
	 * here also changes rq, whereas copy() calls copy on each triple.
	 */
	public RemoteQuery(RemoteQuery rq)
	{
		mWeight = rq.getWeight();
		mResult = new RemoteStoreResult(rq.getResult());
        mVariables = new ArrayList<String>(rq.getVariables());
        mTriples = new ArrayList<RemoteTriple>(rq.getTriples());
	}


	public void init()
	{
		mVariables = new ArrayList<String>();
		mTriples = new ArrayList<RemoteTriple>();
		mWeight = 0;
	}


	/**
	 * mVariables must already exist, as after the no-argument constructor, because the names are
	 * appended to it; the triples list, by contrast, is replaced.
	 */
	public final void init(Query query, RemoteStoreResult result)
	{
		mResult = result;

		mTriples = new ArrayList<RemoteTriple>();
		for (Triple triple : query.getTriples())
		{
			RemoteTriple rkt = new RemoteTriple();
			rkt.init(triple);
			mTriples.add(rkt);
		}

		for (Node var : query.getVariables())
		{
			mVariables.add(var.asString());
		}

		mWeight = query.getWeight();
	}


	public ArrayList<RemoteTriple> getTriples()
	{
		return mTriples;
	}


	public RemoteStoreResult getResult()
	{
		return mResult;
	}

	public void setResult(RemoteStoreResult result)
	{
		this.mResult = result;
	}

	public void setTriples(ArrayList<RemoteTriple> triples)
	{
		this.mTriples = triples;
	}


	public final double getWeight()
	{
		return mWeight;
	}


	public void setWeight(double mWeight)
	{
		this.mWeight = mWeight;
	}


	public boolean contains(RemoteTriple triple)
	{
		for (RemoteTriple rt : mTriples)
		{
			if (triple.equals(rt))
				return true;
		}
		return false;
	}


	/**
	 * Ascending order: lower weight first, then fewer triples, then fewer variables; 0 only when
	 * all three match, which a TreeSet treats as a duplicate.
	 */
	@Override
	public int compareTo(RemoteQuery rq)
	{
		if (mWeight < rq.getWeight())
			return -1;
		if (mWeight > rq.getWeight())
			return 1;

		if (mTriples.size() < rq.getTriples().size())
			return -1;
		if (mTriples.size() > rq.getTriples().size())
			return 1;

		if (getVariableNumber() < rq.getVariableNumber())
			return -1;
		if (getVariableNumber() > rq.getVariableNumber())
			return 1;

		return 0;
	}


	public final int getVariableNumber()
	{
		return mVariables.size();
	}


	public final RemoteQuery copy()
	{
		RemoteQuery query = new RemoteQuery();
		query.mWeight = mWeight;

		for (String variable : mVariables)
		{
			query.mVariables.add(variable);
		}

		for (RemoteTriple temp : mTriples)
		{
			query.mTriples.add(temp.copy());
		}

		query.mResult = new RemoteStoreResult(mResult);

		return query;
	}

	/**
	 * Benennt alle Variablen um, indem ein "y" vorangestellt wird.
	 */
	public final void setVariables()
	{
		// Example: variables [x] and triple (?x p <u>) become [yx] and (?yx p <u>); a term is
		// looked up after dropping its first character, so constants rarely match. Subjects and
		// objects must be non-empty, or substring(1) throws.
		HashMap<String, String> map = new HashMap<String, String>();
		for (String temp : mVariables)
		{
			map.put(temp, "y" + temp);
		}

		// The rebuilt list follows the HashMap's key order, not the previous order, and duplicate
		// names collapse into one.
		Iterator<String> it = map.keySet().iterator();
		mVariables.clear();
		while (it.hasNext())
			mVariables.add(map.get(it.next()));

		for (RemoteTriple temp : mTriples)
		{
			if (map.containsKey(temp.getSubject().substring(1)))
				temp.setSubject("?" + map.get(temp.getSubject().substring(1)));
			if (map.containsKey(temp.getObject().substring(1)))
				temp.setObject("?" + map.get(temp.getObject().substring(1)));
		}
	}


	/**
	 * Entfernt das erste Zeichen aller Variablennamen.
	 */
	public final void resetVariables()
	{
		// Reverses setVariables by dropping the first character, so yx becomes x and ?yx becomes
		// ?x; a name without the prefix still loses a character.
		HashMap<String, String> map = new HashMap<String, String>();
		for (String temp : mVariables)
		{
			map.put(temp, temp.substring(1));
		}

		Iterator<String> it = map.keySet().iterator();
		mVariables.clear();
		while (it.hasNext())
			mVariables.add(map.get(it.next()));

		for (RemoteTriple temp : mTriples)
		{
			if (map.containsKey(temp.getSubject().substring(1)))
				temp.setSubject("?" + map.get(temp.getSubject().substring(1)));
			if (map.containsKey(temp.getObject().substring(1)))
				temp.setObject("?" + map.get(temp.getObject().substring(1)));
		}
	}


	public String toSparql()
	{
		StringBuilder sb = new StringBuilder();

		if (mTriples.size() > 0)
		{
			for (RemoteTriple triple : mTriples)
			{
				sb.append(triple.toSparql());
				sb.append("\n");
			}
		}
		return sb.toString();
	}
}
