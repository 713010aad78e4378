package de.dfki.km.exact.koios.example.phd;

import de.dfki.km.exact.koios.api.voc.KOIOS;
import de.dfki.km.exact.koios.plain.KoiosPlainBuilder;

import org.openrdf.model.vocabulary.RDFS;

public class PHDBuilder {
    public static void main( String[] args ) throws Exception {
	KoiosPlainBuilder phdBuilder = new KoiosPlainBuilder();
	// set path to PHD store
	phdBuilder.setPath(PHD.PLAIN_PATH);
	
	// add label for building the lemon lexicon
	phdBuilder
	    .setIdentifyingLabels(new String[] { RDFS.LABEL.toString() });
	// set preferred labels for showing trace
	phdBuilder
	    .setPreferredLabels(new String[] { RDFS.LABEL.toString() });

	// set further config attributes
	phdBuilder.setMaxIndexHits(5);
	// Paths cost at most 10.0, and a search thread gets at most 5000 ms.
	phdBuilder.setMaxPathCost(10.0);
	phdBuilder.setMaxThreadTime(5000L);
	phdBuilder.setMaxQueryNumber(5000);

	// set customized edge weighting
	phdBuilder.setWeighting(new PHDWeighting());

	// set knowledge graph
	phdBuilder.setStore(PHD.ORIGIN_DATA,
			    KOIOS.SYNTAX.rdfxml, KOIOS.STORAGE.mem); 
	
	// store knowledge graph
	phdBuilder.build();
    }
}
