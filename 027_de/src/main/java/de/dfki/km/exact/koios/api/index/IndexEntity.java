package de.dfki.km.exact.koios.api.index;

/**
 * An entity that the index finds by the values of its attributes (its entity context), with the
 * score of the match.
 */
public interface IndexEntity {

    String getURI();

    /**
     * How well the entity context matched the query.
     */
    float getScore();
}
