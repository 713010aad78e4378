package de.dfki.km.explanation.qpl.term;

import de.dfki.km.j2p.term.Term;

/**
 * Pattern with the functor {@code rule}.
 * 
 * 
 */
public class RulePattern extends QPLPattern {

    private static final long serialVersionUID = -5300623392076146388L;

    /**
     * Constructor
     * 
     * @param reference
     * @param subject
     * @param predicate
     * @param object
     * @param context
     */
    public RulePattern(final Term reference, final Term subject, final Term predicate, final Term object, final Term context) {
        // Builds rule(Ref, S, P, O, C); unlike the fact and true patterns, the caller supplies the
        // reference term.
        super("rule", reference, subject, predicate, object, context);
    }

}
