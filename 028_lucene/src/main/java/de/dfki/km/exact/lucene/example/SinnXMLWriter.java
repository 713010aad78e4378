/*
 * Serialises a SinnProcess tree into an XML file. write2XMLFile builds a DOM document with a
 * single "root" element, toXML walks the tree depth-first, and a Transformer created with default
 * settings writes the document to the given path. Each process becomes a "process" element holding
 * "id" and "label" attributes. Its entities appear as "entity" children before the nested process
 * elements of its sub-processes.
 */
package de.dfki.km.exact.lucene.example;

import java.io.File;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SinnXMLWriter {
	
	
	public static final void write2XMLFile( String file, SinnProcess sinnProcess ) throws Exception {
		
		DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
		DocumentBuilder docBuilder = docFactory.newDocumentBuilder();

		// root elements
		Document doc = docBuilder.newDocument();
		Element root = doc.createElement( "root" );
		doc.appendChild( root );
		
		// The whole tree hangs below this one root element, so the top process is its only child.
		toXML( doc, root, sinnProcess );
		
		// write the content into xml file
		TransformerFactory transformerFactory = TransformerFactory.newInstance();
		Transformer transformer = transformerFactory.newTransformer();
		DOMSource source = new DOMSource( doc );
		StreamResult result = new StreamResult( new File( file ) );
		transformer.transform( source, result );
	}
	
	
	/**
	 * Appends the element for this process to the given parent, then recurses with that element as
	 * parent, so nesting in the XML mirrors the process tree.
	 */
	private static final void toXML( Document doc, Element root, SinnProcess process ) {
		
		Element element = doc.createElement( "process" );
		element.setAttribute( "id", process.getID() );
		element.setAttribute( "label", process.getLabel() );
		root.appendChild( element );
		
		// ENTITIES
		for (SinnEntity sinnEntity : process.getEntities()) {

			Element entity = doc.createElement( "entity" );
			entity.setAttribute( "label", sinnEntity.getLabel() );
			entity.setAttribute( "wikiURL", sinnEntity.getWikiURL() );
			element.appendChild( entity );
		}
		
		// PROCESSES
		for (SinnProcess sinnProcess : process.getSubProcesses()) {

			// Sub-processes are appended after all entities, in list order.
			toXML( doc, element, sinnProcess );
		}
	}

	
	public static void main( String[] args ) throws Exception {
		
		// Builds a tree of one process with children "a" and "b" and no entities, which yields a
		// root holding one process element that contains two empty process elements.
		SinnProcess p = new SinnProcess( "process" );
		
		SinnProcess a = new SinnProcess( "a" );
		SinnProcess b = new SinnProcess( "b" );

		p.addProcess( a );
		p.addProcess( b );
		
		write2XMLFile( "resource/example/np/secret.xml", p );
	}

}
