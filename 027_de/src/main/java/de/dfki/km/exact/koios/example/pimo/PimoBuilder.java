/*
 * Builds a Koios index for the PIMO example. It runs PimoCleaner's main with the same arguments,
 * then creates a KoiosBuilder for PIMO.DATA in RDF/XML with output under the special directory. On
 * that builder it sets config values, the schema, label properties, excluded namespaces and
 * elements, question-word synonyms for PIMO classes, four inverse property pairs and domain/range
 * filtering, and calls build only after all of these.
 */
package de.dfki.km.exact.koios.example.pimo;

import de.dfki.km.exact.koios.special.build.KoiosBuilder;

import org.openrdf.model.vocabulary.RDFS;
import org.openrdf.rio.RDFFormat;

public class PimoBuilder {
	public static final void main(String[] args) throws Exception {
		// PimoCleaner runs before the KoiosBuilder is created; if it throws, main ends before any
		// building starts.
		PimoCleaner.main(args);
		
		KoiosBuilder kb = new KoiosBuilder("resource/example/pimo/special", PIMO.DATA, RDFFormat.RDFXML);

		// Here hit-number is 7, min-trace-number 700 and max-cursor-cost 7.0, compared with 100
		// and 6.5 in the ODAS builder.
		kb.setConfigValue("hit-number", "7");
		kb.setConfigValue("min-trace-number", "700");
		kb.setConfigValue("max-cursor-cost", "7.0");
		
		kb.setSchema(PIMO.SCHEMA);
		
		// Three label properties: nao prefLabel, nao altLabel and rdfs:label.
		kb.setLabelProperties(
			"http://www.semanticdesktop.org/ontologies/2007/08/15/nao#prefLabel", 
			"http://www.semanticdesktop.org/ontologies/2007/08/15/nao#altLabel", 
			RDFS.LABEL.toString());
		
		// Each call passes false and one namespace, the same form the ODAS builder uses; four
		// namespaces are set this way.
		kb.setGraphNamespace(false, "http://protege.stanford.edu/system#");
		kb.setGraphNamespace(false, "http://www.semanticdesktop.org/ontologies/2007/03/22/nmo#");
		kb.setGraphNamespace(false, "http://www.semanticdesktop.org/ontologies/2007/08/15/nrl#");
		kb.setGraphNamespace(false, "http://ont.semanticdesktop.org/ontologies/2007/01/16/server-conf#");
		
		// One call with the false flag lists fifteen property URIs from the pimo, nao, nfo and nie
		// vocabularies. nao#prefLabel appears here as well as among the label properties above.
		kb.setGraphElements(false,
                "http://www.semanticdesktop.org/ontologies/2007/11/01/pimo#isDefinedBy",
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
			
		// Links question words to classes. "who" goes to both Person and Group, and "what" and
		// "which" each go to Event, Task, Document, Organization and Project, so one word can be
		// linked to several classes.
		kb.addSynonyme("http://www.semanticdesktop.org/ontologies/2007/11/01/pimo#Location", new String[] { "where" });
		kb.addSynonyme("http://www.semanticdesktop.org/ontologies/2007/11/01/pimo#Person", new String[] { "who" });
		kb.addSynonyme("http://www.semanticdesktop.org/ontologies/2007/11/01/pimo#Group", new String[] { "who" });
		kb.addSynonyme("http://www.semanticdesktop.org/ontologies/2007/11/01/pimo#Event", new String[] { "when", "which", "what" });
		kb.addSynonyme("http://www.semanticdesktop.org/ontologies/2007/11/01/pimo#Task", new String[] { "what", "which" });
		kb.addSynonyme("http://www.semanticdesktop.org/ontologies/2007/11/01/pimo#Document", new String[] { "what", "which" });
		kb.addSynonyme("http://www.semanticdesktop.org/ontologies/2007/11/01/pimo#Organization", new String[] { "what", "which" });
		kb.addSynonyme("http://www.semanticdesktop.org/ontologies/2007/11/01/pimo#Project", new String[] { "what", "which" });
		
		// Each call pairs a property (first argument) with its inverse (second).
		kb.setInverseProperties(
			"http://www.semanticdesktop.org/ontologies/2007/11/01/pimo#partOf", 
			"http://www.semanticdesktop.org/ontologies/2007/11/01/pimo#hasPart");
		
		kb.setInverseProperties(
			"http://www.semanticdesktop.org/ontologies/2007/11/01/pimo#isTopicOf", 
			"http://www.semanticdesktop.org/ontologies/2007/11/01/pimo#hasTopic");
		
		// Two separate authorOf/hasAuthor pairs are given, one per namespace, since the two
		// namespaces name different properties.
		kb.setInverseProperties(
			"semdesk://user@xmpp.example/things/authorOf",
			"semdesk://user@xmpp.example/things/hasAuthor");
		
		kb.setInverseProperties(
			"http://ontologies.opendfki.de/repos/ontologies/orgrep/orgrep#authorOf",
			"http://ontologies.opendfki.de/repos/ontologies/orgrep/orgrep#hasAuthor");
		
		// Domain/range filtering is switched on through the graph builder, just as upper-class
		// filtering is in the ODAS builder.
		kb.getGraphBuilder().setFilterDomainRange(true);
		
		kb.build();	
	}
}
