/*
 * Looks up web links for MusicBrainz ids through the Last.fm API and the Cover Art Archive. Each
 * lookup builds an ordered list of request URLs, with the ones that fit the node type moved to the
 * front. It then tries them in turn, skipping any that fail, return non-JSON or lack the wanted
 * fields, and returns the first usable result or an empty string. getPictureArtUrl4NodeId resolves
 * a graph node to its MusicBrainz ids through Simplifier and tries each id in turn.
 */
package dfki.km.simrec.jgrapht;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import de.dfki.inquisitor.collections.MultiValueHashMap;
import de.dfki.inquisitor.text.StringUtils;

import java.io.IOException;
import java.util.LinkedList;

import org.apache.http.client.fluent.Request;
import org.apache.lucene.search.IndexSearcher;

public class MusicBrainzUtilz
{

	/**
	 * Query order is track, album, artist, with the matching one moved first. For "artist" the
	 * list is artist, track, album; for "release" it is album, track, artist; an unknown or null
	 * type keeps track, album, artist.
	 */
	public static String getLastFmUrl4MusicBrainzId(final String musicBrainzId, final String nodeType)
	{
		String strPostfix = "http://ws.audioscrobbler.com/2.0/?method=";
		String strSuffix = "&mbid=" + musicBrainzId +"&api_key=YOUR_LASTFM_API_KEY&format=json";
		LinkedList<String> lQueries = new LinkedList<String>();
		String strCurrentQuery;
		strCurrentQuery = strPostfix + "track.getInfo" + strSuffix;
		if ( "recording".equalsIgnoreCase(nodeType) || "work".equalsIgnoreCase(nodeType) )
			lQueries.addFirst(strCurrentQuery);
		else
			lQueries.add(strCurrentQuery);
		strCurrentQuery = strPostfix + "album.getinfo" + strSuffix;
		if ( "release".equalsIgnoreCase(nodeType) || "releasegroup".equalsIgnoreCase(nodeType)  )
			lQueries.addFirst(strCurrentQuery);
		else
			lQueries.add(strCurrentQuery);
		strCurrentQuery = strPostfix + "artist.getinfo" + strSuffix;
		if ( "artist".equalsIgnoreCase(nodeType) )
			lQueries.addFirst(strCurrentQuery);
		else
			lQueries.add(strCurrentQuery);

		for (String strQuery : lQueries)
		{
			String strJsonResponse;
			try
			{
				strJsonResponse = Request.Get(strQuery).execute().returnContent().asString();
			}
			catch (Exception e)
			{
				// A failed request moves on to the next query, and so does a body that is not a
				// JSON object.
				continue;
			}
			JsonObject jsonResponse;
			try
			{
				jsonResponse = new JsonParser().parse(strJsonResponse).getAsJsonObject();
			}
			catch (Exception e)
			{
				continue;
			}
			String strLastFmUrl = null;
			try
			{
				// The url is read from whichever of album, artist or track is present, regardless
				// of which method was queried; a missing field throws and falls through to the
				// next try.
				strLastFmUrl = jsonResponse.getAsJsonObject("album").get("url").getAsString();
			}
			catch (Exception e1)
			{
				try
				{
					strLastFmUrl = jsonResponse.getAsJsonObject("artist").get("url").getAsString();
				}
				catch (Exception e2)
				{
					try
					{
						strLastFmUrl = jsonResponse.getAsJsonObject("track").get("url").getAsString();
					}
					catch (Exception e3)
					{
					}
				}
			}
			if (StringUtils.nullOrWhitespace(strLastFmUrl))
				continue; //try next query
			return strLastFmUrl;
		}
		// Returns an empty string, not null, when no query gave a url.
		return "";
	}

	
	/**
	 * Same scheme as the link lookup, with a Cover Art Archive request added next to the album
	 * query. For "release" the order is album, cover art, track, artist; for "artist" it is
	 * artist, track, album, cover art.
	 */
	public static String getPictureArtUrl4MusicBrainzId(final String musicBrainzId, final String nodeType)
	{
		JsonObject jsonResponse;
		String strPostfix = "http://ws.audioscrobbler.com/2.0/?method=";
		String strSuffix = "&mbid=" + musicBrainzId +"&api_key=YOUR_LASTFM_API_KEY&format=json";
		LinkedList<String> lQueries = new LinkedList<String>();
		String strCurrentQuery;
		strCurrentQuery = strPostfix + "track.getInfo" + strSuffix;
		if ( "recording".equalsIgnoreCase(nodeType) || "work".equalsIgnoreCase(nodeType) )
			lQueries.addFirst(strCurrentQuery);
		else
			lQueries.add(strCurrentQuery);
		//else, it will get an image anyway as a fall back
		strCurrentQuery = strPostfix + "album.getinfo" + strSuffix;
		if ( "release".equalsIgnoreCase(nodeType) || "releasegroup".equalsIgnoreCase(nodeType)  )
		{
			lQueries.addFirst("http://coverartarchive.org/release/" + musicBrainzId);
			lQueries.addFirst(strCurrentQuery);
		}
		else
		{
			lQueries.add(strCurrentQuery);
			lQueries.add("http://coverartarchive.org/release/" + musicBrainzId);
		}
		strCurrentQuery = strPostfix + "artist.getinfo" + strSuffix;
		if ( "artist".equalsIgnoreCase(nodeType) )
			lQueries.addFirst(strCurrentQuery);
		else
			lQueries.add(strCurrentQuery);

		for (String strQuery : lQueries)
		{
			String strJsonResponse;
			try
			{
				strJsonResponse = Request.Get(strQuery).execute().returnContent().asString();
			}
			catch (Exception e)
			{
				continue;
			}
			try
			{
				jsonResponse = new JsonParser().parse(strJsonResponse).getAsJsonObject();
			}
			catch (Exception e)
			{
				continue;
			}
			JsonArray jsonImages = null;
			try
			{
				// Four response shapes are tried in turn: a track's album images, an album's
				// images, an artist's images, and a top-level images array as the Cover Art
				// Archive returns.
				jsonImages = jsonResponse.getAsJsonObject("track").getAsJsonObject("album").getAsJsonArray("image");
			}
			catch (Exception e)
			{
				try
				{
					jsonImages = jsonResponse.getAsJsonObject("album").getAsJsonArray("image");
				}
				catch (Exception e1)
				{
					try
					{
						jsonImages = jsonResponse.getAsJsonObject("artist").getAsJsonArray("image");
					}
					catch (Exception e2)
					{
						try
						{
							jsonImages = jsonResponse.getAsJsonArray("images");
						}
						catch (Exception e3)
						{
						}
					}
				}
			}
			if (jsonImages == null)
				continue; //try next query
			String strURLFinal = null;

			for (JsonElement imageEntry : jsonImages)
			{
				JsonObject objImageEntry = imageEntry.getAsJsonObject();
				JsonElement coverArtThumbs = objImageEntry.get("thumbnails");
				// Entries with thumbnails take the small thumbnail, else the large one, and the
				// first such entry with a url ends the search; an entry with neither is skipped.
				if (coverArtThumbs != null) //more JSON indirection
				{
					String strURL = coverArtThumbs.getAsJsonObject().get("small").getAsString();
					if ( !StringUtils.nullOrWhitespace(strURL) )
					{
						strURLFinal = strURL;
					}
					else
					{
						strURL = coverArtThumbs.getAsJsonObject().get("large").getAsString();
						if ( !StringUtils.nullOrWhitespace(strURL) )
							strURLFinal = strURL;
						else
							continue;
					}
					break;
				}
				else
				{
					// Last.fm entries carry a url and a size. The first non-blank url is kept as a
					// fallback, and an extralarge one replaces it and stops the loop. With sizes
					// small, medium, extralarge, the small url is kept first and then replaced by
					// the extralarge one.
					String strURL = objImageEntry.get("#text").getAsString();
					String strSize = objImageEntry.get("size").getAsString();
					boolean bIsOurSize = ("extralarge".equalsIgnoreCase(strSize));
					if ((StringUtils.nullOrWhitespace(strURLFinal) || bIsOurSize) && !StringUtils.nullOrWhitespace(strURL)  )
					{
						strURLFinal = strURL;
						if (bIsOurSize)
							break;
					}
				}

			}
			if (StringUtils.nullOrWhitespace(strURLFinal))
				continue; //try next query
			// A url containing noimage counts as no picture, so the next query is tried.
			if ( strURLFinal.contains("noimage") )
				continue;
			return strURLFinal;
		}
		return "";
	
	}

	public static String getPictureArtUrl4NodeId(int nodeId, SimRecGraph graph, IndexSearcher indexSearcher) throws IOException
	{
		// A negative id gives null, while an unknown node or one with no picture gives an empty
		// string.
		if (nodeId < 0)
			return null;
		MultiValueHashMap<String, String> hsNode4NodeId = Simplifier.nodeOrRelation2SimpleStrings(nodeId, indexSearcher);
		if (hsNode4NodeId == null)
			return "";
		// Each MusicBrainz id of the node is tried with the node's first type until one yields a
		// non-blank picture url.
		for (String strMbId : hsNode4NodeId.get("musicBrainzId")) //iterate over musicBrainzIds a.l.a. "maybe we'll get lucky"
		{
			String strPictureArtUrl4MusicBrainzId = MusicBrainzUtilz.getPictureArtUrl4MusicBrainzId(strMbId, hsNode4NodeId.getFirst("nodeType"));
			if ( !StringUtils.nullOrWhitespace(strPictureArtUrl4MusicBrainzId) )
				return strPictureArtUrl4MusicBrainzId;
		}
		return "";
	}
	
}
