/*
 * Extracts the German rdfs:label texts of the psyndex ontology into the thesaurus file, one term
 * per line. The ontology is read into a throwaway in-memory store, every label statement is
 * scanned, and distinct German literal labels are gathered before the store is closed and the set
 * is written out.
 */
package de.dfki.km.exact.koios.example.zpid;

import de.dfki.km.exact.file.EUFileWriter;
import de.dfki.km.exact.misc.EULogger;
import de.dfki.km.exact.sesame.EUTripleStore;
import de.dfki.km.exact.sesame.EUTripleStoreFactory;

import java.util.HashSet;

import org.openrdf.model.Literal;
import org.openrdf.model.Statement;
import org.openrdf.model.Value;
import org.openrdf.model.vocabulary.RDFS;
import org.openrdf.repository.RepositoryResult;

public class ZPIDThesaurusWriter implements ZPID {

	public static void main(String[] args) throws Exception {
		EULogger.info("load ontology...");
		EUTripleStore store = EUTripleStoreFactory.getMemoryStore();
		store.addFile(PSYNDEX_ONTOLOGY);

		// A HashSet drops labels repeated across resources, so each term is written once, in no
		// fixed order.
		HashSet<String> terms = new HashSet<String>();
		RepositoryResult<Statement> rr = store.getStatements(null, RDFS.LABEL,
				null);
		while (rr.hasNext()) {
			Statement stmt = rr.next();
			Value object = stmt.getObject();
			if (object instanceof Literal) {
				Literal literal = (Literal) object;
				// labels without language tag have a null language
				if ("de".equals(literal.getLanguage())) {
					terms.add(literal.getLabel());
				}
			}
		}
		store.close();

		EULogger.info("write terms...");
		EUFileWriter.writeAsLines(ZPID.THESAURUS, terms);
	}
}
