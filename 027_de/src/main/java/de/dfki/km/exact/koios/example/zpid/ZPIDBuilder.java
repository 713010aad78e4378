/*
 * Builds the ZPID Koios data from the special directory and the native store. It sets the
 * max-cursor-cost and min-trace-number config values as strings and turns on extending of origin
 * data. It registers namespace prefixes and marks dcterms:source, dcterms:creator and
 * dcterms:subject for graph-element, literal and instance-class handling. Next it names the label
 * and preferred-label properties. build() runs last, after all settings.
 */
package de.dfki.km.exact.koios.example.zpid;

import de.dfki.km.exact.koios.special.build.KoiosBuilder;

public class ZPIDBuilder implements ZPID {

	public static void main(String[] args) throws Exception {
		
		KoiosBuilder builder = new KoiosBuilder(ZPID_DIR, ZPID_NATIVE_STORE);

		builder.setConfigValue("max-cursor-cost", "6.5");
		builder.setConfigValue("min-trace-number", "100");

		builder.setExtendOriginData(true);
		
		// This putQName takes the namespace first and the prefix second, the reverse of the
		// KoiosPlainBuilder call in PlainSmartFixBuilder.
		builder.putQName("http://purl.org/dc/elements/1.1/", "dc");
		builder.putQName("http://purl.org/ontology/bibo/", "bibo");
		builder.putQName("http://www.w3.org/2004/02/skos/core#", "skos");
		builder.putQName("http://www.zpid.de/eric#", "eric");
		builder.putQName("http://purl.org/dc/terms/", "dc");
		builder.putQName("http://www.zpid.de/psyndex#", "psyndex");
		builder.putQName("http://www.eric.ed.gov#", "ericgov");
		builder.putQName("http://www.zpid.de/psychauthors#", "psyauthors");
		
		builder.setGraphElements(false, "http://purl.org/dc/terms/source");
		builder.setLiteralProperties("http://purl.org/dc/terms/creator");
		builder.setInstClassProperties(DCTERMS_SUBJECT);

		builder.setLabelProperties(
				"http://www.w3.org/2000/01/rdf-schema#label",
				"http://www.w3.org/2004/02/skos/core#prefLabel",
				"http://www.w3.org/2004/02/skos/core#altLabel",
				"http://purl.org/dc/terms/title");
		
		// Every preferred-label property also appears among the label properties above; rdfs:label
		// is first there but last here.
		builder.setPrefLabelProperties(
				"http://www.w3.org/2004/02/skos/core#prefLabel",
				"http://purl.org/dc/terms/title",
				"http://www.w3.org/2000/01/rdf-schema#label");
		
		builder.build();

	}

}
