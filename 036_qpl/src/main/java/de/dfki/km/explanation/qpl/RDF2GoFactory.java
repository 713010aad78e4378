package de.dfki.km.explanation.qpl;

import de.dfki.km.j2p.term.Compound;
import de.dfki.km.j2p.term.Term;

import org.ontoware.rdf2go.model.node.Literal;
import org.ontoware.rdf2go.model.node.Node;
import org.ontoware.rdf2go.model.node.URI;
import org.ontoware.rdf2go.model.node.impl.DatatypeLiteralImpl;
import org.ontoware.rdf2go.model.node.impl.LanguageTagLiteralImpl;
import org.ontoware.rdf2go.model.node.impl.PlainLiteralImpl;
import org.ontoware.rdf2go.model.node.impl.URIImpl;

public class RDF2GoFactory {
	
	/**
	 * Turn a <code>Term</code> into a RDF2Go <code>Node</code>.
	 * Handles uri compounds as well as plain, language tagged and
	 * typed literal compounds.
	 * 
	 *
	 * @param t the Term to turn into a Node.
	 * 
	 * @return a Node, or null if t is neither a uri nor a literal compound
	 */
	public static final Node getNode(Term t) {
		
		if (t.isCompound()) {
			Compound c = t.asCompound();
			// Terms with any other functor, and non-compound terms, yield null, which makes
			// callers' asResource fail.
			if (c.getFunctorAsString().equals(Vocabulary.URI_PREDICATE)) {
				return getURI(c);
			}
			if (c.getFunctorAsString().equals(Vocabulary.LITERAL_PREDICATE)) {
				return getLiteral(c);
			}
		}
		return null;
	}
	
	public static final URI getURI (Compound c) {
		// Quotes are stripped because quoted atoms print with surrounding single quotes; this also
		// removes any quote inside the URI.
		String namespace = c.getArgument(0).toString().replaceAll("'", "");
		String name= c.getArgument(1).toString().replaceAll("'", "");
		return new URIImpl(namespace+name);
	}
	
	public static final Literal getLiteral(Compound c) {
		// The value and language lose the quotes they are printed with, as URIs do, and a doubled
		// quote in the value turns back into one.
		String value=c.getArgument(0).toString().replaceAll("^'|'$", "").replaceAll("''", "'");
		String language=c.getArgument(1).toString().replaceAll("'", "");
		
		Term t = c.getArgument(2);
		// A compound third argument marks a typed literal and wins over any language tag.
		if (t.isCompound()) {
			URI type= getURI(t.asCompound());
			return new DatatypeLiteralImpl(value, type);
		}
		if (!language.equals("-")) {
			return new LanguageTagLiteralImpl(value, language);
		}
		return new PlainLiteralImpl(value);
	}

}
