/*
 * Configures and runs a plain Koios build for the smart-fix example. It registers three namespace
 * prefixes, uses rdfs:label for both labels and preferred labels, sets limits on index hits, path
 * cost, index threshold, query count and thread time, and installs SmartFixWeighting. It points
 * the build at the RDF/XML store that Log2RDF writes, held in memory. build() is called last, once
 * every setting is in place.
 */
package de.dfki.km.exact.koios.example.smart;

import de.dfki.km.exact.koios.api.voc.KOIOS;
import de.dfki.km.exact.koios.plain.KoiosPlainBuilder;
import de.dfki.km.exact.ontology.EXACT;
import de.dfki.km.exact.ontology.PROCESS;
import de.dfki.km.exact.ontology.SMART;

public class PlainSmartFixBuilder {

	public static void main(String[] args) throws Exception {

		KoiosPlainBuilder builder = new KoiosPlainBuilder();
		builder.setPath(SFIX.PLAIN);
		builder.putQName("smart", SMART.NS_SMART);
		builder.putQName("exact", EXACT.NS_EXACT);
		builder.putQName("owls", PROCESS.NS_PROCESS);
		builder.setLabelProperties(new String[]{"http://www.w3.org/2000/01/rdf-schema#label"});
		builder.setPrefLabelProperties(new String[]{"http://www.w3.org/2000/01/rdf-schema#label"});
		
		builder.setMaxIndexHits(70);
		builder.setMaxPathCost(12);
		builder.setIndexThreshold(0.30);
		builder.setMaxQueryNumber(50);
		builder.setMaxThreadTime(7000);
		builder.setWeighting(new SmartFixWeighting());
		
		builder.setStore(SFIX.STORE, KOIOS.SYNTAX.rdfxml, KOIOS.STORAGE.mem);

		builder.build();
		
	}

	
}
