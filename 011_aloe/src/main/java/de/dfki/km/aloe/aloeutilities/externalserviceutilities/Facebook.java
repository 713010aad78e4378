/*
 * Fetches the current user's likes through
 * ConnectionManager.executeGenericExternalServiceSearchOnNexusDataHub and turns them into a
 * name-to-category map. getLikesFromFacebookAsJSONString sends a fixed likes URL with no query
 * parameters under the service id and returns the raw reply. getLikesFromFacebook parses that
 * reply, descends into the object stored under the service id and then its "serviceResponse", and
 * hands that to the private converter, which walks the "data" array.
 */
package de.dfki.km.aloe.aloeutilities.externalserviceutilities;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Facebook {
	
	public static final String FACEBOOK_SERVICE_ID = "facebook";

	/**
	 * An unparsable reply, or a missing "facebook", "serviceResponse" or "data" level, surfaces as
	 * an exception from the JSON library rather than as a null map.
	 */
	public static Map<String,String> getLikesFromFacebook(String sessionId, String nexusDataHubApiUrl, int maxNumberOfResults, int connectionTimeout) throws Exception {
		Map<String,String> likes = null;
		
		String resultString = Facebook.getLikesFromFacebookAsJSONString(sessionId,nexusDataHubApiUrl, maxNumberOfResults, connectionTimeout);
		JSONObject result = new JSONObject(resultString);
		likes = Facebook.getLikesFromFacebookJSONObject(result.getJSONObject(FACEBOOK_SERVICE_ID).getJSONObject("serviceResponse"));
		
		return likes;
	}
	
	public static String getLikesFromFacebookAsJSONString(String sessionId, String nexusDataHubApiUrl, int maxNumberOfResults, int connectionTimeout) throws Exception {
		String resultString = null;
		String queryUrl = "https://graph.facebook.com/v2.1/me/likes";
		String[] queryKeys = null;
		String[] queryValues = null;
		
		resultString = ConnectionManager.executeGenericExternalServiceSearchOnNexusDataHub(sessionId, nexusDataHubApiUrl, FACEBOOK_SERVICE_ID, queryUrl, queryKeys, queryValues, connectionTimeout);
		
		return resultString;
	}
	
	private static Map<String,String> getLikesFromFacebookJSONObject(JSONObject facebookLikesResult) throws Exception {
		Map<String,String> likes = null;
		
		JSONArray facebookData = facebookLikesResult.getJSONArray("data");
		if (facebookData!=null) {
			
			likes = new HashMap<String, String>();
			
			for (int i=0; i<facebookData.length(); i++) {
				
				JSONObject singleEntry = facebookData.getJSONObject(i);
				String name = singleEntry.getString("name");
				String category = singleEntry.getString("category");
				
				// Names are map keys, so when two likes share a name the later entry's category
				// replaces the earlier one; a "data" array of three entries with one repeated name
				// yields a map of two.
				likes.put(name, category);
								
			}
		}
		
		return likes;
	}
	
}
