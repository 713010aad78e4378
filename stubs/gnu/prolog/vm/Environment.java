/*
 * Stand-in for GNU Prolog for Java (gnu.prolog, served by no registry): the environment holds one
 * tuProlog engine, which every interpreter created from it shares.
 */
package gnu.prolog.vm;

import alice.tuprolog.Prolog;
import alice.tuprolog.Theory;
import gnu.prolog.term.AtomTerm;

import java.io.FileInputStream;
import java.util.HashSet;
import java.util.Set;
import java.util.logging.Logger;

public class Environment {

    /** Predicates GNU Prolog has and tuProlog lacks. */
    private static final String LIBRARY = "abolish(Name, Arity) :- functor(Head, Name, Arity), retractall(Head).\n";

    final Prolog prolog = new Prolog();

    private final Set<String> loaded = new HashSet<String>();

    public Environment() {
        try {
            prolog.addTheory(new Theory(LIBRARY));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Loads the Prolog text file that the atom names, unless it is loaded already.
     */
    public void ensureLoaded(AtomTerm file) {
        if (loaded.contains(Interpreter.name(file.value))) return;
        try (FileInputStream in = new FileInputStream(Interpreter.name(file.value))) {
            prolog.addTheory(new Theory(in));
            loaded.add(Interpreter.name(file.value));
        } catch (Exception e) {
            Logger.getLogger(Environment.class.getName()).warning("could not load " + file.value + ": " + e);
        }
    }

    public Interpreter createInterpreter() {
        return new Interpreter(this);
    }
}
