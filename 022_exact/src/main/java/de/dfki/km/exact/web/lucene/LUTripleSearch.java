/*
 * Pairs a query string with the set of results found for it; the set reference is kept as given,
 * so later changes to it show through getResults.
 */
package de.dfki.km.exact.web.lucene;

import java.util.Set;

public final class LUTripleSearch
{
    private String mQuery;
    private Set<LUTripleResult> mResults;

    public LUTripleSearch(String aQuery, Set<LUTripleResult> aLuResult)
    {
        mQuery = aQuery;
        mResults = aLuResult;
    }

    public Set<LUTripleResult> getResults()
    {
        return mResults;
    }

    public String getQuery()
    {
        return mQuery;
    }
}
