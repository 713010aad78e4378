/*
 * Search context that holds weighted graph elements and checks steps of a graph search. Elements
 * are added by property string or by entity, and their weights are set or reset. A weighter, a
 * cost causer and cursor and trace validators plug into it, and isValid judges either a single
 * step from a subject along an edge in one direction, or a whole trace.
 */
package de.dfki.km.exact.koios.api.graph;

import de.dfki.km.exact.graph.EUEdge;
import de.dfki.km.exact.graph.EUEntity;
import de.dfki.km.exact.graph.EUVertex;
import de.dfki.km.exact.graph.EUWeighter;

import java.util.Set;

public interface Context {

    void resetAll();

    EUWeighter getWeighter();

    void adaptCost(Cursor t);

    Set<EUEntity> getElements();

    void putElement(String property);

    void resetWeight(String element);

    void resetWeight(EUEntity element);

    void setWeighter(EUWeighter weighter);

    void setCostCursor(CostCauser costCurs);

    void setWeight(double weight, String element);

    void setWeight(double weight, EUEntity element);

    boolean isValid(EUVertex subject, EUEdge path, boolean direction, Cursor cursor);

    boolean isValid(Trace trace);

    void putAndSetWeight(double weight, String element);

    void putAndSetWeight(double weight, EUEntity element);

    void setCursorValidator(CursorValidator validator);

    void setTraceValidator(TraceValidator validator);

}
