/*
 * Reads a FOAF document from the web into an RDF2Go model and runs three SPARQL SELECT queries on
 * it. Each query goes through printQuery, which prints every variable binding of every row and
 * then a separator line.
 */
package de.dfki.km.rdf2go.example;

import com.hp.hpl.jena.util.FileManager;

import java.io.InputStream;
import java.util.Iterator;
import java.util.List;

import org.ontoware.rdf2go.RDF2Go;
import org.ontoware.rdf2go.model.Model;
import org.ontoware.rdf2go.model.QueryResultTable;
import org.ontoware.rdf2go.model.QueryRow;

public class SemWeb2010_Ex_9 {

	/**
	 * Each prefix declaration ends with a space, so the fragments and the query text that follows
	 * concatenate into valid SPARQL.
	 */
	static String PREFIXES = "PREFIX sw: <http://foaf-owner.example/foaf.xml#>" +
			" PREFIX rel: <http://purl.org/vocab/relationship/>" +
			" PREFIX rdf: <http://www.w3.org/1999/02/22-rdf-syntax-ns#>" +
			" PREFIX foaf: <http://xmlns.com/foaf/0.1/> ";
	
	static String q1 = PREFIXES + "SELECT ?url WHERE {sw:me rel:collaboratesWith ?url}";
	/**
	 * Both patterns share ?url, so only people that sw:me both works with and collaborates with
	 * are returned.
	 */
	static String q2 = PREFIXES + "SELECT ?url WHERE {sw:me rel:worksWith ?url. sw:me rel:collaboratesWith ?url. }";
	/**
	 * OPTIONAL does not drop rows that lack a homepage, and ?sth2 is not selected. A person with
	 * two depictions yields two rows.
	 */
	static String q3 = PREFIXES + "SELECT ?url WHERE {?url foaf:depiction ?sth. ?url rdf:type foaf:Person . OPTIONAL { ?url foaf:homepage ?sth2. }}";
	
	
	public static void main(String[] args) throws Exception {
		Model model = RDF2Go.getModelFactory().createModel();
		// The model is opened before readFrom fills it.
		model.open();
		
		InputStream in = FileManager.get().open("http://foaf-owner.example/foaf.xml");
		
		model.readFrom(in);
		
		printQuery(model, q1);
		printQuery(model, q2);
		printQuery(model, q3);
		
		
	}
	
	public static void printQuery(Model m, String q) {
		
		QueryResultTable table = m.sparqlSelect(q);

		Iterator<QueryRow> it = table.iterator();
		List<String> vars = table.getVariables();
		
		while (it.hasNext()) {
			QueryRow row = it.next();
			for (String var:vars) { 
				// Each binding is printed on its own line, for example "url: " followed by the
				// node, so rows with several variables span several lines.
				System.out.println(var + ": " + row.getValue(var));
			}
		}
		
		System.out.println("-----------------------------------------------");
	}
}
