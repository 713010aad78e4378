/*
 * Prints RDF statements from a ModelSet to standard output for inspection. The first method prints
 * each statement that matches the subject, predicate and object pattern. The second prints, for
 * each match, every statement whose subject is that match's subject or object, followed by a blank
 * line.
 */
package de.dfki.km.email2pimo.util;

import org.ontoware.aifbcommons.collection.ClosableIterator;
import org.ontoware.rdf2go.model.ModelSet;
import org.ontoware.rdf2go.model.Statement;
import org.ontoware.rdf2go.model.node.NodeOrVariable;
import org.ontoware.rdf2go.model.node.ResourceOrVariable;
import org.ontoware.rdf2go.model.node.UriOrVariable;
import org.ontoware.rdf2go.model.node.Variable;

public class ModelSetUtil {
	

	public static void dumpStatements(ModelSet modelSet, ResourceOrVariable s, 
			UriOrVariable p, NodeOrVariable o) {
		ClosableIterator<Statement> iter = 
			modelSet.findStatements(null, s, p, o);
		while (iter.hasNext()) {
			System.out.println(iter.next());
		}
	}

	public static void dumpStatements(ModelSet modelSet, ResourceOrVariable s,
			UriOrVariable p, NodeOrVariable o, String spo) {
		ClosableIterator<Statement> iter = 
			modelSet.findStatements(null, s, p, o);
		while (iter.hasNext()) {
			Statement stmt = iter.next();
			ClosableIterator<Statement> iter2;
			if (spo.equals("s")) {
				iter2 =  modelSet.findStatements(null, stmt.getSubject(), 
						Variable.ANY, Variable.ANY);
			} else if (spo.equals("o")) {
				// The matched object must be a URI for asURI to succeed.
				iter2 =  modelSet.findStatements(null, stmt.getObject().asURI(), 
						Variable.ANY, Variable.ANY);
			} else {
				// Any spo other than s or o fails here, but only once there is a first match; with
				// no matches there is no error.
				throw new IllegalArgumentException("Subject or object must be specified!");
			}
			while (iter2.hasNext()) {
				System.out.println(iter2.next());
			}
			System.out.println();
		}
		
	}
	
	

}
