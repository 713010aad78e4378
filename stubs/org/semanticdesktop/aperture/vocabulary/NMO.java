/* Stand-in for Aperture's NMO vocabulary constants (no registry serves Aperture): the terms Email2PIMO reads. */
package org.semanticdesktop.aperture.vocabulary;

import org.ontoware.rdf2go.model.node.URI;
import org.ontoware.rdf2go.model.node.impl.URIImpl;

public class NMO {
	public static final URI NS_NMO = new URIImpl("http://www.semanticdesktop.org/ontologies/2007/03/22/nmo#");
	public static final URI messageId = new URIImpl(NS_NMO + "messageId");
	public static final URI messageSubject = new URIImpl(NS_NMO + "messageSubject");
	public static final URI plainTextMessageContent = new URIImpl(NS_NMO + "plainTextMessageContent");
	public static final URI from = new URIImpl(NS_NMO + "from");
	public static final URI to = new URIImpl(NS_NMO + "to");
	public static final URI cc = new URIImpl(NS_NMO + "cc");
	public static final URI bcc = new URIImpl(NS_NMO + "bcc");
}
