/*
 * Holds one graph edge in an XML-RPC bean: index, weight, URI, display label and its two endpoint
 * vertices. An instance starts empty and is filled by one of three init methods. The two overloads
 * first run the no-argument init, so index and weight start at -1 and URI and label start as the
 * text "null". They then copy data from a graph edge or from a store triple.
 */
package de.dfki.km.exact.koios.remote;

import de.dfki.km.exact.graph.EUEdge;
import de.dfki.km.exact.koios.api.store.StoreTriple;
import de.dfki.util.xmlrpc.annotation.XmlRpcBean;

@XmlRpcBean
public class RemoteEdge
{

	private int m_Index;

	private double m_Weight;

	private String m_URI;

	private String m_Label;

	private RemoteVertex m_Source;

	private RemoteVertex m_Target;

	public RemoteEdge()
	{
	}

	public void init()
	{
		m_Index = -1;
		m_Weight = -1;
		m_URI = "null";
		m_Label = "null";
	}

	/**
	 * Copies value, index and weight from the graph edge. When the edge has no label, the label
	 * falls back to the edge's value.
	 */
	public void init(EUEdge edge, RemoteVertex source, RemoteVertex target)
	{
		this.init();

		m_URI = edge.getValue();
		m_Index = edge.getIndex();
		m_Weight = edge.getWeight();

		if (edge.getLabel() != null)
		{
			m_Label = edge.getLabel();
		}
		else
		{
			m_Label = edge.getValue();
		}

		m_Source = source;
		m_Target = target;
	}

	/**
	 * Takes the URI from the triple's predicate and sets index and weight to 0. Unlike the
	 * graph-edge overload, a missing predicate label leaves the "null" text in place instead of
	 * falling back to the URI.
	 */
	public void init(StoreTriple edge, RemoteVertex source, RemoteVertex target)
	{
		this.init();

		m_URI = edge.getPredicate().getURI();
		m_Index = 0;
		m_Weight = 0;

		if (edge.getPredicate().getLabel() != null)
		{
			m_Label = edge.getPredicate().getLabel();
		}

		m_Source = source;
		m_Target = target;
	}

	public String getLabel()
	{
		return m_Label;
	}

	/**
	 * A null argument is ignored, so the current label stays.
	 */
	public void setLabel(String label)
	{
		if (label != null)
		{
			m_Label = label;
		}
	}

	public String getURI()
	{
		return m_URI;
	}

	public void setURI(String uri)
	{
		m_URI = uri;
	}

	public int getIndex()
	{
		return m_Index;
	}

	public void setIndex(int index)
	{
		this.m_Index = index;
	}

	public double getWeight()
	{
		return m_Weight;
	}

	public void setWeight(double weight)
	{
		this.m_Weight = weight;
	}

	public RemoteVertex getSource()
	{
		return m_Source;
	}

	public void setSource(RemoteVertex m_Source)
	{
		this.m_Source = m_Source;
	}

	public RemoteVertex getTarget()
	{
		return m_Target;
	}

	public void setTarget(RemoteVertex m_Target)
	{
		this.m_Target = m_Target;
	}

}
