/*
 * Queries SlideShare through ConnectionManager.executeGenericExternalServiceSearchOnNexusDataHub
 * and maps the replies into ResourceRepresentationBean arrays or tag lists. There are three public
 * pairs, for keyword search, search by tag and the user's own tags. In each pair the
 * ...AsJSONString method builds the target URL with parallel key and value arrays and returns the
 * raw reply. The matching parsing method wraps that reply in a JSONObject, descends into the
 * service id and "serviceResponse", and passes the result to a private converter. Both slideshow
 * converters share one per-entry mapper, and that mapper and the user-tag converter share one tag
 * reader that accepts "Tag" as either an array or a single object.
 */
package de.dfki.km.aloe.aloeutilities.externalserviceutilities;

import de.dfki.km.aloe.aloeutilities.BaseUtils;
import de.dfki.km.aloe.aloewebservice.beans.ResourceRepresentationBean;

import org.json.JSONArray;
import org.json.JSONObject;

public class SlideShare {

    /**
     * A slideshow author's username is appended to this prefix to form the contributor page link.
     */
    public static final String SLIDESHARE_USER_INFO_URL_PREFIX = "http://www.slideshare.net/";

    public static final String SLIDESHARE_SERVICE_ID = "slideshare";

    /**
     * Fails with a JSON exception if the reply is not JSON or lacks the service id or
     * "serviceResponse" level; a missing required field in any single slideshow likewise aborts
     * the whole result.
     */
    public static ResourceRepresentationBean[] getSlideShareSearchResult(String sessionId, String nexusDataHubApiUrl, String query, int maxNumberOfResults, int connectionTimeout) throws Exception {
        ResourceRepresentationBean[] resourceRepresentationBeans = null;

        String resultString = SlideShare.getSlideShareSearchResultAsJSONString(sessionId, nexusDataHubApiUrl, query, maxNumberOfResults, connectionTimeout);
        JSONObject result = new JSONObject(resultString);
        resourceRepresentationBeans = SlideShare.getResourceRepresentationBeansFromSlideShareSearchResultJSONObject(result.getJSONObject(SLIDESHARE_SERVICE_ID).getJSONObject("serviceResponse"));

        return resourceRepresentationBeans;
    }

    public static String getSlideShareSearchResultAsJSONString(String sessionId, String nexusDataHubApiUrl, String query, int maxNumberOfResults, int connectionTimeout) throws Exception {
        String resultString = null;
        String queryUrl = "https://www.slideshare.net/api/2/search_slideshows";
        // Keys and values pair up by index; with maxNumberOfResults 10 the request carries q set
        // to the query, limit=10 and detailed=1.
        String[] queryKeys = new String[] {"q", "limit", "detailed"};
        String[] queryValues = new String[] {query, Integer.toString(maxNumberOfResults),"1"};

        resultString = ConnectionManager.executeGenericExternalServiceSearchOnNexusDataHub(sessionId, nexusDataHubApiUrl, SLIDESHARE_SERVICE_ID, queryUrl, queryKeys, queryValues, connectionTimeout);

        return resultString;
    }


    public static ResourceRepresentationBean[] getSlideShareTagSearchResult(String sessionId, String nexusDataHubApiUrl, String tag, int maxNumberOfResults, int connectionTimeout) throws Exception {
        ResourceRepresentationBean[] resourceRepresentationBeans = null;

        String resultString = SlideShare.getSlideShareTagSearchResultAsJSONString(sessionId, nexusDataHubApiUrl, tag, maxNumberOfResults, connectionTimeout);
        JSONObject result = new JSONObject(resultString);
        resourceRepresentationBeans = SlideShare.getResourceRepresentationBeansFromSlideShareTagSearchResultJSONObject(result.getJSONObject(SLIDESHARE_SERVICE_ID).getJSONObject("serviceResponse"));

        return resourceRepresentationBeans;
    }

    public static String getSlideShareTagSearchResultAsJSONString(String sessionId, String nexusDataHubApiUrl, String tag, int maxNumberOfResults, int connectionTimeout) throws Exception {
        String resultString = null;
        // Uses the same parameter layout as the keyword search, with "tag" in place of "q".
        String queryUrl = "https://www.slideshare.net/api/2/get_slideshows_by_tag";
        String[] queryKeys = new String[] {"tag", "limit", "detailed"};
        String[] queryValues = new String[] {tag, Integer.toString(maxNumberOfResults),"1"};

        resultString = ConnectionManager.executeGenericExternalServiceSearchOnNexusDataHub(sessionId, nexusDataHubApiUrl, SLIDESHARE_SERVICE_ID, queryUrl, queryKeys, queryValues, connectionTimeout);

        return resultString;
    }


    public static String[] getTagsFromSlideShareUserTags(String sessionId, String nexusDataHubApiUrl, int maxNumberOfResults, int connectionTimeout) throws Exception {
        String[] tags = null;

        String resultString = SlideShare.getTagsFromSlideShareUserTagsAsJSONString(sessionId, nexusDataHubApiUrl, maxNumberOfResults, connectionTimeout);
        JSONObject result = new JSONObject(resultString);
        tags = SlideShare.getTagsFromSlideShareUserTagsJSONObject(result.getJSONObject(SLIDESHARE_SERVICE_ID).getJSONObject("serviceResponse"));

        return tags;
    }

    public static String getTagsFromSlideShareUserTagsAsJSONString(String sessionId, String nexusDataHubApiUrl, int maxNumberOfResults, int connectionTimeout) throws Exception {
        String resultString = null;
        String queryUrl = "https://www.slideshare.net/api/2/get_user_tags";
        // This request carries no parameters, so both arrays are null.
        String[] queryKeys = null;
        String[] queryValues = null;

        resultString = ConnectionManager.executeGenericExternalServiceSearchOnNexusDataHub(sessionId, nexusDataHubApiUrl, SLIDESHARE_SERVICE_ID, queryUrl, queryKeys, queryValues, connectionTimeout);

        return resultString;
    }



    /**
     * Expects "serviceResponse" to hold a "Slideshows" object whose "Slideshow" member carries the
     * entries; the result has one bean per entry in reply order, and is null when the passed
     * object is null.
     */
    private static ResourceRepresentationBean[] getResourceRepresentationBeansFromSlideShareSearchResultJSONObject(JSONObject slideshareSearchResult) throws Exception {
        ResourceRepresentationBean[] toReturn = null;

        if (slideshareSearchResult!=null) {
            //get the one and only sub-object
            JSONObject slideshowsTopLevel = slideshareSearchResult.getJSONObject("Slideshows");
            if (slideshowsTopLevel!=null) {
                // "Slideshow" may hold a single object instead of an array.
                // As in the Tag case below, that form is wrapped in an array of length 1.
                JSONArray slideshows = slideshowsTopLevel.optJSONArray("Slideshow");
                if (slideshows==null) slideshows = new JSONArray().put(slideshowsTopLevel.getJSONObject("Slideshow"));
                toReturn = new ResourceRepresentationBean[slideshows.length()];
                for (int i=0; i<slideshows.length(); i++) {
                    toReturn[i] = SlideShare.getResourceRepresentationBeanFromSlideShareSingleSlideshowJSONObject(slideshows.getJSONObject(i));
                }
            }
        }

        return toReturn;
    }


    /**
     * Works like the keyword converter but reads the entries from the "Tag" object; one slideshow
     * and many slideshows go through the same loop, so a single result yields an array of length
     * 1.
     */
    private static ResourceRepresentationBean[] getResourceRepresentationBeansFromSlideShareTagSearchResultJSONObject(JSONObject slideshareTagSearchResult) throws Exception {
        ResourceRepresentationBean[] toReturn = null;

        if (slideshareTagSearchResult!=null) {
            //get the one and only sub-object
            JSONObject tagSearchResultTopLevel = slideshareTagSearchResult.getJSONObject("Tag");
            if (tagSearchResultTopLevel!=null) {
                JSONArray slideshows = tagSearchResultTopLevel.optJSONArray("Slideshow");
                if (slideshows==null) slideshows = new JSONArray().put(tagSearchResultTopLevel.getJSONObject("Slideshow"));
                toReturn = new ResourceRepresentationBean[slideshows.length()];
                for (int i=0; i<slideshows.length(); i++) {
                    toReturn[i] = SlideShare.getResourceRepresentationBeanFromSlideShareSingleSlideshowJSONObject(slideshows.getJSONObject(i));
                }
            }
        }

        return toReturn;
    }


    /**
     * The "Tags" value is first read as a string and parsed as an object only when
     * BaseUtils.isNotEmpty accepts that string; otherwise null is returned rather than an empty
     * array.
     */
    private static String[] getTagsFromSlideShareUserTagsJSONObject(JSONObject slideshareUserTagsResult) throws Exception {
        String[] toReturn = null;

        String tagsString = slideshareUserTagsResult.getString("Tags");
        if (BaseUtils.isNotEmpty(tagsString)) {
            JSONObject tags = slideshareUserTagsResult.getJSONObject("Tags");
            toReturn = SlideShare.getTagsFromSlideShareSingleTagsJSONObject(tags);
        }

        return toReturn;
    }




    /**
     * Every field here is read with getString or getJSONObject, so an entry missing any of these
     * keys throws instead of producing a partial bean; the origin is always the service id.
     */
    private static ResourceRepresentationBean getResourceRepresentationBeanFromSlideShareSingleSlideshowJSONObject(JSONObject singleSlideshowEntry) throws Exception {
        ResourceRepresentationBean toReturn = null;

        if (singleSlideshowEntry!=null) {
            toReturn = new ResourceRepresentationBean();
            toReturn.setOrigin(SLIDESHARE_SERVICE_ID);

            String title = singleSlideshowEntry.getString("StrippedTitle");
            toReturn.setTitle(title);

            String description = singleSlideshowEntry.getString("Description");
            toReturn.setDescription(description);

            // The creation time is stored in the associated date as the raw string from the reply,
            // without parsing.
            String created = singleSlideshowEntry.getString("Created");
            toReturn.setAssociatedDate(created);

            String url = singleSlideshowEntry.getString("URL");
            toReturn.setResourceUri(url);

            String thumbnailUrl = singleSlideshowEntry.getString("ThumbnailURL");
            toReturn.setLargeThumbnailUrl(thumbnailUrl);


            String thumbnailSmallUrl = singleSlideshowEntry.getString("ThumbnailSmallURL");
            toReturn.setSmallThumbnailUrl(thumbnailSmallUrl);
            //the small thumbnail is used as medium one as well
            toReturn.setMediumThumbnailUrl(thumbnailSmallUrl);


            String language = singleSlideshowEntry.getString("Language");
            toReturn.setLanguage(language);

            // Tags are set only when the string form of "Tags" is non-empty; otherwise the bean's
            // tags are left untouched.
            String tagsString = singleSlideshowEntry.getString("Tags");
            if (BaseUtils.isNotEmpty(tagsString)) {
                JSONObject tags = singleSlideshowEntry.getJSONObject("Tags");
                String[] tagsArray = SlideShare.getTagsFromSlideShareSingleTagsJSONObject(tags);
                toReturn.setTags(tagsArray);
            }


            String userName = singleSlideshowEntry.getString("Username");
            // A Username of abc gives the prefix followed directly by abc.
            toReturn.setContributorDetailViewUrl(SLIDESHARE_USER_INFO_URL_PREFIX+userName);
        }

        return toReturn;
    }


    /**
     * "Tag" holds either an array of tag objects or a single tag object; the array case yields one
     * string per element in order, and any other value is cast to JSONObject and yields a
     * one-element array. A tags object without "Tag" throws.
     */
    private static String[] getTagsFromSlideShareSingleTagsJSONObject(JSONObject tags) throws Exception {
        String[] toReturn = null;

        if (tags!=null) {
            Object tagObject = tags.get("Tag");
            if (tagObject instanceof JSONArray) {
                JSONArray tagJSONArray = (JSONArray)tagObject;
                toReturn = new String[tagJSONArray.length()];
                for (int i=0; i<tagJSONArray.length();i++) {
                    toReturn[i] = SlideShare.getTagFromSingleSlidesShareTagJSONObject(tagJSONArray.getJSONObject(i));
                }
            }
            else {
                //only one tag
                toReturn = new String[1];
                // A value that is neither an array nor an object, such as a bare string, makes
                // this cast throw ClassCastException.
                JSONObject tagJSONObject = (JSONObject)tagObject;
                toReturn[0] = SlideShare.getTagFromSingleSlidesShareTagJSONObject(tagJSONObject);
            }
        }

        return toReturn;
    }


    private static String getTagFromSingleSlidesShareTagJSONObject(JSONObject tagObject) throws Exception {
        String toReturn = null;

        if ((tagObject!=null) && (tagObject instanceof JSONObject)) {
            // Trims the "content" value and then replaces each remaining space with an underscore,
            // so "  machine learning " becomes "machine_learning"; other whitespace such as tabs
            // stays as it is.
            String tagsTmp = tagObject.getString("content").trim();
            //replace spaces with underscores
            toReturn = tagsTmp.replace(" ", "_");
        }

        return toReturn;
    }



}
