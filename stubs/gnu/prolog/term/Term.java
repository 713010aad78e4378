/*
 * Stand-in for GNU Prolog for Java (gnu.prolog, served by no registry): the term classes and
 * members that de.dfki.km.j2p.gp4j calls. The interpreter hands on to tuProlog.
 */
package gnu.prolog.term;

/**
 * Base of the terms.
 */
public abstract class Term {
}
