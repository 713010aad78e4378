/*
 * Remote interface to the engine for consulting files, asserting and abolishing clauses, and
 * querying. The mappings let XML-RPC carry Term and File parameters as strings through
 * TermConverter and FileConverter.
 */
package de.dfki.km.j2p.remote;

import de.dfki.km.j2p.Solution;
import de.dfki.km.j2p.term.Atom;
import de.dfki.km.j2p.term.Term;
import de.dfki.util.xmlrpc.annotation.ConverterMappings;
import de.dfki.util.xmlrpc.annotation.Mapping;

import java.io.File;
import java.util.List;

@ConverterMappings({ @Mapping(type = Term.class, converter = TermConverter.class),
		@Mapping(type = File.class, converter = FileConverter.class) })
public interface J2PService
{
	
	boolean consult(File file);

	boolean asserta(Term term);

	boolean assertz(Term term);

	boolean abolish(Atom atom, int arity);

	boolean asserta(List<Term> terms);

	boolean assertz(List<Term> terms);
	
	boolean hasSolution(Term term);

	Solution oneSolution(Term term);

	List<Solution> allSolutions(Term term);

}
