/*
 * Converts MusicBrainz data into an in-memory weighted graph, plus a Lucene index holding the
 * attributes of each vertex and edge. The overridden node, relation and metadata methods of
 * MusicBrainzDB2Graph add a TypedVertex or TypedWeightedEdge to the static graph. Each also writes
 * a matching document whose nodeIndex or relationIndex field carries the graph index. Both static
 * resources are created when the class loads and released by shutdown. main calls shutdown in its
 * finally block and a JVM shutdown hook calls it again; shutdown nulls each resource, so the
 * second call skips what was already done.
 */
package dfki.km.simrec.musicbrainz;

import de.dfki.inquisitor.collections.MultiValueHashMap;
import de.dfki.inquisitor.processes.StopWatch;
import de.dfki.inquisitor.text.StringUtils;
import de.dfki.km.horst.graph.core.CoreWeightedEdge;
import de.dfki.km.horst.graph.core.GraphEntitiesContainer;

import dfki.km.simrec.GlobalConstants;
import dfki.km.simrec.horstgraph.TypedVertex;
import dfki.km.simrec.horstgraph.TypedWeightedEdge;
import dfki.km.simrec.lucene.FieldFactory;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.index.DirectoryReader;
import org.apache.lucene.index.IndexReader;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.index.IndexWriterConfig;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.TopDocs;
import org.apache.lucene.store.SimpleFSDirectory;
import org.apache.lucene.util.Version;
import org.slf4j.LoggerFactory;

public class MusicBrainzDB2HorstGraph extends MusicBrainzDB2Graph
{
	protected static IndexWriter											m_indexWriter;
	protected static GraphEntitiesContainer<TypedVertex, CoreWeightedEdge<TypedVertex>>	m_simpleGraph		= new GraphEntitiesContainer<TypedVertex, CoreWeightedEdge<TypedVertex>>();

	/**
	 * The writer is created only when the index directory does not exist yet; otherwise
	 * m_indexWriter stays null. Any error here is only logged.
	 */
	static
	{
		try
		{
			File fLuceneIndexPath = new File(GlobalConstants.strHorstGraphLuceneIndexPath);
			if (!fLuceneIndexPath.exists())
			{
				IndexWriterConfig config = new IndexWriterConfig(Version.LUCENE_CURRENT, FieldsConfig4MusicBrainz.getSingleton().createAnalyzer());
				config.setOpenMode(IndexWriterConfig.OpenMode.CREATE);
				m_indexWriter = new IndexWriter(new SimpleFSDirectory(fLuceneIndexPath), config);
			}
			// Registered whenever nothing threw before it, including when the index directory
			// already existed.
			registerShutdownHook();
		}
		catch (Exception e)
		{
			LoggerFactory.getLogger(MusicBrainzDB2HorstGraph.class.getName()).error("Error", e);
		}
	}

	protected static void registerShutdownHook()
	{
		Runtime.getRuntime().addShutdownHook(new Thread(() -> {

			shutdown();

		}));
	}

	protected static void shutdown()
	{
		try
		{
			// The graph is saved only when the inherited bDataDirWasThere flag is false. Nulling
			// the field makes a repeated call skip the save.
			if (!bDataDirWasThere && m_simpleGraph != null)
			{
				LoggerFactory.getLogger(MusicBrainzDB2HorstGraph.class.getName()).info("Starting to serialize horst graph");
				m_simpleGraph.save(GlobalConstants.strHorstGraphPath);
				m_simpleGraph = null;
				LoggerFactory.getLogger(MusicBrainzDB2HorstGraph.class.getName()).info("...finished");
			}
			if (m_indexWriter != null)
			{
				LoggerFactory.getLogger(MusicBrainzDB2HorstGraph.class.getName()).info("Will close Lucene IndexWriter");
				// Passing true makes close wait for running merges before the writer shuts.
				m_indexWriter.close(true);
				m_indexWriter = null;
				LoggerFactory.getLogger(MusicBrainzDB2HorstGraph.class.getName()).info("...finished");
			}

		}
		catch (Exception e)
		{
			LoggerFactory.getLogger(MusicBrainzDB2HorstGraph.class.getName()).error("Error", e);
		}
	}

	public static void main(String[] args)
	{
		try
		{
			// Returning here still runs the finally block, but shutdown then skips saving the
			// graph because of the same flag.
			if (bDataDirWasThere)
			{
				LoggerFactory.getLogger(MusicBrainzDB2HorstGraph.class.getName()).warn("Found an existing data directory. Please delete an old one before you create a new one.");
				return;
			}
			MusicBrainzDB2HorstGraph musicBrainzDB2HorstGraph = new MusicBrainzDB2HorstGraph();
			if (args.length != 0)
			{
				// The optional first argument, for example 1000, is handed to
				// setMaxSQLResults2HandleCount. A non-numeric argument throws
				// NumberFormatException, which the Throwable catch logs.
				int iMaxSqlResultCount = Integer.parseInt(args[0]);
				musicBrainzDB2HorstGraph.setMaxSQLResults2HandleCount(iMaxSqlResultCount);
			}
			musicBrainzDB2HorstGraph.loadAll();
		}
		catch (Throwable t)
		{
			LoggerFactory.getLogger(MusicBrainzDB2HorstGraph.class.getName()).error("Error", t);
		}
		finally
		{
			shutdown();
		}
	}

	/**
	 * The next edge index: it starts at 0 and grows by one per createRelationship call.
	 */
	protected int	m_iCurrentRelationCount	= 0;

	public MusicBrainzDB2HorstGraph()
	{
		super();
	}

	@Override
	protected void addAdditionalMetadata(HashMap<Long, MultiValueHashMap<String, String>> hsNodeId2AttValuePairs)
	{
		IndexReader reader = null;
		try
		{
			LoggerFactory.getLogger(MusicBrainzDB2HorstGraph.class.getName()).info("Will add additional metadata to {} nodes", StringUtils.beautifyNumber(hsNodeId2AttValuePairs.size()));
			m_indexWriter.commit();
			StopWatch stopWatch = new StopWatch(getClass()).setEstimatedEventCount(hsNodeId2AttValuePairs.size(), true).setPrevix4report("Add additional metadata:");
			// Opened after committing, as a near-real-time reader on the writer with deletes
			// applied. It is a point-in-time view, so the delete and add inside the loop do not
			// change what later searches in this loop see.
			reader = DirectoryReader.open(m_indexWriter, true);
			IndexSearcher searcher = new IndexSearcher(reader);
			int iUpdatesCount = 0;
			for (Map.Entry<Long, MultiValueHashMap<String, String>> nodeId2AttValuePairs : hsNodeId2AttValuePairs.entrySet())
			{
				Long lNodeId = nodeId2AttValuePairs.getKey();
				MultiValueHashMap<String, String> hsAttValues = nodeId2AttValuePairs.getValue();

				// Matches exactly one integer value in nodeIndex, which createNode filled with the
				// vertex index. The Long id is narrowed to int to match it.
				org.apache.lucene.search.NumericRangeQuery<Integer> query4Id = org.apache.lucene.search.NumericRangeQuery.newIntRange("nodeIndex", lNodeId.intValue(),
						lNodeId.intValue(), true, true);

				// Asks for at most two hits, which is enough to tell a unique match from a
				// duplicate.
				TopDocs topDocs = searcher.search(query4Id, 2);
				if (topDocs == null || topDocs.totalHits == 0)
					throw new IllegalStateException("Didn't found any Lucene documents for docId " + lNodeId);

				if (topDocs.totalHits > 1)
					throw new IllegalStateException("Found more than one Lucene document for docId " + lNodeId);

				// Only stored fields are loaded into this copy, and the new attribute fields are
				// added to it.
				Document nodeDoc = searcher.doc(topDocs.scoreDocs[0].doc);
				for (Map.Entry<String, String> attName2attValue : hsAttValues.entryList())
				{
					addDocumentFields(nodeDoc, FieldFactory.createFields(attName2attValue.getKey(), attName2attValue.getValue(), FieldsConfig4MusicBrainz.getSingleton()));
				}

				// Lucene cannot change a document in place, so the old one is deleted with the
				// same query and the enriched copy is added instead.
				m_indexWriter.deleteDocuments(query4Id);
				// The loaded nodeIndex is only a stored value without numeric indexing. It is
				// rebuilt through FieldFactory so that query4Id can still find the re-added
				// document.
				nodeDoc.removeFields("nodeIndex");
				addDocumentFields(nodeDoc, FieldFactory.createFields("nodeIndex", String.valueOf(lNodeId.intValue()), FieldsConfig4MusicBrainz.getSingleton()));
				m_indexWriter.addDocument(nodeDoc);
				iUpdatesCount++;
				stopWatch.notifyEvent();
			}
			stopWatch.logReport();
			int iDidntFound = hsNodeId2AttValuePairs.size() - iUpdatesCount;
			if (iDidntFound > 0)
				throw new IllegalStateException("Didn't found " + iDidntFound + " nodes that should be updated");
		}
		catch (Exception e)
		{
			// Any failure ends the loop and is only logged, so the nodes after it keep their old
			// documents.
			LoggerFactory.getLogger(MusicBrainzDB2HorstGraph.class.getName()).error("Error", e);
		}
		finally
		{
			if (reader != null)
				try
				{
					reader.close();
					// Runs only when a reader was opened, so the updates made before an early stop
					// are still committed.
					m_indexWriter.commit();
				}
				catch (Exception e)
				{
					LoggerFactory.getLogger(MusicBrainzDB2HorstGraph.class.getName()).error("Error", e);
				}
		}
	}

	protected void addDocumentFields(Document doc, Set<Field> fields)
	{
		for (Field field : fields)
			doc.add(field);
	}

	@Override
	protected Long createNode(String strGlobalMusicBrainzId, String strMusicBrainzTableId, String strNodeType, String strName, MultiValueHashMap<String, String> hsAtt2Values)
	{
		try
		{
			// An unknown node type is rejected before any vertex or document is created, so the
			// graph and the index stay in step.
			Short sNodeTypeId = GlobalConstants.NodeTypes.hsNodeTypeName2Id.get(strNodeType);
			if (sNodeTypeId == null)
			{
				LoggerFactory.getLogger(MusicBrainzDB2HorstGraph.class.getName()).error("Unknown nodetype: " + strNodeType + ". Specify an according node type id.");
				throw new RuntimeException("Unknown nodetype: " + strNodeType + ". Specify an according node type id.");
			}
			TypedVertex vertex = new TypedVertex(sNodeTypeId);

			m_simpleGraph.addVertex(vertex);
			Document doc4Node = new Document();

			addDocumentFields(doc4Node, FieldFactory.createFields("nodeType", strNodeType, FieldsConfig4MusicBrainz.getSingleton()));
			addDocumentFields(doc4Node, FieldFactory.createFields("name", strName, FieldsConfig4MusicBrainz.getSingleton()));
			addDocumentFields(doc4Node, FieldFactory.createFields("musicBrainzId", strGlobalMusicBrainzId, FieldsConfig4MusicBrainz.getSingleton()));
			// The vertex index is read after addVertex. The same number is returned as the node
			// id, which createRelationship uses to find vertices and addAdditionalMetadata uses to
			// find this document.
			addDocumentFields(doc4Node, FieldFactory.createFields("nodeIndex", String.valueOf(vertex.getIndex()), FieldsConfig4MusicBrainz.getSingleton()));

			for (Map.Entry<String, String> attName2attValue : hsAtt2Values.entryList())
				addDocumentFields(doc4Node, FieldFactory.createFields(attName2attValue.getKey(), attName2attValue.getValue(), FieldsConfig4MusicBrainz.getSingleton()));
			m_indexWriter.addDocument(doc4Node);
			return (long) vertex.getIndex();
		}
		catch (Exception e)
		{
			LoggerFactory.getLogger(MusicBrainzDB2HorstGraph.class.getName()).error("Error", e);
			// Errors are rethrown wrapped, so the caller never receives an id for a node that
			// failed.
			throw new RuntimeException(e);
		}
	}

	@Override
	protected void createRelationship(Long nodeId0, Long nodeId1, long lLinkTypeId, String strShortLinkPhrase)
	{
		try
		{
			// The node ids are the vertex indexes that createNode returned.
			TypedVertex vertex0 = m_simpleGraph.getVertex(nodeId0.intValue());
			TypedVertex vertex1 = m_simpleGraph.getVertex(nodeId1.intValue());

			// The weight starts at 0.0, and the link type id is narrowed to short, so values
			// outside -32768 to 32767 wrap around.
			TypedWeightedEdge edge = new TypedWeightedEdge(vertex0, vertex1, 0.0f, (short) lLinkTypeId);
			// The post-increment gives edges the indexes 0, 1, 2 and so on, and relationIndex
			// stores the same number in the edge's document.
			edge.setIndex(m_iCurrentRelationCount++);
			m_simpleGraph.addEdge(edge);

			Document doc4Edge = new Document();
			addDocumentFields(doc4Edge, FieldFactory.createFields("linkTypeId", String.valueOf(lLinkTypeId), FieldsConfig4MusicBrainz.getSingleton()));
			addDocumentFields(doc4Edge, FieldFactory.createFields("shortLinkPhrase", strShortLinkPhrase, FieldsConfig4MusicBrainz.getSingleton()));
			addDocumentFields(doc4Edge, FieldFactory.createFields("relationIndex", String.valueOf(edge.getIndex()), FieldsConfig4MusicBrainz.getSingleton()));

			m_indexWriter.addDocument(doc4Edge);
		}
		catch (Exception e)
		{
			LoggerFactory.getLogger(MusicBrainzDB2HorstGraph.class.getName()).error("Error", e);
			throw new RuntimeException(e);
		}
	}
}
