/*
 * Runs PimoCleaner.main first and then builds the PIMO example with a KoiosSpecialBuilder. The
 * builder is given an output directory, an RDF/XML data file and a separate schema file. Before
 * build() it is given config values, label properties, four namespaces and fifteen statement URIs
 * (each passed with the flag false), synonym words for eight classes, four inverse property pairs
 * and domain/range filtering.
 */
package de.dfki.km.exact.koios.example.pimo;

import de.dfki.km.exact.koios.special.build.KoiosSpecialBuilder;

import org.openrdf.model.vocabulary.RDFS;
import org.openrdf.rio.RDFFormat;

public class PimoBuilder {

	public final static void main( final String[] args ) throws Exception {
		// The same args are passed on to the cleaner. Because main declares throws Exception, an
		// exception from the cleaner leaves main before the builder is created.
		PimoCleaner.main( args );

		// The argument order differs from the ODAS constructor: the output directory comes first,
		// then the data file and its RDFFormat.
		final KoiosSpecialBuilder kb = new KoiosSpecialBuilder( "resource/example/pimo/special", "resource/example/pimo/files/Sample_PIMO.rdf", RDFFormat.RDFXML );
		// All three config values are strings, for example "7" for hit-number.
		kb.setConfigValue( "hit-number", "7" );
		kb.setConfigValue( "min-trace-number", "700" );
		kb.setConfigValue( "max-cursor-cost", "7.0" );
		kb.setSchema( "resource/example/pimo/files/Sample_PIMO.rdfs" );

		/* LABEL A */
		kb.setLabelProperties( "http://www.semanticdesktop.org/ontologies/2007/08/15/nao#prefLabel", "http://www.semanticdesktop.org/ontologies/2007/08/15/nao#altLabel", RDFS.LABEL.toString() );

		/* GRAPHIGNORENS A */
		kb.setGraphNamespace( false, "http://protege.stanford.edu/system#" );
		// setGraphNamespace is called once for each namespace, each time with false; together with
		// the call above it covers four namespaces.
		kb.setGraphNamespace( false, "http://www.semanticdesktop.org/ontologies/2007/03/22/nmo#" );
		kb.setGraphNamespace( false, "http://www.semanticdesktop.org/ontologies/2007/08/15/nrl#" );
		kb.setGraphNamespace( false, "http://ont.semanticdesktop.org/ontologies/2007/01/16/server-conf#" );

		/* GRAPHIGNORESTATEMENTS A */
		kb.setGraphElements( false, "http://www.semanticdesktop.org/ontologies/2007/11/01/pimo#isDefinedBy", "http://www.semanticdesktop.org/ontologies/2007/11/01/pimo#isWriteable", "http://www.semanticdesktop.org/ontologies/2007/08/15/nao#modified", "http://www.semanticdesktop.org/ontologies/2007/08/15/nao#lastModified", "http://www.semanticdesktop.org/ontologies/2007/08/15/nao#prefLabel", "http://www.semanticdesktop.org/ontologies/2007/08/15/nao#isTagFor", "http://www.semanticdesktop.org/ontologies/2007/08/15/nao#hasTag", "http://www.semanticdesktop.org/ontologies/2007/08/15/nao#created", "http://www.semanticdesktop.org/ontologies/2007/08/15/nao#identifier", "http://www.semanticdesktop.org/ontologies/2007/03/22/nfo#belongsToContainer", "http://www.semanticdesktop.org/ontologies/2007/03/22/nfo#fileLastModified", "http://www.semanticdesktop.org/ontologies/2007/03/22/nfo#fileSize", "http://www.semanticdesktop.org/ontologies/2007/01/19/nie#characterSet", "http://www.semanticdesktop.org/ontologies/2007/01/19/nie#mimeType", "http://www.semanticdesktop.org/ontologies/2007/01/19/nie#generator" );

		/* SYNONYME A */
		kb.addSynonyme( "http://www.semanticdesktop.org/ontologies/2007/11/01/pimo#Location", new String[] { "where" } );
		// The word "who" is given to both Person and Group, so one word is attached to two
		// classes.
		kb.addSynonyme( "http://www.semanticdesktop.org/ontologies/2007/11/01/pimo#Person", new String[] { "who" } );
		kb.addSynonyme( "http://www.semanticdesktop.org/ontologies/2007/11/01/pimo#Group", new String[] { "who" } );
		// Event gets three words. "what" and "which" are also given to Task, Document,
		// Organization and Project.
		kb.addSynonyme( "http://www.semanticdesktop.org/ontologies/2007/11/01/pimo#Event", new String[] { "when", "which", "what" } );
		kb.addSynonyme( "http://www.semanticdesktop.org/ontologies/2007/11/01/pimo#Task", new String[] { "what", "which" } );
		kb.addSynonyme( "http://www.semanticdesktop.org/ontologies/2007/11/01/pimo#Document", new String[] { "what", "which" } );
		kb.addSynonyme( "http://www.semanticdesktop.org/ontologies/2007/11/01/pimo#Organization", new String[] { "what", "which" } );
		kb.addSynonyme( "http://www.semanticdesktop.org/ontologies/2007/11/01/pimo#Project", new String[] { "what", "which" } );

		/* INVERSEPROPERTIES A */
		kb.setInverseProperties( "http://www.semanticdesktop.org/ontologies/2007/11/01/pimo#partOf", "http://www.semanticdesktop.org/ontologies/2007/11/01/pimo#hasPart" );
		// Each call pairs one property with its counterpart; for example, isTopicOf goes with
		// hasTopic.
		kb.setInverseProperties( "http://www.semanticdesktop.org/ontologies/2007/11/01/pimo#isTopicOf", "http://www.semanticdesktop.org/ontologies/2007/11/01/pimo#hasTopic" );
		kb.setInverseProperties( "semdesk://user@xmpp.example/things/authorOf", "semdesk://user@xmpp.example/things/hasAuthor" );
		kb.setInverseProperties( "http://ontologies.opendfki.de/repos/ontologies/orgrep/orgrep#authorOf", "http://ontologies.opendfki.de/repos/ontologies/orgrep/orgrep#hasAuthor" );

		// Domain/range filtering is set on the graph builder just before build(), after every
		// other setting.
		kb.getGraphBuilder().setFilterDomainRange( true );
		kb.build();
	}

}
