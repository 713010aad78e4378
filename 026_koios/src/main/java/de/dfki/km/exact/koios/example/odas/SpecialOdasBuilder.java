/*
 * Entry point that builds the ODAS example with a KoiosSpecialBuilder created from an OWL file and
 * an output directory. Before build() is called it sets a graph namespace with the flag false,
 * turns on upper-class filtering in the graph builder, sets three config values and gives six
 * label properties.
 */
package de.dfki.km.exact.koios.example.odas;

import de.dfki.km.exact.koios.special.build.KoiosSpecialBuilder;

import org.openrdf.model.vocabulary.RDFS;

public class SpecialOdasBuilder implements ODAS {

    public static void main( final String[] args ) throws Exception {
        final KoiosSpecialBuilder builder = new KoiosSpecialBuilder( "resource/example/odas/files/odas.owl", "resource/example/odas/special" );
        builder.setGraphNamespace( false, "http://protege.stanford.edu/system#" );
        builder.getGraphBuilder().setFilterUpperClasses( true );
        // The config values are passed as strings even when they are numbers, such as "100" and
        // "6.5".
        builder.setConfigValue( "min-trace-number", "100" );
        builder.setConfigValue( "max-cursor-cost", "6.5" );
        builder.setConfigValue( "index_threshold", "2.5" );
        builder.setLabelProperties( RDFS.LABEL.toString(), "http://www.dfki.uni-kl.de/km/ontology/odas#name", "http://www.dfki.uni-kl.de/km/ontology/odas#title", "http://www.dfki.uni-kl.de/km/ontology/odas#hasCountryName", "http://www.dfki.uni-kl.de/km/ontology/odas#hasCityName", "http://www.dfki.uni-kl.de/km/ontology/odas#hasAffiliationName" );
        // build() comes after every setter, so all the settings above are in place when it runs.
        builder.build();
    }

}
