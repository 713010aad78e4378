/*
 * Builds relation queries between two entities for a given knowledge base. Templates stored under
 * the prefix plus the hop count get both entity placeholders replaced, with no encoding step.
 */
package de.dfki.km.seed.kb.utils.queries;

import de.dfki.km.seed.kb.utils.IFilter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class RDFRelationQuery extends Query {
	
	
	private RDFRelationQuery(String query, List<IFilter<String>> filters){
		super(query, filters);
	}
	
	public static List<RDFRelationQuery> getQuery(String kbPrefix, String e1, String e2, int hobs) throws IOException{
		List<RDFRelationQuery> queries = new ArrayList<RDFRelationQuery>();
		
		// With prefix "fb" and hobs 1 the key is "fb1"; a missing key returns the empty list, and
		// the declared IOException is not raised here.
		if(queriesStore.containsKey(kbPrefix+Integer.toString(hobs))){
			for(String queryString : queriesStore.get(kbPrefix+Integer.toString(hobs))){
				List<IFilter<String>> filters = new ArrayList<IFilter<String>>(3);
				filters.add(new ReplaceFilter("$E1",e1));
				filters.add(new ReplaceFilter("$E2",e2));
								
				queries.add(new RDFRelationQuery(queryString, filters));
			}
		}
		return queries;
	}
 
}
