/*
 * Builds an EXACT graph and a Lucene index from MusicBrainz data by overriding the node,
 * relationship and metadata callbacks of the base loader. Each node becomes a vertex plus a
 * document whose nodeIndex is the vertex index, and that index is returned as the node id. Each
 * relationship becomes an edge plus a document carrying its edge index. The graph handler, index
 * writer and JDBM store are static and shared. They are opened only when no data directory existed
 * before. shutdown serializes the graph and closes the store and writer, and it runs from main's
 * finally block and again from the VM shutdown hook.
 */
package dfki.km.simrec.musicbrainz;

import de.dfki.inquisitor.collections.MultiValueHashMap;
import de.dfki.km.exact.graph.EUEdge;
import de.dfki.km.exact.graph.EUVertex;
import de.dfki.km.exact.graph.impl.EUBiGraphImpl;
import de.dfki.km.exact.graph.impl.EUGraphHandlerLight;
import de.dfki.km.exact.graph.impl.EUGraphLightIO;

import dfki.km.simrec.GlobalConstants;
import dfki.km.simrec.lucene.FieldFactory;
import dfki.km.simrec.util.CheckSimfyMusicbrainzDBs;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.jdbm.DB;
import org.apache.jdbm.DBMaker;
import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.index.DirectoryReader;
import org.apache.lucene.index.IndexReader;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.index.IndexWriterConfig;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.store.SimpleFSDirectory;
import org.apache.lucene.util.Version;

public class MusicBrainzDB2ExactGraph extends MusicBrainzDB2Graph
{

	// static initialization

	protected static EUGraphHandlerLight m_graphHandlerLight = new EUGraphHandlerLight();
	/**
	 * Stays null when the data directory already existed or when opening it failed.
	 */
	protected static IndexWriter m_indexWriter;
	protected static DB m_jdbmDB;

	static
	{
		try
		{
			IndexWriterConfig cfg;
			// The analyzer comes from the field configuration, so each field is analyzed with the
			// analyzer configured for it.
			cfg = new IndexWriterConfig(Version.LUCENE_CURRENT, FieldsConfig4MusicBrainz.getSingleton().createAnalyzer());
			// CREATE starts the index empty; the writer is only opened for a new data directory.
			cfg.setOpenMode(IndexWriterConfig.OpenMode.CREATE); // Create a new
																														// index in
																														// the
																														// directory,
																														// removing
																														// any
																														// previously
																														// indexed
																														// documents:

			if (!bDataDirWasThere)
			{
				m_indexWriter = new IndexWriter(new SimpleFSDirectory(new File(GlobalConstants.strExactLuceneIndexPath)), cfg);
				// the release id => release group id map that the EXACT tool reads
				new File(GlobalConstants.strJDBMPath).getParentFile().mkdirs();
				// The inherited release-group map is replaced by a JDBM-backed hash map, so its
				// entries are persisted to the file at strJDBMPath.
				m_jdbmDB = DBMaker.openFile(GlobalConstants.strJDBMPath).make();
				hsReleaseId2ReleaseGroupId = m_jdbmDB.getHashMap("releaseId2ReleaseGroupId");
			}

			// Also registered when the data directory was there; shutdown then closes nothing.
			registerShutdownHook();
		}
		catch (Exception ex)
		{
			// Any failure is only logged, so the class still loads with whichever of the writer
			// and store fields were not yet assigned left null.
			Logger.getLogger(CheckSimfyMusicbrainzDBs.class.getName()).log(Level.SEVERE, "Error", ex);
		}
	}

	// static methods


	public static void main(String[] args) throws Throwable
	{
		try
		{
			// Refuses to overwrite an existing data directory; the finally block still runs
			// shutdown, which then serializes nothing.
			if (bDataDirWasThere)
			{
				Logger.getLogger(MusicBrainzDB2ExactGraph.class.getName()).warning(
						"Found an existing data directory. Please delete an old one before you create a new one.");
				return;
			}

			// The load reaches this class only through the overridden callbacks below, which fill
			// the shared graph handler and index writer.
			new MusicBrainzDB2ExactGraph().loadAll();
		}
		finally
		{
			// Runs even when the load throws, so a partial graph is still serialized and the
			// writer closed.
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
	 * Serializes first, then closes the store, then the writer. An exception in an earlier step
	 * skips the later ones for this call. For example, a failed serialize leaves the handler
	 * non-null, so the hook's later call tries it again.
	 */
	protected static void shutdown()
	{
		try
		{
			if (!bDataDirWasThere)
			{
				if (m_graphHandlerLight != null)
				{
					Logger.getLogger(MusicBrainzDB2ExactGraph.class.getName()).info("Will create Exact graph.");

					// The cast requires the handler's bi-graph to be an EUBiGraphImpl; any other
					// type throws and is logged.
					EUBiGraphImpl biGraph = (EUBiGraphImpl) m_graphHandlerLight.getBiGraph();

					Logger.getLogger(MusicBrainzDB2ExactGraph.class.getName()).info("Starting to serialize Exact graph.");
					EUGraphLightIO.serialize(GlobalConstants.strExactPath, biGraph);
					// Cleared so the second call, from main and then from the hook, does not
					// serialize again.
					m_graphHandlerLight = null;
					Logger.getLogger(MusicBrainzDB2ExactGraph.class.getName()).info("...finished");
				}
			}

			if (m_jdbmDB != null)
			{
				m_jdbmDB.close();
				m_jdbmDB = null;
			}

			if (m_indexWriter != null)
			{
				Logger.getLogger(MusicBrainzDB2ExactGraph.class.getName()).info("Will close Lucene IndexWriter");
				// True waits for merges before closing, and closing commits the buffered node and
				// relationship documents.
				m_indexWriter.close(true);
				m_indexWriter = null;
				Logger.getLogger(MusicBrainzDB2ExactGraph.class.getName()).info("...finished");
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
				// An exception here stops the remaining entries and is only logged, not thrown to
				// the caller.
				addToNodeDocument(m_indexWriter, searcher, nodeId2AttValuePairs.getKey(), nodeId2AttValuePairs.getValue());
			}
		}
		catch (Exception ex)
		{
			Logger.getLogger(MusicBrainzDB2ExactGraph.class.getName()).log(Level.SEVERE, "Error", ex);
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
					Logger.getLogger(MusicBrainzDB2ExactGraph.class.getName()).log(Level.SEVERE, "Error", ex);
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
			// The vertex index assigned by the handler becomes both the nodeIndex field and the
			// returned node id.
			EUVertex euVertex = m_graphHandlerLight.addVertex();
			euVertex.setWeight(0d);

			Document doc4Node = new Document();

			addDocumentFields(doc4Node, FieldFactory.createFields("nodeType", strNodeType, FieldsConfig4MusicBrainz.getSingleton()));

			addDocumentFields(doc4Node, FieldFactory.createFields("name", strName, FieldsConfig4MusicBrainz.getSingleton()));

			addDocumentFields(doc4Node, FieldFactory.createFields("musicBrainzId", strGlobalMusicBrainzId, FieldsConfig4MusicBrainz.getSingleton()));

			addDocumentFields(doc4Node,
					FieldFactory.createFields("nodeIndex", String.valueOf(euVertex.getIndex()), FieldsConfig4MusicBrainz.getSingleton()));

			// entryList yields one entry per value, so an attribute with three values adds its
			// fields three times.
			for (Map.Entry<String, String> attName2attValue : hsAtt2Values.entryList())
			{
				addDocumentFields(doc4Node,
						FieldFactory.createFields(attName2attValue.getKey(), attName2attValue.getValue(), FieldsConfig4MusicBrainz.getSingleton()));
			}

			// The document is buffered in the writer and committed only when shutdown closes it.
			m_indexWriter.addDocument(doc4Node);

			return (long) euVertex.getIndex();
		}
		catch (Exception ex)
		{
			Logger.getLogger(MusicBrainzDB2ExactGraph.class.getName()).log(Level.SEVERE, "Error", ex);
			// Rethrowing aborts the load rather than leaving a vertex without its document.
			throw new RuntimeException(ex);
		}
	}


	@Override
	protected void createRelationship(Long nodeId0, Long nodeId1, long lLinkTypeId, String strShortLinkPhrase)
	{
		try
		{
			// Node ids are narrowed with intValue, so they must be the int vertex indexes that
			// createNode returned.
			EUVertex vertex0 = m_graphHandlerLight.getVertexByIndex(nodeId0.intValue());
			EUVertex vertex1 = m_graphHandlerLight.getVertexByIndex(nodeId1.intValue());
			EUEdge euEdge = m_graphHandlerLight.addEdge(vertex0, vertex1);
			euEdge.setWeight(0d);
			// The cast keeps only the low 16 bits; for example, link type 40000 becomes -25536.
			euEdge.setType((short) lLinkTypeId);

			Document doc4Node = new Document();

			addDocumentFields(doc4Node, FieldFactory.createFields("linkTypeId", String.valueOf(lLinkTypeId), FieldsConfig4MusicBrainz.getSingleton()));

			addDocumentFields(doc4Node, FieldFactory.createFields("shortLinkPhrase", strShortLinkPhrase, FieldsConfig4MusicBrainz.getSingleton()));

			// Only the edge index links this document to the graph; source and target are not
			// stored here.
			addDocumentFields(doc4Node, FieldFactory.createFields("relationIndex", String.valueOf(euEdge.getIndex()), FieldsConfig4MusicBrainz.getSingleton()));

			m_indexWriter.addDocument(doc4Node);
		}
		catch (Exception ex)
		{
			Logger.getLogger(MusicBrainzDB2ExactGraph.class.getName()).log(Level.SEVERE, "Error", ex);
			throw new RuntimeException(ex);
		}
	}

}
