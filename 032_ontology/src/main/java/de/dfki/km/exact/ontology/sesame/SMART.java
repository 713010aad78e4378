/*
 * Collects URI constants for the SMART ontology. Most sit in its own namespace, and several are
 * written out in full in the OWL-S process and EXACT namespaces. Equality goes by URI string, so a
 * constant here that repeats another interface's URI is interchangeable with it.
 */
package de.dfki.km.exact.ontology.sesame;

import org.openrdf.model.URI;
import org.openrdf.model.impl.URIImpl;

/** Constants and namespaces for SMART ontology.
 * 
 */
public interface SMART 
{
	/**
	 * Must stay first, because the fields below read it by simple name during initialization. It
	 * ends in '#', so getNamespace() returns the full string.
	 */
	public static URI NS_SMART   = new URIImpl("http://www.ontology.example/smart#");
	
	// classes
	public static URI ValueRestriction   = new URIImpl(NS_SMART.getNamespace() + "ValueRestriction");	
	/**
	 * Same string as PROCESS.CompositeProcess, and Originator below matches EXACT.Originator, so
	 * each pair compares equal. Info and Entity use the EXACT namespace even though EXACT declares
	 * neither constant.
	 */
	public static URI CompositeProcess   = new URIImpl("http://www.daml.org/services/owl-s/1.2/Process.owl#CompositeProcess");
	public static URI Consequence   = new URIImpl(NS_SMART.getNamespace() + "Consequence");	
	public static URI Info   = new URIImpl("http://www.ontology.example/exact#Info");	
	public static URI Analyser   = new URIImpl(NS_SMART.getNamespace() + "Analyser");	
	public static URI Originator   = new URIImpl("http://www.ontology.example/exact#Originator");
	public static URI Entity   = new URIImpl("http://www.ontology.example/exact#Entity");
	public static URI Verifier = new URIImpl(NS_SMART.getNamespace() + "Verifier");
	public static URI Warning   = new URIImpl(NS_SMART.getNamespace() + "Warning");	
	public static URI LogEntry = new URIImpl(NS_SMART.getNamespace() + "LogEntry");
	public static URI DocumentAnalysis   = new URIImpl(NS_SMART.getNamespace() + "DocumentAnalysis");	
	public static URI SmartFix   = new URIImpl(NS_SMART.getNamespace() + "SmartFix");	
	public static URI DatabaseSearch   = new URIImpl(NS_SMART.getNamespace() + "DatabaseSearch");	
	/**
	 * InfoNode lies in the SMART namespace while Info above lies in the EXACT namespace. A filter
	 * on NS_SMART's namespace matches InfoNode and not Info.
	 */
	public static URI InfoNode   = new URIImpl(NS_SMART.getNamespace() + "InfoNode");	
	public static URI Vendor = new URIImpl(NS_SMART.getNamespace() + "Vendor");	
	public static URI Invoice = new URIImpl(NS_SMART.getNamespace() + "Invoice");	
	public static URI Document = new URIImpl(NS_SMART.getNamespace() + "Document");	
	public static URI Recipient = new URIImpl(NS_SMART.getNamespace() + "Recipient");	
	public static URI RootProcess = new URIImpl(NS_SMART.getNamespace() + "RootProcess");	
	public static URI Node = new URIImpl(NS_SMART.getNamespace() + "Node");	


	// DatatypeProperties
	public static URI name = new URIImpl(NS_SMART.getNamespace() + "name");
	

	//ObjectProperties
	public static URI hasInfo = new URIImpl(NS_SMART.getNamespace() + "hasInfo");
	/**
	 * Object properties here all derive from NS_SMART. hasInfo in the SMART namespace is therefore
	 * distinct from any similarly named EXACT property.
	 */
	public static URI hasWarning = new URIImpl(NS_SMART.getNamespace() + "hasWarning");
	public static URI hasNode = new URIImpl(NS_SMART.getNamespace() + "hasNode");
	
}
