/*
 * Pattern of integer subject, predicate, object and context, with a count that increase raises.
 */
package de.dfki.km.exact.koios.api;

public interface KoiosPattern {

    public int getCount();

    public void increase();

    public int getSubject();

    public int getPredicate();

    public int getObject();

    public int getContext();

}
