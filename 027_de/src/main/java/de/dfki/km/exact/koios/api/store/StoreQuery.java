/*
 * Store query that is also a Koios result and can be sorted against other queries. It holds a
 * weight, a limit, a filter, variables and sorted triples, and it renders as SPARQL in general,
 * ASK or SELECT form.
 */
package de.dfki.km.exact.koios.api.store;

import de.dfki.km.exact.koios.api.KoiosResult;

import java.util.List;
import java.util.SortedSet;

public interface StoreQuery extends KoiosResult, Comparable<StoreQuery> {

    boolean isVariable();

    void setWeight(double weight);

    void setLimit(int limit);

    int getLimit();

    double getWeight();

    StoreQuery replicate();

    void setFilter(StoreFilter filter);

    List<StoreValue> getVariables();

    int getVariableNumber();

    String toSparqlAsk();

    SortedSet<StoreTriple> getTriples();

    StoreQuery generalize();

    StoreFilter getFilter();

    String toSparqlSelect();

    String toSparql();

    void construct();

}
