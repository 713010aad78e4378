/*
 * Loads MusicBrainz data into an in-memory Exact bi-graph and, alongside it, a Lucene index. Each
 * created node or relationship becomes a graph vertex or edge plus a document whose nodeIndex or
 * relationIndex field holds that vertex or edge index, which links the two stores. main starts the
 * inherited loadAll. The overridden createNode, createRelationship and addMusicBrainzIds write
 * into the static graph handler and index writer. The writer is opened in the static initializer,
 * and shutdown serializes the graph and closes the writer. shutdown runs from main's finally block
 * and from a JVM shutdown hook.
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
import java.util.Collection;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.lucene.document.Document;
import org.apache.lucene.index.IndexReader;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.index.IndexWriterConfig;
import org.apache.lucene.index.Term;
import org.apache.lucene.index.TermDocs;
import org.apache.lucene.store.SimpleFSDirectory;
import org.apache.lucene.util.Version;

public class MusicBrainzDB2ExactGraph extends MusicBrainzDB2Graph
{
	/**
	 * This handler numbers vertices and edges, and those indices are the node and relation ids
	 * written to the index and returned to callers.
	 */
	protected static EUGraphHandlerLight m_graphHandlerLight = new EUGraphHandlerLight();
	protected static IndexWriter m_indexWriter;

	static
	{
		try
		{
			IndexWriterConfig indexWriterConfig = new IndexWriterConfig(Version.LUCENE_CURRENT, FieldConfig4MusicBrainz.getSingleton().createAnalyzer());
			// CREATE wipes any index already at this path, so it is only used when no earlier data directory exists.
			indexWriterConfig.setOpenMode(bDataDirWasThere ? IndexWriterConfig.OpenMode.CREATE_OR_APPEND : IndexWriterConfig.OpenMode.CREATE);
			m_indexWriter =  new IndexWriter(new SimpleFSDirectory(new File(GlobalConstants.strExactLuceneIndexPath)), indexWriterConfig);
			
			// Registered only after the writer opened; if opening throws, the hook is never added
			// and m_indexWriter stays null.
			registerShutdownHook();
		}
		catch(Exception e)
		{
			Logger.getLogger(CheckSimfyMusicbrainzDBs.class.getName()).log(Level.SEVERE, "Error", e);
		}
	}
	
	public static void main(String[] args) throws Throwable
	{
		try
		{
			// Returns before loading anything; shutdown still runs from the finally block, but
			// with the flag set it only closes the writer and leaves any serialized graph alone.
			if(bDataDirWasThere)
			{
				Logger.getLogger(MusicBrainzDB2ExactGraph.class.getName()).warning("Found an existing data directory. Please delete an old one before you create a new one.");
				return;
			}
			new MusicBrainzDB2ExactGraph().loadAll();
		}
		finally
		{
			shutdown();
		}
	}

	protected static void registerShutdownHook()
	{
		Runtime.getRuntime().addShutdownHook(new Thread()
		{
			public void run()
			{
				shutdown();
			}
		});
	}
	
	protected static void shutdown()
	{
		try
		{
			// With a pre-existing data directory nothing was loaded, so the graph file at
			// strExactPath is not overwritten with this run's graph.
			if(!bDataDirWasThere && m_graphHandlerLight != null)
			{
				Logger.getLogger(MusicBrainzDB2ExactGraph.class.getName()).info("Will create Exact graph.");
				EUBiGraphImpl biGraph = (EUBiGraphImpl) m_graphHandlerLight.getBiGraph();
				Logger.getLogger(MusicBrainzDB2ExactGraph.class.getName()).info("Starting to serialize Exact graph.");
				EUGraphLightIO.serialize(GlobalConstants.strExactPath, biGraph);
				// Nulling the handler here and the writer below makes a second call, such as the
				// shutdown hook after main's finally, skip both steps.
				m_graphHandlerLight = null;
				Logger.getLogger(MusicBrainzDB2ExactGraph.class.getName()).info("...finished");
			}
			
			if(m_indexWriter != null)
			{
				Logger.getLogger(MusicBrainzDB2ExactGraph.class.getName()).info("Will close Lucene IndexWriter");
				// close(true) waits for pending merges before closing.
				m_indexWriter.close(true);
				m_indexWriter = null;
				Logger.getLogger(MusicBrainzDB2ExactGraph.class.getName()).info("...finished");
			}
		}
		catch(Exception e)
		{
			Logger.getLogger(CheckSimfyMusicbrainzDBs.class.getName()).log(Level.SEVERE, "Error", e);
		}
	}

	@Override
	protected void addMusicBrainzIds(MultiValueHashMap<Long, String> hsWorkNodeId2MusicBrainzIds)
	{
		IndexReader indexReader = null;
		try
		{
			// A near-real-time reader on the writer sees documents that createNode added but has
			// not committed; false means deletes are not applied when it opens.
			indexReader = IndexReader.open(m_indexWriter, false);
			
			for(Long lNodeId : hsWorkNodeId2MusicBrainzIds.keySet())
			{
				Collection<String> musicBrainzIds = hsWorkNodeId2MusicBrainzIds.get(lNodeId);
				
				// Node documents are found by the exact nodeIndex term, which is the vertex index
				// written by createNode; relation documents carry no nodeIndex field, so they
				// never match.
				Term IdTerm = new Term("nodeIndex",String.valueOf(lNodeId));
				TermDocs nodeDocs = indexReader.termDocs(IdTerm);
				nodeDocs.next();
				// The document read back holds the stored fields, and more musicBrainzId values
				// are appended to it, so a node can end up with several ids.
				Document nodeDoc = indexReader.document(nodeDocs.doc());
				
				for(String strGlobalMusicBrainzId : musicBrainzIds)
				{
					nodeDoc.add(FieldFactory.createField("musicBrainzId", strGlobalMusicBrainzId, FieldConfig4MusicBrainz.getSingleton()));
				}
				
				// updateDocument deletes the documents matching this nodeIndex term and adds the
				// enriched copy, so the node's entry is replaced rather than duplicated.
				m_indexWriter.updateDocument(IdTerm, nodeDoc);
			}
		}
		catch(Exception e)
		{
			Logger.getLogger(MusicBrainzDB2ExactGraph.class.getName()).log(Level.SEVERE, "Error", e);
		}
		finally
		{
			if(indexReader != null)
			{
				try{indexReader.close();}catch(IOException e){Logger.getLogger(MusicBrainzDB2ExactGraph.class.getName()).log(Level.SEVERE, "Error", e);}
			}
		}
	}
	
	@Override
	protected Long createNode(String strGlobalMusicBrainzId, String strMusicBrainzTableId, String strNodeType, String strName)
	{
		try
		{
			// The vertex index becomes the node id: it is written to nodeIndex and returned, so
			// createRelationship can later pass it back to getVertexByIndex.
			EUVertex euVertex = m_graphHandlerLight.addVertex();
			euVertex.setWeight(0D);
			
			Document doc4Node = new Document();
			doc4Node.add(FieldFactory.createField("nodeType", strNodeType, FieldConfig4MusicBrainz.getSingleton()));
			doc4Node.add(FieldFactory.createField("name", strName, FieldConfig4MusicBrainz.getSingleton()));
			doc4Node.add(FieldFactory.createField("musicBrainzId", strGlobalMusicBrainzId, FieldConfig4MusicBrainz.getSingleton()));
			doc4Node.add(FieldFactory.createField("nodeIndex", String.valueOf(euVertex.getIndex()), FieldConfig4MusicBrainz.getSingleton()));
			
			m_indexWriter.addDocument(doc4Node);

			return (long)euVertex.getIndex();
		}
		catch(Exception e)
		{
			Logger.getLogger(MusicBrainzDB2ExactGraph.class.getName()).log(Level.SEVERE, "Error", e);
			// Rethrown so the load stops instead of going on past a vertex whose index document
			// was not written.
			throw new RuntimeException(e);
		}
	}
	
	@Override
	protected void createRelationship(Long nodeId0, Long nodeId1, long lLinkTypeId, String strShortLinkPhrase)
	{
		try
		{
			// Ids come from createNode's int vertex indices, so unboxing to long and narrowing to
			// int gives the same index back.
			EUVertex vertex0 = m_graphHandlerLight.getVertexByIndex((int)(long)nodeId0);
			EUVertex vertex1 = m_graphHandlerLight.getVertexByIndex((int)(long)nodeId1);
			
			EUEdge euEdge = m_graphHandlerLight.addEdge(vertex0, vertex1);
			euEdge.setWeight(0D);
			euEdge.setType((short)lLinkTypeId);
			
			// The relation document records the link type and phrase, keyed by the edge index in
			// relationIndex, and the type id is also set on the edge itself.
			Document doc4Node = new Document();
			doc4Node.add(FieldFactory.createField("linkTypeId", String.valueOf(lLinkTypeId), FieldConfig4MusicBrainz.getSingleton()));
			doc4Node.add(FieldFactory.createField("shortLinkPhrase", strShortLinkPhrase, FieldConfig4MusicBrainz.getSingleton()));
			doc4Node.add(FieldFactory.createField("relationIndex", String.valueOf(euEdge.getIndex()), FieldConfig4MusicBrainz.getSingleton()));
			
			m_indexWriter.addDocument(doc4Node);
		}
		catch(Exception e)
		{
			Logger.getLogger(MusicBrainzDB2ExactGraph.class.getName()).log(Level.SEVERE, "Error", e);
			throw new RuntimeException(e);
		}
	}
}
