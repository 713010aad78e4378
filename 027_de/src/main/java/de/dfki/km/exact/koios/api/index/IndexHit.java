/*
 * Scored and weighted index hit that can be ordered against other hits. It exposes its type,
 * index, anchors, subject, predicate, object and literal, plus checks for which kind of hit it is.
 */
package de.dfki.km.exact.koios.api.index;

import java.util.Set;

public interface IndexHit extends Comparable<IndexHit> {

    int getType();

    int getIndex();

    double getScore();

    double getWeight();

    Set<String> getAnchors();

    String getObject();

    String getSubject();

    String getLiteral();

    String getPredicate();

    boolean isClassHit();

    boolean isPropertyHit();

    boolean isOperatorHit();

    boolean isInstanceHit();

    boolean isLiteralHit();

    boolean isNumberHit();



}
