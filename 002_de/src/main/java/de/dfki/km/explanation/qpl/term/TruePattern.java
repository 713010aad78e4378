/*
 * A QPL pattern with functor true whose reference slot is anonymous, so it matches on subject,
 * predicate, object and context only.
 */
package de.dfki.km.explanation.qpl.term;

import de.dfki.km.j2p.term.Term;
import de.dfki.km.j2p.term.Variable;

public class TruePattern extends QPLPattern {

    private static final long serialVersionUID = 5977042997152213772L;

    /**
     * Constructor
     * 
     * @param subject
     * @param predicate
     * @param object
     * @param context
     */
    public TruePattern(final Term subject, final Term predicate, final Term object, final Term context) {
        // The result is true(_, subject, predicate, object, context), with the same argument
        // layout as FactPattern.
        super("true", Variable.getAnonymousVariable(), subject, predicate, object, context);
    }
}
