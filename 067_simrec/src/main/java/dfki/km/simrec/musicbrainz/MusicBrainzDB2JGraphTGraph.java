/*
 * Builds a JGraphT-based SimRecGraph and a Lucene index from MusicBrainz data by overriding the
 * base loader's node, relationship and metadata callbacks. Node and edge indexes are counted here,
 * starting at 0. Each node and each edge also becomes a Lucene document carrying its index. The
 * index writer is opened only when no saved graph file exists. At shutdown the graph is written as
 * JSON and the writer is closed, from main's finally block and again from the VM shutdown hook.
 * main reuses the inherited bDataDirWasThere flag to decide whether shutdown saves the graph.
 */
package dfki.km.simrec.musicbrainz;

import de.dfki.inquisitor.collections.MultiValueHashMap;

import dfki.km.simrec.GlobalConstants;
import dfki.km.simrec.jgrapht.SimRecEdge;
import dfki.km.simrec.jgrapht.SimRecGraph;
import dfki.km.simrec.lucene.FieldFactory;
import dfki.km.simrec.util.CheckSimfyMusicbrainzDBs;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.index.DirectoryReader;
import org.apache.lucene.index.IndexReader;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.index.IndexWriterConfig;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.store.SimpleFSDirectory;
import org.apache.lucene.util.Version;

public class MusicBrainzDB2JGraphTGraph extends MusicBrainzDB2Graph
{

	// static initialization

	protected static SimRecGraph m_graph = new SimRecGraph();

	/**
	 * Stays null when a graph file already exists or when opening the index failed.
	 */
	protected static IndexWriter m_indexWriter;

	/**
	 * Counters start at -1 and are pre-incremented, so the first node and the first edge both get
	 * index 0.
	 */
	protected int m_currentEdgeIndex = -1;
	protected int m_currentNodeIndex = -1;

	static
	{
		try
		{
			IndexWriterConfig cfg;
			cfg = new IndexWriterConfig(Version.LUCENE_CURRENT, FieldsConfig4MusicBrainz.getSingleton().createAnalyzer());
			cfg.setOpenMode(IndexWriterConfig.OpenMode.CREATE); // Create a new
																														// index in
																														// the
																														// directory,
																														// removing
																														// any
																														// previously
																														// indexed
																														// documents:

			// an existing graph keeps its index
			if (!new File(GlobalConstants.strJGraphTPath).exists())
				m_indexWriter = new IndexWriter(new SimpleFSDirectory(new File(GlobalConstants.strJGraphTLuceneIndexPath)), cfg);

			// The hook is registered whether or not the writer was opened.
			registerShutdownHook();
		}
		catch (Exception ex)
		{
			Logger.getLogger(CheckSimfyMusicbrainzDBs.class.getName()).log(Level.SEVERE, "Error", ex);
		}
	}

	// static methods


	public static void main(String[] args) throws Throwable
	{
		try
		{
			if ((new File(GlobalConstants.strJGraphTPath)).exists())
			{
				Logger.getLogger(MusicBrainzDB2JGraphTGraph.class.getName()).warning(
						"Found an existing jGraphT graph. Please delete an old one before you create a new one.");

				// Setting the flag makes the shutdown in finally, and the hook, skip saving over
				// the existing graph file.
				bDataDirWasThere = true;

				return;
			}
			// the graph is built next to the other graphs of an existing data directory
			if (bDataDirWasThere)
			{
				// Clearing the flag lets shutdown save the new graph, and openDatabase opens the
				// source data for the load.
				bDataDirWasThere = false;
				openDatabase();
			}

			// The overridden callbacks below are how the load fills the shared graph and index
			// writer.
			new MusicBrainzDB2JGraphTGraph().loadAll();
		}
		finally
		{
			// Runs even when the load throws, so a partial graph is still saved and the writer
			// closed.
			shutdown();
		}

	}


	protected static void registerShutdownHook()
	{
		// Registers a shutdown hook for the graph instances so that it
		// shuts down nicely when the VM exits (even if you "Ctrl-C" the
		// running example before it's completed)
		Runtime.getRuntime().addShutdownHook(new Thread()
		{
			@Override
			public void run()
			{
				shutdown();
			}
		});
	}


	/**
	 * Saves the graph before closing the writer. An exception while saving skips closing the
	 * writer in this call.
	 */
	protected static void shutdown()
	{
		try
		{
			if (!bDataDirWasThere)
			{
				if (m_graph != null)
				{
					(new File(GlobalConstants.strJGraphTPath)).getParentFile().mkdirs();

					// m_graph is never cleared, so the hook's later call writes the same file
					// again.
					m_graph.save2JsonFile(GlobalConstants.strJGraphTPath);
				}
			}

			if (m_indexWriter != null)
			{
				Logger.getLogger(MusicBrainzDB2JGraphTGraph.class.getName()).info("Will close Lucene IndexWriter");
				// True waits for merges, and closing commits all buffered documents.
				m_indexWriter.close(true);
				m_indexWriter = null;
				Logger.getLogger(MusicBrainzDB2JGraphTGraph.class.getName()).info("...finished");
			}
		}
		catch (Exception ex)
		{
			Logger.getLogger(CheckSimfyMusicbrainzDBs.class.getName()).log(Level.SEVERE, "Error", ex);
		}
	}


	// instance methods

	@Override
	protected void addAdditionalMetadata(HashMap<Long, MultiValueHashMap<String, String>> hsNodeId2AttValuePairs)
	{
		IndexReader indexReader = null;

		try
		{
			// Opens a near-real-time reader over the writer's uncommitted documents; true applies the
			// deletes of earlier calls, so an updated node is found once.
			indexReader = DirectoryReader.open(m_indexWriter, true);
			// The searcher sees only documents present when the reader opened, so changes made for
			// one entry in this loop are not visible to later entries of the same call.
			IndexSearcher searcher = new IndexSearcher(indexReader);

			for (Map.Entry<Long, MultiValueHashMap<String, String>> nodeId2AttValuePairs : hsNodeId2AttValuePairs.entrySet())
			{
				// An exception here stops the remaining entries and is only logged.
				addToNodeDocument(m_indexWriter, searcher, nodeId2AttValuePairs.getKey(), nodeId2AttValuePairs.getValue());
			}
		}
		catch (Exception ex)
		{
			Logger.getLogger(MusicBrainzDB2JGraphTGraph.class.getName()).log(Level.SEVERE, "Error", ex);
		}
		finally
		{
			if (indexReader != null)
			{
				try
				{
					indexReader.close();
					indexReader = null;
				}
				catch (IOException ex)
				{
					Logger.getLogger(MusicBrainzDB2JGraphTGraph.class.getName()).log(Level.SEVERE, "Error", ex);
				}
			}
		}
	}


	protected void addDocumentFields(Document doc, Set<Field> fields)
	{
		for (Field field : fields)
			doc.add(field);
	}


	@Override
	protected Long createNode(String strGlobalMusicBrainzId, String strMusicBrainzTableId, String strNodeType, String strName,
			MultiValueHashMap<String, String> hsAtt2Values)
	{
		try
		{
			m_currentNodeIndex++;
			// The vertex key, the nodeIndex field and the returned id are the same number, which
			// createRelationship later narrows back to int.
			m_graph.addVertex(m_currentNodeIndex);

			Document doc4Node = new Document();

			addDocumentFields(doc4Node, FieldFactory.createFields("nodeType", strNodeType, FieldsConfig4MusicBrainz.getSingleton()));

			addDocumentFields(doc4Node, FieldFactory.createFields("name", strName, FieldsConfig4MusicBrainz.getSingleton()));

			addDocumentFields(doc4Node, FieldFactory.createFields("musicBrainzId", strGlobalMusicBrainzId, FieldsConfig4MusicBrainz.getSingleton()));

			addDocumentFields(doc4Node, FieldFactory.createFields("nodeIndex", String.valueOf(m_currentNodeIndex), FieldsConfig4MusicBrainz.getSingleton()));

			// entryList yields one entry per value, so a multi-valued attribute adds one set of
			// fields per value.
			for (Map.Entry<String, String> attName2attValue : hsAtt2Values.entryList())
			{
				addDocumentFields(doc4Node,
						FieldFactory.createFields(attName2attValue.getKey(), attName2attValue.getValue(), FieldsConfig4MusicBrainz.getSingleton()));
			}

			m_indexWriter.addDocument(doc4Node);

			return (long) m_currentNodeIndex;
		}
		catch (Exception ex)
		{
			Logger.getLogger(MusicBrainzDB2JGraphTGraph.class.getName()).log(Level.SEVERE, "Error", ex);
			// Rethrowing aborts the load rather than leaving a vertex without its document.
			throw new RuntimeException(ex);
		}
	}


	@Override
	protected void createRelationship(Long nodeId0, Long nodeId1, long lLinkTypeId, String strShortLinkPhrase)
	{
		try
		{
			// Self-loops are dropped before the counter moves, so they use no edge index and write
			// no document.
			if (nodeId0.equals(nodeId1))
				return;

			m_currentEdgeIndex++;
			SimRecEdge simRecEdge = m_graph.addEdge(nodeId0.intValue(), nodeId1.intValue());
			simRecEdge.index = m_currentEdgeIndex;
			m_graph.setEdgeWeight(simRecEdge, 0d);
			// The cast keeps only the low 16 bits; for example, link type 40000 becomes -25536.
			simRecEdge.type = (short) lLinkTypeId;

			Document doc4Node = new Document();

			addDocumentFields(doc4Node, FieldFactory.createFields("linkTypeId", String.valueOf(lLinkTypeId), FieldsConfig4MusicBrainz.getSingleton()));

			addDocumentFields(doc4Node, FieldFactory.createFields("shortLinkPhrase", strShortLinkPhrase, FieldsConfig4MusicBrainz.getSingleton()));

			addDocumentFields(doc4Node, FieldFactory.createFields("relationIndex", String.valueOf(simRecEdge.index), FieldsConfig4MusicBrainz.getSingleton()));

			// Source and target node ids are stored so that each edge document names both
			// endpoints.
			addDocumentFields(doc4Node, FieldFactory.createFields("sourceNode", String.valueOf(nodeId0), FieldsConfig4MusicBrainz.getSingleton()));

			addDocumentFields(doc4Node, FieldFactory.createFields("targetNode", String.valueOf(nodeId1), FieldsConfig4MusicBrainz.getSingleton()));

			// Buffered until shutdown closes the writer.
			m_indexWriter.addDocument(doc4Node);
		}
		catch (Exception ex)
		{
			Logger.getLogger(MusicBrainzDB2JGraphTGraph.class.getName()).log(Level.SEVERE, "Error", ex);
			throw new RuntimeException(ex);
		}
	}

}
