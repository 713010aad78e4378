/*
 * Represents one term of a SPARQL triple pattern: a resource, a literal or a variable, keyed by an
 * integer index and rendered by toSparql. A static counter shared by every instance hands out
 * fresh variables through nextVariable, and resetVariable or setVarForClear move that counter. The
 * predefined RDF and RDFS nodes serve as fixed predicates and objects when paths become triples.
 * Equality, hashing and ordering look at the index alone.
 */
package de.dfki.km.exact.koios.special.store;

import de.dfki.km.exact.graph.EUEdge;
import de.dfki.km.exact.graph.EUGraph;
import de.dfki.km.exact.graph.EUGraphConstant;
import de.dfki.km.exact.graph.EUVertex;
import de.dfki.km.exact.koios.api.store.StoreNode;
import de.dfki.km.exact.koios.special.voc.NODE;
import de.dfki.km.exact.koios.special.voc.VERTEX;

import org.openrdf.model.vocabulary.RDF;
import org.openrdf.model.vocabulary.RDFS;

public final class NodeImpl implements StoreNode {

	/**
	 * Index of the last variable handed out; nextVariable lowers it before use, so variable
	 * indices count down from NODE.VARIABLE_CONSTRUCTION.
	 */
	private static Integer		       VARIABLE	          = NODE.VARIABLE_CONSTRUCTION;

	/**
	 * Shared nodes for rdf:type, rdfs:Class and rdf:Property, each keyed by its fixed VERTEX index
	 * so that equals matches them by index.
	 */
	public static final StoreNode	RDF_TYPE_NODE	   = new NodeImpl(VERTEX.RDF_TYPE_INDEX, RDF.TYPE.toString(), NODE.WEIGHT, NTYPE.resource);
	public static final StoreNode	RDFS_CLASS_NODE	   = new NodeImpl(VERTEX.RDFS_CLASS_INDEX, RDFS.CLASS.toString(), NODE.WEIGHT, NTYPE.resource);
	public static final StoreNode	RDF_PROPERTY_NODE	= new NodeImpl(VERTEX.RDF_PROPERTY_INDEX, RDF.PROPERTY.toString(), NODE.WEIGHT, NTYPE.resource);

	public static final StoreNode	RDFS_SUBCLASSOF_NODE			= new NodeImpl(VERTEX.RDFS_SUBCLASSOF_INDEX, RDFS.SUBCLASSOF.toString(), NODE.WEIGHT, NTYPE.resource);

	public static final StoreNode	RDFS_SUBPROPERTOF_NODE		= new NodeImpl(VERTEX.RDFS_SUBPROPERTYOF_INDEX, RDFS.SUBPROPERTYOF.toString(), NODE.WEIGHT, NTYPE.resource);

	/**
	 * Written only by setURI; the constructor, setNode and replicate leave it as it is.
	 */
	private String			            mURI;

	private NTYPE				          m_Type;

	private String				        m_Value;

	private Integer				        m_Index;

	private double				        m_Weight;


	public NodeImpl(final Integer mIndex, final String value, final double weight, final NTYPE type) {
		m_Index = mIndex;
		m_Value = value;
		m_Weight = weight;
		m_Type = type;
	}

	public void setNode(final Integer index, final String resource, final double weight, final NTYPE type) {
		m_Index = index;
		m_Value = resource;
		m_Weight = weight;
		m_Type = type;
	}

	public void setIndex(final int index) {
	}

	public void setURI(final String mURI) {
		this.mURI = mURI;
	}

	public void setValue(final String value) {
		m_Value = value;
	}

	public String asString() {
		return m_Value;
	}

	/**
	 * A variable with value x3 becomes ?x3 and a literal abc becomes "abc"; any other type,
	 * resources included, is wrapped as <value>.
	 */
	public final String toSparql() {
		if (isVariable())
			return "?" + m_Value;
		else if (isLiteral())
			return "\"" + m_Value + "\"";
		else
			return new String("<" + m_Value + ">");
	}

	public final boolean isVariable() {
		if (m_Type == NTYPE.variable)
			return true;
		else
			return false;
	}

	public final boolean isResource() {
		if (m_Type == NTYPE.resource)
			return true;
		else
			return false;
	}

	/**
	 * The counter is lowered first, so a counter of -4 becomes -5 and yields a variable with index
	 * -5 named x5; names stay distinct until the counter is reset.
	 */
	public static final StoreNode nextVariable() {
		VARIABLE--;
		return new NodeImpl(VARIABLE, "x" + VARIABLE * -1, NODE.WEIGHT, NTYPE.variable);
	}

	public static final void resetVariable() {
		VARIABLE = NODE.VARIABLE_CONSTRUCTION;
	}

	/**
	 * Sets the counter one above NODE.VARIABLE_CLEAR, so the next nextVariable call yields a
	 * variable whose index equals NODE.VARIABLE_CLEAR.
	 */
	protected static final void setVarForClear() {
		VARIABLE = NODE.VARIABLE_CLEAR + 1;
	}

	/**
	 * Only the index is hashed, matching equals, so nodes with the same index share a hash
	 * whatever their values.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((m_Index == null) ? 0 : m_Index.hashCode());
		return result;
	}

	/**
	 * Two NodeImpl objects are equal when their indices are equal or both null; value, type and
	 * weight are ignored.
	 */
	@Override
	public boolean equals(final Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final NodeImpl other = (NodeImpl) obj;
		if (m_Index == null) {
			if (other.m_Index != null)
				return false;
		} else if (!m_Index.equals(other.m_Index))
			return false;
		return true;
	}

	/**
	 * Sorts by descending index: a node with index 7 comes before one with index 3, since 7 > 3
	 * returns -1.
	 */
	public int compareTo(final StoreNode o) {

		if (m_Index > o.getIndex())
			return -1;
		else if (m_Index < o.getIndex())
			return 1;
		else
			return 0;

	}

	public String getLabel() {
		return null;
	}

	public String getURI() {
		return mURI;
	}

	public double getWeight() {
		return m_Weight;
	}

	public EUEdge asEdge() {
		return null;
	}

	public EUVertex asVertex() {
		return null;
	}

	/**
	 * Copies index, value, weight and type; the URI is not carried over.
	 */
	public StoreNode replicate() {
		return new NodeImpl(m_Index, m_Value, m_Weight, m_Type);
	}


	public boolean isEdge() {
		return false;
	}

	public boolean isLiteral() {
		if (m_Type == NTYPE.litral)
			return true;
		else
			return false;
	}

	public boolean isVertex() {
		return false;
	}

	public NTYPE getType() {
		return m_Type;
	}

	public void setLabel(final String label) {

	}

	public void setWeight(final double weight) {

	}

	public int getIndex() {
		return m_Index;
	}

	public EUGraph asGraph() {
		return null;
	}

	public boolean isGraph() {
		return false;
	}

	public String getValue() {
		return null;
	}

	public EUGraphConstant.META getMeta() {
		return null;
	}

	public EUVertex duplicate() {
		return null;
	}

	public void setMeta(final EUGraphConstant.META meta) {

	}

}
