/*
 * Runs an interactive console over the music graph held by GraphPathRecoTool. Each line from
 * standard input is parsed into one command: a node lookup by musicbrainz id, numeric node id or
 * name, the cheapest path or all cheapest paths between two node ids, or a recommendation from a
 * set of node ids. Results are printed through Beautifier. Keyword prefixes and leading node type
 * names are stripped first and turned into flags and a type filter, and the remaining text then
 * picks the branch by its shape. Single-node lookups share a final step that prints the node and,
 * unless look was given, its neighbours, while any exception from one line is logged and the loop
 * reads the next.
 */
package dfki.km.simrec.horstgraph;

import de.dfki.inquisitor.collections.MultiValueHashMap;
import de.dfki.inquisitor.processes.StopWatch;
import de.dfki.inquisitor.text.StringUtils;
import de.dfki.km.horst.graph.search.SubGraph;

import dfki.km.simrec.GlobalConstants;
import dfki.km.simrec.util.RelationWithNode;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GraphWalker {

	/**
	 * Shared tool fetched once from GraphPathRecoTool.getSingleton(); lookups, path searches and
	 * recommendations go through it, while the graph and index searcher used for printing are read
	 * from GraphPathRecoTool's static fields.
	 */
	protected static GraphPathRecoTool	m_explanationTool	= GraphPathRecoTool.getSingleton();

	public static void main(String[] args) {

		StringBuilder strbHelpText = new StringBuilder();
		strbHelpText.append("Show this help text:\n");
		strbHelpText.append(" help\n");
		strbHelpText.append("Get node data:\n");
		strbHelpText.append(" look <optional: nodeType> <nodeId or musicbrainzId or name>\n");
		strbHelpText.append(" e.g. look 11350298, look c8bc9ad3-1df2-4c9b-9cf7-cf6fc60441dc, look emilie autumn, look person emilie autumn, look group ärzte\n");
		strbHelpText.append("Get neighbours:\n");
		strbHelpText.append(" <musicbrainzId>, e.g. c8bc9ad3-1df2-4c9b-9cf7-cf6fc60441dc Can be ids from a: artist, label, recording, release, releasegroup, url, work\n");
		strbHelpText.append(" <nodeId>, e.g. 11350298\n");
		strbHelpText.append("Get cheapest path:\n");
		strbHelpText.append(" <nodeId> <nodeId>, e.g. 11350298 6584081\n");
		strbHelpText.append("Get all cheapest paths:\n");
		strbHelpText.append(" ap <nodeId> <nodeId>, e.g. ap 11350298 6584081\n");
		strbHelpText.append("Get recommendation\n");
		strbHelpText.append(" reco <optional: nodeType> <nodeId1> <nodeId2> ... <nodeIdN>, e.g. reco 11350298 6584081 1234567\n");

		System.out.println(strbHelpText.toString());

		// Input is read line by line until end of input or the q command; the help text built
		// above is printed once at start and again for each help line.
		BufferedReader reader = new BufferedReader(new InputStreamReader(System.in));

		while (true) {
			try {

				// readLine returns null at end of input, which ends the loop.
				String strLine = reader.readLine();
				if (strLine == null) {
					return;
				}
				strLine = strLine.trim();

				if (StringUtils.nullOrWhitespace(strLine)) {
					continue;
				}

				if (strLine.equalsIgnoreCase("help")) {
					System.out.println(strbHelpText.toString());
					continue;
				}

				// The three keyword checks run in this order and each needs whitespace after the
				// keyword, so a bare "look" falls through to the name search, and "look ap 1 2"
				// sets both flags.
				boolean bLookupWithoutNeighbours = false;
				if (strLine.matches("look\\s.*")) {
					bLookupWithoutNeighbours = true;
					strLine = strLine.replaceFirst("look", "").trim();
				}

				boolean bAllPaths = false;
				if (strLine.matches("ap\\s.*")) {
					bAllPaths = true;
					strLine = strLine.replaceFirst("ap", "").trim();
				}

				boolean bRecommendation = false;
				if (strLine.matches("reco\\s.*")) {
					bRecommendation = true;
					strLine = strLine.replaceFirst("reco", "").trim();
				}

				// strip leading node type prefixes and collect them as result filters
				HashSet<String> hsNodeTypes4Results = new HashSet<String>();
				// Repeats passes until one strips nothing, so several distinct type names can be
				// removed in any order, each at most once; reco gets the whole set, but the name
				// search uses only the first name in the set's iteration order.
				boolean bNodeTypePrefixFound = true;
				while (bNodeTypePrefixFound) {
					bNodeTypePrefixFound = false;
					for (String strNodeTypePrefix : GlobalConstants.NodeTypes.hsNodeTypeName2Id.keySet()) {
						if (strLine.startsWith(strNodeTypePrefix) && !hsNodeTypes4Results.contains(strNodeTypePrefix)) {
							hsNodeTypes4Results.add(strNodeTypePrefix);
							strLine = strLine.replaceFirst(strNodeTypePrefix, "").trim();
							bNodeTypePrefixFound = true;
						}
					}
				}

				// quit
				if (strLine.equalsIgnoreCase("q")) {
					System.out.println("quit");
					return;
				}

				TypedVertex queryNode = null;

				if (bRecommendation) {

					// Ids are split on whitespace and duplicates collapse in the set; a token that
					// is not an integer makes Integer.valueOf throw NumberFormatException, which
					// the catch at the bottom logs before the next line is read.
					String[] strSplit = strLine.split("\\s+");
					if (strSplit.length == 0) {
						System.out.println("you must specify at least one node id");
						continue;
					}

					HashSet<Integer> hsNodeIds = new HashSet<Integer>();
					for (String s : strSplit) {
						hsNodeIds.add(Integer.valueOf(s));
					}

					List<LinkedList<Number>> recommendation = null;
					if (hsNodeIds.size() == 0) {
						System.out.println("you must specify at least one node id");
						continue;
					}
					// Each returned list holds the node id first and its Float score last, which
					// the printing loop below casts accordingly; 7 is passed as the last argument.
					recommendation = m_explanationTool.recommend(hsNodeIds, hsNodeTypes4Results, 7);

					if (recommendation == null) {
						continue;
					}

					int i = 0;
					for (LinkedList<Number> recoNode : recommendation) {
						TypedVertex node = GraphPathRecoTool.m_graph.getVertex((Integer) recoNode.getFirst());
						Float fScore = (Float) recoNode.getLast();
						System.out.println(i++ + " (" + fScore + "): " + Beautifier.node2String(node, true, GraphPathRecoTool.m_indexSearcher, GraphPathRecoTool.m_graph));
					}
				}

				// musicBrainId
				else if (strLine.matches("(\\w+-){4}?\\w+")) {
					String strMusicBrainzId = strLine;
					queryNode = m_explanationTool.getNodeObj4MusicBrainzId(strMusicBrainzId);
					if (queryNode == null) {
						System.out.println("musicbrainzId not found");
						continue;
					}
				}

				// nodeId
				else if (strLine.matches("\\d+")) {
					int iNodeId = Integer.parseInt(strLine);
					queryNode = m_explanationTool.getNodeObj4NodeId(iNodeId);
					if (queryNode == null) {
						System.out.println("nodeId not found");
						continue;
					}
				}

				// two node-ids => get cheapest path
				else if (strLine.matches("\\d+\\s+\\d+")) {

					String[] split = strLine.split("\\s+");

					int iNodeId1 = Integer.parseInt(split[0]);
					int iNodeId2 = Integer.parseInt(split[1]);

					TypedVertex node1 = m_explanationTool.getNodeObj4NodeId(iNodeId1);
					TypedVertex node2 = m_explanationTool.getNodeObj4NodeId(iNodeId2);

					long lStart = System.currentTimeMillis();

					Set<SubGraph<TypedVertex, TypedWeightedEdge>> pathsBetween;
					if (bAllPaths) {
						pathsBetween = m_explanationTool.getCheapestPathsBetween(node1, node2);
					} else {
						pathsBetween = Collections.singleton(m_explanationTool.getCheapestPathBetween(node1, node2));
					}

					// Logs the time since lStart, which covers only the path search and not the
					// printing.
					StopWatch.stopAndLogDistance(lStart, GraphWalker.class);

					// print paths
					int i = 0;
					for (SubGraph<TypedVertex, TypedWeightedEdge> pathBetween : pathsBetween) {
						System.out.println(i++ + ": " + Beautifier.path2String(pathBetween, node1, GraphPathRecoTool.m_indexSearcher, GraphPathRecoTool.m_graph, 30));
					}

					// Path output ends the command, so the node and neighbour printing below is
					// skipped.
					continue;

				}

				else {

					// node-name
					Collection<Integer> sNodeIds4Name = m_explanationTool.getNodeIds4Name(strLine.trim().toLowerCase(),
							hsNodeTypes4Results.size() > 0 ? hsNodeTypes4Results.iterator().next() : null, Integer.MAX_VALUE);

					// Any text not in an id form is taken as a name, lowercased and searched with
					// the first type filter (or null) and no result limit. Several hits list every
					// candidate and wait for a new line, one hit becomes the query node, and none
					// prints not found.
					if (sNodeIds4Name != null && sNodeIds4Name.size() > 1) {
						System.out.println("ambigous name: ");
						for (Integer iNodeId : sNodeIds4Name) {
							System.out.println(Beautifier.node2String(m_explanationTool.getNodeObj4NodeId(iNodeId), true, GraphPathRecoTool.m_indexSearcher,
									GraphPathRecoTool.m_graph));
						}
						continue;
					} else if (sNodeIds4Name != null && sNodeIds4Name.size() > 0) {
						for (Integer iNodeId : sNodeIds4Name) {
							queryNode = m_explanationTool.getNodeObj4NodeId(iNodeId);
						}
					} else {
						System.out.println("name/id not found");
						continue;
					}

				}

				// The reco branch leaves queryNode null, so it stops here and never reaches the
				// neighbour step.
				if (queryNode == null) {
					continue;
				}

				System.out.println(Beautifier.node2String(queryNode, true, GraphPathRecoTool.m_indexSearcher, GraphPathRecoTool.m_graph));

				if (bLookupWithoutNeighbours) {
					continue;
				}

				// get related nodes
				List<RelationWithNode<Map<String, Collection<String>>, Map<String, Collection<String>>>> nodeNeighbours = m_explanationTool.getNodeNeighbours(queryNode);

				int i = 0;
				for (RelationWithNode<Map<String, Collection<String>>, Map<String, Collection<String>>> relation2Node : nodeNeighbours) {

					Map<String, Collection<String>> relation = relation2Node.relation;
					Map<String, Collection<String>> node = relation2Node.node;

					// Each entry pairs a relation's fields with the neighbour node's fields; when
					// the relation's targetNode equals the neighbour's nodeIndex the neighbour is
					// the target and => is printed, otherwise <=, e.g. targetNode 6584081 and
					// nodeIndex 6584081 give =>.
					String strTargetNodeIndex = relation.get("targetNode").iterator().next();
					String strNodeIndex = node.get("nodeIndex").iterator().next();

					String strArrow;

					if (strTargetNodeIndex.equals(strNodeIndex)) {
						strArrow = " => ";
					} else {
						strArrow = " <= ";
					}

					System.out.println("|_ " + i++ + ": " + Beautifier.nodeOrRelation2String(new MultiValueHashMap<String, String>(relation, LinkedList.class), true, GraphPathRecoTool.m_graph)
							+ strArrow + Beautifier.nodeOrRelation2String(new MultiValueHashMap<String, String>(node, LinkedList.class), true, GraphPathRecoTool.m_graph));

				}

				System.out.println("-------------------------------------------------------------------------------------------------------------");

			}
			catch (Exception e) {
				// Catching here keeps the loop alive, so a failing command only loses its own
				// line.
				Logger logger = LoggerFactory.getLogger(GraphWalker.class.getName());
				logger.error("Error", e);

			}
		}
	}
}
