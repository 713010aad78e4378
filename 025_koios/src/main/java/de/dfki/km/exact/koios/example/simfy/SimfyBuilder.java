/*
 * Builds the Simfy example from start to finish. It creates a chain graph a-b-c-d with three edges
 * and serialises it. Each vertex and edge then goes into a Lucene index as a name plus its graph
 * index, and KoiosLightBuilder builds its path data from that index folder and graph file. The
 * steps must run in this order, because the builder opens both the graph file and the index only
 * after they are written and the writer is closed. The class extends LUWriter, but main writes
 * through its own LUWriter instance.
 */
package de.dfki.km.exact.koios.example.simfy;

import de.dfki.km.exact.graph.EUEdge;
import de.dfki.km.exact.graph.EUVertex;
import de.dfki.km.exact.graph.impl.EUBiGraphImpl;
import de.dfki.km.exact.graph.impl.EUGraphHandlerLight;
import de.dfki.km.exact.graph.impl.EUGraphLightIO;
import de.dfki.km.exact.koios.light.KoiosLightBuilder;
import de.dfki.km.exact.lucene.LUFieldFactory;
import de.dfki.km.exact.lucene.LUWriter;

import org.apache.lucene.document.Document;

public class SimfyBuilder extends LUWriter
{
	/**
	 ** @param a_path
	 * @throws Exception
	 */
	public SimfyBuilder( String a_path ) throws Exception
	{
		super( a_path );
	}

	public static void main( String[] args ) throws Exception
	{
	    EUGraphHandlerLight grafHandy = new EUGraphHandlerLight();
        EUVertex a = grafHandy.addVertex();
        EUVertex b = grafHandy.addVertex();
        EUVertex c = grafHandy.addVertex();
        EUVertex d = grafHandy.addVertex();

        EUEdge ab = grafHandy.addEdge( a, b );
        EUEdge bc = grafHandy.addEdge( b, c );
        EUEdge cd = grafHandy.addEdge( c, d );

        // The cast is needed because the serialiser takes the concrete EUBiGraphImpl; it fails at
        // run time if getBiGraph returns another type.
        EUGraphLightIO.serialize( "resource/example/simfy/graph.out", (EUBiGraphImpl) grafHandy.getBiGraph());
        
        
        LUWriter ulw = new LUWriter( "resource/example/simfy/index" );
        ulw.create();

        
        
        
        // Vertices and edges share one index. The getDocument overload chosen by the argument's
        // static type decides whether the document stores nodeIndex or relationIndex.
        ulw.add( getDocument( "a", a ) );
        ulw.add( getDocument( "b", b ) );
        ulw.add( getDocument( "c", c ) );
        ulw.add( getDocument( "d", d ) );
        
        ulw.add( getDocument( "ab", ab ) );
        ulw.add( getDocument( "bc", bc ) );        
        ulw.add( getDocument( "cd", cd ) );

        // The writer is closed before the build so the added documents are in the index when
        // KoiosLightBuilder reads that folder.
        ulw.close();
        
        
        KoiosLightBuilder pf = new KoiosLightBuilder( "resource/example/simfy/index" ,  "resource/example/simfy/graph.out" );
        pf.setMaxPathCost( 7 );
        pf.setPath( "resource/example/simfy/path" );
        pf.build();
	}
	
	/**
	 * Stores the name in an analysed field so it can be matched as text. The edge index goes in a
	 * non-analysed field, so it is kept as one exact string: an index of 2 becomes "2".
	 */
	private static Document getDocument( String a_string, EUEdge a_edge )
	{
		Document toReturn = new Document();
		toReturn.add( LUFieldFactory.getStoredAnalyzedField( "name", a_string ) );
		toReturn.add( LUFieldFactory.getStoredNonAnalyzedField( "relationIndex", String.valueOf( a_edge.getIndex() ) ) );
		return toReturn;
	}
    /**
     * Same as the edge overload, but it writes the vertex index into nodeIndex instead of
     * relationIndex.
     */
    private static Document getDocument( String a_string, EUVertex a_vertex )
    {
        Document toReturn = new Document();
        toReturn.add( LUFieldFactory.getStoredAnalyzedField( "name", a_string ) );
        toReturn.add( LUFieldFactory.getStoredNonAnalyzedField( "nodeIndex", String.valueOf( a_vertex.getIndex() ) ) );
        return toReturn;
    }
}
