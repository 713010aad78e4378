/*
 * Represents a query as triples and variable names for transfer, together with a weight, a URI,
 * optional labels and a store result. The no-argument constructor runs init, so the collections
 * are ready at once; init(StoreQuery, ...) then appends converted triples and variable names.
 * Queries order by weight, then triple count, then variable count. They can be deep-copied,
 * written out as SPARQL triple lines, and have their variable names prefixed and unprefixed.
 */
package de.dfki.km.exact.koios.remote;

import de.dfki.km.exact.koios.api.store.StoreNode;
import de.dfki.km.exact.koios.api.store.StoreQuery;
import de.dfki.km.exact.koios.api.store.StoreTriple;
import de.dfki.util.xmlrpc.annotation.XmlRpcBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

@XmlRpcBean
public class RemoteQuery implements Comparable<RemoteQuery>
{

	private double mWeight;

	private String mQuery;

	private String mURI;

	private RemoteStoreResult mResult;

	private ArrayList<String> mVariables;

	private ArrayList<RemoteTriple> mTriples;

	private HashMap<String, String> mLabels;

	public RemoteQuery()
	{
		this.init();
	}

	public HashMap<String, String> getLabels()
	{
		return mLabels;
	}

	public void setLabels(HashMap<String, String> mLabels)
	{
		this.mLabels = mLabels;
	}

	public ArrayList<String> getVariables()
	{
		return mVariables;
	}

	public void setVariables(ArrayList<String> mVariables)
	{
		this.mVariables = mVariables;
	}

	public String getURI()
	{
		return mURI;
	}

	public void setURI(String mURI)
	{
		this.mURI = mURI;
	}

	/**
	 * Copies the weight and builds new lists that hold the same triple objects. Labels, URI and
	 * query text are not set here, so the labels map stays null.
	 */
	public RemoteQuery(RemoteQuery rq)
	{
		this.mWeight = rq.getWeight();
		this.mResult = new RemoteStoreResult(rq.getResult());
		this.mVariables = new ArrayList<String>(rq.getVariables());
		this.mTriples = new ArrayList<RemoteTriple>(rq.getTriples());
	}

	public void init()
	{
		mLabels = new HashMap<String, String>();
		mVariables = new ArrayList<String>();
		mTriples = new ArrayList<RemoteTriple>();
		mWeight = 0;
		mURI = "null";
	}

	/**
	 * Replaces the triple list but appends to the existing variable list, so it expects that list
	 * to be empty, as init leaves it. Each store variable is stored as its asString text.
	 */
	public final void init(StoreQuery query, RemoteStoreResult result)
	{
		this.mResult = result;
		this.mTriples = new ArrayList<RemoteTriple>();

		for (StoreTriple triple : query.getTriples())
		{
			RemoteTriple rkt = new RemoteTriple();
			rkt.init(triple);
			this.mTriples.add(rkt);
		}

		for (StoreNode var : query.getVariables())
		{
			this.mVariables.add(var.asString());
		}

		this.mWeight = query.getWeight();
		this.mURI = query.getURI();
	}

	public ArrayList<RemoteTriple> getTriples()
	{
		return this.mTriples;
	}

	public RemoteStoreResult getResult()
	{
		return this.mResult;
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
		return this.mWeight;
	}

	public void setWeight(double mWeight)
	{
		this.mWeight = mWeight;
	}


	/**
	 * Linear scan that tests each stored triple with the given triple's equals.
	 */
	public boolean contains(RemoteTriple triple)
	{
		for (RemoteTriple rt : mTriples)
		{
			if (triple.equals(rt))
			{
				return true;
			}
		}

		return false;
	}

	/**
	 * Ascending by weight; ties go to fewer triples first, then to fewer variables first.
	 */
	public int compareTo(RemoteQuery rq)
	{
		if (this.mWeight < rq.getWeight())
		{
			return -1;
		}

		if (this.mWeight > rq.getWeight())
		{
			return 1;
		}

		if (this.mTriples.size() < rq.getTriples().size())
		{
			return -1;
		}

		if (this.mTriples.size() > rq.getTriples().size())
		{
			return 1;
		}

		if (this.getVariableNumber() < rq.getVariableNumber())
		{
			return -1;
		}

		if (this.getVariableNumber() > rq.getVariableNumber())
		{
			return 1;
		}

		return 0;
	}

	public final int getVariableNumber()
	{
		return this.mVariables.size();
	}

	/**
	 * Unlike the copy constructor, this copies each triple through its own copy, so changing the
	 * copy's triples leaves this query untouched. The copy's URI and labels keep the values set by
	 * init.
	 */
	public final RemoteQuery copy()
	{
		RemoteQuery query = new RemoteQuery();

		query.mWeight = this.mWeight;

		for (String variable : this.mVariables)
		{
			query.mVariables.add(variable);
		}

		for (RemoteTriple triple : this.mTriples)
		{
			query.mTriples.add(triple.copy());
		}

		query.mResult = new RemoteStoreResult(this.mResult);

		return query;
	}

	/**
	 * Prefixes every variable with "y" and rewrites matching triple terms. For example, variable x
	 * becomes yx and subject "?x" becomes "?yx". Terms are matched after dropping their first
	 * character. The variable list is rebuilt from the map's key set, so its order may change and
	 * duplicates collapse.
	 */
	public final void setVariables()
	{
		HashMap<String, String> map = new HashMap<String, String>();

		for (String variable : this.mVariables)
		{
			map.put(variable, "y" + variable);
		}

		Iterator<String> it = map.keySet().iterator();
		this.mVariables.clear();

		while (it.hasNext())
		{
			this.mVariables.add(map.get(it.next()));
		}

		for (RemoteTriple triple : this.mTriples)
		{
			if (map.containsKey(triple.getSubject().substring(1)))
			{
				triple.setSubject("?" + map.get(triple.getSubject().substring(1)));
			}

			if (map.containsKey(triple.getObject().substring(1)))
			{
				triple.setObject("?" + map.get(triple.getObject().substring(1)));
			}
		}
	}

	/**
	 * Reverses setVariables by dropping the first character of each variable, for example "yx"
	 * back to "x". It then rewrites triple terms whose name, without its first character, is a
	 * stored variable. An empty variable, subject or object makes substring(1) throw.
	 */
	public final void resetVariables()
	{
		HashMap<String, String> map = new HashMap<String, String>();

		for (String variable : this.mVariables)
		{
			map.put(variable, variable.substring(1));
		}

		Iterator<String> it = map.keySet().iterator();
		this.mVariables.clear();

		while (it.hasNext())
		{
			this.mVariables.add(map.get(it.next()));
		}

		for (RemoteTriple triple : this.mTriples)
		{
			if (map.containsKey(triple.getSubject().substring(1)))
			{
				triple.setSubject("?" + map.get(triple.getSubject().substring(1)));
			}

			if (map.containsKey(triple.getObject().substring(1)))
			{
				triple.setObject("?" + map.get(triple.getObject().substring(1)));
			}
		}
	}


	/**
	 * Writes each triple's own SPARQL form on its own line; an empty triple list gives an empty
	 * string.
	 */
	public String toSparql()
	{
		StringBuilder sb = new StringBuilder();

		if (this.mTriples.size() > 0)
		{
			for (RemoteTriple triple : this.mTriples)
			{
				sb.append(triple.toSparql());
				sb.append("\n");
			}
		}

		return sb.toString();
	}

	public String getQuery()
	{
		return mQuery;
	}

	public void setQuery(String mQuery)
	{
		this.mQuery = mQuery;
	}
}
