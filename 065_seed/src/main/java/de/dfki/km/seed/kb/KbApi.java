/*
 * Declares knowledge-base lookups that SeedNlpJsonrpcClient reaches through a JSON-RPC proxy
 * registered as "KbApi"; each returns an untyped LinkedHashMap.
 */
package de.dfki.km.seed.kb;

import java.util.LinkedHashMap;

import org.json.JSONObject;

public interface KbApi {

	public LinkedHashMap findStickyEntities(String txt, JSONObject kbNames,
			String lang);

	public LinkedHashMap findEntities(String txt, JSONObject kbNames,
			String lang);

	public LinkedHashMap getRelatedEntities(String[] kbMntIds);

	public LinkedHashMap findLodEntity(String entityUrl, String lang,
			String lod);

}
