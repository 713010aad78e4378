/*
 * Builds an in-memory Jena graph in which one course resource has a lecturer and a tutor, and each
 * of them has a mailbox. It then writes the graph as RDF/XML to resource/semWebEx52.rdf.
 */
package de.dfki.km.rdf2go.example;

import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.rdf.model.Resource;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Exercise 5.2
 * First step
 */
public class SemWeb2010_Ex_5_2 {

	public static void main(String[] args) throws Exception {
		Model model = ModelFactory.createDefaultModel();
		String foafNS = "http://xmlns.com/foaf/0.1/";
		String semWebNS = "http://semweb-course.example/2010/semweb#";
		
		Resource trb = model.createResource("http://lecturer.example/");
		Resource bf = model.createResource("http://tutor.example");
		Resource semWeb = model.createResource("http://agd.informatik.uni-kl.de/teaching/ss09/sw");
		
		Property hasLecturer = model.createProperty(semWebNS + "hasLecturer");
		Property hasTutor = model.createProperty(semWebNS + "hasTutor");
		Property mBox = model.createProperty(foafNS + "mBox");
		
		model.add(semWeb, hasLecturer, trb);
		model.add(semWeb, hasTutor, bf);		
		// The mailbox values are added as plain string literals, not as mailto resources, so they
		// serialize as element text.
		model.add(bf, mBox, "tutor@mail.example");
		model.add(trb, mBox, "lecturer@mail.example");
				
		// serialize
		FileOutputStream outputStream = new FileOutputStream(new File("resource/semWebEx52.rdf"));	
		// The format name selects Jena's RDF/XML writer. The output path is relative, so the
		// program must start in a directory that holds a resource folder; otherwise the stream
		// constructor above throws FileNotFoundException.
		model.write(outputStream, "RDF/XML");
	}
}
