/*
 * Single text query for index lookup, carrying a value with its origin, fuzzy and literal flags,
 * and an and/or conjunction.
 */
package de.dfki.km.exact.koios.api.index;

import de.dfki.km.exact.koios.api.voc.KOIOS;

public interface IndexQuery {

    String getValue();

    boolean isFuzzy();

    boolean isLiteral();

    void setFuzzy(boolean fuzzy);

    void setLiteral(boolean literal);

    void setConjunction(KOIOS.CONJUNCTION conjunction);

    KOIOS.CONJUNCTION getConjunction();

    String getOrigin();
}
