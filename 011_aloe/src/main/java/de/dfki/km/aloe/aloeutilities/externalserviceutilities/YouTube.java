/*
 * Builds YouTube Data API v3 search requests, either by keyword or by geographic circle, and sends
 * them through the Nexus data hub's generic external service call. It then turns the JSON reply
 * into an array of ResourceRepresentationBean. Each search comes as a pair: the AsJSONString
 * method builds parallel key and value arrays and returns the raw reply. The bean method parses
 * that reply, takes the "serviceResponse" object inside the "youtube" object, and hands it to the
 * private converter. The class keeps no state beyond its constants.
 */
package de.dfki.km.aloe.aloeutilities.externalserviceutilities;

import de.dfki.km.aloe.aloewebservice.beans.ResourceRepresentationBean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Utilities for YouTube
 * Most of the YouTube related methods are performed using the generic external service interface
 * of the Nexus data hub.
 *
 */
public class YouTube {

	/**
	 * A bean's resource URI is this prefix plus the item's videoId, so videoId "abc" gives
	 * ".../watch?v=abc".
	 */
	public final static String YOUTUBE_VIDEO_WATCH_URL_PREFIX = "https://www.youtube.com/watch?v=";
	/**
	 * Serves three roles: the service id sent to the hub, the top-level key read back from the
	 * reply, and the origin stamped on every bean.
	 */
	public final static String YOUTUBE_SERVICE_ID = "youtube";

	public static ResourceRepresentationBean[] getYouTubeSearchResult(String sessionId, String nexusDataHubApiUrl, String query, int maxNumberOfResults, int connectionTimeout) throws Exception {
		ResourceRepresentationBean[] resourceRepresentationBeans = null;
		String resultString = getYouTubeSearchResultAsJSONString(sessionId, nexusDataHubApiUrl, query, maxNumberOfResults, connectionTimeout);
		JSONObject result = new JSONObject(resultString);
		// Expects a reply shaped like {"youtube":{"serviceResponse":{...}}}; org.json throws a
		// JSONException if either key is missing.
		resourceRepresentationBeans = getResourceRepresentationBeansFromYouTubeSearchResultJSONObject(result.getJSONObject(YOUTUBE_SERVICE_ID).getJSONObject("serviceResponse"));
		return resourceRepresentationBeans;
	}

	public static String getYouTubeSearchResultAsJSONString(String sessionId, String nexusDataHubApiUrl, String query, int maxNumberOfResults, int connectionTimeout) throws Exception {
		String resultString = null;
		String queryUrl = "https://www.googleapis.com/youtube/v3/search";
		// The keys and values are matched by position, so a new parameter must go at the same
		// index in both arrays.
		String[] queryKeys = { "part", "q", "maxResults", "type" };
		// Setting type to "video" keeps channels and playlists out of the results, so each item
		// should carry the id.videoId that the converter reads.
		String[] queryValues = { "snippet" , query, Integer.toString(maxNumberOfResults), "video" };
		resultString = ConnectionManager.executeGenericExternalServiceSearchOnNexusDataHub(sessionId, nexusDataHubApiUrl, YOUTUBE_SERVICE_ID, queryUrl, queryKeys, queryValues, connectionTimeout);
		return resultString;
	}
	
	
	public static ResourceRepresentationBean[] getYouTubeLocationSearchResult(String sessionId, String nexusDataHubApiUrl, Double latitude, Double longitude, int radiusInMeter, int maxNumberOfResults, int connectionTimeout) throws Exception {
		ResourceRepresentationBean[] resourceRepresentationBeans = null;
		String resultString = getYouTubeLocationSearchResultAsJSONString(sessionId, nexusDataHubApiUrl, latitude, longitude, radiusInMeter, maxNumberOfResults, connectionTimeout);
		JSONObject result = new JSONObject(resultString);
		resourceRepresentationBeans = getResourceRepresentationBeansFromYouTubeSearchResultJSONObject(result.getJSONObject(YOUTUBE_SERVICE_ID).getJSONObject("serviceResponse"));
		return resourceRepresentationBeans;
	}
	
	public static String getYouTubeLocationSearchResultAsJSONString(String sessionId, String nexusDataHubApiUrl, Double latitude, Double longitude, int radiusInMeter, int maxNumberOfResults, int connectionTimeout) throws Exception {
		String resultString = null;
		String queryUrl = "https://www.googleapis.com/youtube/v3/search";
		// Both coordinates are unboxed here, so a null Double throws NullPointerException; 48.1
		// and 11.5 give "48.1,11.5".
		String location = Double.toString(latitude) + "," + Double.toString(longitude);
		// The unit is appended to the number, so 500 becomes "500m".
		String radius = Integer.toString(radiusInMeter)+"m";
		String[] queryKeys = { "part", "location", "locationRadius", "maxResults", "type" };
		String[] queryValues = { "snippet" , location, radius, Integer.toString(maxNumberOfResults), "video" };
		resultString = ConnectionManager.executeGenericExternalServiceSearchOnNexusDataHub(sessionId, nexusDataHubApiUrl, YOUTUBE_SERVICE_ID, queryUrl, queryKeys, queryValues, connectionTimeout);
		return resultString;
	}
	
	
	/**
	 * Returns null for null input. Otherwise it returns one bean per entry in "items", in the same
	 * order, so zero items give an empty array.
	 */
	private static ResourceRepresentationBean[] getResourceRepresentationBeansFromYouTubeSearchResultJSONObject(JSONObject youtubeSearchResult) throws Exception {
		ResourceRepresentationBean[] toReturn = null;

		
		if(youtubeSearchResult != null) {
			JSONArray items = youtubeSearchResult.getJSONArray("items");
			toReturn = new ResourceRepresentationBean[items.length()];

			for(int i=0; i<items.length(); i++) {
				ResourceRepresentationBean currentBean = new ResourceRepresentationBean();

				currentBean.setOrigin(YOUTUBE_SERVICE_ID);


				JSONObject singleEntry = items.getJSONObject(i);


				JSONObject id = singleEntry.getJSONObject("id");
				// A missing id, videoId, snippet or field read below throws, which aborts the
				// whole conversion rather than skipping that one item.
				String videoId = id.getString("videoId");
				currentBean.setResourceUri(YOUTUBE_VIDEO_WATCH_URL_PREFIX + videoId);

				JSONObject snippet = singleEntry.getJSONObject("snippet");
				String title = snippet.getString("title");
				currentBean.setTitle(title);
				String description = snippet.getString("description");
				currentBean.setDescription(description);

				String publishedAt = snippet.getString("publishedAt");
				// The publication time is stored as the reply's string, with no parsing.
				currentBean.setAssociatedDate(publishedAt);

				//We do not set the resource type here
				
				JSONObject thumbnailsObject = snippet.getJSONObject("thumbnails");
				if(thumbnailsObject != null) {
					// The "default", "medium" and "high" thumbnails map to the small, medium and
					// large thumbnail URLs.
					JSONObject defaultThumbnailObject = thumbnailsObject.getJSONObject("default");
					String defaultThumbnailUrl = defaultThumbnailObject.getString("url");
					currentBean.setSmallThumbnailUrl(defaultThumbnailUrl);
					
					JSONObject mediumThumbnailObject = thumbnailsObject.getJSONObject("medium");
					String mediumThumbnailUrl = mediumThumbnailObject.getString("url");
					currentBean.setMediumThumbnailUrl(mediumThumbnailUrl);

					JSONObject highThumbnailObject = thumbnailsObject.getJSONObject("high");
					String highThumbnailUrl = highThumbnailObject.getString("url");
					currentBean.setLargeThumbnailUrl(highThumbnailUrl);
				}
				
				
				toReturn[i] = currentBean;
			}
		}

		return toReturn;
	}
	
}
