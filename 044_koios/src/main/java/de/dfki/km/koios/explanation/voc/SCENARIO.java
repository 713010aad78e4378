/*
 * Defines the explanation vocabulary: three enumerations of graph form, structure and extent
 * levels, and five URI constants made by appending a local name to the KPL namespace.
 */
package de.dfki.km.koios.explanation.voc;

import de.dfki.km.koios.impl.voc.KPL;

import org.ontoware.rdf2go.model.node.URI;
import org.ontoware.rdf2go.model.node.impl.URIImpl;

public interface SCENARIO {

	public static enum FORM {
		graph
	}

	public static enum STRUCTURE {
		atomic, simple, composite
	}

	public static enum EXTEND {
		minimal, low, middle, high, maximal
	}

	/**
	 * Each URI is created once, when the interface initializes, and the same instance is shared by
	 * every user.
	 */
	public static URI CONTEXT = new URIImpl(KPL.NS_KPL + "KoiosContext");

	public static URI APPLICATION = new URIImpl(KPL.NS_KPL + "KoiosApplication");

	public static URI CONSUMER = new URIImpl(KPL.NS_KPL + "KoiosConsumer");

	public static URI EXPLAINER = new URIImpl(KPL.NS_KPL + "KoiosExplainer");

	public static URI ORIGINATOR = new URIImpl(KPL.NS_KPL + "KoiosOriginator");

}
