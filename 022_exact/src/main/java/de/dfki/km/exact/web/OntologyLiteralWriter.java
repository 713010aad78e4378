/*
 * Collects literal values from a triple store, grouped by subject, and writes them to CSV with one
 * row per subject: the subject first, then its values. Each add call scans one predicate and
 * appends into the same shared map, so all add calls must come before writeToFileCSV.
 */
package de.dfki.km.exact.web;

import de.dfki.km.exact.file.CSVWriter;
import de.dfki.km.exact.misc.EULogger;
import de.dfki.km.exact.sesame.EUTripleStore;
import de.dfki.km.exact.sesame.EUTripleStoreFactory;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.openrdf.model.Literal;
import org.openrdf.model.Resource;
import org.openrdf.model.Statement;
import org.openrdf.model.URI;
import org.openrdf.model.impl.URIImpl;
import org.openrdf.repository.RepositoryException;
import org.openrdf.repository.RepositoryResult;

public class OntologyLiteralWriter {
	private EUTripleStore mTripleStore;
	private HashMap<String, List<String>> mMap;

	public OntologyLiteralWriter(String file) throws Exception {
		mTripleStore = EUTripleStoreFactory.getMemoryStore();
		mTripleStore.addFile(file);
		mMap = new HashMap<String, List<String>>();
	}

	/**
	 * The store is used as given, and no file is loaded.
	 */
	public OntologyLiteralWriter(EUTripleStore tripleStore) {
		mTripleStore = tripleStore;
		mMap = new HashMap<String, List<String>>();
	}

	/**
	 * Only literal objects are kept. A null language accepts every literal. Otherwise the
	 * literal's language tag must equal the argument, so "de" does not match an untagged literal.
	 * The subject's list is created before the language check, so a subject whose literals all
	 * fail the filter still gets a row with only its key. Repeated values are kept.
	 */
	public void add(String predicateURI, String language) {
		URI predicate = new URIImpl(predicateURI);
		RepositoryResult<Statement> rr = mTripleStore.getStatements(null, predicate, null);
		try {
			while (rr.hasNext()) {
				Statement stmt = rr.next();
				Object object = stmt.getObject();
				if (object instanceof Literal) {
					Literal literal = (Literal) object;
					String value = literal.getLabel();
					Resource subject = stmt.getSubject();
					List<String> values = mMap.get(subject.toString());
					if (values == null) {
						values = new LinkedList<String>();
						mMap.put(subject.toString(), values);
					}
					if (language == null) {
						values.add(value);
					} else if (language.equals(literal.getLanguage())) {
						values.add(value);
					}
				}
			}
		} catch (RepositoryException e) {
			EULogger.warn(getClass(), e);
		}
	}

	/**
	 * Rows follow HashMap iteration order, which is not sorted. Failures are logged instead of
	 * thrown.
	 */
	public void writeToFileCSV(String file) {
		try {
			CSVWriter writer = new CSVWriter(file);
			for (String key : mMap.keySet()) {
				writer.writeCell(key);
				List<String> values = mMap.get(key);
				for (String value : values) {
					writer.writeCell(value);
				}
				writer.nextLine();
			}
			writer.close();
		} catch (Exception e) {
			EULogger.warn(getClass(), e);
		}
	}

	/**
	 * Exports the German preferred and alternative labels and the co-occurrence literals in any
	 * language.
	 */
	public static void main(String[] args) throws Exception {
		String csv = "resource/example/extension/literals--psyndex-thesaurus.csv";
		String file = "resource/example/extension/extended-psyndex-thesaurus.rdf";

		OntologyLiteralWriter writer = new OntologyLiteralWriter(file);
		writer.add("http://www.w3.org/2004/02/skos/core#prefLabel", "de");
		writer.add("http://www.w3.org/2004/02/skos/core#altLabel", "de");
		writer.add("http://ontology.example/fweb#hasCoocurrence", null);
		writer.writeToFileCSV(csv);
	}
}
