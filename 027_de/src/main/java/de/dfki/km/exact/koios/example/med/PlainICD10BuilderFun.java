/*
 * Runs the same build as PlainICD10BuilderDE, into the same directory and from the same annotation
 * file. The only differences are a query limit of 100 instead of 500 and MedicineWeighterFun in
 * place of MedicineWeighter, which means only class and subclass edges are weighted.
 */
package de.dfki.km.exact.koios.example.med;

import de.dfki.km.exact.koios.api.voc.KOIOS;
import de.dfki.km.exact.koios.plain.KoiosPlainBuilder;

import org.openrdf.model.vocabulary.RDFS;

public class PlainICD10BuilderFun {
	public static void main(String[] args) throws Exception {
		KoiosPlainBuilder builder = new KoiosPlainBuilder();
		builder.setPath("resource/example/medicine/plain");
		builder.setLabelProperties(new String[]{"http://www.owl-ontologies.com/Ontology1309876606.owl#Non-English_name",RDFS.LABEL.toString()});
		builder.setPrefLabelProperties(new String[]{"http://www.owl-ontologies.com/Ontology1309876606.owl#Non-English_name",RDFS.LABEL.toString()});
		builder.setMaxIndexHits(5);
		builder.setMaxPathCost(10);
		builder.setMaxThreadTime(3000);
		// This limit and the weighter below are the two settings that differ from the DE builder.
		builder.setMaxQueryNumber(100);
		builder.setWeighting(new MedicineWeighterFun());
		builder.setStore("resource/example/medicine/files/annotation.rdf", KOIOS.SYNTAX.rdfxml, KOIOS.STORAGE.mem);
		builder.build();
	}
}
