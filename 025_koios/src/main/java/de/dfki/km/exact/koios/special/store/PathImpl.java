/*
 * Turns a cursor chain that describes a graph path into a list of SPARQL triple patterns. The
 * constructor sizes the arrays from the cursor length. convert then calls prepare, which walks the
 * cursor through its parents to fill the node array and a sign sequence of vertex kinds (I, P, C,
 * L), directions (F, B) and a closing N. Each sign drives transition through a state machine, and
 * map turns the resulting state change into triples via add, some of them chosen by the last
 * triple added. A sign pair the machine does not know clears the defined-state flag.
 */
package de.dfki.km.exact.koios.special.store;

import de.dfki.km.exact.koios.api.store.StoreNode;
import de.dfki.km.exact.koios.api.store.StorePath;
import de.dfki.km.exact.koios.api.store.StoreTriple;
import de.dfki.km.exact.koios.special.graph.Cursor;
import de.dfki.km.exact.koios.special.graph.Vertex;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public final class PathImpl implements StorePath {

	private static Logger	logger	      = Logger.getLogger(PathImpl.class);

	private int		        m_NodeNumber;
	private int		        m_SignNumber;
	/**
	 * Position in m_Nodes of the current vertex; starts at -1 and rises only on vertex signs, so
	 * the first vertex sign moves it to 0.
	 */
	private int		        m_NodeIndex	  = -1;

	private final double	m_Weight;
	private boolean		    m_DefinedState;

	private Cursor		    m_Cursor;
	/**
	 * Triple most recently created by add; map reads it to choose which triples to emit on some
	 * transitions.
	 */
	private TripleImpl		m_CurrTriple;

	private final Sign[]	m_Signs;
	/**
	 * For each sign position, the state the machine was in before that sign was read.
	 */
	private final State[]	m_History;
	private final NodeImpl[]	m_Nodes;
	private final List<StoreTriple>		mTriples;

	/**
	 * States around the latest transition; map compares this pair, so transition must run before
	 * map for the same sign.
	 */
	private State		        prevState	  = null;
	private State		        currState	  = State.XR;

	private enum Sign {
		I, P, C, F, B, L, N;
	}

	private enum State {
		XR, XT, X1, X2, X3, X4, X5, X6, X7, X8, X9, X10;

	}

	public PathImpl(final Cursor cursor) {
		m_Cursor = cursor;
		m_NodeNumber = cursor.getLength();
		m_Weight = cursor.getWeight();
		m_Nodes = new NodeImpl[m_NodeNumber];
		mTriples = new ArrayList<StoreTriple>();
		// One sign per vertex, one per link and a final N: n vertices give n + (n-1) + 1 = 2n
		// signs, and a single vertex gives its own sign plus N, which is 2.
		if (m_NodeNumber == 1)
			m_SignNumber = 2;
		else
			m_SignNumber = m_NodeNumber * 2;
		m_Signs = new Sign[m_SignNumber];
		m_History = new State[m_SignNumber];
		m_DefinedState = true;
	}

	public final void convert() {

		prepare();

		for (int i = 0; i < m_SignNumber; i++) {
			transition(i, m_Signs[i]);
			final NodeImpl currResource = m_Nodes[m_NodeIndex];
			final NodeImpl prevResource = getPrevResource(m_NodeIndex);
			map(i, prevResource, currResource);
		}

	}

	public boolean hasDefinedState() {
		return m_DefinedState;
	}

	/**
	 * Vertex signs advance m_NodeIndex to the next node, direction signs only change the state,
	 * and N leads from X1, X3 or X7 to the end state XT.
	 */
	private final void transition(final int i, final Sign s) {

		prevState = currState;

		if (prevState == State.XR && s == Sign.I) {

			m_NodeIndex++;
			currState = State.X1;

		} else if (prevState == State.XR && s == Sign.C) {

			m_NodeIndex++;
			currState = State.X3;

		} else if (prevState == State.XR && s == Sign.L) {

			m_NodeIndex++;
			currState = State.X6;

		} else if (prevState == State.XR && s == Sign.P) {

			m_NodeIndex++;
			currState = State.X7;

		} else if (prevState == State.X1 && s == Sign.F) {

			currState = State.X2;

		} else if (prevState == State.X1 && s == Sign.N) {

			currState = State.XT;

		} else if (prevState == State.X2 && s == Sign.C) {

			m_NodeIndex++;
			currState = State.X3;

		} else if (prevState == State.X3 && s == Sign.F) {

			currState = State.X4;

		} else if (prevState == State.X3 && s == Sign.B) {

			currState = State.X5;

		} else if (prevState == State.X3 && s == Sign.N) {

			currState = State.XT;

		} else if (prevState == State.X4 && s == Sign.C) {

			m_NodeIndex++;
			currState = State.X3;

		} else if (prevState == State.X4 && s == Sign.P) {

			m_NodeIndex++;
			currState = State.X7;

		} else if (prevState == State.X5 && s == Sign.C) {

			m_NodeIndex++;
			currState = State.X3;

		} else if (prevState == State.X5 && s == Sign.P) {

			m_NodeIndex++;
			currState = State.X7;

		} else if (prevState == State.X6 && s == Sign.B) {

			currState = State.X10;

		} else if (prevState == State.X7 && s == Sign.F) {

			currState = State.X8;

		} else if (prevState == State.X7 && s == Sign.B) {

			currState = State.X9;

		} else if (prevState == State.X7 && s == Sign.N) {

			currState = State.XT;

		} else if (prevState == State.X8 && s == Sign.C) {

			m_NodeIndex++;
			currState = State.X3;

		} else if (prevState == State.X8 && s == Sign.P) {

			m_NodeIndex++;
			currState = State.X7;

		} else if (prevState == State.X9 && s == Sign.C) {

			m_NodeIndex++;
			currState = State.X3;

		} else if (prevState == State.X9 && s == Sign.P) {

			m_NodeIndex++;
			currState = State.X7;

		} else if (prevState == State.X10 && s == Sign.P) {

			m_NodeIndex++;
			currState = State.X7;

		} else {
			logger.info("Found new path: " + signsToSting());
			m_DefinedState = false;
		}

		m_History[i] = prevState;

	}

	/**
	 * prevNode is the vertex before currNode on the path and is null at the first vertex; state
	 * pairs not listed here add no triple.
	 */
	private final void map(final int i, final StoreNode prevNode, final StoreNode currNode) {

		if (prevState == State.XR && currState == State.X3) {
			add(currNode, NodeImpl.RDF_TYPE_NODE, NodeImpl.RDFS_CLASS_NODE);

		} else if (prevState == State.XR && currState == State.X7) {
			add(currNode, NodeImpl.RDF_TYPE_NODE, NodeImpl.RDF_PROPERTY_NODE);

		} else if (prevState == State.X1 && currState == State.XT) {
			// An instance that ends the path gets a fresh variable as its type.
			add(currNode, NodeImpl.RDF_TYPE_NODE, NodeImpl.nextVariable());

		} else if (prevState == State.X2 && currState == State.X3) {
			add(prevNode, NodeImpl.RDF_TYPE_NODE, currNode);

		} else if (prevState == State.X10 && currState == State.X7) {
			// A literal reached backward from a property becomes the object of that property, with
			// a fresh variable as subject.
			add(NodeImpl.nextVariable(), currNode, prevNode);

		} else if (prevState == State.X4 && currState == State.X3) {
			add(prevNode, NodeImpl.RDFS_SUBCLASSOF_NODE, currNode);

		} else if (prevState == State.X5 && currState == State.X3) {
			add(currNode, NodeImpl.RDFS_SUBCLASSOF_NODE, prevNode);

		} else if (prevState == State.X9 && currState == State.X7) {
			add(currNode, NodeImpl.RDFS_SUBPROPERTOF_NODE, prevNode);

		} else if (prevState == State.X8 && currState == State.X7) {
			add(prevNode, NodeImpl.RDFS_SUBPROPERTOF_NODE, currNode);

		} else if (prevState == State.X4 && currState == State.X7) {
			// The latest triple decides whether a fresh variable is typed with the class reached
			// before this property.
			if (m_CurrTriple.hasSubClassOfPredicate()) {
				add(NodeImpl.nextVariable(), NodeImpl.RDF_TYPE_NODE, prevNode);
			} else if (m_CurrTriple.isClassDefinition()) {
				add(NodeImpl.nextVariable(), NodeImpl.RDF_TYPE_NODE, prevNode);
			}
			// Because add replaces m_CurrTriple, the subject here is the fresh typed variable when
			// one was added just above, and otherwise the subject of the earlier triple.
			add(m_CurrTriple.getSubject(), currNode, NodeImpl.nextVariable());

		} else if (prevState == State.X5 && currState == State.X7) {
			if (m_CurrTriple.hasSubClassOfPredicate()) {
				add(NodeImpl.nextVariable(), NodeImpl.RDF_TYPE_NODE, prevNode);
			} else if (m_CurrTriple.isClassDefinition()) {
				add(NodeImpl.nextVariable(), NodeImpl.RDF_TYPE_NODE, prevNode);
			}

			add(NodeImpl.nextVariable(), currNode, m_CurrTriple.getSubject());

		} else if (prevState == State.X8 && currState == State.X3) {
			if (m_CurrTriple.isPropertyDefinition()) {
				// One variable links both triples: it is the object of the property and is typed
				// with the class.
				final StoreNode var = NodeImpl.nextVariable();
				add(NodeImpl.nextVariable(), prevNode, var);
				add(var, NodeImpl.RDF_TYPE_NODE, currNode);
			} else if (m_CurrTriple.hasSubPropertyOfPredicate()) {
				final StoreNode var = NodeImpl.nextVariable();
				add(NodeImpl.nextVariable(), prevNode, var);
				add(var, NodeImpl.RDF_TYPE_NODE, currNode);
			} else if (m_CurrTriple.isNonRDFPredicate()) {

				// k is the state two signs back, before the property was read: X4 means the
				// property was reached forward from a class, X5 backward.
				final int k = i - 2;
				if (k >= 0 && m_History[k] == State.X4) {
					add(m_CurrTriple.getObject(), NodeImpl.RDF_TYPE_NODE, currNode);
				} else if (k >= 0 && m_History[k] == State.X5) {
					final StoreNode var = NodeImpl.nextVariable();
					add(m_CurrTriple.getSubject(), prevNode, var);
					add(var, NodeImpl.RDF_TYPE_NODE, currNode);
				} else {
					logger.info("More Possibilities: " + signsToSting());
				}
			} else {
				logger.info("More Possibilities: " + signsToSting());
			}

		} else if (prevState == State.X9 && currState == State.X3) {
			if (m_CurrTriple.isPropertyDefinition()) {
				// Here the linking variable is the subject of the property and is typed with the
				// class.
				final StoreNode var = NodeImpl.nextVariable();
				add(var, prevNode, NodeImpl.nextVariable());
				add(var, NodeImpl.RDF_TYPE_NODE, currNode);
			} else if (m_CurrTriple.hasSubPropertyOfPredicate()) {
				final StoreNode var = NodeImpl.nextVariable();
				add(var, prevNode, NodeImpl.nextVariable());
				add(var, NodeImpl.RDF_TYPE_NODE, currNode);
			} else if (m_CurrTriple.hasLiteralObject()) {
				add(m_CurrTriple.getSubject(), NodeImpl.RDF_TYPE_NODE, currNode);

			} else if (m_CurrTriple.isNonRDFPredicate()) {

				final int k = i - 2;
				if (k >= 0 && m_History[k] == State.X4) {
					final StoreNode var = NodeImpl.nextVariable();
					add(var, prevNode, m_CurrTriple.getObject());
					add(var, NodeImpl.RDF_TYPE_NODE, currNode);
				} else if (k >= 0 && m_History[k] == State.X5) {
					add(m_CurrTriple.getSubject(), NodeImpl.RDF_TYPE_NODE, currNode);
				} else {
					logger.info("More Possibilities: " + signsToSting());
				}
			} else {
				logger.info("More Possibilities: " + signsToSting());
			}

		}

	}

	/**
	 * m_CurrTriple is written only here, so it always holds the newest triple.
	 */
	private final void add(final StoreNode s, final StoreNode p, final StoreNode o) {
		m_CurrTriple = new TripleImpl(s, p, o);
		mTriples.add(m_CurrTriple);
	}

	public final double getWeight() {
		return m_Weight;
	}

	/**
	 * Returns the list that convert fills; it stays empty until convert runs.
	 */
	public final List<StoreTriple> getTriples() {
		return mTriples;
	}

	/**
	 * Gives the node before index, or null when index is 0 or lower.
	 */
	private final NodeImpl getPrevResource(final int index) {
		if (index - 1 > -1)
			return m_Nodes[index - 1];
		else
			return null;
	}

	/**
	 * Walks from the given cursor back through its parents, so the last node and sign positions
	 * are filled first, and the last sign is N.
	 */
	private void prepare() {

		Cursor cursor = m_Cursor;

		int j = m_SignNumber - 1;
		m_Signs[j] = Sign.N;

		Vertex vertex;
		for (int i = m_NodeNumber - 1; cursor != null; i--) {
			j--;
			vertex = cursor.getVertex();
			if (vertex.isClassVertex()) {
				m_Signs[j] = Sign.C;
				m_Nodes[i] = new NodeImpl(vertex.getIndex(), vertex.getValue(), vertex.getWeight(), StoreNode.NTYPE.resource);
			} else if (vertex.isPropertyVertex()) {
				m_Signs[j] = Sign.P;
				m_Nodes[i] = new NodeImpl(vertex.getIndex(), vertex.getValue(), vertex.getWeight(), StoreNode.NTYPE.resource);
			} else if (vertex.isInstanceVertex()) {
				m_Signs[j] = Sign.I;
				m_Nodes[i] = new NodeImpl(vertex.getIndex(), vertex.getValue(), vertex.getWeight(), StoreNode.NTYPE.resource);
			} else if (vertex.isLiteralVertex()) {
				m_Signs[j] = Sign.L;
				m_Nodes[i] = new NodeImpl(vertex.getIndex(), vertex.getValue(), vertex.getWeight(), StoreNode.NTYPE.litral);
			}

			// A cursor with a forward flag puts F or B just before its own vertex sign, between it
			// and the previous vertex.
			if (cursor.getForward() != null) {
				j--;
				if (cursor.getForward())
					m_Signs[j] = Sign.F;
				else
					m_Signs[j] = Sign.B;
			}
			cursor = cursor.getParent();
		}
	}

	public final TripleImpl getConTripl() {
		return m_CurrTriple;
	}

	/**
	 * prepare places the cursor given to the constructor at the last node, so this is that
	 * vertex's type.
	 */
	public final Vertex.VTYPE getRootType() {
		return m_Cursor.getVertex().getType();
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder();
		sb.append(m_Cursor.toString());
		sb.append("\n");
		if (mTriples.size() > 0) {
			for (final StoreTriple triple : mTriples) {
				sb.append(triple.toSparql());
				sb.append("\n");
			}
		}
		return sb.toString();
	}

	public final Cursor getCursor() {
		return m_Cursor;
	}

	/**
	 * Joins the sign names with spaces, e.g. I F C N, for log messages.
	 */
	private final String signsToSting() {
		final StringBuffer sb = new StringBuffer();
		for (final Sign si : m_Signs) {
			sb.append(si.toString());
			sb.append(" ");
		}
		return sb.toString().trim();
	}
}
