/*
 * Collects, for each subject of an RDF triple store, the literal values of chosen predicates in a
 * chosen language into a map keyed by the subject's string form. add can be called once per
 * predicate, and values for the same subject accumulate in one list. The map is then read either
 * as split, lower-cased terms or as CSV rows. The store is loaded from a file or shared with the
 * caller, in which case add sees whatever the caller has written so far.
 */
package de.dfki.km.exact.web;

import de.dfki.km.exact.file.CSVWriter;
import de.dfki.km.exact.misc.EULogger;
import de.dfki.km.exact.misc.EUString;
import de.dfki.km.exact.sesame.EUTripleStore;
import de.dfki.km.exact.sesame.EUTripleStoreFactory;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.openrdf.model.Literal;
import org.openrdf.model.Resource;
import org.openrdf.model.Statement;
import org.openrdf.model.URI;
import org.openrdf.model.impl.URIImpl;
import org.openrdf.repository.RepositoryException;
import org.openrdf.repository.RepositoryResult;

public class XUOntologyTermExtractor {

	private EUTripleStore mTripleStore;
	/**
	 * Each list keeps values in insertion order, including duplicates.
	 */
	private HashMap<String, List<String>> mMap;

	public XUOntologyTermExtractor(String file) throws Exception {
		mTripleStore = EUTripleStoreFactory.getMemoryStore();
		mTripleStore.addFile(file);
		mMap = new HashMap<String, List<String>>();
	}

	public XUOntologyTermExtractor(EUTripleStore tripleStore) {
		mTripleStore = tripleStore;
		mMap = new HashMap<String, List<String>>();
	}

	/**
	 * Splits the collected subject keys at the given delimiter characters and
	 * returns the lower-cased parts.
	 */
	public Set<String> getTerms(String delimeter) {
		Set<String> toReturn = new HashSet<String>();
		for (String key : this.mMap.keySet()) {
			String[] cells = EUString.split(key, delimeter);
			for (String cell : cells) {
				// The set collapses equal pieces coming from different subjects.
				toReturn.add(cell.toLowerCase().trim());
			}
		}
		return toReturn;
	}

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
					// The subject's entry is created before the language check, so a subject whose
					// literals are all rejected still appears with an empty list.
					List<String> values = mMap.get(subject.toString());
					if (values == null) {
						values = new LinkedList<String>();
						mMap.put(subject.toString(), values);
					}
					// a null language accepts literals of any language
					if (language == null) {
						values.add(value);
					} else if (language.equals(literal.getLanguage())) {
						values.add(value);
					}
				}
			}
		} catch (RepositoryException e) {
			// On a repository error the values collected so far stay in the map.
			EULogger.warn(this.getClass(), e);
		}
	}

	/**
	 * One row per subject: the key, then its values; HashMap iteration leaves row order
	 * unspecified, and any exception is only logged.
	 */
	public void writeToFileCSV(String file) {
		try {
			CSVWriter writer = new CSVWriter(file);
			for (String key : this.mMap.keySet()) {
				writer.writeCell(key);
				List<String> values = this.mMap.get(key);
				for (String value : values) {
					writer.writeCell(value);
				}
				writer.nextLine();
			}
			writer.close();
		} catch (Exception e) {
			EULogger.warn(this.getClass(), e);
		}
	}

	public static void main(String args[]) throws Exception {
		String csv = "resource/example/extension/literals--psyndex-thesaurus.csv";
		String file = "resource/example/extension/extended-psyndex-thesaurus.rdf";
		XUOntologyTermExtractor writer = new XUOntologyTermExtractor(file);
		writer.add("http://www.w3.org/2004/02/skos/core#prefLabel", "de");
		writer.add("http://www.w3.org/2004/02/skos/core#altLabel", "de");
		// A null language collects co-occurrence literals of any language, or with none.
		writer.add("http://ontology.example/fweb#hasCoocurrence", null);
		writer.writeToFileCSV(csv);
	}

}
