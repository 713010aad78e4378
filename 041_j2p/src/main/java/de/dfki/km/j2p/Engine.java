package de.dfki.km.j2p;

import de.dfki.km.j2p.term.Atom;
import de.dfki.km.j2p.term.Term;

import java.io.File;
import java.util.List;

/**
 * This interface represents a Prolog engine.
 */

public interface Engine 
{
	/**
	 * Calls the solver for the query given by question and tells whether
	 * it has a solution.
	 * 
	 * @param question
	 *            Term representing a query.
	 * @return True if the query has a solution.
	 */
	public boolean hasSolution(Term question);

	/**
	 * Consults the given Prolog modul.
	 */
	public boolean consult(Term theory_definition);

	/**
	 * Tells an knowledgebase to the Prolog engine.
	 * 
	 * @param theory_definition
	 *            JPL-Theoryt
	 * @return True if telling was successful.
	 */
	public abstract boolean tell(Term theory_definition);

	/**
	 * Consults the given Prolog modul.
	 * 
	 * @param file
	 *            Filesystem representation of the file.
	 */
	public abstract boolean consult(File file);

	/**
	 * The same as assert/1. The call succeeds, but for consulted clauses the
	 * clause is added <strong>before</strong> the existing clauses of the
	 * predicate. Otherwise the logical update view is respected. asserta/1 is
	 * also used to add clauses at modulelevel. In this case the clause is added
	 * before the existing clauses. It is commonly accepted to do this at
	 * asserta/1 and assertz/1 and not on the non-standard calls
	 * asserta_static/1 and assertz_static/1.
	 */
	public abstract boolean asserta(Term question);

	/**
	 * Similar to {@see asserta}, but adds a clause at the end of the module.
	 */
	public abstract boolean assertz(Term question);

	/**
	 * Removes the predicate indicated by Pred and all its clauses from the
	 * database. If the predicate is locked the predicate is marked as
	 * abolished, all clauses are erased and calling the predicate raises an
	 * existence error.
	 * 
	 * @param name
	 *            of the predicate to abolish.
	 * @param arity
	 *            of the predicate.
	 */
	public abstract boolean abolish(Atom name, int arity);

	/**
	 * Same as above but for a whole package.
	 */
	public abstract boolean asserta(List<Term> terms);

	/**
	 * Same as above but for a whole package.
	 */
	public abstract boolean assertz(List<Term> terms);

	/**
	 * Redirects the output from Printing clauses delievere by listing to the
	 * given file.
	 */
	public abstract boolean tell(File file);

	/**
	 * Stops redirecting output.
	 */
	public abstract boolean told();

	/**
	 * Switches on tracing.
	 */
	public abstract boolean trace();

	/**
	 * Stops tracing.
	 */
	public abstract boolean noTrace();

	/**
	 * Let the engine return a trace about a calculation in a human readable
	 * format, if output stream exists.
	 */
	public abstract boolean tracing(File _output);

	/**
	 * Stop the tracing.
	 */
	public abstract boolean noTracing();

	/**
	 * Calls the solver for the query given by question itself is returned as
	 * JPL-Object.
	 * 
	 * @param question
	 *            JPL-Term representing a query.
	 * @return JPL-Solution for asking the question.
	 */
	public abstract Solution oneSolution(Term question);

	/**
	 * Calls the solver for the query given by question and returns all
	 * Solutions as list. The order of the the solution usually depends on the
	 * knowledge base. If one is not sure if the call will generate much
	 * solutions, the call should be wrapped with findnsols/4.
	 * 
	 * @param question
	 *            Term for which the solver is asked.
	 * @return List of JPL-Solutions to the given question.
	 */
	public abstract List<Solution> allSolutions(Term question);

	/**
	 * Shuts down the engine.
	 */
	public abstract boolean close();

}
