/*
 * Writes the metadata file ZPID.META. It loads the bibo ontology into an RDFS memory store and
 * copies each subclass of bibo Document, with one label, into a second plain memory store. It then
 * adds German and English labels for Document, Article and several Dublin Core and SKOS
 * properties, and types dcterms:creator as rdf:Property. Only the plain store is serialized, as
 * RDF/XML.
 */
package de.dfki.km.exact.koios.example.zpid;

import de.dfki.km.exact.sesame.EUTripleStore;
import de.dfki.km.exact.sesame.EUTripleStoreFactory;
import de.dfki.km.exact.sesame.EUTripleStoreWriter;

import java.util.List;

import org.openrdf.model.Resource;
import org.openrdf.model.Value;
import org.openrdf.model.impl.URIImpl;
import org.openrdf.model.vocabulary.RDF;
import org.openrdf.model.vocabulary.RDFS;

public class ZPIDMetaWriter {

	public static void main(String[] args) throws Exception {

		EUTripleStore meta = EUTripleStoreFactory.getMemoryStore();
		EUTripleStore ts = EUTripleStoreFactory.getMemoryRDFSStore();
		
		ts.addFile(ZPID.BIBO);
	
		// Only subclass statements and labels are copied into meta; nothing else from the ontology
		// reaches the output file.
		List<Resource> list = ts.getSubjects(RDFS.SUBCLASSOF, ZPID.BIBO_DOCUMENT_URI);
		for (Resource r: list) {
			
			meta.addStatement(r, RDFS.SUBCLASSOF, ZPID.BIBO_DOCUMENT_URI);
			// getFirstObject yields one label per class, so a class with several labels keeps only
			// one; stringValue() is called on the result, so each subclass is expected to carry an
			// rdfs:label.
			Value value = ts.getFirstObject(r, RDFS.LABEL);
			meta.addStatement(r, RDFS.LABEL, value.stringValue());
			
		}
	
		meta.addStatement(ZPID.BIBO_DOCUMENT_URI, RDFS.LABEL, "Dokument");
		meta.addStatement(new URIImpl(ZPID.BIBO_ARTICLE), RDFS.LABEL, "Artikel");

		meta.addStatement(new URIImpl("http://purl.org/dc/terms/creator"), RDF.TYPE, RDF.PROPERTY);				
		
		// Each language's label is a separate statement on the same subject; dcterms:subject, for
		// example, ends up with both "hat Thema" and "has subject".
		meta.addStatement(new URIImpl("http://purl.org/dc/terms/subject"), RDFS.LABEL, "hat Thema");
		meta.addStatement(new URIImpl("http://purl.org/dc/terms/subject"), RDFS.LABEL, "has subject");

		meta.addStatement(new URIImpl("http://purl.org/dc/terms/creator"), RDFS.LABEL, "hat Autor");
		meta.addStatement(new URIImpl("http://purl.org/dc/terms/creator"), RDFS.LABEL, "has author");

		meta.addStatement(new URIImpl("http://purl.org/dc/terms/source"), RDFS.LABEL, "hat Quelle");
		meta.addStatement(new URIImpl("http://purl.org/dc/terms/source"), RDFS.LABEL, "has source");

		meta.addStatement(new URIImpl("http://www.w3.org/2004/02/skos/core#broader"), RDFS.LABEL, "broader");
		meta.addStatement(new URIImpl("http://www.w3.org/2004/02/skos/core#narrower"), RDFS.LABEL, "narrower");
		meta.addStatement(new URIImpl("http://www.w3.org/2004/02/skos/core#broader"), RDFS.LABEL, "weiter gefasst");
		meta.addStatement(new URIImpl("http://www.w3.org/2004/02/skos/core#narrower"), RDFS.LABEL, "enger gefasst");
		
		meta.addStatement(new URIImpl("http://www.w3.org/2004/02/skos/core#related"), RDFS.LABEL, "related");
		meta.addStatement(new URIImpl("http://www.w3.org/2004/02/skos/core#related"), RDFS.LABEL, "verbunden");

		EUTripleStoreWriter.writeRDFXML(ZPID.META, meta);
		
	}

}
