/*
 * Builds DBpedia URIs: fixed ontology class URIs in Ontology, and resource URIs made by appending
 * the given name, as is, to the resource namespace.
 */
package de.dfki.km.email2pimo.vocabularies;

import org.ontoware.rdf2go.model.node.URI;
import org.ontoware.rdf2go.model.node.impl.URIImpl;

public class DBPedia
{
	public static class Ontology
	{
		private static String prefix = "http://dbpedia.org/ontology/";
		
		public static URI Language = new URIImpl(prefix + "Language");
		public static URI Country = new URIImpl(prefix + "Country");
	}
	
	public static URI resource(String res)
	{
		String prefix = "http://dbpedia.org/resource/";
		return new URIImpl(prefix + res);
	}
}
