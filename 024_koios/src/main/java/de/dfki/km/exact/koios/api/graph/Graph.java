/*
 * An iterable collection of entities whose vertices can be fetched by URI or by integer index, and
 * whose edges are listed by source or by target vertex.
 */
package de.dfki.km.exact.koios.api.graph;

import de.dfki.km.exact.graph.EUEdge;
import de.dfki.km.exact.graph.EUEntity;
import de.dfki.km.exact.graph.EUVertex;

public interface Graph extends Iterable<EUEntity>
{
	public EUVertex getVertexByURI(String uri);
	public EUVertex getVertexByIndex(int index);

	public EUEdge[] getSourceEdges(EUVertex vertex);
	public EUEdge[] getTargetEdges(EUVertex vertex);

}
