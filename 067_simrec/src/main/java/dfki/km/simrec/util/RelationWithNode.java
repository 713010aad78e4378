/*
 * Mutable pair that holds a relation and a node in public fields.
 */
package dfki.km.simrec.util;

public class RelationWithNode<K, V> {
	public K relation;
	public V node;

	public RelationWithNode(K _oRelation, V _oNode) {
		this.relation = _oRelation;
		this.node = _oNode;
	}
}
