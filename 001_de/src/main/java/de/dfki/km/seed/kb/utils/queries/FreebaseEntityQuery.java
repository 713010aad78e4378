package de.dfki.km.seed.kb.utils.queries;

import de.dfki.km.seed.kb.utils.IFilter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FreebaseEntityQuery extends Query {
	
	/**
	 * Private constructor
	 * @param query query string
	 * @param filters input filter
	 */
	private FreebaseEntityQuery(String query, List<IFilter<String>> filters){
		super(query, filters);
	}
	
	/**
	 * Gets a freebase RDF Query from the entity id
	 * @param entityId
	 * @return FreebaseEntityQuery Entity query
	 * @throws IOException
	 */
	public static FreebaseEntityQuery getQuery(String entityId) throws IOException{
		
		// The colon has to be placed before dots replace the remaining slashes. For example,
		// "/m/02hcxm" becomes ":m/02hcxm" and then ":m.02hcxm".
		entityId = entityId.replaceFirst("/", ":");
		entityId = entityId.replace("/", ".");
		List<IFilter<String>> filters = new ArrayList<IFilter<String>>(1);
		filters.add(new ReplaceFilter("$mid",entityId));
		
		// Only the first template stored under "entityfbinfo" is used, and a missing key raises
		// IOException.
		if(!queriesStore.containsKey("entityfbinfo")){
			throw new IOException("RDF Entity GET Query string wasn't loaded");
		}
		
		return new FreebaseEntityQuery(queriesStore.get("entityfbinfo")[0], filters);
	}

}
