/*
 * Mutable pair holding a relation and the node it leads to.
 */
package dfki.km.simrec.explanation.exact;

public class RelationWithNode<K, V>
{
	public V node;
	public K relation;
	
	public RelationWithNode(K relation, V node) 
	{
		this.relation = relation;
		this.node = node;
	}
}
