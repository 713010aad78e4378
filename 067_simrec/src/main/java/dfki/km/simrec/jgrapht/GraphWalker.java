/*
 * Runs an interactive console over the shared music graph. Each line read from standard input is
 * stripped of optional command prefixes (artist, look, ap, reco) and then routed to one of three
 * actions: a recommendation, a cheapest-path query between two node ids, or a single-node lookup
 * by MusicBrainz id, node id or name. The graph, the index searcher and the path queries come from
 * the singleton explanation tool, and recommendations come from one Recommender; both are set up
 * when the class loads. Output is formatted through Beautifier and Simplifier. A node lookup
 * prints the node and, unless a look or artist prefix was given, each of its edges with the node
 * on the other side.
 */
package dfki.km.simrec.jgrapht;

import de.dfki.inquisitor.collections.MultiValueHashMap;
import de.dfki.inquisitor.processes.StopWatch;
import de.dfki.inquisitor.text.StringUtils;

import dfki.km.simrec.exact.Recommender;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jgrapht.Graphs;

public class GraphWalker {
	
	/**
	 * Shared by every command; its graph and index searcher are passed to Beautifier for every
	 * printed node.
	 */
	protected static GraphPathExplanationTool m_explanationTool;
	
	static {
		m_explanationTool = GraphPathExplanationTool.getSingleton();
	}

	protected static Recommender m_recommender;
	
	static {
		// Built once at class load and reused for every reco command.
		m_recommender = new Recommender();
	}

	/**
	 * Prints the help text, then handles one line per loop pass until end of input or a line equal
	 * to q in any case.
	 */
	public static void main(String[] args) throws Exception
	{
		StringBuilder strbHelpText = new StringBuilder();
		
		strbHelpText.append("Show this help text:\n");
		strbHelpText.append(" help\n");
		
		strbHelpText.append("Get node data:\n");
		strbHelpText.append(" look <nodeId or musicbrainzId or name>\n");
		strbHelpText.append(" e.g. look 11350298, look c8bc9ad3-1df2-4c9b-9cf7-cf6fc60441dc, look emilie autumn\n" +
				"Convenience: To just look for artists, type artist look <name>\n");
		
		strbHelpText.append("Get neighbours:\n"); 
		strbHelpText.append(" <musicbrainzId>, e.g. c8bc9ad3-1df2-4c9b-9cf7-cf6fc60441dc " +
				"Can be ids from a: artist, label, recording, release, releasegroup, url, work\n");
		strbHelpText.append(" <nodeId>, e.g. 11350298\n");
		
		strbHelpText.append("Get cheapest path:\n"); 
		strbHelpText.append(" <nodeId> <nodeId>, e.g. 11350298 6584081\n");
		
		strbHelpText.append("Get all cheapest paths:\n"); 
		strbHelpText.append(" ap <nodeId> <nodeId>, e.g. ap 11350298 6584081\n");
		
		strbHelpText.append("Get recommendation\n");
		strbHelpText.append(" reco <optional: nodeType> <nodeId1> <nodeId2> ... <nodeIdN>, e.g. reco 11350298 6584081 1234567\n");
		
		System.out.println(strbHelpText.toString());

        BufferedReader reader = new BufferedReader(new InputStreamReader(System.in));
        while (true)
        {
        	try
        	{
        		//read input from command-line and trim it
        		String strLine = reader.readLine();
        		if (strLine == null) //end of input
        			break;
        		strLine = strLine.trim();
        		if (StringUtils.nullOrWhitespace(strLine))
        			continue;
        		if (strLine.equalsIgnoreCase("help"))
        		{
        			System.out.println(strbHelpText.toString());
        			continue;
        		}
        		
        		boolean bSimpleArtistLookup = false;
        		// The prefix checks run in this fixed order and each strips its keyword, so
        		// "artist look emilie autumn" sets both the artist and look flags and leaves
        		// "emilie autumn". Unlike help and q, these keywords are matched case-sensitively.
        		if (strLine.matches("artist(\\s.*)?"))
        		{
        			bSimpleArtistLookup = true;
        			// Only a whole first word counts as a prefix; for example "artistry" or
        			// "apple" is searched as a name.
        			strLine = strLine.replaceFirst("artist", "").trim();
        		}

        		boolean bSimpleLookup = false;
        		if (strLine.matches("look(\\s.*)?"))
        		{
        			bSimpleLookup = true;
        			strLine = strLine.replaceFirst("look", "").trim();
        		}
        		
        		boolean bAllPaths = false;
        		if (strLine.matches("ap(\\s.*)?"))
        		{
        			bAllPaths = true;
        			strLine = strLine.replaceFirst("ap", "").trim();
        		}
        		
        		boolean bRecommendation = false;
        		if (strLine.matches("reco(\\s.*)?"))
        		{
        			bRecommendation = true;
        			strLine = strLine.replaceFirst("reco", "").trim();
        		}
        		
        		// Checked after the prefixes are stripped, so "look q" also quits.
        		if (strLine.equalsIgnoreCase("q"))
        		{
        			System.out.println("quit");
        			break;
        		}

        		Integer queryNode = null;
        		
        		if (bRecommendation)
        		{
        			// Example: "reco artist 11350298 6584081" gives type artist and ids {11350298,
        			// 6584081}; without a leading non-digit token every token is an id. Duplicates
        			// collapse in the set, so "reco 5 5" takes the single-id branch.
        			String[] strSplit = strLine.split("\\s");
        			if(strSplit.length == 0) {
        				System.out.println("you must specify at least one node id");
        				continue;
        			}
        			
    				String strNodeType4Results = null;
        			HashSet<Integer> hsNodeIds = new HashSet<>();
        			if(!strSplit[0].matches("\\d+")) {
        				strNodeType4Results  = strSplit[0];
        				for(int z=1; z<strSplit.length; z++) {
        					hsNodeIds.add(Integer.valueOf(strSplit[z]));		
        				}
        			} else {
        				for(int z=0; z<strSplit.length; z++) {
        					hsNodeIds.add(Integer.valueOf(strSplit[z]));		
        				}
        			}
        			
        			List<Map.Entry<Integer, Double>> recommendation = null;
        			if(hsNodeIds.size() == 1) {
        				recommendation = m_recommender.recommend(hsNodeIds.iterator().next().intValue(), strNodeType4Results, 123);
        			} else if(hsNodeIds.size() == 0) {
        				System.out.println("you must specify at least one node id");
        				continue;
        			} else {
        				recommendation = m_recommender.recommend(hsNodeIds, strNodeType4Results, 123);
        			}
        			
        			// A null result prints nothing, and the next line is read.
        			if(recommendation == null)
        				continue;
        			
        			int i = 0;
        			// Each result prints as its rank counted from 0, its score, and the node
        			// described with its MusicBrainz ids.
        			for(Map.Entry<Integer, Double> recoNode : recommendation) {
        				Integer node = recoNode.getKey();
        				Double dScore = recoNode.getValue();
        				System.out.println(i++ + " (" + dScore +"): " + Beautifier.nodeOrRelation2String(node, true, m_explanationTool.m_graph, m_explanationTool.m_indexSearcher));
        			}
        		}
        		else {
	        		// Tried in this order: five hyphen-joined word groups as in
	        		// c8bc9ad3-1df2-4c9b-9cf7-cf6fc60441dc, then one all-digit token, then two
	        		// digit tokens; anything else is treated as a name.
	        		if (strLine.matches("(\\w+-){4}?\\w+")) //try to match musicbrainzId first
	        		{
	        			String strMusicBrainzId = strLine;
	        			queryNode = m_explanationTool.getNodeId4MusicBrainzId(strMusicBrainzId);
	        			if (queryNode == null)
	        			{
	        				System.out.println("musicbrainzId not found");
	        				continue;
	        			}
	        		}
	        		else if (strLine.matches("\\d+")) //try node id second
	        		{
	        			Integer iNodeId = Integer.valueOf(strLine);
	        			queryNode = iNodeId;
	        			if (queryNode == null)
	        			{
	        				System.out.println("nodeId not found");
	        				continue;
	        			}
	        		} 
	        		else if (strLine.matches("\\d+\\s+\\d+")) //explain from id to id
	        		{
	        			String[] split = strLine.split("\\s");
	        			Integer iNodeId1 = Integer.valueOf(split[0]);
	        			Integer iNodeId2 = Integer.valueOf(split[1]);
	        			long lStart = System.currentTimeMillis();
	        			List<List<Map<String, Collection<String>>>> pathsBetween;
	        			// With the ap prefix up to 1000 cheapest paths are fetched; otherwise the
	        			// single cheapest path is wrapped in a one-element list, so one loop
	        			// prints either case.
	        			if (bAllPaths)
	        				pathsBetween = m_explanationTool.getCheapestPathsBetween(iNodeId1, iNodeId2, 1000);
	        			else
	        				pathsBetween = Collections.singletonList( m_explanationTool.getCheapestPathBetween(iNodeId1, iNodeId2) );
	        			// Logs the time since lStart, which covers only the path search.
	        			StopWatch.stopAndLogDistance(lStart, Level.INFO);
	        			int i = 0;
	        			// Each path is numbered from 0 and printed by Beautifier as its length
	        			// followed by nodes and arrows; the continue skips the neighbour listing.
	        			for (List<Map<String, Collection<String>>> pathBetween : pathsBetween)
	        				System.out.println(i++ + ": " +  Beautifier.path2StringSimpleType(pathBetween, m_explanationTool.m_graph));
	        			continue;
	        		}
	        		else
	        		{
	        			// The name is lowercased before lookup, and the artist prefix passes
	        			// artist as the type argument.
	        			Collection<Integer> sNodeIds4Name = m_explanationTool.getNodeIds4Name(strLine.trim().toLowerCase(), 
	        					bSimpleArtistLookup ? "artist" : null, 10000);
	        			// Two or more hits are only listed, each with its MusicBrainz ids, and no
	        			// node is chosen, so the user must then query by id.
	        			if (sNodeIds4Name != null && sNodeIds4Name.size() > 1)
	        			{
	        				System.out.println("ambigous name: ");
	        				for (Integer iNodeId : sNodeIds4Name)
	        					System.out.println( Beautifier.nodeOrRelation2String(iNodeId, true, m_explanationTool.m_graph, m_explanationTool.m_indexSearcher) );
	        				continue;
	        			}
        				// With exactly one hit the loop takes that id. The else pairs with this
        				// if, so it runs for a null or empty result.
        				if (sNodeIds4Name != null && sNodeIds4Name.size() > 0)
	        				for (Integer iNodeId : sNodeIds4Name)
	        				{
	        					queryNode = iNodeId;
	        					break;
	        				}
	        			else
	        			{
	        				System.out.println("name/id not found");
	        				continue;
	        			}
	        		}
                    if (queryNode == null)
                        continue;
	        		// The chosen node is printed first; look and artist lookups stop here.
	        		System.out.println(Beautifier.nodeOrRelation2String(queryNode, true, m_explanationTool.m_graph, m_explanationTool.m_indexSearcher));
	        		if (bSimpleLookup || bSimpleArtistLookup)
	        			continue;
	        		// Lists each edge touching the node, together with the node at its other end.
	        		Set<SimRecEdge> nodeNeighbourIds = m_explanationTool.getNodeNeighbourIds(queryNode);
	        		int i = 0;
	        		for (SimRecEdge neighbourEdge : nodeNeighbourIds)
	        		{
	        			MultiValueHashMap<String, String> relation = Simplifier.nodeOrRelation2SimpleStrings(neighbourEdge, m_explanationTool.m_indexSearcher);
		        		MultiValueHashMap<String, String> node = Simplifier.nodeOrRelation2SimpleStrings(
		        				Graphs.getOppositeVertex(GraphPathExplanationTool.m_graph, neighbourEdge, queryNode), m_explanationTool.m_indexSearcher);
		        		
		        		
		        		// If the edge's target is the neighbour, the edge leaves the query node
		        		// and prints as relation => neighbour; otherwise it prints with <=.
		        		String strTargetNodeIndex = relation.get("targetNode").iterator().next();
		        		String strNodeIndex = node.get("nodeIndex").iterator().next();
		        		
		        		final String strArrow;
						if (strTargetNodeIndex.equals(strNodeIndex)) //target node index
							strArrow = " => ";
						else
							strArrow = " <= ";
		        		
	        			// nodeOrRelation2String adds a relationCount entry to any node map it
	        			// formats, so each neighbour line shows that node's edge count from the
	        			// graph.
	        			System.out.println("|_ " + i++ + ": " +  Beautifier.nodeOrRelation2String(new MultiValueHashMap<String, String>(relation, LinkedList.class), true, m_explanationTool.m_graph) + 
		        				strArrow + 
		        				Beautifier.nodeOrRelation2String(new MultiValueHashMap<String, String>(node, LinkedList.class), true, m_explanationTool.m_graph));
	        		}
	        		System.out.println("-------------------------------------------------------------------------------------------------------------");
        		}
        	}
        	catch (Exception e)
        	{
        		// Any failure, such as a non-numeric id in a reco line, is logged and the loop
        		// reads the next line.
        		Logger.getLogger(GraphWalker.class.getName()).log(Level.SEVERE, "Error", e);
        	}
        }
	}
	
}
