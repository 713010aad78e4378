/* Stand-in for Aperture's NIE vocabulary constants (no registry serves Aperture): the terms Email2PIMO reads. */
package org.semanticdesktop.aperture.vocabulary;

import org.ontoware.rdf2go.model.node.URI;
import org.ontoware.rdf2go.model.node.impl.URIImpl;

public class NIE {
	public static final URI NS_NIE = new URIImpl("http://www.semanticdesktop.org/ontologies/2007/01/19/nie#");
	public static final URI contentCreated = new URIImpl(NS_NIE + "contentCreated");
}
