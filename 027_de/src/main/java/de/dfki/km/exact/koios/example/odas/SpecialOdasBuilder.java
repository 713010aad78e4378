/*
 * Builds a Koios index for the ODAS example from an OWL file, with output going to the special
 * directory. Before build is called as the last step, it excludes one namespace from the graph,
 * turns on upper-class filtering, and sets three config values and the label properties.
 */
package de.dfki.km.exact.koios.example.odas;

import de.dfki.km.exact.koios.special.build.KoiosBuilder;

import org.openrdf.model.vocabulary.RDFS;

public class SpecialOdasBuilder implements ODAS {
	public static void main(String[] args) throws Exception {
		KoiosBuilder kb = new KoiosBuilder("resource/example/odas/files/odas.owl", "resource/example/odas/special");
				
		kb.setGraphNamespace(false, "http://protege.stanford.edu/system#");
		
		kb.getGraphBuilder().setFilterUpperClasses(true);
		// Config values are passed as strings, e.g. "6.5" for max-cursor-cost.
		kb.setConfigValue("min-trace-number", "100");
		kb.setConfigValue("max-cursor-cost", "6.5");
		kb.setConfigValue("index_threshold", "2.5");

        // rdfs:label comes first, followed by five ODAS property URIs.
        kb.setLabelProperties(		
			RDFS.LABEL.toString(),
			"http://www.dfki.uni-kl.de/km/ontology/odas#name",
			"http://www.dfki.uni-kl.de/km/ontology/odas#title",
			"http://www.dfki.uni-kl.de/km/ontology/odas#hasCountryName",
			"http://www.dfki.uni-kl.de/km/ontology/odas#hasCityName",
			"http://www.dfki.uni-kl.de/km/ontology/odas#hasAffiliationName");
		
		kb.build();
	}
}
