/*
 * Looks up web resources for a MusicBrainz id through the public Last.fm web service and, for
 * pictures, the Cover Art Archive. Both lookup methods build an ordered list of request URLs whose
 * order depends on the node type, then send them one by one and return the first usable result. A
 * failed request or an unparsable response just moves on to the next URL, and an empty string
 * means nothing was found. getPictureArtUrl4NodeId first turns a graph node into its MusicBrainz
 * ids and type, then calls the picture lookup for each id.
 */
package dfki.km.simrec.exact;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import de.dfki.inquisitor.collections.MultiValueHashMap;
import de.dfki.inquisitor.text.StringUtils;
import de.dfki.km.exact.koios.api.graph.Graph;

import java.io.IOException;
import java.util.LinkedList;

import org.apache.http.client.fluent.Request;
import org.apache.lucene.search.IndexSearcher;

public class MusicBrainzUtilz
{


	/**
	 * Returns the Last.fm page URL for the id. The query matching nodeType is moved to the front
	 * while the others keep the order track, album, artist. For release the order is album, track,
	 * artist; for artist it is artist, track, album; a null or unknown type keeps track, album,
	 * artist.
	 */
	public static String getLastFmUrl4MusicBrainzId(String musicBrainzId, String nodeType)
	{
		String strPostfix = "http://ws.audioscrobbler.com/2.0/?method=";
		String strSuffix = "&mbid=" + musicBrainzId + "&api_key=YOUR_LASTFM_API_KEY&format=json";

		LinkedList<String> lQueries = new LinkedList<String>();

		// Important properties, that probably lead to the best results
		String strCurrentQuery = strPostfix + "track.getInfo" + strSuffix;
		if ("recording".equalsIgnoreCase(nodeType) || "work".equalsIgnoreCase(nodeType))
		{
			lQueries.addFirst(strCurrentQuery);
		}
		else
		{
			lQueries.add(strCurrentQuery);
		}

		strCurrentQuery = strPostfix + "album.getinfo" + strSuffix;
		if ("release".equalsIgnoreCase(nodeType) || "releasegroup".equalsIgnoreCase(nodeType))
		{
			lQueries.addFirst(strCurrentQuery);
		}
		else
		{
			lQueries.add(strCurrentQuery);
		}

		strCurrentQuery = strPostfix + "artist.getinfo" + strSuffix;
		if ("artist".equalsIgnoreCase(nodeType))
		{
			lQueries.addFirst(strCurrentQuery);
		}
		else
		{
			lQueries.add(strCurrentQuery);
		}

		for (String strQuery : lQueries)
		{
			String strJsonResponse;
			try
			{
				// Any exception from the request skips to the next query.
				strJsonResponse = Request.Get(strQuery).execute().returnContent().asString();
			}
			catch (Exception e)
			{
				continue;
			}

			// Parse JSON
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
				// Whichever method answered, the url is read from the album, artist or track
				// object, tried in that order; the first one present wins.
				strLastFmUrl = jsonResponse.getAsJsonObject("album").get("url").getAsString();
			}
			catch (Exception e)
			{
				try
				{
					strLastFmUrl = jsonResponse.getAsJsonObject("artist").get("url").getAsString();
				}
				catch (Exception e3)
				{
					try
					{
						strLastFmUrl = jsonResponse.getAsJsonObject("track").get("url").getAsString();
					}
					catch (Exception e4)
					{
						//Guess nothing
					}
				}
			}

			// A blank url counts as no answer, so the next query is tried.
			if (StringUtils.nullOrWhitespace(strLastFmUrl)) continue;

			return strLastFmUrl;
		}

		return "";
	}


	/**
	 * Returns an image URL, trying queries in type-dependent order. Example: for release the list
	 * is album, Cover Art Archive, track, artist. For artist it is artist, track, album, Cover Art
	 * Archive, because in the non-release branch the archive is appended right after the album
	 * query.
	 */
	public static String getPictureArtUrl4MusicBrainzId(String musicBrainzId, String nodeType)
	{
		String strPostfix = "http://ws.audioscrobbler.com/2.0/?method=";
		String strSuffix = "&mbid=" + musicBrainzId + "&api_key=YOUR_LASTFM_API_KEY&format=json";

		LinkedList<String> lQueries = new LinkedList<String>();

		// Important properties, that probably lead to the best results
		String strCurrentQuery = strPostfix + "track.getInfo" + strSuffix;
		if ("recording".equalsIgnoreCase(nodeType) || "work".equalsIgnoreCase(nodeType))
		{
			lQueries.addFirst(strCurrentQuery);
		}
		else
		{
			lQueries.add(strCurrentQuery);
		}

		strCurrentQuery = strPostfix + "album.getinfo" + strSuffix;
		if ("release".equalsIgnoreCase(nodeType) || "releasegroup".equalsIgnoreCase(nodeType))
        {
			// Add CoverArt as NEXT option if release or
			// releasegroup
			lQueries.addFirst("http://coverartarchive.org/release/" + musicBrainzId);
			lQueries.addFirst(strCurrentQuery);
		} else {
			lQueries.add(strCurrentQuery);

			// Add CoverArt as last option
			lQueries.add("http://coverartarchive.org/release/" + musicBrainzId);
		}

		strCurrentQuery = strPostfix + "artist.getinfo" + strSuffix;
		if ("artist".equalsIgnoreCase(nodeType))
		{
			lQueries.addFirst(strCurrentQuery);
		}
		else
		{
			lQueries.add(strCurrentQuery);
		}

		// Now start going through requests until we found something in one
		// of the responses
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

			// Start parsing
			JsonObject jsonResponse;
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
				// Images are looked for under track.album, then album, then artist, and finally
				// the archive's top-level images array.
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
					catch (Exception e3)
					{
						try
						{
							// coverartarchive.org
							jsonImages = jsonResponse.getAsJsonArray("images");
						}
						catch (Exception e4)
						{
							// Guess nothing
						}
					}
				}
			}

			if (jsonImages == null) continue;

			String strURLFinal = null;
			for (JsonElement imageEntry : jsonImages)
			{
				JsonObject objImageEntry = imageEntry.getAsJsonObject();
				// Archive entries carry thumbnails; Last.fm entries carry #text and size instead.
				JsonElement coverArtThumbs = objImageEntry.get("thumbnails");

				// Try to get the small one from coverartarchive.org
				if (coverArtThumbs != null)
				{
					// Check small
					String strURL = coverArtThumbs.getAsJsonObject().get("small").getAsString();

					if (!StringUtils.nullOrWhitespace(strURL))
					{
						strURLFinal = strURL;
						break;
					}

					// Check large (only if no small exists)
					strURL = coverArtThumbs.getAsJsonObject().get("large").getAsString();
					if (!StringUtils.nullOrWhitespace(strURL))
					{
						strURLFinal = strURL;
						break;
					}

					// An archive entry with neither a small nor a large thumbnail moves on to the
					// next image entry.
					continue;
				}

				// Retrieve text
				String strURL = objImageEntry.get("#text").getAsString();
				String strSize = objImageEntry.get("size").getAsString();
				boolean bIsOurSize = "extralarge".equalsIgnoreCase(strSize);

				// The first non-blank Last.fm URL is kept as a fallback. Later entries replace it
				// only when their size is extralarge, which also ends the scan. Example: small a,
				// medium b, extralarge c gives c, while small a, medium b gives a.
				if ((!StringUtils.nullOrWhitespace(strURLFinal) && !bIsOurSize) || StringUtils.nullOrWhitespace(strURL)) continue;

				strURLFinal = strURL;

				if (!bIsOurSize) continue;

				break;
			}

			// Placeholder images whose URL contains noimage are rejected, so the next query gets a
			// chance.
			if (StringUtils.nullOrWhitespace(strURLFinal) || strURLFinal.contains("noimage")) continue;

			return strURLFinal;
		}

		return "";
	}


	/**
	 * Returns null for a negative id, and an empty string when the node yields no map or none of
	 * its ids gives a picture. Each MusicBrainz id of the node is tried in turn, always with the
	 * node's first nodeType.
	 */
	public static String getPictureArtUrl4NodeId(int nodeId, Graph graph, IndexSearcher indexSearcher) throws IOException
	{
		if (nodeId < 0) return null;

		MultiValueHashMap<String, String> hsNode4NodeId = Simplifier.nodeOrRelation2SimpleStrings(graph.getVertexByIndex(nodeId), indexSearcher);
		if (hsNode4NodeId == null) return "";

		for (String strMbId : hsNode4NodeId.get("musicBrainzId"))
		{
			String strPictureArtUrl4MusicBrainzId = getPictureArtUrl4MusicBrainzId(strMbId, hsNode4NodeId.getFirst("nodeType"));

			if (!StringUtils.nullOrWhitespace(strPictureArtUrl4MusicBrainzId))
				return strPictureArtUrl4MusicBrainzId;
		}

		return "";
	}


}
