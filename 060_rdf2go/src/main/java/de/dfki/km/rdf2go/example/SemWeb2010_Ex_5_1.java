package de.dfki.km.rdf2go.example;

import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.rdf.model.RDFNode;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.rdf.model.Statement;
import com.hp.hpl.jena.rdf.model.StmtIterator;
import com.hp.hpl.jena.util.FileManager;

import java.io.InputStream;
import java.util.logging.Logger;

/**
 * Prints each collaborator of the FOAF "me" resource, followed by one name and one homepage where
 * present.
 */
public class SemWeb2010_Ex_5_1 {
	
	public static void main(String[] args) throws Exception {
		// 1. create a model 
		Model model = ModelFactory.createDefaultModel();
		// 2. open input stream
		InputStream in = FileManager.get().open("http://foaf-owner.example/foaf.xml");
		// 3. read the model!
		model.read(in, "");
		// 4. create resources for the foaf id and relation and properties etc.
		Resource me = model.createResource("http://foaf-owner.example/foaf.xml#me");
		// Property URIs must match the fetched document exactly, or listStatements finds nothing
		// and no output is logged.
		Property collaboratesWith = model.createProperty("http://purl.org/vocab/relationship/collaboratesWith");
		Property name = model.createProperty("http://xmlns.com/foaf/0.1/name");
		Property homepage = model.createProperty("http://xmlns.com/foaf/0.1/homepage");
		
		// 5. create an iterator on statements
		StmtIterator iterator = model.listStatements(me, collaboratesWith, (RDFNode)null);
		// 6. iterate and log statement details!
		while (iterator.hasNext()) {
			// 7. get (any) statement out of iterator
			Statement stmt = iterator.next();
			// 8. get the object node of the statement
			Resource col = (Resource) stmt.getObject();
			// 9. log the person
			Logger.getAnonymousLogger().info(stmt.getObject().toString());
			// 10. log name and homepage
			logDetailOfSubject(model, col, name);
			logDetailOfSubject(model, col, homepage);
			
			// The separator is logged only between collaborators, never after the last one.
			if (iterator.hasNext()) {
				Logger.getAnonymousLogger().info("---");
			}
		}
	}
	
	/**
	 * Logs only the first matching object; with no match it logs nothing, and extra values are
	 * ignored.
	 */
	public static void logDetailOfSubject(Model model, Resource subject, Property property) {
		// log the first object of the given property, if any
		StmtIterator iterator = model.listStatements(subject, property, (RDFNode)null);
		if (iterator.hasNext()) {
			Logger.getAnonymousLogger().info(iterator.next().getObject().toString());
		}
	}

}
