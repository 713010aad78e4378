/*
 * Builds the plain KOIOS store under resource/example/medicine/plain from the annotation file the
 * annotators write, loaded in memory as RDF/XML. The label properties, limits, weighting, cost
 * causer and qname prefixes are all set on the builder before build() is called last.
 */
package de.dfki.km.exact.koios.example.med;

import de.dfki.km.exact.koios.api.voc.KOIOS;
import de.dfki.km.exact.koios.plain.KoiosPlainBuilder;

import org.openrdf.model.vocabulary.RDFS;

/**
 * Example include RadLex ontology (English and German), ICD10 ontology (German) and German Wikipedia in a plain KOIOS
 * store.
 */
public class MedicineBuilderDE {
	public static void main(String[] args) throws Exception {
		KoiosPlainBuilder builder = new KoiosPlainBuilder();
		builder.setPath("resource/example/medicine/plain");
		// The same four properties are given for both the label and the preferred-label role:
		// German, preferred, UMLS and rdfs:label.
		builder.setLabelProperties(new String[] { MEDICINE.NON_ENGLISH, MEDICINE.PREFERRED_NAME, MEDICINE.UMLS_TERM, RDFS.LABEL.toString() });
		builder.setPrefLabelProperties(new String[] { MEDICINE.NON_ENGLISH, MEDICINE.PREFERRED_NAME, MEDICINE.UMLS_TERM, RDFS.LABEL.toString() });
		builder.setMaxIndexHits(3);
		builder.setMaxPathCost(10);
		builder.setMaxThreadTime(60000);
		builder.setMaxQueryNumber(25000);
		builder.setWeighting(new MedicineWeighter(10));
		builder.setCostCauser(new MedicineCostCauser());
		builder.setStore(MEDICINE.ANNOTATION_DATA, KOIOS.SYNTAX.rdfxml, KOIOS.STORAGE.mem);
		builder.putQName("dewiki", MEDICINE.WIKI_NS);
		builder.putQName("sample", "http://www.ontology.example/km/ontology/sample/web#");
		builder.putQName("radlex", MEDICINE.RADLEX_NS);
		builder.build();
	}

}
