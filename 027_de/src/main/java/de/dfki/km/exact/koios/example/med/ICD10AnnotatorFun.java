/*
 * Builds a small annotation store for the Menière example and writes it as RDF/XML to
 * ANNOTATION_DATA. It loads the German ICD-10 ontology, adds German labels for the properties and
 * classes used, and links the Wikipedia article to the ICD-10 concept.
 */
package de.dfki.km.exact.koios.example.med;

import de.dfki.km.exact.annotation.EUAnnotationStore;
import de.dfki.km.exact.ontology.sesame.EXACT;
import de.dfki.km.exact.sesame.EUTripleStoreWriter;

import org.openrdf.model.vocabulary.RDF;
import org.openrdf.model.vocabulary.RDFS;
import org.openrdf.rio.RDFFormat;

/**
 * Used to create standard EXACT importer file for the fweb ontology and the
 * ICD 10 ontology.
 */
public class ICD10AnnotatorFun implements MEDICINE {

	public static void main(String[] args) throws Exception {
		EUAnnotationStore as = new EUAnnotationStore();
		as.getStore().addFile(ICD_10_DE, RDFFormat.RDFXML);
		as.getStore().addStatement(RDF.TYPE, RDFS.LABEL, "ist ein(e)");
		as.getStore().addStatement(FWEB_ARTICLE, RDFS.LABEL, "Artikel");
		as.getStore().addStatement(FWEB_VERTIGO, RDFS.LABEL, "Schwindel");
		as.getStore().addStatement(FWEB_HAS_SYMPTOM, RDFS.LABEL, "hat Symptom");
		as.getStore().addStatement(EXACT.hasAnnotation, RDFS.LABEL, "hat Schlagwort");
		as.getStore().addStatement(WIKI_MORBUS_MENIERE, RDFS.LABEL, "Morbus Menière");
		as.getStore().addStatement(RDFS.SUBCLASSOF, RDFS.LABEL, "ist Unterklasse von");
		as.getStore().addStatement(WIKI_MORBUS_MENIERE, RDF.TYPE, FWEB_ARTICLE);
		// Attaches the vertigo symptom to the whole inner-ear disease group, not to the single
		// Menière concept that the annotation below points at.
		as.getStore().addStatement(ICD10_DISEASES_INNER_EAR, FWEB_HAS_SYMPTOM, FWEB_VERTIGO);
		as.addAnnotation(WIKI_MORBUS_MENIERE.toString(), ICD10_MENIERE_DISEASE.toString());
		// Serialises the whole store, so the loaded ICD-10 triples are written together with the
		// added labels and link.
		EUTripleStoreWriter.writeRDFXML(ANNOTATION_DATA, as.getStore());
	}
}
