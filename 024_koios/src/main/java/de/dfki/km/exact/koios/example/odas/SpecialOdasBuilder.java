package de.dfki.km.exact.koios.example.odas;

import de.dfki.km.exact.koios.special.build.KoiosBuilder;

import org.openrdf.model.vocabulary.RDFS;

public class SpecialOdasBuilder implements ODAS {
    public static void main( String[] args ) throws Exception {
	// Reads odas.owl and writes the built index, graph and config under
	// resource/example/odas/special, which is the directory SpecialOdasServer loads its config.xml
	// from.
	KoiosBuilder odasBuilder = new KoiosBuilder("resource/example/odas/files/odas.owl",
						    "resource/example/odas/special");
	// set namespaces what are ignored during building the search index
	odasBuilder.setIndexNamespace(false,
				      "http://protege.stanford.edu/kb#");
	// The kb namespace is dropped only from the index, so its resources can still appear in the
	// graph, while the system namespace is excluded from both.
	odasBuilder.setIndexNamespace(false,
				      "http://protege.stanford.edu/system#");
	// set namespaces what are ignored during building the plain graph
	odasBuilder.setGraphNamespace(false,
				      "http://protege.stanford.edu/system#");
	
	// filter upper classes in the graph
	odasBuilder.getGraphBuilder()
	    .setFilterUpperClasses(true);

	// set path cost restriction during search 
	odasBuilder.setConfig("min-trace-number", "100");
	// Values are passed as strings, so they are parsed by the builder rather than checked here; a
	// trace costing more than 6.5 is cut off.
	odasBuilder.setConfig("max-cursor-cost", "6.5");
	// filter index node with small frequency factor
	odasBuilder.setConfig("index_threshold", "2.5");
	
	// add label for building the lemon lexicon
	odasBuilder.addIdentifyingLabel(RDFS.LABEL.toString(), ODAS_NAME, 
			     ODAS_TITLE, ODAS_COUNTRY_NAME, ODAS_CITY_NAME, ODAS_AFFILIATION_NAME);
	// set preferred labels for showing trace
	odasBuilder.setPreferredLabels(new String[]{RDFS.LABEL.toString(), ODAS_NAME, ODAS_TITLE,
	    ODAS_COUNTRY_NAME, ODAS_CITY_NAME, ODAS_AFFILIATION_NAME});

	// store knowledge graph
	odasBuilder.build();
    }
}
