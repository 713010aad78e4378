/*
 * Builds a topic gazetteer file from DBpedia category labels kept in a local native RDF store.
 * main first fills the store from N-Triples files when its directory is missing, then
 * extractConcepts opens the same directory, selects SKOS concepts with their labels, cleans each
 * label and writes the results one per line under a header line. Both steps share dataDir, so the
 * store has to be built before extraction can find anything.
 */
package de.dfki.km.email2pimo.gazetteer.populators;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Lists;
import com.google.common.collect.Multimap;

import de.dfki.km.email2pimo.util.Payload;
import de.dfki.km.email2pimo.util.SparqlUtil;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.ontoware.rdf2go.model.ModelSet;
import org.ontoware.rdf2go.model.QueryResultTable;
import org.ontoware.rdf2go.model.QueryRow;
import org.ontoware.rdf2go.model.node.LanguageTagLiteral;
import org.openrdf.model.Resource;
import org.openrdf.rdf2go.RepositoryModelSet;
import org.openrdf.repository.Repository;
import org.openrdf.repository.RepositoryConnection;
import org.openrdf.repository.RepositoryException;
import org.openrdf.repository.sail.SailRepository;
import org.openrdf.rio.RDFFormat;
import org.openrdf.sail.nativerdf.NativeStore;

public class CategoryLabelsPopulator {

	/**
	 * Relative to the working directory; main uses whether this directory exists to decide if the
	 * store must be built.
	 */
	private File dataDir = new File("resources/dbpedia/rdf-store/"); 
	
	private ModelSet getModelSet() {
		Repository repository = new SailRepository(new NativeStore(dataDir));
		try {
			repository.initialize();
		} catch (RepositoryException e) {
			e.printStackTrace();
		}
		ModelSet modelSet = new RepositoryModelSet(repository);
		modelSet.open();
		return modelSet;
	}

	public void extractConcepts() {
		ModelSet m = getModelSet();
		QueryResultTable res = SparqlUtil.querySelect(m, "SELECT ?c ?l WHERE {" + "?c rdf:type skos:Concept ." + "?c rdfs:label ?l . " + "}");

		Multimap<String, Payload> map = HashMultimap.create();
		
		for (QueryRow row : res) {
			String concept = row.getValue("c").toString();
			// Only category resources are kept; other SKOS concepts in the store are skipped.
			if (concept.startsWith("http://dbpedia.org/resource/Category:")) {
				LanguageTagLiteral l = row.getValue("l").asLanguageTagLiteral();
				String label = l.getValue();

				if (label.startsWith("Kategorie:")) {
					label = label.substring("Kategorie:".length());
				}

				label = label.replaceAll(";", "");
				label = label.replaceAll("\"", "");
				
				// Cuts from the first "(" through the first ")", so "Berlin (Stadt) Mitte" becomes
				// "Berlin  Mitte"; only that one pair is removed.
				int idx1 = label.indexOf("(");
				if (idx1 >= 0) {
					int idx2 = label.indexOf(")");
					if (idx2 >= 0) {
						label = label.substring(0, idx1) + label.substring(idx2+1, label.length());
					}
				}
				
				label = label.trim();
				// Purely numeric labels such as "1990" are dropped, since they name year
				// categories rather than topics.
				if (!label.matches("[0-9]+")) {
					Payload pl = new Payload();
					pl.setPayload("label", label);
					pl.setPayload("lang",l.getLanguageTag());
					map.put(concept, pl);
				}
			}
		}
		
		System.out.println(map.size());
		
		List<String> lines = Lists.newArrayList();
		// The header line names the gazetteer concept and comes before all labels.
		lines.add("Gazetteer;urn:email2pimo:topic:topic");
		for (String concept : map.keySet()) {
			for (Payload pl : map.get(concept)) {
				lines.add(pl.getPayloadAsString("label"));
			}
		}
		
		try {
			FileUtils.writeLines(new File("data/gazetteers/dbpedia/category_topics.txt"), lines);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	public void createRDFStore() {
		Repository myRepository = new SailRepository(new NativeStore(dataDir));
		try {
			myRepository.initialize();

			RepositoryConnection con = myRepository.getConnection();

			// load all N-Triples files into the store
			try {
				// Walks subdirectories too and picks only files ending in "nt".
				Iterator<File> iter = FileUtils.iterateFiles(new File("resources/dbpedia/nt/"), new String[] { "nt" }, true);
				while (iter.hasNext()) {
					File f = iter.next();
					System.out.println("Adding " + f + "...");
					// A null base URI and an empty context array add the triples without a named
					// graph.
					con.add(f, null, RDFFormat.NTRIPLES, new Resource[0]);
				}
			}
			finally {
				con.close();
			}

			myRepository.shutDown();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void main(String[] args) throws Exception {
		CategoryLabelsPopulator cp = new CategoryLabelsPopulator();
		// Only checks that the directory exists, not whether it holds a complete store.
		if (!cp.dataDir.exists()) {
			cp.createRDFStore();
		}
		cp.extractConcepts();
	}

}
