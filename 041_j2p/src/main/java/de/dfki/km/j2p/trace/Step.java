package de.dfki.km.j2p.trace;

import de.dfki.km.j2p.term.Term;
import de.dfki.km.j2p.voc.TRACE;

/**
 * One traced event: its index, the port it passed and the term involved there. All fields are
 * final.
 */
public final class Step {

    private final int m_Index;
    private final TRACE.PORT m_Port;
    private final Term m_Term;

    public Step(final int index, final TRACE.PORT port, final Term term) {

        m_Index = index;
        m_Port = port;
        m_Term = term;
    }

    /**
     * @return index Returns the index.
     */
    public int getIndex() {

        return m_Index;
    }

    /**
     * @return term Returns the term.
     */
    public Term getTerm() {

        return m_Term;
    }

    /**
     * @return port Returns the port.
     */
    public TRACE.PORT getPort() {

        return m_Port;
    }

}
