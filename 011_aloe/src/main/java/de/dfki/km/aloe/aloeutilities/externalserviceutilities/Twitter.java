/*
 * Searches tweets and collects hashtags from the user's own timeline through
 * ConnectionManager.executeGenericExternalServiceSearchOnNexusDataHub. Each public lookup has a
 * raw-reply method, which builds the target URL and parameters, and a parsing method, which wraps
 * the reply in a JSONObject and reads the part under the service id and "serviceResponse". A
 * search reply is an object with a "statuses" array that is mapped into ResourceRepresentationBean
 * entries. A timeline reply is read as an array of statuses. Both paths share one helper that
 * pulls hashtag texts out of a status's "entities".
 */
package de.dfki.km.aloe.aloeutilities.externalserviceutilities;

import de.dfki.km.aloe.aloeutilities.BaseUtils;
import de.dfki.km.aloe.aloewebservice.beans.ResourceRepresentationBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Twitter {

    public static final String TWITTER_SERVICE_ID = "twitter";

    /**
     * A non-JSON reply or a missing level throws from the JSON library; so does any status that
     * lacks "text", "lang", "created_at", "coordinates", "user" or "entities", or whose user lacks
     * "name" or "profile_image_url_https".
     */
    public static ResourceRepresentationBean[] getTwitterSearchResult(String sessionId, String nexusDataHubApiUrl, String query, int maxNumberOfResults, int connectionTimeout) throws Exception {
        ResourceRepresentationBean[] resourceRepresentationBeans = null;

        String resultString = getTwitterSearchResultAsJSONString(sessionId, nexusDataHubApiUrl, query, maxNumberOfResults, connectionTimeout);
        JSONObject result = new JSONObject(resultString);
        resourceRepresentationBeans = getResourceRepresentationBeansFromTwitterSearchResultJSONObject(result.getJSONObject(TWITTER_SERVICE_ID).getJSONObject("serviceResponse"));

        return resourceRepresentationBeans;
    }

    public static String getTwitterSearchResultAsJSONString(String sessionId, String nexusDataHubApiUrl, String query, int maxNumberOfResults, int connectionTimeout) throws Exception {
        String resultString = null;
        String queryUrl = "https://api.twitter.com/1.1/search/tweets.json";
        // Only the "q" parameter is sent; keys and values pair up by index.
        String[] queryKeys = new String[] {"q"};
        String[] queryValues = new String[] {query};

        resultString = ConnectionManager.executeGenericExternalServiceSearchOnNexusDataHub(sessionId, nexusDataHubApiUrl, TWITTER_SERVICE_ID, queryUrl, queryKeys, queryValues, connectionTimeout);

        return resultString;
    }


    public static String[] getTagsFromOwnTwitterStatusUpdates(String sessionId, String nexusDataHubApiUrl, int maxNumberOfResults, int connectionTimeout) throws Exception {
        String[] tags = null;

        String resultString = getTagsFromOwnTwitterStatusUpdatesAsJSONString(sessionId, nexusDataHubApiUrl, maxNumberOfResults, connectionTimeout);
        JSONObject result = new JSONObject(resultString);
        // Here "serviceResponse" is read as an array of statuses, whereas the search path reads it
        // as an object.
        tags = getHashtagsFromTwitterStatusUpdatesJSONArray(result.getJSONObject(TWITTER_SERVICE_ID).getJSONArray("serviceResponse"));

        return tags;
    }

    public static String getTagsFromOwnTwitterStatusUpdatesAsJSONString(String sessionId, String nexusDataHubApiUrl, int maxNumberOfResults, int connectionTimeout) throws Exception {
        String resultString = null;
        String queryUrl = "https://api.twitter.com/1.1/statuses/user_timeline.json";
        String[] queryKeys = null;
        String[] queryValues = null;

        resultString = ConnectionManager.executeGenericExternalServiceSearchOnNexusDataHub(sessionId, nexusDataHubApiUrl, TWITTER_SERVICE_ID, queryUrl, queryKeys, queryValues, connectionTimeout);

        return resultString;
    }


    /**
     * Produces one bean per status, in the order of the "statuses" array, each with its origin set
     * to the service id.
     */
    private static ResourceRepresentationBean[] getResourceRepresentationBeansFromTwitterSearchResultJSONObject(JSONObject twitterSearchResult) throws Exception {
        ResourceRepresentationBean[] toReturn = null;

        if (twitterSearchResult!=null) {
            JSONArray statuses = twitterSearchResult.getJSONArray("statuses");
            if (statuses!=null) {
                toReturn = new ResourceRepresentationBean[statuses.length()];
                for (int i=0; i<statuses.length(); i++) {
                    ResourceRepresentationBean current = new ResourceRepresentationBean();
                    current.setOrigin(TWITTER_SERVICE_ID);
                    JSONObject singleEntry = statuses.getJSONObject(i);
                    String text = singleEntry.getString("text");
                    current.setDescription(text);
                    String language = singleEntry.getString("lang");
                    // Language and creation time are stored only when BaseUtils.isNotEmpty accepts
                    // them; the creation string is kept exactly as delivered and goes into the
                    // contribution date.
                    if (BaseUtils.isNotEmpty(language)) {
                        current.setLanguage(language);
                    }
                    String created_at = singleEntry.getString("created_at");
                    if (BaseUtils.isNotEmpty(created_at)) {
                        current.setContributionDate(created_at);
                    }
                    //fixed title for tweets
                    current.setTitle("Tweet");
                    //get tags from tweet
                    ArrayList<String> hashtagsArray = getHashtagsFromSingleStatusUpdateJSONObject(singleEntry);
                    // The helper always returns a list, so a tweet without hashtags gets an empty
                    // tags array rather than null.
                    String[] tags = hashtagsArray.toArray(new String[0]);
                    current.setTags(tags);
                    //coordinates
                    Object coordinatesObject = singleEntry.get("coordinates");
                    if (coordinatesObject instanceof JSONObject) {
                        JSONObject coordinates = (JSONObject)coordinatesObject;
                        JSONArray coordinatesJSONArray = coordinates.getJSONArray("coordinates");
                        if (coordinatesJSONArray!=null) {
                            String latitude = coordinatesJSONArray.getString(0);
                            String longitude = coordinatesJSONArray.getString(1);
                            // Both entries must be non-empty before either is parsed with
                            // Double.valueOf; a non-numeric string would throw
                            // NumberFormatException.
                            if (BaseUtils.isNotEmpty(latitude) && BaseUtils.isNotEmpty(longitude)) {
                                current.setLatitude(Double.valueOf(latitude));
                                current.setLongitude(Double.valueOf(longitude));
                            }
                        }
                    }
                    //nickname and image
                    JSONObject userInformation = singleEntry.getJSONObject("user");
                    if (userInformation!=null) {
                        // The user's "name" value becomes the contributor nickname, and the HTTPS
                        // profile image, when non-empty, becomes the small thumbnail.
                        String nickname = userInformation.getString("name");
                        current.setContributorNickname(nickname);
                        String profile_image_url_https = userInformation.getString("profile_image_url_https");
                        if (BaseUtils.isNotEmpty(profile_image_url_https)) {
                            current.setSmallThumbnailUrl(profile_image_url_https);
                        }
                    }

                    toReturn[i] = current;
                }
            }
        }

        return toReturn;
    }


    /**
     * Flattens the hashtags of all statuses in timeline order and keeps duplicates: statuses
     * tagged a, b and then a give [a, b, a]. Returns null rather than an empty array when no
     * status has any hashtag.
     */
    private static String[] getHashtagsFromTwitterStatusUpdatesJSONArray(JSONArray statuses) throws Exception {
        String[] toReturn = null;
        ArrayList<String> tagsArrayList = new ArrayList<String>();

        if (statuses!=null) {
            for (int i=0; i<statuses.length(); i++) {
                JSONObject singleEntry = statuses.getJSONObject(i);
                tagsArrayList.addAll(getHashtagsFromSingleStatusUpdateJSONObject(singleEntry));
            }
        }

        if (!tagsArrayList.isEmpty()) {
            toReturn = tagsArrayList.toArray(new String[0]);
        }

        return toReturn;
    }


    private static ArrayList<String> getHashtagsFromSingleStatusUpdateJSONObject(JSONObject singleStatusUpdate) throws Exception {
        ArrayList<String> toReturn = new ArrayList<String>();

        if (singleStatusUpdate!=null) {
            // A status must have an "entities" object with a "hashtags" array, or a JSONException
            // is thrown; each hashtag's "text" value is trimmed before it is added.
            JSONArray hashtagsArray = singleStatusUpdate.getJSONObject("entities").getJSONArray("hashtags");
            if (hashtagsArray!=null && hashtagsArray.length()>0) {
                for (int j=0;j<hashtagsArray.length();j++) {
                    JSONObject singleHashtagsEntry = hashtagsArray.getJSONObject(j);
                    toReturn.add(singleHashtagsEntry.getString("text").trim());
                }
            }
        }

        return toReturn;
    }

}
