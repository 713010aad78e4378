package dfki.km.simrec.jgrapht;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.Reader;
import java.io.Writer;

import org.jgrapht.graph.DirectedWeightedMultigraph;

import com.google.gson.Gson;

/**
 * The jGraphT SimRec graph: node indexes as vertices, {@link SimRecEdge}s as relations. It is
 * stored as a JSON file with the vertex list and one [index, type, source, target, weight] row per
 * relation.
 */
public class SimRecGraph extends DirectedWeightedMultigraph<Integer, SimRecEdge>
{
	private static final long serialVersionUID = 1L;

	/**
	 * Gson maps these field names directly to the JSON keys.
	 */
	protected static class JsonGraph
	{
		int[] vertices;

		double[][] edges;
	}

	public SimRecGraph()
	{
		super(SimRecEdge.class);
	}

	public void save2JsonFile(String strFilePath) throws Exception
	{
		JsonGraph jsonGraph = new JsonGraph();
		jsonGraph.vertices = vertexSet().stream().mapToInt(Integer::intValue).toArray();
		// Each row is [index, type, source, target, weight], and loadFromJsonFile reads the same
		// positions.
		jsonGraph.edges = edgeSet().stream()
				.map(edge -> new double[] { edge.index, edge.type, getEdgeSource(edge), getEdgeTarget(edge), getEdgeWeight(edge) }).toArray(double[][]::new);
		try (Writer writer = new FileWriter(strFilePath))
		{
			new Gson().toJson(jsonGraph, writer);
		}
	}

	public static SimRecGraph loadFromJsonFile(String strFilePath) throws Exception
	{
		SimRecGraph graph = new SimRecGraph();
		try (Reader reader = new FileReader(strFilePath))
		{
			JsonGraph jsonGraph = new Gson().fromJson(reader, JsonGraph.class);
			// Vertices are added first because jGraphT's addEdge needs both ends to be present
			// already.
			for (int iVertex : jsonGraph.vertices)
				graph.addVertex(iVertex);
			for (double[] edgeRow : jsonGraph.edges)
			{
				// A multigraph keeps parallel relations, so every row becomes its own edge.
				SimRecEdge edge = graph.addEdge((int) edgeRow[2], (int) edgeRow[3]);
				edge.index = (int) edgeRow[0];
				edge.type = (short) edgeRow[1];
				graph.setEdgeWeight(edge, edgeRow[4]);
			}
		}
		return graph;
	}
}
