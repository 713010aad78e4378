/*
 * Interactive console over the explanation graph that reads one command per line from standard
 * input. It dispatches on the shape of the line to recommendations, node lookups by MusicBrainz
 * id, node id or name, cheapest-path queries between two node ids, or a listing of a node's
 * neighbours. Prefix words set flags and are stripped before the rest of the line is matched. All
 * queries go through the shared static tool and recommender plus the tool's static graph and index
 * searcher, and Beautifier renders the output. An exception while handling a line is logged and
 * the loop reads on.
 */
package dfki.km.simrec.explanation.exact;

import de.dfki.inquisitor.processes.StopWatch;
import de.dfki.inquisitor.text.StringUtils;
import de.dfki.km.exact.graph.EUVertex;
import de.dfki.km.exact.koios.api.graph.GraphResult;

import dfki.km.simrec.recommendation.Recommender;
import dfki.km.simrec.util.Beautifier;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public class GraphWalker
{
	/**
	 * Shared by every command; created once when the class loads, as is the recommender below.
	 */
	protected static GraphPathExplanationTool m_explanationTool = new GraphPathExplanationTool();
	protected static Recommender m_recommender = new Recommender();
	
	public static void main(String[] args) throws Exception
	{
		// Usage
		StringBuilder strbHelpText = new StringBuilder();
		strbHelpText.append("Show this help text:\n");
		strbHelpText.append(" help\n");
		strbHelpText.append("Get node data:\n");
		strbHelpText.append(" look <nodeId or musicbrainzId or name>\n");
		strbHelpText.append(" e.g. look 11350298, look c8bc9ad3-1df2-4c9b-9cf7-cf6fc60441dc, look emilie autumn\n");
		strbHelpText.append("Convenience: To just look for artists, type artist look <name>\n");
		strbHelpText.append("Get neighbours:\n");
		strbHelpText.append(" <musicbrainzId>, e.g. c8bc9ad3-1df2-4c9b-9cf7-cf6fc60441dc ");
		strbHelpText.append("Can be ids from a: artist, label, recording, release, releasegroup, url, work\n");
		strbHelpText.append(" <nodeId>, e.g. 11350298\n");
		strbHelpText.append("Get cheapest path:\n");
		strbHelpText.append(" <nodeId> <nodeId>, e.g. 11350298 6584081\n");
		strbHelpText.append("Get all cheapest paths:\n");
		strbHelpText.append(" ap <nodeId> <nodeId>, e.g. ap 11350298 6584081\n");
		strbHelpText.append("Get recommendation\n");
		strbHelpText.append(" reco <nodeId1> <nodeId2> ... <nodeIdN>, e.g. reco 11350298 6584081 1234567\n");
		System.out.println(strbHelpText.toString());
		BufferedReader reader = new BufferedReader(new InputStreamReader(System.in));
		while(true)
		{
			try {
				String strLine = reader.readLine();
				// end of input
				if(strLine == null) return;
				strLine = strLine.trim();
				if(StringUtils.nullOrWhitespace(strLine)) continue;
				if(strLine.equalsIgnoreCase("help")) {
					System.out.println(strbHelpText.toString());
					continue; 
				}
				boolean bRecommendation = false;
				// Prefixes are tested in this fixed order and each is removed once, so "artist
				// look emilie autumn" sets both the artist and look flags; unlike help, these
				// matches are case-sensitive.
				if(strLine.matches("reco\\s.*")) {
					bRecommendation = true; strLine = strLine.replaceFirst("reco", "").trim();
				}
				boolean bSimpleArtistLookup = false;
				if(strLine.matches("artist\\s.*")) {
					bSimpleArtistLookup = true; strLine = strLine.replaceFirst("artist", "").trim();
				}
				boolean bSimpleLookup = false;
				if(strLine.matches("look\\s.*")) {
					bSimpleLookup = true; strLine = strLine.replaceFirst("look", "").trim();
				}
				boolean bAllPaths = false;
				if(strLine.matches("ap\\s.*")) {
					bAllPaths = true; strLine = strLine.replaceFirst("ap", "").trim();
				}
				// Checked after prefix stripping, so "look q" also quits.
				if(strLine.equalsIgnoreCase("q"))
				{
					System.out.println("quit"); return;
				}
				EUVertex queryNode = null;
				if(bRecommendation)
				{
					// A first token that is not all digits is taken as the result node type, e.g.
					// "reco artist 11350298 6584081" asks for artist results from two seed ids; a
					// non-numeric later token makes Integer.valueOf throw, which the outer catch
					// logs.
					String strSplit[] = strLine.split("\\s");
					if(strSplit.length == 0) {
						System.out.println("you must specify at least one node id"); continue; 
					}
					String strNodeType4Results = null;
					HashSet<Integer> hsNodeIds = new HashSet<Integer>();
					if(!strSplit[0].matches("\\d+")) {
						strNodeType4Results = strSplit[0];
						for(int z=1; z<strSplit.length; z++) {
							hsNodeIds.add(Integer.valueOf(strSplit[z]));
						}
					}
					else {
						for(int z=0; z<strSplit.length; z++) {
							hsNodeIds.add(Integer.valueOf(strSplit[z]));
						}
					}
					List<Map.Entry<Integer, Double>> recommendation = null;
					// The set drops repeated ids, so "reco 5 5" counts as one seed and takes the
					// single-id recommend call, while several ids use the set overload; a type
					// with no ids, e.g. "reco artist", gets the usage message.
					if(hsNodeIds.size() == 1) {
						recommendation = m_recommender.recommend(hsNodeIds.iterator().next(), strNodeType4Results, 123);
					}
					else if(hsNodeIds.size() == 0) {
						System.out.println("you must specify at least one node id"); continue; 
					}
					else {
						recommendation = m_recommender.recommend(hsNodeIds, strNodeType4Results, 123);
					}
					if(recommendation == null) continue;
					int i=0;
					// Each entry's key is a graph vertex index and its value the score, printed
					// with a running position starting at 0.
					for(Map.Entry<Integer, Double> recoNode: recommendation) {
						EUVertex node = GraphPathExplanationTool.m_graph.getVertexByIndex(recoNode.getKey());
						Double dScore = recoNode.getValue();
						System.out.println(i++ + " (" + dScore + "): " + Beautifier.nodeOrRelation2String(node, GraphPathExplanationTool.m_indexSearcher, 
								GraphPathExplanationTool.m_graph));
					}
					continue;
				}
				// Five word-character groups joined by four hyphens, the MusicBrainz id shape; an
				// all-digit string has no hyphen, so it falls through to the node id branch.
				if(strLine.matches("(\\w+-){4}?\\w+"))
				{
					String strMusicBrainzId = strLine;
					queryNode = m_explanationTool.getNodeObj4MusicBrainzId(strMusicBrainzId);
					if(queryNode == null) {
						System.out.println("musicbrainzId not found");
						continue;
					}
				}
				else if(strLine.matches("\\d+")) 
				{
					Integer iNodeId = Integer.valueOf(strLine);
					queryNode = m_explanationTool.getNodeObj4NodeId(iNodeId);
					if(queryNode == null) {
						System.out.println("nodeId not found");
						continue;
					}
				}
				else if(strLine.matches("\\d+\\s+\\d+"))
				{
					// The ap flag picks between all cheapest paths and a single one wrapped in a
					// one-element list, so the printing loop below handles both; the search time
					// is logged.
					String split[] = strLine.split("\\s");
					Integer iNodeId1 = Integer.valueOf(split[0]);
					Integer iNodeId2 = Integer.valueOf(split[1]);
					EUVertex node1 = m_explanationTool.getNodeObj4NodeId(iNodeId1);
					EUVertex node2 = m_explanationTool.getNodeObj4NodeId(iNodeId2);
					long lStart = System.currentTimeMillis();
					List<GraphResult> pathsBetween;
					if(bAllPaths) {
						pathsBetween = m_explanationTool.getCheapestPathsBetween(node1, node2);
					}
					else {
						pathsBetween = Collections.singletonList(m_explanationTool.getCheapestPathBetween(node1, node2));
					}
					StopWatch.stopAndLogDistance(lStart, Level.INFO);
					int i=0;
					for(GraphResult pathBetween: pathsBetween) {
						System.out.println(i++ + ": " + Beautifier.path2String(pathBetween, node1, node2, GraphPathExplanationTool.m_indexSearcher, 
							GraphPathExplanationTool.m_graph));
					}
					continue;
				}
				else {
					// Any other text is looked up as a lowercased name, limited to artist nodes
					// when the artist prefix was given; several hits list the candidates and stop,
					// no hit reports not found, so the loop below sees exactly one id.
					Set<Integer> sNodeIds4Name = m_explanationTool.getNodeIds4Name(strLine.trim().toLowerCase(), 
							bSimpleArtistLookup ? "artist" : null);
					if(sNodeIds4Name != null && sNodeIds4Name.size()>1) {
						System.out.println("ambigous name: ");
						for(Integer iNodeId: sNodeIds4Name) {
							System.out.println(Beautifier.nodeOrRelation2String(m_explanationTool.getNodeObj4NodeId(iNodeId.intValue()), GraphPathExplanationTool.m_indexSearcher, 
									GraphPathExplanationTool.m_graph));
						}
						continue;
					}
					if(sNodeIds4Name == null || sNodeIds4Name.size()<=0) {
						System.out.println("name/id not found");
						continue; 
					}
					for(Integer iNodeId: sNodeIds4Name) {
						queryNode = m_explanationTool.getNodeObj4NodeId(iNodeId);						
					}
				}
				if(queryNode == null) { continue; }
				System.out.println(Beautifier.nodeOrRelation2String(queryNode, GraphPathExplanationTool.m_indexSearcher, GraphPathExplanationTool.m_graph));
				// Look and artist commands stop after printing the node itself; plain ids and
				// names go on to list neighbours.
				if(bSimpleLookup || bSimpleArtistLookup) { continue; }
				List<RelationWithNode<Map<String, String>, Map<String, String>>> nodeNeighbours = m_explanationTool.getNodeNeighbours(queryNode);
				int i=0;
				for(RelationWithNode<Map<String, String>, Map<String, String>> relation2Node: nodeNeighbours) {
					Map<String, String> relation = relation2Node.relation;
					Map<String, String> node = relation2Node.node;
					String strArrow;
					// The arrow is => when the relation's targetNode equals the neighbour's
					// nodeIndex, so the edge points at the neighbour, and <= otherwise.
					String strTargetNodeIndex = relation.get("targetNode");
					String strNodeIndex = node.get("nodeIndex");
					if(strTargetNodeIndex.equals(strNodeIndex)) {
						strArrow = " => "; 
					}
					else { 
						strArrow = " <= "; 
					}
					System.out.println("|_ " + i++ + ": " + Beautifier.nodeOrRelation2String(relation, GraphPathExplanationTool.m_graph) + strArrow 
							+ Beautifier.nodeOrRelation2String(node, GraphPathExplanationTool.m_graph));
				}
				System.out.println("-------------------------------------------------------------------------------------------------------------");
			}
			catch(Exception e) {
				// A failure on one line, such as a malformed number, is logged and the loop keeps
				// reading.
				Logger.getLogger(GraphWalker.class.getName()).log(Level.SEVERE, "Error", e);
			}
		}
	}
}
