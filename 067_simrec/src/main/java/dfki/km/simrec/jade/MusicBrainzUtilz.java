/*
 * Looks up a Last.fm page URL or a picture URL for a MusicBrainz id by calling public web services
 * over HTTP and parsing their JSON with Gson. Both lookups build an ordered list of request URLs,
 * with the call that matches the given node type first. They try each URL in turn and return the
 * first usable answer. Any request, parse or missing-field failure just moves on to the next URL,
 * and an empty string means nothing was found. getPictureArtUrl4NodeId first reads a node's stored
 * fields from a Lucene index through Simplifier, then feeds each MusicBrainz id it holds into the
 * picture lookup.
 */
package dfki.km.simrec.jade;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import de.dfki.inquisitor.collections.MultiValueHashMap;
import de.dfki.inquisitor.text.StringUtils;
import dfki.km.simrec.horstgraph.Simplifier;
import dfki.km.simrec.horstgraph.TypedVertex;

import java.io.IOException;
import java.util.LinkedList;

import org.apache.http.client.fluent.Request;
import org.apache.lucene.search.IndexSearcher;

public class MusicBrainzUtilz
{


    // what do we have ? a musicbrainz id (mbid)
    // what do we want ? a last.fm url
    // how? use last.fm rest api to get information for that mbid
    // if nothing, return empty string
    public static String getLastFmUrl4MusicBrainzId(String musicBrainzId, String nodeType)
    {
        // Shared start and end of every Last.fm call; only the method name in between differs, and
        // the id is concatenated as given.
        String strPostfix="http://ws.audioscrobbler.com/2.0/?method=";
        String strSuffix="&mbid=" + musicBrainzId + "&api_key=YOUR_LASTFM_API_KEY&format=json";
        LinkedList<String> lQueries=new LinkedList<String>();
        String strCurrentQuery=strPostfix + "track.getInfo" + strSuffix;
        // Calls matching the node type go to the front with addFirst and the rest keep insertion
        // order. For nodeType "artist" the order becomes artist, track, album; for "release" it is
        // album, track, artist; for any other type, null included, it stays track, album, artist.
        if ("recording".equalsIgnoreCase(nodeType) || "work".equalsIgnoreCase(nodeType))
            lQueries.addFirst(strCurrentQuery);
        else
            lQueries.add(strCurrentQuery);

        strCurrentQuery=strPostfix + "album.getinfo" + strSuffix;
        if ("release".equalsIgnoreCase(nodeType) || "releasegroup".equalsIgnoreCase(nodeType))
            lQueries.addFirst(strCurrentQuery);
        else
            lQueries.add(strCurrentQuery);

        strCurrentQuery  =strPostfix + "artist.getinfo" + strSuffix;
        if ("artist".equalsIgnoreCase(nodeType))
            lQueries.addFirst(strCurrentQuery);
        else
            lQueries.add(strCurrentQuery);


        for(String strQuery : lQueries){
            String strJsonResponse=null;
            try{
                // The fluent returnContent throws for unsuccessful HTTP statuses as well as for
                // network errors, and either way the catch skips to the next query.
                strJsonResponse= Request.Get(strQuery).execute().returnContent().asString();
            }
            catch (Exception e){
                continue;
            }

            // parse jsonResponse and extract the last.fm url
            JsonParser parser = new JsonParser();
            // A body that is not a JSON object just skips to the next query.
            JsonObject jsonResponse;
            try{
                JsonElement jsonResponseElement = parser.parse(strJsonResponse);
                jsonResponse = jsonResponseElement.getAsJsonObject();
            }
            catch (Exception e){
                continue;
            }
            // The url is read from whichever top-level object the response has. A missing object
            // or field throws inside the chain and falls to the next try, so strLastFmUrl stays
            // null when none match.
            String strLastFmUrl=null;
            // try as album, then as artist, then as track
            try { strLastFmUrl = jsonResponse.getAsJsonObject("album").get("url").getAsString(); }
            catch (Exception e1) {
                try { strLastFmUrl = jsonResponse.getAsJsonObject("artist").get("url").getAsString();}
                catch (Exception e3){
                    try { strLastFmUrl = jsonResponse.getAsJsonObject("track").get("url").getAsString(); } catch (Exception e4){}
                }
            }

            // A blank URL counts as no answer, so the loop tries the next query instead of
            // returning it.
            if (StringUtils.nullOrWhitespace(strLastFmUrl)) continue;
            return strLastFmUrl;
        }
        // Reached only when every query failed or gave no URL.
        return "";

    }



    // what do we have ? a musicbrainz id (mbid)
    // what do we want ? a picture art url
    // how? use last.fm rest-api and the cover art archive to get information for that mbid
    // if nothing, return empty string
    public static String getPictureArtUrl4MusicBrainzId(String musicBrainzId, String nodeType)
    {
        String strPostfix="http://ws.audioscrobbler.com/2.0/?method=";
        String strSuffix="&mbid=" + musicBrainzId + "&api_key=YOUR_LASTFM_API_KEY&format=json";


        LinkedList<String> lQueries=new LinkedList<String>();
        // Same ordering scheme as above, with the Cover Art Archive release URL kept right after
        // the album call. For "release" the order is album, cover art, track, artist; for "artist"
        // it is artist, track, album, cover art; otherwise it is track, album, cover art, artist.
        String strCurrentQuery=strPostfix + "track.getInfo" + strSuffix;
        if ("recording".equalsIgnoreCase(nodeType) || "work".equalsIgnoreCase(nodeType))
            lQueries.addFirst(strCurrentQuery);
        else
            lQueries.add(strCurrentQuery);
        strCurrentQuery=strPostfix + "album.getinfo" + strSuffix;
        if ("release".equalsIgnoreCase(nodeType) || "releasegroup".equalsIgnoreCase(nodeType))
        {
            // Added before the album call's addFirst, so the album call ends up ahead of the cover
            // art URL.
            lQueries.addFirst("http://coverartarchive.org/release/"+musicBrainzId);
            lQueries.addFirst(strCurrentQuery);
        }
        else
        {
            lQueries.add(strCurrentQuery);
            lQueries.add("http://coverartarchive.org/release/"+musicBrainzId);
        }
        strCurrentQuery=strPostfix + "artist.getinfo" + strSuffix;
        if ("artist".equalsIgnoreCase(nodeType))
            lQueries.addFirst(strCurrentQuery);
        else
            lQueries.add(strCurrentQuery);

        for(String strQuery : lQueries){
            String strJsonResponse=null;
            try{
                strJsonResponse= Request.Get(strQuery).execute().returnContent().asString();
            }
            catch (Exception e){
                continue;
            }
            // parse jsonResponse and extract the image list
            JsonParser parser = new JsonParser();
            JsonObject jsonResponse;
            try{
                JsonElement jsonResponseElement = parser.parse(strJsonResponse);
                jsonResponse=jsonResponseElement.getAsJsonObject();
            }
            catch (Exception e){
                continue;
            }

            JsonArray jsonImages=null;

            try{
                // The image array is sought in four response shapes in turn: track.album.image,
                // album.image, artist.image, and finally the Cover Art Archive's top-level images
                // array. Each failed path throws and falls through to the next, and jsonImages
                // stays null when none fits.
                jsonImages=jsonResponse.getAsJsonObject("track").getAsJsonObject("album").getAsJsonArray("image");
            }
            catch(Exception e){
                // try next JsonConverter
                try{  jsonImages=jsonResponse.getAsJsonObject("album").getAsJsonArray("image");}
                catch(Exception e1){
                    // try next JsonConverter
                    try{
                        jsonImages=jsonResponse.getAsJsonObject("artist").getAsJsonArray("image");
                    }
                    catch(Exception e3){
                        // try next JsonConverter
                        try{
                            // cover art archive response
                            jsonImages=jsonResponse.getAsJsonArray("images");
                        }
                        catch(Exception e4){
                        }

                    }
                }
            }

            if (jsonImages==null)
                continue;

            String strURLFinal=null;
            // Entries with a thumbnails object come from the Cover Art Archive; the others are
            // Last.fm size and #text pairs. The label lets the inner branches skip one entry or
            // end the whole scan.
            i: for(JsonElement imageEntry: jsonImages){
                JsonObject objImageEntry=imageEntry.getAsJsonObject();
                // coverart
                // thumbnails includes large, small
                JsonElement coverArtThumbs=objImageEntry.get("thumbnails");
                if(coverArtThumbs!=null){
                    // For cover art the small thumbnail is preferred, else the large one. The
                    // first image with either one non-blank ends the scan, and an image with both
                    // blank is skipped.
                    String strURL = coverArtThumbs.getAsJsonObject().get("small").getAsString();
                    if(!StringUtils.nullOrWhitespace(strURL)){
                        strURLFinal=strURL;
                    }else{
                        strURL = coverArtThumbs.getAsJsonObject().get("large").getAsString();
                        // skip this one, we have null or whitespace pictureUrl
                        if(StringUtils.nullOrWhitespace(strURL)) continue i;

                        strURLFinal=strURL;
                    }
                    break i;
                }else{
                    // last.fm
                    String strURL = objImageEntry.get("#text").getAsString();
                    String strSize=objImageEntry.get("size").getAsString();
                    // extra large is our goal , if not found it, take the first one we got
                    boolean bIsOurSize="extralarge".equalsIgnoreCase(strSize);

                    // For Last.fm the first non-blank URL is kept, and only an extralarge one may
                    // replace it, which then ends the scan. For example, small=a, medium=b,
                    // extralarge=c keeps a, skips b, then takes c; a blank extralarge leaves a.
                    if((!StringUtils.nullOrWhitespace(strURLFinal) && !bIsOurSize) || (StringUtils.nullOrWhitespace(strURL)))
                        continue;
                    strURLFinal=strURL;
                    if(bIsOurSize)break i;
                }

            }
            // URLs containing noimage are rejected like blank ones, so the next query is tried.
            if (StringUtils.nullOrWhitespace(strURLFinal) || strURLFinal.contains("noimage"))
                continue;
            return strURLFinal;

        }
        return "";

    }


    /**
     * Returns null for a null node or a negative index. It returns an empty string when the index
     * has no document or no musicBrainzId field, or when no id yields a picture.
     */
    public static String getPictureArtUrl4NodeId(TypedVertex node, IndexSearcher indexSearcher) throws IOException
    {
        if (node == null) return null;

        if (node.getIndex() < 0) return null;


        // This may return null when the index has no document for the node.
        MultiValueHashMap<String, String> hsNode4NodeId = Simplifier.node2SimpleStrings(node, indexSearcher);
        // Simplifier throws IllegalStateException instead of returning when more than one document
        // carries this nodeIndex.
        if (hsNode4NodeId == null || hsNode4NodeId.get("musicBrainzId") == null) return "";

        // Each stored musicBrainzId is tried in order with the node's first nodeType value, and
        // the first non-blank picture URL wins.
        for (String strMbId : hsNode4NodeId.get("musicBrainzId"))
        {

            String strPictureArtUrl4MusicBrainzId = getPictureArtUrl4MusicBrainzId(strMbId, hsNode4NodeId.getFirst("nodeType"));
            if (!StringUtils.nullOrWhitespace(strPictureArtUrl4MusicBrainzId))
                return strPictureArtUrl4MusicBrainzId;
        }
        return "";

    }

}
