/* Stand-in for Aperture's NCO vocabulary constants (no registry serves Aperture): the terms Email2PIMO reads. */
package org.semanticdesktop.aperture.vocabulary;

import org.ontoware.rdf2go.model.node.URI;
import org.ontoware.rdf2go.model.node.impl.URIImpl;

public class NCO {
	public static final URI NS_NCO = new URIImpl("http://www.semanticdesktop.org/ontologies/2007/03/22/nco#");
	public static final URI Contact = new URIImpl(NS_NCO + "Contact");
	public static final URI fullname = new URIImpl(NS_NCO + "fullname");
	public static final URI hasEmailAddress = new URIImpl(NS_NCO + "hasEmailAddress");
}
