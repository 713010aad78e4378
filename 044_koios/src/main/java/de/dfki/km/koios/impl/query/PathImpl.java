/*
 * Turns a Cursor, a chain of graph vertices linked to their parents, into a list of query triples.
 * prepare walks from the cursor's own vertex up through its parents, filling m_Nodes back to front
 * and encoding each vertex kind and link direction into m_Signs, with N last. convert then feeds
 * the signs one by one to a finite-state machine: transition picks the next state and moves
 * m_Index onto the node just read, and map uses the old and new state to add triples or to rewrite
 * nodes in those already built. m_CurrTriple and m_PrevTriple carry the last two added triples
 * between steps, and fresh variables come from NodeImpl.nextVariable.
 */
package de.dfki.km.koios.impl.query;

import de.dfki.km.koios.api.graph.Cursor;
import de.dfki.km.koios.api.graph.Vertex;
import de.dfki.km.koios.api.query.Node;
import de.dfki.km.koios.api.query.Path;
import de.dfki.km.koios.api.query.Triple;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public final class PathImpl implements Path
{

	private enum Sign
	{
		I, A, R, C, F, B, N
	}

	/**
	 * XR is the start state, and each N that transition accepts leads to XT.
	 */
	private enum State
	{
		XR, XT, X1, X2, X3, X4, X5, X6, X7, X8, X9, X10, X11, X12
	}

	private static Logger logger = Logger.getLogger(PathImpl.class);

	private int m_NodeNumber;

	private int m_SignNumber;

	/**
	 * Position in m_Nodes of the node read last. It starts at -1, so the first kind sign moves it
	 * to 0 before convert reads m_Nodes.
	 */
	private int m_Index = -1;

	private final double m_Weight;

	private Cursor m_Cursor;

	private TripleImpl m_PrevTriple;

	private TripleImpl m_CurrTriple;

	private final Sign[] m_Signs;

	/**
	 * Slot 0 holds XR and slot i+1 holds the state in force before sign i, so it is one longer
	 * than m_Signs.
	 */
	private final State[] m_History;

	private final NodeImpl[] m_Nodes;

	private final List<Triple> m_Triples;

	/**
	 * transition sets this pair and map reads it right after.
	 */
	private State prevState = null;

	private State currState = State.XR;

	public PathImpl(final Cursor cursor)
	{
		m_Cursor = cursor;
		m_NodeNumber = cursor.getLength();
		m_Weight = cursor.getWeight();
		m_Nodes = new NodeImpl[m_NodeNumber];
		m_Triples = new ArrayList<Triple>();

		// For n nodes the signs are n kinds, n-1 directions and a final N, 2n in all; a single
		// node gives one kind and N.
		if (m_NodeNumber == 1)
			m_SignNumber = 2;

		else
			m_SignNumber = m_NodeNumber * 2;

		m_Signs = new Sign[m_SignNumber];
		m_History = new State[m_SignNumber + 1];
		m_History[0] = currState;
	}

	/**
	 * Runs prepare, then one transition and one map per sign. m_Index, the states and m_Triples
	 * are never reset, so each instance is converted once.
	 */
	public final void convert()
	{
		prepare();
		for (int i = 0; i < m_SignNumber; i++)
		{
			transition(i, m_Signs[i]);
			// On F, B or N m_Index stays put, so current is still the last node read; for the
			// first node previous is null.
			NodeImpl currResource = m_Nodes[m_Index];
			NodeImpl prevResource = getPrevResource(m_Index);
			map(prevResource, currResource);
		}
	}

	private final void transition(final int i, final Sign s)
	{
		prevState = currState;

		if (prevState == State.XR && s == Sign.A)
		{
			m_Index++;
			currState = State.X7;
		}
		else if (prevState == State.XR && s == Sign.C)
		{
			m_Index++;
			currState = State.X3;
		}
		else if (prevState == State.XR && s == Sign.I)
		{
			m_Index++;
			currState = State.X1;
		}
		else if (prevState == State.XR && s == Sign.R)
		{
			m_Index++;
			currState = State.X9;
		}
		else if (prevState == State.X1 && s == Sign.F)
		{
			currState = State.X2;
		}
		else if (prevState == State.X1 && s == Sign.N)
		{
			currState = State.XT;
		}
		else if (prevState == State.X2 && s == Sign.C)
		{
			m_Index++;
			currState = State.X3;
		}
		else if (prevState == State.X3 && s == Sign.B)
		{
			currState = State.X5;
		}
		else if (prevState == State.X3 && s == Sign.F)
		{
			currState = State.X4;
		}
		else if (prevState == State.X3 && s == Sign.N)
		{
			currState = State.XT;
		}
		else if (prevState == State.X4 && s == Sign.A)
		{
			m_Index++;
			currState = State.X7;
		}
		else if (prevState == State.X4 && s == Sign.C)
		{
			m_Index++;
			currState = State.X3;
		}
		else if (prevState == State.X4 && s == Sign.R)
		{
			m_Index++;
			currState = State.X9;
		}
		else if (prevState == State.X5 && s == Sign.C)
		{
			m_Index++;
			currState = State.X3;
		}
		else if (prevState == State.X5 && s == Sign.I)
		{
			m_Index++;
			currState = State.X6;
		}
		else if (prevState == State.X5 && s == Sign.R)
		{
			m_Index++;
			currState = State.X9;
		}
		else if (prevState == State.X6 && s == Sign.F)
		{
			currState = State.X2;
		}
		else if (prevState == State.X6 && s == Sign.N)
		{
			currState = State.XT;
		}
		else if (prevState == State.X7 && s == Sign.B)
		{
			currState = State.X8;
		}
		else if (prevState == State.X7 && s == Sign.F)
		{
			currState = State.X12;
		}
		else if (prevState == State.X8 && s == Sign.C)
		{
			m_Index++;
			currState = State.X3;
		}
		else if (prevState == State.X8 && s == Sign.A)
		{
			m_Index++;
			currState = State.X7;
		}
		else if (prevState == State.X9 && s == Sign.F)
		{
			currState = State.X10;
		}
		else if (prevState == State.X7 && s == Sign.N)
		{
			currState = State.XT;
		}
		else if (prevState == State.X9 && s == Sign.B)
		{
			currState = State.X11;
		}
		else if (prevState == State.X9 && s == Sign.N)
		{
			currState = State.XT;
		}
		else if (prevState == State.X10 && s == Sign.C)
		{
			m_Index++;
			currState = State.X3;
		}
		else if (prevState == State.X10 && s == Sign.R)
		{
			m_Index++;
			currState = State.X9;
		}
		else if (prevState == State.X11 && s == Sign.C)
		{
			m_Index++;
			currState = State.X3;
		}
		else if (prevState == State.X11 && s == Sign.R)
		{
			m_Index++;
			currState = State.X9;
		}
		else if (prevState == State.X12 && s == Sign.A)
		{
			m_Index++;
			currState = State.X7;
		}
		else
		{
			logger.info(prevState);
			logger.info(s);
			logger.info(m_Signs);
		}
		m_History[i + 1] = prevState;
	}

	/**
	 * Pairs with no branch add nothing. For signs I, F, C, N: XR→X1 adds (instance rdf:type ?x),
	 * and X2→X3 replaces ?x with the concept through setObject, giving (instance rdf:type
	 * concept).
	 */
	private final void map(Node previous, Node current)
	{

		if (prevState == State.XR && currState == State.X1)
			this.add(current, NodeImpl.RDF_TYPE_NODE, NodeImpl.nextVariable());

		else if (prevState == State.XR && currState == State.X3)
			this.add(current, NodeImpl.RDF_TYPE_NODE, NodeImpl.RDFS_CLASS_NODE);

		else if (prevState == State.XR && currState == State.X7)
			this.add(NodeImpl.nextVariable(), current, NodeImpl.nextVariable());

		else if (prevState == State.XR && currState == State.X9)
			this.add(NodeImpl.nextVariable(), current, NodeImpl.nextVariable());

		// ------------------------------------------------------------------------------------------

		else if (prevState == State.X2 && currState == State.X3)
			// v-node
			this.setObject(current, m_CurrTriple);

		else if (prevState == State.X4 && currState == State.X3)
			// 1-node
			this.add(previous, NodeImpl.RDFS_SUBCLASSOF_NODE, current);

		else if (prevState == State.X4 && currState == State.X7)
			// 1-node
			if (m_CurrTriple.hasSubClassOfPredicate() || m_CurrTriple.isClassDefinition())
			{
				// After this add, m_CurrTriple is the new type triple, so the next line's subject
				// is that fresh variable: the attribute hangs on an unnamed instance of the class
				// previous.
				this.add(NodeImpl.nextVariable(), NodeImpl.RDF_TYPE_NODE, previous);
				this.add(m_CurrTriple.getSubject(), current, NodeImpl.nextVariable());
			}
			else
				this.add(m_CurrTriple.getSubject(), current, NodeImpl.nextVariable());

		else if (prevState == State.X4 && currState == State.X9)
			// 1-node
			if (m_CurrTriple.hasSubClassOfPredicate() || m_CurrTriple.isClassDefinition())
			{
				this.add(NodeImpl.nextVariable(), NodeImpl.RDF_TYPE_NODE, previous);
				this.add(m_CurrTriple.getSubject(), current, NodeImpl.nextVariable());
			}
			else
				this.add(m_CurrTriple.getSubject(), current, NodeImpl.nextVariable());

		else if (prevState == State.X5 && currState == State.X3)
			// paths in xm
			this.add(current, NodeImpl.RDFS_SUBCLASSOF_NODE, previous);

		else if (prevState == State.X5 && currState == State.X6)
			// paths in xm
			// reverse type
			if (m_CurrTriple.hasTypePredicate() && !m_CurrTriple.isClassDefinition() && m_CurrTriple.hasVariableSubject())
				this.setSubject(current, m_CurrTriple);

			else
				this.add(current, NodeImpl.RDF_TYPE_NODE, previous);

		else if (prevState == State.X5 && currState == State.X9)
			// paths in xm
			if (m_CurrTriple.hasSubClassOfPredicate() || m_CurrTriple.isClassDefinition())
			{
				this.add(NodeImpl.nextVariable(), NodeImpl.RDF_TYPE_NODE, previous);
				// Same pattern, with the fresh typed variable placed as the object of the
				// relation.
				this.add(NodeImpl.nextVariable(), current, m_CurrTriple.getSubject());
			}
			else
				this.add(NodeImpl.nextVariable(), current, m_CurrTriple.getSubject());

		else if (prevState == State.X6 && currState == State.X2)
			// v1-node
			this.add(current, NodeImpl.RDF_TYPE_NODE, NodeImpl.nextVariable());

		else if (prevState == State.X7 && currState == State.X3)
			// forward relation in xr
			this.setObject(current, m_CurrTriple);

		else if (prevState == State.X8 && currState == State.X3)
			// forward relation in xv
			if (m_History[m_History.length - 4] == State.X4)
			{
				// Arguments are evaluated before add runs, so getObject reads the old current
				// triple, while the next line's getSubject reads the fresh variable of the triple
				// just added.
				this.add(NodeImpl.nextVariable(), previous, m_CurrTriple.getObject());
				this.add(m_CurrTriple.getSubject(), NodeImpl.RDF_TYPE_NODE, current);
			}
			else
				this.add(m_CurrTriple.getSubject(), NodeImpl.RDF_TYPE_NODE, current);

		else if (prevState == State.X8 && currState == State.X7)
			// forward relation in xr
			this.add(current, NodeImpl.RDFS_SUBPROPERTOF_NODE, previous);

		else if (prevState == State.X10 && currState == State.X3)
			// arguments in xr
			if (m_History[m_History.length - 4] == State.X5)
			{
				this.add(m_CurrTriple.getSubject(), previous, NodeImpl.nextVariable());
				this.add(m_CurrTriple.getObject(), NodeImpl.RDF_TYPE_NODE, current);
			}
			else
			{
				// The new type triple becomes m_CurrTriple, and setObject puts its variable in
				// place of the object of the triple added before it.
				this.add(NodeImpl.nextVariable(), NodeImpl.RDF_TYPE_NODE, current);
				this.setObject(m_CurrTriple.getSubject(), m_PrevTriple);
			}

		else if (prevState == State.X10 && currState == State.X9)
			// arguments in xr
			this.add(previous, NodeImpl.RDFS_SUBPROPERTOF_NODE, current);

		else if (prevState == State.X11 && currState == State.X3)
			// backward relation in xv
			if (m_History[m_History.length - 4] == State.X4)
			{
				this.add(NodeImpl.nextVariable(), previous, m_CurrTriple.getObject());
				this.add(m_CurrTriple.getSubject(), NodeImpl.RDF_TYPE_NODE, current);
			}
			else
			{
				this.add(m_CurrTriple.getSubject(), NodeImpl.RDF_TYPE_NODE, current);
				this.setSubject(m_CurrTriple.getSubject(), m_PrevTriple);
			}

		else if (prevState == State.X11 && currState == State.X9)
			// forward relation in xr
			this.add(current, NodeImpl.RDFS_SUBPROPERTOF_NODE, previous);

		else if (prevState == State.X12 && currState == State.X7)
			// backward relation in xr
			this.add(previous, NodeImpl.RDFS_SUBPROPERTOF_NODE, current);
	}

	/**
	 * Replaces the subject of triple by node wherever that same object appears, in any position of
	 * every collected triple, then in triple itself. The test is ==, so only that exact Node
	 * object is swapped, not others equal to it.
	 */
	private final void setSubject(Node node, Triple triple)
	{
		Node n = triple.getSubject();

		for (Triple t : m_Triples)
		{
			if (t.getSubject() == n)
				t.setSubject(node);

			if (t.getPredicate() == n)
				t.setPredicate(node);

			if (t.getObject() == n)
				t.setObject(node);
		}
		triple.setSubject(node);
	}

	/**
	 * Mirror of setSubject for the object; this is how a placeholder variable from an earlier step
	 * turns into a concrete node later.
	 */
	private final void setObject(Node node, Triple triple)
	{
		Node n = triple.getObject();

		for (Triple t : m_Triples)
		{
			if (t.getSubject() == n)
				t.setSubject(node);

			if (t.getPredicate() == n)
				t.setPredicate(node);

			if (t.getObject() == n)
				t.setObject(node);
		}
		triple.setObject(node);
	}

	/**
	 * Shifts the current triple into the previous slot before appending, so map always sees the
	 * last two triples added.
	 */
	private final void add(Node s, Node p, Node o)
	{
		m_PrevTriple = m_CurrTriple;
		m_CurrTriple = new TripleImpl(s, p, o);
		m_Triples.add(m_CurrTriple);
	}

	public final double getWeight()
	{
		return m_Weight;
	}

	/**
	 * Returns the internal list itself; it stays empty until convert runs.
	 */
	public final List<Triple> getTriples()
	{
		return m_Triples;
	}

	/**
	 * Returns null for index 0, the first node.
	 */
	private final NodeImpl getPrevResource(final int index)
	{
		if ((index - 1) > -1)
			return m_Nodes[index - 1];

		else
			return null;
	}

	/**
	 * The constructor's cursor holds the last node, and getParent moves toward the first, so both
	 * arrays are filled from the end. Each step writes a kind sign and, when getForward is
	 * non-null, a direction sign in front of it. For a root A with child B the result is [kind A,
	 * direction, kind B, N]. The layout fits only if every cursor but the last one reached reports
	 * a direction.
	 */
	private void prepare()
	{
		Vertex resource;
		Cursor cursor = m_Cursor;
		int j = m_SignNumber - 1;
		m_Signs[j] = Sign.N;

		int i = m_NodeNumber - 1;
		while (cursor != null)
		{
			j--;
			resource = cursor.getVertex();
			m_Nodes[i] = new NodeImpl(resource.getIndex(), resource.getResource(), resource.getWeight());

			// A vertex of none of these kinds leaves its slot null, and transition treats that as
			// an unmatched sign.
			if (resource.isConceptNode())
				m_Signs[j] = Sign.C;

			else if (resource.isRelationNode())
				m_Signs[j] = Sign.R;

			else if (resource.isAttributeNode())
				m_Signs[j] = Sign.A;

			else if (resource.isInstanceNode())
				m_Signs[j] = Sign.I;

			if (cursor.getForward() != null)
			{
				j--;
				if (cursor.getForward())
					m_Signs[j] = Sign.F;

				else
					m_Signs[j] = Sign.B;
			}
			cursor = cursor.getParent();
			i--;
		}
	}

	/**
	 * Last triple added by convert, or null before it.
	 */
	public final TripleImpl getConTripl()
	{
		return m_CurrTriple;
	}

	/**
	 * Type of the constructor cursor's vertex, which prepare places last in m_Nodes.
	 */
	public final Vertex.TYPE getRootType()
	{
		return m_Cursor.getVertex().getType();
	}

	/**
	 * Shows the cursor, then one SPARQL line per triple.
	 */
	public String toString()
	{
		final StringBuilder sb = new StringBuilder();
		sb.append(m_Cursor.toString());
		sb.append("\n");

		if (m_Triples.size() > 0)

			for (Triple triple : m_Triples)
			{
				sb.append(triple.toSparql());
				sb.append("\n");
			}
		return sb.toString();
	}

	public final Cursor getCursor()
	{
		return m_Cursor;
	}
}
