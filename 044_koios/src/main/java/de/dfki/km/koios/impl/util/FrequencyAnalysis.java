/*
 * Exports statistics of a summary graph as semicolon-separated files. Each analyse call loads a
 * fresh model with getModel, looks up the named graph through GraphStore, and writes one row per
 * node of the chosen kind with its count and weight. analyseEdge writes source, target and weight
 * for each edge. Each analyseX method chains these calls for one data set, and main runs only
 * analyseYago.
 */
package de.dfki.km.koios.impl.util;

import de.dfki.km.koios.impl.graph.GraphStore;
import de.dfki.km.rdf2go.tdb.JenaTDBFactoryImpl;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.util.List;

import org.ontoware.rdf2go.RDF2Go;
import org.ontoware.rdf2go.model.Model;
import org.ontoware.rdf2go.model.node.URI;

public class FrequencyAnalysis
{
	/**
	 * Selects which GraphStore node list analyse writes: cnode uses getCNodes, rnode getRNodes and
	 * anode getLNodes.
	 */
	enum NODE_TYPE
	{
		cnode, anode, rnode;
	}

	static File yago = new File( "C:/Data/Yago/summary_graph/tdb" );

	static String news = "C:/Workspace/CTCWP3/KoiosDFKI/resource/example/newspaper/build/summary_graph/summary_graph.rdf";
	static String pimo = "resource/example/4demo/data/summary_graph/summary_graph.rdf";
	static String yagoRDF = "resource/example/yago/tdb.rdf";


	public static void main( String[] args ) throws Exception
	{
		analyseYago( );
	}


	public final static void analyseNews( ) throws Exception
	{
		// Each call parses the RDF file again into a new in-memory model instead of sharing one.
		analyse( getModel( news ), "default_summary_graph", NODE_TYPE.cnode,
				"resource/example/newspaper/newsAnC.csv" );
		analyse( getModel( news ), "default_summary_graph", NODE_TYPE.rnode,
				"resource/example/newspaper/newsAnR.csv" );
		analyse( getModel( news ), "default_summary_graph", NODE_TYPE.anode,
				"resource/example/newspaper/newsAnA.csv" );
	}


	public final static void analysePimo( ) throws Exception
	{
		analyse( getModel( pimo ), "default_summary_graph", NODE_TYPE.cnode,
				"resource/example/4demo/pimoAnC.csv" );
		analyse( getModel( pimo ), "default_summary_graph", NODE_TYPE.rnode,
				"resource/example/4demo/pimoAnR.csv" );
		analyse( getModel( pimo ), "default_summary_graph", NODE_TYPE.anode,
				"resource/example/4demo/pimoAnA.csv" );
	}


	public final static void analyseYago( ) throws Exception
	{
		analyse( getModel( yagoRDF ), "default_summary_graph", NODE_TYPE.cnode,
				"resource/example/yago/yagoAnC.csv" );
		analyse( getModel( yagoRDF ), "default_summary_graph", NODE_TYPE.rnode,
				"resource/example/yago/yagoAnR.csv" );
		analyse( getModel( yagoRDF ), "default_summary_graph", NODE_TYPE.anode,
				"resource/example/yago/yagoAnA.csv" );
		
		// The edge export reads the same file and graph name as the node exports above.
		analyseEdge( getModel( yagoRDF ), "default_summary_graph", "resource/example/yago/yagoEdge.csv" );
	}


	public final static void analyseEdge( Model model, String graphStr, String location ) throws Exception
	{
		GraphStore graphStore = new GraphStore( model );

		FileWriter fw = new FileWriter( new File( location ) );
		final URI graph = graphStore.getGraph( graphStr );

		BufferedWriter bw = new BufferedWriter( fw );
		// The file holds a header, then a blank line, then one source;target;weight row per edge.
		bw.write( "Source;Target;Weight" );
		bw.write( "\n\n" );
		
		List<URI> edges = graphStore.getEdges( graph );
		for( URI edge : edges)
		{
			URI source = graphStore.getSource( edge );  
			URI target = graphStore.getTarget( edge );  
			double edgeWeight = graphStore.getWeight( edge );
			bw.write( source.toString( ) + ";" + target.toString()  + ";" + String.valueOf( edgeWeight ) );
			bw.write( "\n" );
		}
		
		// Flushing pushes the buffered rows to the file before the method returns.
		bw.flush( );
		fw.flush( );
	}	
	
	
	public final static void analyse( Model model, String graphStr, NODE_TYPE type, String location ) throws Exception
	{
		GraphStore graphStore = new GraphStore( model );

		FileWriter fw = new FileWriter( new File( location ) );
		final URI graph = graphStore.getGraph( graphStr );

		BufferedWriter bw = new BufferedWriter( fw );
		bw.write( "URI;Frequency;Weight" );
		bw.write( "\n\n" );

		List<URI> nodes = null;
		if( type == NODE_TYPE.cnode )
			nodes = graphStore.getCNodes( graph );
		else if( type == NODE_TYPE.rnode )
			nodes = graphStore.getRNodes( graph );
		else if( type == NODE_TYPE.anode )
			nodes = graphStore.getLNodes( graph );

		for( URI node : nodes )
			bw.write( node.toString( ) + ";" + graphStore.getCount( node ) + ";" + graphStore.getWeight( node ) + "\n" );

		bw.flush( );
		fw.flush( );
	}


	public static Model getYagoModel( ) throws Exception
	{
		JenaTDBFactoryImpl factory = new JenaTDBFactoryImpl( );
		// Opens a TDB-backed model in the yago directory instead of parsing an RDF file.
		Model model = factory.createModel( yago.getAbsolutePath( ) );
		model.open( );
		return model;
	}


	public static Model getModel( String file ) throws Exception
	{
		// The model comes from RDF2Go's default factory and must be opened before readFrom loads
		// the file into it.
		Model model = RDF2Go.getModelFactory( ).createModel( );
		model.open( );
		model.readFrom( new FileInputStream( new File( file ) ) );
		return model;
	}
}
