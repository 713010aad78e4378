/*
 * Converts a graph result into a RemoteGraph bean holding its vertices, its edges and the result's
 * URI, index and weight.
 */
package de.dfki.km.exact.koios.remote;

import de.dfki.km.exact.graph.EUEdge;
import de.dfki.km.exact.graph.EUVertex;
import de.dfki.km.exact.koios.api.graph.GraphResult;

import java.util.ArrayList;
import java.util.HashMap;

public final class RemoteUtil
{

	public final static RemoteGraph migrate ( GraphResult result )
	{
		final RemoteGraph toReturn = new RemoteGraph ();

		final ArrayList<RemoteEdge> rEdges = new ArrayList<RemoteEdge> ();
		final ArrayList<RemoteVertex> rVertices = new ArrayList<RemoteVertex> ();
		// Vertices are keyed by URI, and this map is handed to each edge conversion. A repeated
		// URI keeps only the last vertex, and the vertex list follows the HashMap's unspecified
		// order.
		final HashMap<String, RemoteVertex> map = new HashMap<String, RemoteVertex> ();

		for ( EUVertex v : result.getVertices () )
			map.put ( v.getURI (), migrate ( v ) );
		
		for ( EUEdge e : result.getEdges () )
			rEdges.add ( migrate ( e, map ) );

		toReturn.setEdges ( rEdges );
		rVertices.addAll ( map.values () );
		toReturn.setVertices ( rVertices );

		toReturn.setURI ( result.getURI () );
		toReturn.setIndex ( result.getIndex () );
		toReturn.setWeight ( result.getWeight () );

		return toReturn;
	}

	public static final RemoteVertex migrate (  EUVertex vertex )
	{
		final RemoteVertex toReturn = new RemoteVertex ();
				
		return toReturn;
	}

	public static final RemoteEdge migrate ( EUEdge edge, HashMap<String,RemoteVertex> map )
	{
		final RemoteEdge toReturn = new RemoteEdge ();
		
		return toReturn;
	}

}
