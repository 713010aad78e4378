/*
 * Builds a plain Koios index for the PHD example. It sets the output path, label and
 * preferred-label properties, search limits, a PHDWeighting and an in-memory RDF/XML store, then
 * calls build last.
 */
package de.dfki.km.exact.koios.example.phd;

import de.dfki.km.exact.koios.api.voc.KOIOS;
import de.dfki.km.exact.koios.plain.KoiosPlainBuilder;

import org.openrdf.model.vocabulary.RDFS;

public class PHDBuilder {
	public static void main(String[] args) throws Exception {
		KoiosPlainBuilder kpb = new KoiosPlainBuilder();
		
		kpb.setPath("resource/example/phd/plain");
		kpb.setLabelProperties(new String[] { RDFS.LABEL.toString() });
		// rdfs:label serves as both the label and the preferred label.
		kpb.setPrefLabelProperties(new String[] { RDFS.LABEL.toString() });
		kpb.setMaxIndexHits(5);
		kpb.setMaxPathCost(10);
		kpb.setMaxThreadTime(5000);
		kpb.setMaxQueryNumber(5000);
		kpb.setWeighting(new PHDWeighting());
		
		kpb.setStore("resource/example/phd/files/phd.rdf", KOIOS.SYNTAX.rdfxml, KOIOS.STORAGE.mem);
		
		kpb.build();	
	}
}
