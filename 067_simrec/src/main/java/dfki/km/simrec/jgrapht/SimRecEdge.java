package dfki.km.simrec.jgrapht;

import org.jgrapht.graph.DefaultWeightedEdge;

/**
 * A relation of the jGraphT SimRec graph: its index (the "relationIndex" of its Lucene document)
 * and its MusicBrainz link type id.
 */
public class SimRecEdge extends DefaultWeightedEdge
{
	private static final long serialVersionUID = 1L;

	/**
	 * The load casts this from a double, so it must be an int value.
	 */
	public int index;

	/**
	 * The load casts this from a double, so a type id must fit in a short.
	 */
	public short type;
}
