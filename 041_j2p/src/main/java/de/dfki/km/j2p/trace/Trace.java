/*
 * Collects trace steps in the order they are added. getTraceSteps returns the list itself, not a
 * copy, so callers see later additions.
 */
package de.dfki.km.j2p.trace;

import java.util.ArrayList;
import java.util.List;

public final class Trace {

    private final List<Step> m_Steps;

    public Trace() {

        m_Steps = new ArrayList<Step>();

    }

    public final void add(final Step step) {

        m_Steps.add(step);

    }

    /**
     * @return steps Returns the traceSteps.
     */
    public List<Step> getTraceSteps() {

        return m_Steps;
    }

}
