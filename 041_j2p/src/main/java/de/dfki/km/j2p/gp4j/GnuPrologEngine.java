/*
 * Runs j2p queries on a GNU Prolog for Java interpreter. The constructor loads the given files
 * into the environment and then creates the interpreter. Each query is converted by
 * GnuPrologBridge, which resets its shared variable map, and is then run. Right after each success
 * a GnuPrologSolution copies the bindings from that map. The tracing methods and close do nothing
 * and return false.
 */
package de.dfki.km.j2p.gp4j;

import de.dfki.km.exact.misc.EULogger;
import de.dfki.km.j2p.Solution;
import de.dfki.km.j2p.impl.AbstractEngine;
import de.dfki.km.j2p.term.Term;

import gnu.prolog.term.AtomTerm;
import gnu.prolog.vm.Environment;
import gnu.prolog.vm.Interpreter;
import gnu.prolog.vm.PrologException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Engine wrapper for GNU Prolog for Java.
 */
public class GnuPrologEngine extends AbstractEngine {

	private Environment mEnvironment = new Environment();
	private Interpreter mInterpreter;

	public GnuPrologEngine(String... files) {
		for (String path : files)
			consult(new File(path));
		mInterpreter = mEnvironment.createInterpreter();
	}

	// return codes 0 and 1 mean success, 1 meaning no further solutions
	@Override
	public boolean hasSolution(Term term) {
		try {
			// Any code other than 0 or 1, or a logged PrologException, makes the query count as
			// having no solution.
			int rc = mInterpreter.runOnce(GnuPrologBridge.toGP4J(term));
			if (rc == 0 || rc == 1)
				return true;
		}
		catch (PrologException e) {
			EULogger.warn(getClass(), e);
		}
		return false;
	}

	@Override
	public boolean trace() {
		return false;
	}

	@Override
	public boolean noTrace() {
		return false;
	}

	@Override
	public boolean tracing(File file) {
		return false;
	}

	@Override
	public boolean noTracing() {
		return false;
	}

	@Override
	public Solution oneSolution(Term term) {
		try {
			int rc = mInterpreter.runOnce(GnuPrologBridge.toGP4J(term));
			// The solution is built immediately, while the bridge map still holds this query's
			// bindings.
			if (rc == 0 || rc == 1)
				return new GnuPrologSolution();
		}
		catch (PrologException e) {
			EULogger.warn(getClass(), e);
		}
		return null;
	}

	@Override
	public List<Solution> allSolutions(Term term) {
		ArrayList<Solution> toReturn = new ArrayList<Solution>();
		// Codes 0, 0, 1 yield three solutions: code 0 re-executes the goal, code 1 returns at
		// once. Another code or an exception stops the loop and keeps the solutions gathered so
		// far.
		Interpreter.Goal goal = mInterpreter.prepareGoal(GnuPrologBridge.toGP4J(term));
		try {
			int rc = mInterpreter.execute(goal);
			while (rc == 0 || rc == 1) {
				// The bindings are copied before the next execute can change them.
				toReturn.add(new GnuPrologSolution());
				if (rc == 1)
					return toReturn;
				rc = mInterpreter.execute(goal);
			}
		}
		catch (PrologException e) {
			EULogger.warn(getClass(), e);
		}
		return toReturn;
	}

	@Override
	public boolean close() {
		return false;
	}

	@Override
	public boolean consult(File f) {
		// This overrides the base consult(File); a file that is not there gives false.
		mEnvironment.ensureLoaded(AtomTerm.get(f.getAbsolutePath()));
		// The file is passed to ensureLoaded in any case; the result depends only on whether it
		// exists.
		return f.isFile();
	}
}
