/*
 * Static Jena helpers: a URI's local name, and one property value read as a string.
 */
package de.dfki.km.schemabeans.util;

import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.rdf.model.Statement;
import com.hp.hpl.jena.rdf.model.impl.ResourceImpl;

public class RDFTool {
	public static String getShortName(String namespaceURI) {
		return new ResourceImpl(namespaceURI).getLocalName();	
	}
	
	/**
	 * Null when m has no statement with subject s and predicate p.
	 */
	public static String getProperty(Model m, Resource s, Property p) {
		Statement stat = m.getProperty(s, p);
		if(stat==null) return null;
		return stat.getString();
	}
	
}
