/*
 * Runs an interactive console that reads commands from standard input line by line and answers
 * them against the graph and Lucene index held by the shared explanation tool. Each line is first
 * stripped of optional leading keywords (artist, look, ap, reco), which only set flags. It is then
 * routed by its shape: a recommendation request, a MusicBrainz id, a single node id, a pair of
 * node ids, or else a name search. A single resolved node is printed and, unless a lookup flag is
 * set, followed by its neighbours with arrows showing edge direction. An error in one line is
 * logged and the loop reads the next.
 */
package dfki.km.simrec.exact;

import de.dfki.inquisitor.collections.MultiValueHashMap;
import de.dfki.inquisitor.processes.StopWatch;
import de.dfki.inquisitor.text.StringUtils;
import de.dfki.km.exact.graph.EUVertex;
import de.dfki.km.exact.koios.api.graph.GraphResult;

import dfki.km.simrec.explanation.exact.GraphPathExplanationTool;
import dfki.km.simrec.util.RelationWithNode;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

public class GraphWalker
{

	/**
	 * Shared by every command; its graph and index searcher are also passed to Beautifier to
	 * render nodes and paths.
	 */
	protected static GraphPathExplanationTool m_explanationTool = GraphPathExplanationTool.getSingleton();
	/**
	 * Recommendation engine used only by reco commands; it reads the same static graph and index
	 * through GraphPathExplanationTool.
	 */
	protected static Recommender m_recommender = new Recommender();


	/**
	 * @param args the command line arguments
	 */
	public static void main(String[] args) throws Exception
	{
		// Built once, printed at start-up and again for each help command.
		final StringBuilder strbHelpText = new StringBuilder();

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
		strbHelpText.append(" reco <optional: nodeType> <nodeId1> <nodeId2> ... <nodeIdN>, e.g. reco 11350298 6584081 1234567\n");

		System.out.println(strbHelpText.toString());

		BufferedReader reader = new BufferedReader(new InputStreamReader(System.in));

		// Ends only at end of input or on a q command; every other outcome continues with the next
		// line.
		while (true)
		{
			try
			{
				String strRawLine = reader.readLine();

				//end of input
				if (strRawLine == null) return;

				String strLine = strRawLine.trim();

				if (StringUtils.nullOrWhitespace(strLine)) continue;

				if (strLine.equalsIgnoreCase("help"))
				{
					System.out.println(strbHelpText.toString());
					continue;
				}

				boolean bSimpleArtistLookup = false;

				// Prefixes are stripped in a fixed order, artist then look then ap then reco, so
				// "artist look emilie autumn" sets both lookup flags. Prefix matching is
				// case-sensitive, unlike help and q.
				if (strLine.matches("artist(\\s.*)?"))
				{
					bSimpleArtistLookup = true;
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

				// Tested after prefix stripping, so "look q" or "ap q" also quits.
				if (strLine.equalsIgnoreCase("q"))
				{
					System.out.println("quit");
					return;
				}

				EUVertex queryNode = null;

				if (bRecommendation)
				{
					// Example: "reco artist 5 7" splits into [artist, 5, 7], giving type artist
					// and ids {5, 7}. A bare "reco" leaves one empty token, which is taken as a
					// type, so no ids remain and the size check below reports it.
					String[] strSplit = strLine.split("\\s");

					if (strSplit.length == 0)
					{
						System.out.println("you must specify at least one node id");
						continue;
					}

					String strNodeType4Results = null;
					// A set, so repeated ids count once: "reco 5 5" goes to the single-node
					// overload. A non-numeric id token throws NumberFormatException, which the
					// outer catch logs.
					HashSet<Integer> hsNodeIds = new HashSet();

					//node type specified?
					if (!strSplit[0].matches("\\d+"))
					{
						strNodeType4Results = strSplit[0];

						//skip the node type
						for (int z = 1; z < strSplit.length; z++)
								hsNodeIds.add(Integer.valueOf(strSplit[z]));
					}
					else
					{
						for (int z = 0; z < strSplit.length; z++)
								hsNodeIds.add(Integer.valueOf(strSplit[z]));
					}

					List<Map.Entry<Integer, Double>> recommendation = null;

					if (hsNodeIds.size() == 1)
					{
						// The last argument caps the list at 123 entries.
						recommendation = m_recommender.recommend(hsNodeIds.iterator().next(), strNodeType4Results, 123);
					}
					else if (hsNodeIds.size() == 0)
					{
						System.out.println("you must specify at least one node id");
						continue;
					}
					else
					{
						recommendation = m_recommender.recommend(hsNodeIds, strNodeType4Results, 123);
					}

					if (recommendation == null) continue;

					int i = 0;
					for (Map.Entry<Integer, Double> recoNode : recommendation)
					{
						// Keys are graph vertex indices; each is mapped back to a vertex so
						// Beautifier can print it after its rank and score.
						EUVertex node = m_explanationTool.m_graph.getVertexByIndex(recoNode.getKey());

						Double dScore = recoNode.getValue();

						System.out.println(i++ + " (" + dScore + "): " + Beautifier.nodeOrRelation2String(node, true, m_explanationTool.m_indexSearcher, m_explanationTool.m_graph));
					}

				}
				//musicbrainzId?
				else if (strLine.matches("(\\w+-){4}?\\w+"))
				{
					// Reached when the line is five word groups joined by four hyphens, the shape
					// of a MusicBrainz id; the resolved vertex falls through to the shared
					// printing below.
					String strMusicBrainzId = strLine;

					queryNode = m_explanationTool.getNodeObj4MusicBrainzId(strMusicBrainzId);

					if (queryNode == null)
					{
						System.out.println("musicbrainzId not found");
						continue;
					}
				}
				//nodeIndex
				else if (strLine.matches("\\d+"))
				{
					// A lone integer is a node index; like the MusicBrainz case it falls through
					// to node and neighbour printing.
					Integer iNodeId = Integer.valueOf(strLine);

					queryNode = m_explanationTool.getNodeObj4NodeId(iNodeId);

					if (queryNode == null)
					{
						System.out.println("nodeId not found");
						continue;
					}
				}
				//cheapest path?
				else if (strLine.matches("\\d+\\s+\\d+"))
				{
					// Two integers ask for the cheapest path between two nodes, or with ap for
					// every cheapest path. The single result is wrapped in a list so both cases
					// print through one loop.
					String[] split = strLine.split("\\s");
					Integer iNodeId1 = Integer.valueOf(split[0]);
					Integer iNodeId2 = Integer.valueOf(split[1]);

					EUVertex node1 = m_explanationTool.getNodeObj4NodeId(iNodeId1);
					EUVertex node2 = m_explanationTool.getNodeObj4NodeId(iNodeId2);

					List<GraphResult> pathsBetween;

					long lStart = System.currentTimeMillis();

					if (bAllPaths)
						pathsBetween = m_explanationTool.getCheapestPathsBetween(node1, node2);
					else
						pathsBetween = Collections.singletonList(m_explanationTool.getCheapestPathBetween(node1, node2));

					// Times only the path search, not the printing.
					StopWatch.stopAndLogDistance(lStart, Level.INFO);

					int i = 0;
					for (GraphResult pathBetween : pathsBetween)
						System.out.println(i++ + ": " + Beautifier.path2String(pathBetween, node1, node2, m_explanationTool.m_indexSearcher, m_explanationTool.m_graph));

					// Path output skips the node and neighbour printing below.
					continue;
				}
				//lucene node search
				else
				{
					// The search runs on the lowercased text; with the artist prefix it is
					// restricted to artist nodes, otherwise any type may match.
					Collection<Integer> sNodeIds4Name = m_explanationTool.getNodeIds4Name(strLine.trim().toLowerCase(), bSimpleArtistLookup ? "artist" : null);

					// Several hits are not guessed between: every candidate is printed so the user
					// can repeat the query with a node id.
					if (sNodeIds4Name != null && sNodeIds4Name.size() > 1)
					{
						System.out.println("ambigous name: ");
						for (Integer iNodeId : sNodeIds4Name)
							System.out.println(Beautifier.nodeOrRelation2String(m_explanationTool.getNodeObj4NodeId(iNodeId.intValue()), true, m_explanationTool.m_indexSearcher, m_explanationTool.m_graph));

						continue;
					}
					else if (sNodeIds4Name == null || sNodeIds4Name.size() <= 0)
					{
						System.out.println("name/id not found");
						continue;
					}

					//only 1 node, so use for loop to access the individual node
					for (Integer iNodeId : sNodeIds4Name)
					{
						queryNode = m_explanationTool.getNodeObj4NodeId(iNodeId);
					}
				}

				// Only the recommendation branch arrives here without a node, because every other
				// branch either sets queryNode or continues.
				if (queryNode == null) continue;

				System.out.println(Beautifier.nodeOrRelation2String(queryNode, true, m_explanationTool.m_indexSearcher, m_explanationTool.m_graph));

				// look and artist commands stop after printing the node itself.
				if (bSimpleLookup || bSimpleArtistLookup) continue;

				// the explanation tool gives one value per key
				List<dfki.km.simrec.explanation.exact.RelationWithNode<Map<String, String>, Map<String, String>>> nodeNeighbours = m_explanationTool.getNodeNeighbours(queryNode);
				int i = 0;
				for (dfki.km.simrec.explanation.exact.RelationWithNode<Map<String, String>, Map<String, String>> relation2Node : nodeNeighbours)
				{
					// Each single-valued map is rewrapped as a LinkedHashMap of one-element lists,
					// keeping key order, because MultiValueHashMap is built from collection
					// values. The merge function never runs, since keys from an entry set are
					// unique.
					final Map<String, Collection<String>> relation = relation2Node.relation.entrySet().stream()
							.collect(Collectors.toMap(Map.Entry::getKey, entry -> Collections.singletonList(entry.getValue()), (a, b) -> a, LinkedHashMap::new));
					final Map<String, Collection<String>> node = relation2Node.node.entrySet().stream()
							.collect(Collectors.toMap(Map.Entry::getKey, entry -> Collections.singletonList(entry.getValue()), (a, b) -> a, LinkedHashMap::new));
					final String strArrow;

					// Every relation must carry targetNode and every neighbour nodeIndex; a
					// missing key throws here and the rest of the listing is abandoned through the
					// catch.
					String strTargetNodeIndex = relation.get("targetNode").iterator().next();
					String strNodeIndex = node.get("nodeIndex").iterator().next();

					// When the relation's target is the neighbour, the edge runs from the query
					// node to it and is drawn =>; otherwise it points at the query node and is
					// drawn <=.
					if (strTargetNodeIndex.equals(strNodeIndex))
						strArrow = " => ";
					else
						strArrow = " <= ";

					System.out.println("|_ " + i++ + ": " + Beautifier.nodeOrRelation2String(new MultiValueHashMap(relation, LinkedList.class), true, m_explanationTool.m_graph) + strArrow + Beautifier.nodeOrRelation2String(new MultiValueHashMap(node, LinkedList.class), true, m_explanationTool.m_graph));
				}
				// Separator closing the neighbour list of one query.
				System.out.println("-------------------------------------------------------------------------------------------------------------");
			}
			catch (Exception e)
			{
				// Any failure within one command, including malformed numbers, is logged, and the
				// loop goes on to read the next line.
				Logger.getLogger(GraphWalker.class.getName()).log(Level.SEVERE, "Error", e);
			}
		}
	}


}
