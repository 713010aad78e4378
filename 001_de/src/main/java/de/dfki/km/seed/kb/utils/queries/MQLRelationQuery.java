/*
 * Builds MQL relation queries for a pair of entities. Each template stored under "mql" plus the
 * hop count gets filters that substitute both entities and then URL-encode the whole text.
 */
package de.dfki.km.seed.kb.utils.queries;

import de.dfki.km.seed.kb.utils.IFilter;

import java.util.ArrayList;
import java.util.List;

public class MQLRelationQuery extends Query {
	
	
	private MQLRelationQuery(String query, List<IFilter<String>> filters){
		super(query, filters);
	}
	
	public static List<MQLRelationQuery> getQuery(String e1, String e2, int hobs){
		List<MQLRelationQuery> queries = new ArrayList<MQLRelationQuery>();
		
		// For hobs 2 the key is "mql2"; an unknown key gives an empty list, not an exception.
		if(queriesStore.containsKey("mql"+Integer.toString(hobs))){
			for(String queryString : queriesStore.get("mql"+Integer.toString(hobs))){
				List<IFilter<String>> filters = new ArrayList<IFilter<String>>(3);
				filters.add(new ReplaceFilter("$E1",e1));
				filters.add(new ReplaceFilter("$E2",e2));
				// Encoding must come after substitution: once encoded, "$E1" would read "%24E1"
				// and the replace filters would no longer match it.
				filters.add(new URLEncodeFilter());
				
				queries.add(new MQLRelationQuery(queryString, filters));
			}
		}
		return queries;
	}
 
}
