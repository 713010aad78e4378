/*
 * Constants for the news example data: the RDF file path and one instance URI in it.
 */
package de.dfki.km.exact.sesame.exp;

import org.openrdf.model.URI;
import org.openrdf.model.impl.URIImpl;

public interface NEWS
{
	public static final String			FILENAME				= "resource/example/data/news.rdf";
	public static final URI ANNE_BASKETBALL_HEAD = new URIImpl("http://protege.stanford.edu/kb#instance_00093");

}
