/*
 * Loads a Prolog file into a GnuPrologEngine and wraps it in a QPLInterface with default
 * namespaces set. It then asserts two resource triples and prints the mediators returned first by
 * getFactModel and then by getModel.
 */
package de.dfki.km.j2p.exp;

import de.dfki.km.j2p.gp4j.GnuPrologEngine;
import de.dfki.km.j2p.qpl.QPLInterface;
import de.dfki.km.j2p.qpl.QPLMediator;

import java.util.List;

public class QPLEngineExample01 {
	
	public static void main(String[] args)  throws Exception{
		
		GnuPrologEngine e = new GnuPrologEngine("resource/example/qpl.pro");
		QPLInterface i = new QPLInterface(e);

		i.setDefaultNamespaces();

		
		String s = "http://ontology.example/PIMO#Peter";
		String p = "http://ontology.example/PIMO#loves";
		String o = "http://ontology.example/PIMO#Susi";
		
		i.asserta(QPLMediator.getResourceMediator(s, p, o));
		
		// Only the predicate changes, so the second triple shares its subject and object with the
		// first.
		p = "http://ontology.example/PIMO#hasSexWith";
		
		i.asserta(QPLMediator.getResourceMediator(s, p, o));
		
		List<QPLMediator> model = i.getFactModel();	
		
		for (QPLMediator m : model)
		{
			System.out.println(m);
		}

		model = i.getModel();
		
		for (QPLMediator m : model)
		{
			System.out.println(m);
		}
	}
}
