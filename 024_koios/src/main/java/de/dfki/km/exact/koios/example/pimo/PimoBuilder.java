/*
 * Builds the keyword search index for the PIMO example. It first reruns PimoCleaner so the RDF/XML
 * data and schema files are regenerated from the newest trig export. It then configures a
 * KoiosBuilder that reads PIMO.DATA and writes into PIMO.WORKING_DIR. Every setting is made on
 * that one builder, and build() is called last.
 */
package de.dfki.km.exact.koios.example.pimo;

import de.dfki.km.exact.koios.special.build.KoiosBuilder;

import org.openrdf.model.vocabulary.RDFS;
import org.openrdf.rio.RDFFormat;

public class PimoBuilder {

	public final static void main(String[] args) throws Exception {

		// Regenerates PIMO.DATA and PIMO.SCHEMA; the builder below reads both files, so this has
		// to run before it is created.
		PimoCleaner.main(args);

		KoiosBuilder kb = new KoiosBuilder(PIMO.WORKING_DIR, PIMO.DATA, RDFFormat.RDFXML);

		// Engine settings are passed as string key and value pairs, numbers included.
		kb.setConfig("hit-number", "7");

		kb.setConfig("min-trace-number", "700");

		kb.setConfig("max-cursor-cost", "7.0");

		// setzt pfad zum schema
		kb.setSchema(PIMO.SCHEMA);

		kb.setAllIndexProperties(false);

		// The same three label properties come back below: nao#prefLabel is also listed among the
		// graph elements passed with false.
		kb.addIdentifyingLabel(RDFS.LABEL);
		kb.addIdentifyingLabel("http://www.semanticdesktop.org/ontologies/2007/08/15/nao#altLabel");
		kb.addIdentifyingLabel("http://www.semanticdesktop.org/ontologies/2007/08/15/nao#prefLabel");

		// The order passed is nao#altLabel twice, then rdfs:label.
		kb.setPreferredLabels("http://www.semanticdesktop.org/ontologies/2007/08/15/nao#altLabel", "http://www.semanticdesktop.org/ontologies/2007/08/15/nao#altLabel", RDFS.LABEL.toString());

		// Each of these calls passes false together with a whole namespace, while setGraphElements
		// below does the same for single property URIs.
		kb.setGraphNamespace(false, "http://protege.stanford.edu/system#");
		kb.setGraphNamespace(false, "http://www.semanticdesktop.org/ontologies/2007/03/22/nmo#");
		kb.setGraphNamespace(false, "http://www.semanticdesktop.org/ontologies/2007/08/15/nrl#");
		kb.setGraphNamespace(false, "http://ont.semanticdesktop.org/ontologies/2007/01/16/server-conf#");

		kb.setGraphElements(false, "http://www.semanticdesktop.org/ontologies/2007/11/01/pimo#isDefinedBy",
				"http://www.semanticdesktop.org/ontologies/2007/11/01/pimo#isWriteable",
				"http://www.semanticdesktop.org/ontologies/2007/08/15/nao#modified",
				"http://www.semanticdesktop.org/ontologies/2007/08/15/nao#lastModified",
				"http://www.semanticdesktop.org/ontologies/2007/08/15/nao#prefLabel",
				"http://www.semanticdesktop.org/ontologies/2007/08/15/nao#isTagFor",
				"http://www.semanticdesktop.org/ontologies/2007/08/15/nao#hasTag",
				"http://www.semanticdesktop.org/ontologies/2007/08/15/nao#created",
				"http://www.semanticdesktop.org/ontologies/2007/08/15/nao#identifier",
				"http://www.semanticdesktop.org/ontologies/2007/03/22/nfo#belongsToContainer",
				"http://www.semanticdesktop.org/ontologies/2007/03/22/nfo#fileLastModified",
				"http://www.semanticdesktop.org/ontologies/2007/03/22/nfo#fileSize",
				"http://www.semanticdesktop.org/ontologies/2007/01/19/nie#characterSet",
				"http://www.semanticdesktop.org/ontologies/2007/01/19/nie#mimeType",
				"http://www.semanticdesktop.org/ontologies/2007/01/19/nie#generator");

		// Maps question words onto classes: "who" can stand for PERSON or GROUP, "when" only for
		// EVENT, and "what" and "which" each for five classes (EVENT, TASK, DOCUMENT,
		// ORGANIZATION, PROJECT).
		kb.addSynonyme(PIMO.LOCATION, "where");
		kb.addSynonyme(PIMO.PERSON, "who");
		kb.addSynonyme(PIMO.GROUP, "who");
		kb.addSynonyme(PIMO.EVENT, "when", "which", "what");
		kb.addSynonyme(PIMO.TASK, "what", "which");
		kb.addSynonyme(PIMO.DOCUMENT, "what", "which");
		kb.addSynonyme(PIMO.ORGANIZATION, "what", "which");
		kb.addSynonyme(PIMO.PROJECT, "what", "which");

		// Declares four property pairs as inverses, the first argument against the second.
		kb.setInverseProperties("http://www.semanticdesktop.org/ontologies/2007/11/01/pimo#partOf", "http://www.semanticdesktop.org/ontologies/2007/11/01/pimo#hasPart");
		kb.setInverseProperties("http://www.semanticdesktop.org/ontologies/2007/11/01/pimo#isTopicOf", "http://www.semanticdesktop.org/ontologies/2007/11/01/pimo#hasTopic");
		kb.setInverseProperties("semdesk://demo@xmpp.example/things/authorOf", "semdesk://demo@xmpp.example/things/hasAuthor");
		kb.setInverseProperties("http://ontologies.example/repos/ontologies/orgrep/orgrep#authorOf", "http://ontologies.example/repos/ontologies/orgrep/orgrep#hasAuthor");

		// This flag is set on the graph builder held by kb, before build() runs.
		kb.getGraphBuilder().setFilterDomainRange(true);

		kb.build();
	}
}
