/*
 * Ports at which a trace Step can be recorded.
 */
package de.dfki.km.j2p.voc;

public interface TRACE {

    public static enum PORT {

        call,

        exit,

        fail,

        redo,

    }
}
