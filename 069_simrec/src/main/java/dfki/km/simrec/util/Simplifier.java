/*
 * Reduces the multi-valued simple-string maps made by dfki.km.simrec.exact.Simplifier to maps with
 * one value per key. Both public methods delegate to that class with the same arguments, then pass
 * each resulting map through firstValues.
 */
package dfki.km.simrec.util;

import de.dfki.inquisitor.collections.MultiValueHashMap;
import de.dfki.km.exact.graph.EUEntity;
import de.dfki.km.exact.graph.EUVertex;
import de.dfki.km.exact.koios.api.graph.GraphResult;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

import org.apache.lucene.search.IndexSearcher;

/**
 * The simple string form of EXACT nodes, relations and paths (exact.Simplifier) with one value per
 * key, as the EXACT explanation tool of 069 hands it out.
 */
public class Simplifier
{
	/**
	 * Keeps the first value of each key, in the key order of the source map. A null input gives
	 * null rather than an empty map.
	 */
	protected static Map<String, String> firstValues(MultiValueHashMap<String, String> hsKey2Values)
	{
		if (hsKey2Values == null) return null;
		Map<String, String> hsKey2Value = new LinkedHashMap<String, String>();
		for (String strKey : hsKey2Values.keySet())
			hsKey2Value.put(strKey, hsKey2Values.getFirst(strKey));
		return hsKey2Value;
	}

	public static Map<String, String> nodeOrRelation2SimpleStrings(EUEntity nodeOrRelation, IndexSearcher indexSearcher) throws IOException
	{
		return firstValues(dfki.km.simrec.exact.Simplifier.nodeOrRelation2SimpleStrings(nodeOrRelation, indexSearcher));
	}

	public static LinkedList<Map<String, String>> path2SimpleStrings(GraphResult path, EUVertex startNode, EUVertex endNode, IndexSearcher indexSearcher) throws IOException
	{
		LinkedList<Map<String, String>> llPath = new LinkedList<Map<String, String>>();
		// Each node or relation of the path becomes its own map, in the order the delegate returns
		// them.
		for (MultiValueHashMap<String, String> nodeOrRelation : dfki.km.simrec.exact.Simplifier.path2SimpleStrings(path, startNode, endNode, indexSearcher))
			llPath.add(firstValues(nodeOrRelation));
		return llPath;
	}
}
