/*
 * Stand-in for GNU Prolog for Java (gnu.prolog, served by no registry): runs goals on the
 * environment's tuProlog engine and writes the bindings back into the goal's VariableTerms.
 */
package gnu.prolog.vm;

import alice.tuprolog.Int;
import alice.tuprolog.SolveInfo;
import alice.tuprolog.Struct;
import alice.tuprolog.Var;
import gnu.prolog.term.AtomTerm;
import gnu.prolog.term.CompoundTerm;
import gnu.prolog.term.IntegerTerm;
import gnu.prolog.term.Term;
import gnu.prolog.term.VariableTerm;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class Interpreter {

    public static final int SUCCESS = 0;
    public static final int SUCCESS_LAST = 1;
    public static final int FAIL = -1;

    /**
     * A goal prepared for execution; each execute gives its next solution.
     */
    public static class Goal {

        private final alice.tuprolog.Term goal;
        private final Map<VariableTerm, Var> variables = new IdentityHashMap<VariableTerm, Var>();
        private boolean started;

        private Goal(Term term) {
            // tuProlog's assert reads the clause back from its text, which does not double an
            // apostrophe in an atom, so the names of an asserted clause are given doubled.
            boolean asserted = term instanceof CompoundTerm
                    && ((CompoundTerm) term).tag.functor.value.startsWith("assert");
            goal = toTu(term, variables, new ArrayList<Var>(), asserted);
        }
    }

    private final Environment environment;

    Interpreter(Environment environment) {
        this.environment = environment;
    }

    public Goal prepareGoal(Term term) {
        return new Goal(term);
    }

    /**
     * Gives SUCCESS, SUCCESS_LAST when no other solution can follow, or FAIL.
     */
    public int execute(Goal goal) throws PrologException {
        SolveInfo info;
        if (!goal.started) {
            goal.started = true;
            info = environment.prolog.solve(goal.goal);
        } else if (environment.prolog.hasOpenAlternatives()) {
            try {
                info = environment.prolog.solveNext();
            } catch (Exception e) {
                return FAIL;
            }
        } else {
            return FAIL;
        }
        if (info.isHalted()) throw new PrologException("goal halted: " + goal.goal);
        if (!info.isSuccess()) return FAIL;
        try {
            for (Map.Entry<VariableTerm, Var> e : goal.variables.entrySet()) {
                alice.tuprolog.Term value = info.getVarValue(e.getValue().getName());
                e.getKey().value = value == null || value instanceof Var ? null : toGnu(value.getTerm());
            }
        } catch (Exception e) {
            throw new PrologException(e.toString());
        }
        return info.hasOpenAlternatives() ? SUCCESS : SUCCESS_LAST;
    }

    /**
     * Runs the goal to its first solution only.
     */
    public int runOnce(Term term) throws PrologException {
        int rc = execute(prepareGoal(term));
        environment.prolog.solveEnd();
        return rc;
    }

    /**
     * Name of an atom written in Prolog text, without its quotes.
     */
    static String name(String atom) {
        if (atom.length() > 1 && atom.startsWith("'") && atom.endsWith("'")) {
            return atom.substring(1, atom.length() - 1).replace("''", "'");
        }
        return atom;
    }

    private static alice.tuprolog.Term toTu(Term t, Map<VariableTerm, Var> variables, List<Var> all, boolean asserted) {
        if (t instanceof AtomTerm) return new Struct(name(((AtomTerm) t).value, asserted));
        if (t instanceof IntegerTerm) return new Int(((IntegerTerm) t).value);
        if (t instanceof VariableTerm) {
            VariableTerm v = (VariableTerm) t;
            // every _ is a variable of its own
            Var var = variables.get(v);
            if (var == null || "_".equals(v.name)) {
                var = new Var("J2P" + all.size());
                all.add(var);
                if (!variables.containsKey(v)) variables.put(v, var);
            }
            return var;
        }
        CompoundTerm c = (CompoundTerm) t;
        alice.tuprolog.Term[] args = new alice.tuprolog.Term[c.args.length];
        for (int i = 0; i < args.length; i++) {
            args[i] = toTu(c.args[i], variables, all, asserted);
        }
        return new Struct(name(c.tag.functor.value, asserted), args);
    }

    private static String name(String atom, boolean asserted) {
        return asserted ? name(atom).replace("'", "''") : name(atom);
    }

    private static Term toGnu(alice.tuprolog.Term t) {
        if (t instanceof Int) return IntegerTerm.get(((Int) t).intValue());
        if (t instanceof Struct) {
            Struct s = (Struct) t;
            AtomTerm functor = AtomTerm.get(new Struct(s.getName()).toString());
            if (s.getArity() == 0) return functor;
            Term[] args = new Term[s.getArity()];
            for (int i = 0; i < args.length; i++) {
                args[i] = toGnu(s.getArg(i).getTerm());
            }
            return new CompoundTerm(functor, args);
        }
        if (t instanceof Var) return new VariableTerm(((Var) t).getName());
        return AtomTerm.get(t.toString());
    }
}
