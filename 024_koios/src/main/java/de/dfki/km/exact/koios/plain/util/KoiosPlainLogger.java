/*
 * Runs a query against the engine and writes every result to the log. For each result it logs a
 * separator line, then each vertex label, then each edge's string form.
 */
package de.dfki.km.exact.koios.plain.util;

import de.dfki.km.exact.graph.EUEdge;
import de.dfki.km.exact.graph.EUVertex;
import de.dfki.km.exact.koios.api.Koios;
import de.dfki.km.exact.koios.api.KoiosQuery;
import de.dfki.km.exact.koios.api.graph.GraphResult;
import de.dfki.km.exact.misc.EULogger;

import java.util.SortedSet;

/***
 * Logs the results of a given Query 
 * 
 */
public class KoiosPlainLogger
{
	
	/**
	 * Runs the search itself, so every call sends a new query to the engine.
	 */
	public static void log(Koios pEngine, KoiosQuery pKoiosQuery)
	{
		
		// The loop follows the set's sort order, so results are logged in that order.
		SortedSet<GraphResult> lResultSet = pEngine.search(pKoiosQuery);
		
		// log the query results
		for (GraphResult lResult : lResultSet)
		{
			EULogger.info("--- Result -------------------------------------------------------------------------------");

			// vertices
			EULogger.info("--- Vertices ---------------------------------------------------");
			EUVertex[] lVertexArray = lResult.getVertices();
			for (EUVertex lVertex : lVertexArray)
				EULogger.info(lVertex.getLabel());
			
			// edges
			EULogger.info("--- Edges ------------------------------------------------------");
			EUEdge[] lEdgeArray = lResult.getEdges();
			for (EUEdge lEdge : lEdgeArray)
				EULogger.info(lEdge.toString());
		}
	}
}
