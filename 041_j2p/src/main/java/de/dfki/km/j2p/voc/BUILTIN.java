/*
 * Names of Prolog built-in predicates, kept as plain strings for callers that build goals from
 * them.
 */
package de.dfki.km.j2p.voc;

public interface BUILTIN {

    public static final String CONSULT = "consult";

    public static final String ASSERTA = "asserta";

    public static final String ASSERTZ = "assertz";

    public static final String ABOLISH = "abolish";

    public static final String TELL = "tell";

    public static final String TOLD = "told";

}
