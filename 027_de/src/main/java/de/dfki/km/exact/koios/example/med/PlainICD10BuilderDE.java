/*
 * Builds the plain Koios index under resource/example/medicine/plain from annotation.rdf, the
 * store that RadLexAnnotatorDE writes, and weights the graph with MedicineWeighter. Every setting
 * is applied before build is called.
 */
package de.dfki.km.exact.koios.example.med;

import de.dfki.km.exact.koios.api.voc.KOIOS;
import de.dfki.km.exact.koios.plain.KoiosPlainBuilder;

import org.openrdf.model.vocabulary.RDFS;

public class PlainICD10BuilderDE {
	public static void main(String[] args) throws Exception {
		KoiosPlainBuilder builder = new KoiosPlainBuilder();
		builder.setPath("resource/example/medicine/plain");
		// Non-English_name, the property RadLexAnnotatorDE indexes, is listed ahead of rdfs:label
		// for both the label and the preferred label.
		builder.setLabelProperties(new String[]{"http://www.owl-ontologies.com/Ontology1309876606.owl#Non-English_name",RDFS.LABEL.toString()});
		builder.setPrefLabelProperties(new String[]{"http://www.owl-ontologies.com/Ontology1309876606.owl#Non-English_name",RDFS.LABEL.toString()});
		builder.setMaxIndexHits(5);
		builder.setMaxPathCost(10);
		builder.setMaxThreadTime(3000);
		builder.setMaxQueryNumber(500);
		builder.setWeighting(new MedicineWeighter());
		// The annotation file is parsed as RDF/XML into an in-memory store.
		builder.setStore("resource/example/medicine/files/annotation.rdf", KOIOS.SYNTAX.rdfxml, KOIOS.STORAGE.mem);
		builder.build();
	}
}
