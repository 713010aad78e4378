/*
 * Builds a CSV of graph node id pairs, one line per hyped artist and similar artist. It first
 * pages through the audioscrobbler hyped-artists chart to collect MusicBrainz ids. For each id it
 * asks the same service for up to 13 similar artists. The shared GraphPathExplanationTool
 * singleton maps both ids to node ids. Only pairs in which both node ids are non-negative are
 * written. The whole CSV is held in a StringBuilder and written to disk in one call at the end.
 */
package dfki.km.simrec.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import de.dfki.inquisitor.file.FileUtilz;
import de.dfki.inquisitor.text.StringUtils;

import dfki.km.simrec.explanation.exact.GraphPathExplanationTool;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.fluent.Request;

public class EvaluationDataCreator {
	
	static GraphPathExplanationTool m_graphExplanationTool  =  GraphPathExplanationTool.getSingleton();

	public static void main(String[] args) throws Exception{
		new EvaluationDataCreator().createEvaluationData();
	}
	
	public void createEvaluationData()throws Exception{
		String strFileName = "evaluationData4JMeter.csv";
		// Any previous output file is removed before the new file is written.
		new File(strFileName).delete();
		StringBuilder strbOurFinalCSV = new StringBuilder();
		strbOurFinalCSV.append("nodeId1" + "," +  "nodeId2" +  "\n");
		// The request stops after the page that reaches 5000 ids. Ids may repeat and may be empty;
		// empty ids are skipped below.
		List<String> lHypedArtistMbIds = getHypedArtistsMbIds(5000);
		int i=0;
		for (String strHypedArtistMbId : lHypedArtistMbIds) {
			try{
				// A continue jumps past the increment at the end of the loop body. The printed
				// number therefore counts only artists that got a node id or threw, not list
				// positions.
				if(StringUtils.nullOrWhitespace(strHypedArtistMbId)){
					continue;
				}
				System.out.println("get similar artists for hyped artist no " + i);
				// The similar artists are fetched before the hyped artist's node id is checked. A
				// hyped artist with no node still costs one web request.
				List<String> lSimilarArtistMbIds = getSimilarArtistMbIds(strHypedArtistMbId,13);
				int iNodeId4HypedArtist = m_graphExplanationTool.getNodeId4MusicBrainzId(strHypedArtistMbId);
				// A negative node id means no graph node matches the MusicBrainz id.
				if(iNodeId4HypedArtist < 0){
					continue;
				}
				for (String strSimilarArtistMbId : lSimilarArtistMbIds) {
		    		
					int iNodeId4SimilarArtist =  m_graphExplanationTool.getNodeId4MusicBrainzId(strSimilarArtistMbId);
					if(iNodeId4SimilarArtist < 0){
						continue;
					}
					
					// For example, hyped node 7 with similar node ids 12 and -1 yields the single
					// line "7,12".
					strbOurFinalCSV.append(iNodeId4HypedArtist + "," +  iNodeId4SimilarArtist +  "\n");
				}
			}catch(Exception ex){
				Logger.getLogger(EvaluationDataCreator.class.getName()).log(Level.SEVERE, "Error", ex); 
			}
			i++;
		}
		FileUtilz.string2File(strbOurFinalCSV.toString(), strFileName);
	}

	/**
	 * 
	 * @param iResultCount4Interrupt number of artists after which no further result page is requested
	 * @return list of the musicbrainz ids of the hyped artists
	 * @throws Exception if a request or the parsing of its response fails
	 */
	public List<String> getHypedArtistsMbIds(int iResultCount4Interrupt)throws Exception{
		LinkedList<String> llHypedArtists =  new LinkedList<String>();
		int z=0;
		// Requests pages of 50 until at least iResultCount4Interrupt ids are collected. The list
		// can exceed that count by up to 49. For 5000, paging stops after 100 pages, 5000 ids. An
		// empty page stops the loop.
		for(int i=0 ; i<Integer.MAX_VALUE ; i++){
			String strQuery =  "http://ws.audioscrobbler.com/2.0/?method=chart.getHypedArtists&limit=50&api_key=YOUR_API_KEY&format=json";
			strQuery += "&page=" + i;
			String strJsonResponse =  Request.Get(strQuery).execute().returnContent().asString();
			
			JsonElement jsonResponseElement = new JsonParser().parse(strJsonResponse);
			JsonObject jsonResponse =  jsonResponseElement.getAsJsonObject();
			JsonObject jsArtists = jsonResponse.getAsJsonObject("artists");
			JsonArray jsaArtists = jsArtists.getAsJsonArray("artist");
			if(jsaArtists.size() == 0){
				break;
			}
			for (JsonElement artist : jsaArtists) {
				String strMbId = artist.getAsJsonObject().get("mbid").getAsString();
				String strName = artist.getAsJsonObject().get("name").getAsString();
				llHypedArtists.add(strMbId);
				System.out.println(z + ": " + strName);
				z++;
			}
			if(z >= iResultCount4Interrupt){
				break;
			}
		}
		return llHypedArtists;
	}
	
	List<String> getSimilarArtistMbIds(String strMbId, int iMaxResults)throws ClientProtocolException, IOException{
		LinkedList<String> llSimilarMbIds =  new LinkedList<String>();
		String strQuery = "http://ws.audioscrobbler.com/2.0/?method=artist.getsimilar&mbid=" + strMbId + "&api_key=YOUR_API_KEY&format=json";
		String strJsonResponse =  Request.Get(strQuery).execute().returnContent().asString();
		
		JsonElement jsonResponseElement = new JsonParser().parse(strJsonResponse);
		JsonObject jsonResponse =  jsonResponseElement.getAsJsonObject();
		JsonObject jsArtists = jsonResponse.getAsJsonObject("similarartists");
		// A response without a "similarartists" object yields an empty list.
		if(jsArtists == null)
			return llSimilarMbIds;
		JsonArray jsaArtists = jsArtists.getAsJsonArray("artist");
		
		int z=0;
		//collect the mbids and names of at most iMaxResults similar artists
    	StringBuilder strbSimilarMbIds =  new StringBuilder();
		for (JsonElement artist : jsaArtists) {
			String strMbId4Similar = artist.getAsJsonObject().get("mbid").getAsString();
			String strName4Similar = artist.getAsJsonObject().get("name").getAsString();
			llSimilarMbIds.add(strMbId4Similar);
			strbSimilarMbIds.append(strName4Similar).append(",");
			// The limit is checked after each add. With iMaxResults 13, the loop stops after the
			// 13th artist. With 0 or less, one artist is still added.
			if(++z >= iMaxResults){
				break;
			}
		}
		
		// The printed names end with a trailing comma. z is the number of ids returned.
		System.out.println(z + "(" + strMbId + "): "+  strbSimilarMbIds); 
		return llSimilarMbIds;
	}
}
