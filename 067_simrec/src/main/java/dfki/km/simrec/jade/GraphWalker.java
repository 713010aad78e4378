/*
 * Runs an interactive console on standard input that answers node lookups, neighbour listings,
 * cheapest-path queries and recommendations against the shared GraphPathRecoTool singleton and
 * prints results through Beautifier. Each line is trimmed, the optional look, ap and reco prefixes
 * are stripped in that order, then any leading node type names from GlobalConstants, and the rest
 * is read as a recommendation id list, a MusicBrainz id, one node id, two node ids, or a name. The
 * loop ends on end of input or the line q; an exception raised while handling a line is logged and
 * the next line is read.
 */
package dfki.km.simrec.jade;

import de.dfki.inquisitor.collections.MultiValueHashMap;
import de.dfki.inquisitor.processes.StopWatch;
import de.dfki.inquisitor.text.StringUtils;
import de.dfki.km.horst.graph.search.SubGraph;

import dfki.km.simrec.GlobalConstants;
import dfki.km.simrec.horstgraph.Beautifier;
import dfki.km.simrec.horstgraph.GraphPathRecoTool;
import dfki.km.simrec.horstgraph.TypedVertex;
import dfki.km.simrec.horstgraph.TypedWeightedEdge;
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
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Interactive console that queries GraphPathRecoTool for nodes, neighbours, paths and recommendations.<br>
 * Shows how to access GraphPathRecoTool for operations on the graph.
 */
public class GraphWalker
{
    // instance
    protected static GraphPathRecoTool m_explanationTool = GraphPathRecoTool.getSingleton();

    /**
     * Prints the help text once at start and keeps it in strbHelpText so the help command can
     * print it again; every later line is handled as one independent command.
     */
    @SuppressWarnings("unchecked")
    public static void main(String[] args) throws Exception
    {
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

        BufferedReader reader = new BufferedReader(new InputStreamReader(System.in));
        for (;;)
        {
            // The try sits inside the loop, so a failing line, such as a non-numeric id after reco
            // (NumberFormatException), is only logged and the session continues.
            try
            {
                String strLine = reader.readLine();
                // end of input
                if (strLine == null) break;
                strLine = strLine.trim();

                if (StringUtils.nullOrWhitespace(strLine)) continue;
                else if (strLine.equalsIgnoreCase("help"))
                {
                    System.out.println(strbHelpText.toString());
                    continue;
                }

                // look up a node without showing its neighbours
                boolean bLookupWithoutNeighbours = false;
                // The prefix must be followed by whitespace; since the line is already trimmed, a
                // bare look with nothing after it is not a prefix and falls through to the name
                // search.
                if (strLine.matches("look\\s.*"))
                {
                    bLookupWithoutNeighbours = true;
                    strLine = strLine.replaceFirst("look", "").trim();
                }

                // get all paths or the cheapest one only
                boolean bAllPaths = false;
                // The prefix must be followed by whitespace, so a name beginning with "ap", such
                // as "apple", is kept whole.
                if (strLine.matches("ap\\s.*"))
                {
                    bAllPaths = true;
                    strLine = strLine.replaceFirst("ap", "").trim();
                }

                // get a set of recommendations
                boolean bRecommendation = false;
                // Because the prefixes are tested in a fixed order, one line can combine them only
                // as look, then ap, then reco.
                if (strLine.matches("reco\\s.*"))
                {
                    bRecommendation = true;
                    strLine = strLine.replaceFirst("reco", "").trim();
                }

                // filter the results at the end
                HashSet<String> hsNodeTypes4Results = new HashSet<String>();
                // Strips node type names from the front of the line while any still matches, each
                // at most once; the contains check keeps a type from matching again, so a pass
                // that finds nothing new ends the loop. For example person emilie autumn leaves
                // emilie autumn, with person in the set, provided person is a key of the type map.
                // Matching is case-sensitive and replaceFirst reads the type name as a regular
                // expression.
                boolean bNodeTypePrefixFound = true;
                while (bNodeTypePrefixFound)
                {
                    bNodeTypePrefixFound = false;
                    for (String strNodeTypePrefix : GlobalConstants.NodeTypes.hsNodeTypeName2Id.keySet())
                        if (strLine.startsWith(strNodeTypePrefix) && !hsNodeTypes4Results.contains(strNodeTypePrefix))
                        {
                            hsNodeTypes4Results.add(strNodeTypePrefix);
                            strLine = strLine.replaceFirst(strNodeTypePrefix, "").trim();
                            bNodeTypePrefixFound = true;
                        }
                }

                // q is tested only after every prefix is removed, so look q also quits.
                if (strLine.equalsIgnoreCase("q"))
                {
                    System.out.println("quit");
                    break;
                }

                // node to show
                TypedVertex queryNode = null;

                //point recommendation request
                if (bRecommendation)
                {
                    // Ids are split on single whitespace characters and parsed as integers, and
                    // duplicates collapse in the HashSet. All selected node types are passed to
                    // recommend, together with the argument 7.
                    String[] strSplit = strLine.split("\\s");
                    if (strSplit.length == 0)
                    {
                        System.out.println("you must specify at least one node id");
                        continue;
                    }
                    HashSet<Integer> hsNodeIds = new HashSet<Integer>();
                    for (int z = 0; z < strSplit.length; z++)
                    {
                        hsNodeIds.add(Integer.valueOf(strSplit[z]));
                    }
                    List<LinkedList<Number>> recommendation = null;
                    if (hsNodeIds.size() == 0)
                    {
                        System.out.println("you must specify at least one node id");
                        continue;
                    }
                    // compute recommendations for nodes and types
                    recommendation = m_explanationTool.recommend(hsNodeIds, hsNodeTypes4Results, 7);

                    if (recommendation == null)
                        continue;
                    else
                    {
                        // show results
                        int i = 0;
                        // The first element of each result is read as the node id (cast to
                        // Integer) and the last as the score (cast to Float); the counter i
                        // numbers the lines from 0.
                        for (LinkedList<Number> recoNode : recommendation)
                        {
                            // dereference the node object
                            TypedVertex node = GraphPathRecoTool.m_graph.getVertex((Integer) recoNode.getFirst());
                            Float fScore = (Float) recoNode.getLast();
                            System.out.println(i++ + " (" + fScore + "): " + Beautifier.node2String(node, true, GraphPathRecoTool.m_indexSearcher, GraphPathRecoTool.m_graph));
                        }
                    }
                }
                else
                {
                    // try to parse string as mbid, node id, node name, or a combination of nodid and node type
                    if (strLine.matches("(\\w+-){4}?\\w+"))
                    {
                        // The line matched five runs of word characters joined by four hyphens,
                        // the MusicBrainz id layout in the help text; a null result means no node
                        // carries that id.
                        String strMusicBrainzId = strLine;
                        queryNode = m_explanationTool.getNodeObj4MusicBrainzId(strMusicBrainzId);
                        if (queryNode == null)
                        {
                            System.out.println("musicbrainzId not found");
                            continue;
                        }
                    }
                    else if (strLine.matches("\\d+"))
                    {
                        // node id?
                        Integer iNodeId = Integer.valueOf(strLine);
                        // A line of digits alone is one node id; it cannot also match the two-id
                        // pattern below, which needs whitespace between two digit runs.
                        queryNode = m_explanationTool.getNodeObj4NodeId(iNodeId);
                        if (queryNode == null)
                        {
                            System.out.println("nodeId not found");
                            continue;
                        }
                    }
                    else if (strLine.matches("\\d+\\s+\\d+"))
                    {
                        // two node ids for shortest path search?
                        String[] split = strLine.split("\\s");

                        Integer iNodeId1 = Integer.valueOf(split[0]);
                        Integer iNodeId2 = Integer.valueOf(split[1]);

                        TypedVertex node1 = m_explanationTool.getNodeObj4NodeId(iNodeId1);
                        TypedVertex node2 = m_explanationTool.getNodeObj4NodeId(iNodeId2);

                        long lStart = System.currentTimeMillis();

                        // The ap flag selects all cheapest paths; otherwise the single cheapest
                        // path is wrapped in a one-element set so both cases print through the
                        // same loop.
                        Set<SubGraph<TypedVertex, TypedWeightedEdge>> pathsBetween;
                        if (bAllPaths) pathsBetween = m_explanationTool.getCheapestPathsBetween(node1, node2);
                        else pathsBetween = Collections.singleton(m_explanationTool.getCheapestPathBetween(node1, node2));
                        // Logs the time since lStart, which covers the path search only and not
                        // the printing.
                        StopWatch.stopAndLogDistance(lStart, Level.INFO);

                        int i = 0;
                        for (SubGraph<TypedVertex, TypedWeightedEdge> pathBetween : pathsBetween)
                        {
                            // Every path is rendered as a walk starting at node1, and each line is
                            // numbered from 0.
                            System.out.println(i++ + ": " + Beautifier.path2String(pathBetween, node1, GraphPathRecoTool.m_indexSearcher, GraphPathRecoTool.m_graph));
                        }
                        continue;
                    }
                    else
                    {
                        // maybe a node name?
                        Collection<Integer> sNodeIds4Name = m_explanationTool.getNodeIds4Name(strLine.trim().toLowerCase(),
                                hsNodeTypes4Results.size() > 0 ? hsNodeTypes4Results.iterator().next() : null, Integer.MAX_VALUE);

                        // The name is matched in lower case, with no limit on hits and only the
                        // first type of the set as a filter; with several types given, which one
                        // that is depends on HashSet order. Several hits list every candidate and
                        // skip the neighbour listing, exactly one becomes the query node, and none
                        // prints a message.
                        if (sNodeIds4Name != null && sNodeIds4Name.size() > 1)
                        {
                            // ambigous
                            System.out.println("ambigous name: ");
                            for (Integer iNodeId : sNodeIds4Name)
                            {
                                System.out.println(Beautifier.node2String( //
                                        m_explanationTool.getNodeObj4NodeId(iNodeId), true, GraphPathRecoTool.m_indexSearcher, GraphPathRecoTool.m_graph));
                            }
                            continue;
                        }
                        else if (sNodeIds4Name != null && sNodeIds4Name.size() > 0)
                        {
                            // exactly one match
                            for (Integer iNodeId : sNodeIds4Name)
                                queryNode = m_explanationTool.getNodeObj4NodeId(iNodeId);
                        }
                        else
                        {
                            System.out.println("name/id not found");
                            continue;
                        }
                    }
                }

                // show node in all formats supported
                if (queryNode == null) continue;
                // bShowMbIds is true, so the node line includes its MusicBrainz id when the index
                // holds one.
                System.out.println(Beautifier.node2String(queryNode, true, GraphPathRecoTool.m_indexSearcher, GraphPathRecoTool.m_graph));

                // just lookup a node? then skip the neighbours
                if (bLookupWithoutNeighbours) continue;

                // Each entry pairs a relation's field map with the field map of the neighbouring
                // node it connects to.
                List<RelationWithNode<Map<String, Collection<String>>, Map<String, Collection<String>>>> nodeNeighbours = m_explanationTool.getNodeNeighbours(queryNode);

                // print neighbours
                int i = 0;
                for (RelationWithNode<Map<String, Collection<String>>, Map<String, Collection<String>>> relation2Node : nodeNeighbours)
                {
                    Map<String, Collection<String>> relation = relation2Node.relation;
                    Map<String, Collection<String>> node = relation2Node.node;

                    // Both maps must hold these keys, otherwise a NullPointerException reaches the
                    // catch below. When the relation's targetNode equals the neighbour's
                    // nodeIndex, the relation points from the query node to the neighbour and =>
                    // is printed; otherwise <= is printed.
                    String strTargetNodeIndex = relation.get("targetNode").iterator().next();
                    String strNodeIndex = node.get("nodeIndex").iterator().next();

                    String strArrow = strTargetNodeIndex.equals(strNodeIndex) ? " => " : " <= ";

                    // The plain maps are wrapped in new MultiValueHashMaps with LinkedList values
                    // because nodeOrRelation2String takes that type.
                    System.out.println("|_ " + (i++) + ": " + Beautifier.nodeOrRelation2String(new MultiValueHashMap<String, String>(relation, LinkedList.class), true, GraphPathRecoTool.m_graph) +
                            strArrow                                         + Beautifier.nodeOrRelation2String(new MultiValueHashMap<String, String>(node,     LinkedList.class), true, GraphPathRecoTool.m_graph));
                }
                System.out.println("-------------------------------------------------------------------------------------------------------------");
            }
            catch (Exception e)
            {
                // Logs the exception with its stack trace under this class's logger name, then the
                // loop reads the next line.
                Logger.getLogger(GraphWalker.class.getName()).log(Level.SEVERE, "Error", e);
            }
        }
    }
}
