/*
 * Runs TDBInit with a fixed index directory and N-Triples file path.
 */
package de.dfki.km.rdf2go.example;

import de.dfki.km.rdf2go.tdb.TDBInit;

public class TDBTest {

	public static void main(String[] args) {
		TDBInit.main(new String[]{"Z:\\public\\dbpedia_abstract_index", "Z:\\public\\long_abstracts_de.nt"});
	}

}
