/*
 * Runs a store query through the Koios instance's store search and flattens all result rows into
 * one map from variable name to value. A value is kept only if SemNetUtil.getLabel does not return
 * the text "null" for it. Exceptions from the search propagate to the caller.
 */
package de.dfki.km.exact.koios.special.util;

import de.dfki.km.exact.koios.api.Koios;
import de.dfki.km.exact.koios.api.store.StoreQuery;
import de.dfki.km.exact.koios.api.store.StoreResult;
import de.dfki.km.exact.koios.api.store.StoreResultRow;
import de.dfki.km.exact.koios.api.store.StoreSearch;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class StoreUtil
{
	public static final HashMap<String, String> getStoreResult(Koios pKoios, StoreQuery pStoreQuery)
	    throws Exception
	{
		final StoreSearch search = pKoios.getStoreSearch();
		final StoreResult storeResult = search.getStoreResult(pStoreQuery);
		
		final List<String> variables = storeResult.getVariables();
		final Iterator<StoreResultRow> it = storeResult.getRowIterator();
		final HashMap<String, String> out = new HashMap<String, String>();
		
		while (it.hasNext())
		{
			final StoreResultRow ssr = it.next();
			for (String variable : variables)
			{
				final String label = SemNetUtil.getLabel(pKoios, ssr.getValue(variable));
				if (!(label.equals("null")))
				{
					// Rows are read in iterator order and a later row overwrites an earlier one,
					// so if x is bound to A and then B, the map ends with x -> B. A variable whose
					// values all have the label "null" is left out.
					out.put(variable, ssr.getValue(variable));
				}
			}
		}
		
		return out;
	}
}
