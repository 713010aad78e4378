/*
 * Stand-in for the Nexus data hub, the server through which the ALOE utilities (011 Twitter,
 * YouTube, SlideShare, Facebook) reach external services on behalf of a user session. It is not in
 * the code base. This small HTTP server on 127.0.0.1 answers the hub's generic service search
 * (GET with sessionId, serviceId, queryUrl and the parallel queryKeys/queryValues, as sent by
 * ConnectionManager.executeGenericExternalServiceSearchOnNexusDataHub) from a local store of items
 * per service, kept in each service's own JSON form, and wraps the answer as
 * {"serviceId":{"serviceResponse":...}}. Start it with start(port) (0 picks a free port) or with
 * main(port storeFile), where the store file holds {"serviceId":[item, ...], ...}.
 */
package de.dfki.km.nexus.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class NexusDataHubStubServer {

	/** Path ending of the external query URL, the filtering key, the limit key, the answer's nesting. */
	private static final String[][] SEARCHES = {
			{ "/youtube/v3/search", "q", "maxResults", "items" },
			{ "/search/tweets.json", "q", "count", "statuses" },
			{ "/statuses/user_timeline.json", null, "count", "" },
			{ "/search_slideshows", "q", "limit", "Slideshows/Slideshow" },
			{ "/get_slideshows_by_tag", "tag", "limit", "Tag/Slideshow" },
			{ "/me/likes", null, "limit", "data" } };

	private final Map<String, List<JSONObject>> m_store = new HashMap<String, List<JSONObject>>();
	private HttpServer m_server;

	public static NexusDataHubStubServer start(int port) throws IOException {
		NexusDataHubStubServer hub = new NexusDataHubStubServer();
		hub.m_server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		hub.m_server.createContext("/", hub::handle);
		hub.m_server.start();
		return hub;
	}

	public static void main(String[] args) throws Exception {
		NexusDataHubStubServer hub = start(Integer.parseInt(args[0]));
		if (args.length > 1)
			hub.addItems(new JSONObject(new String(Files.readAllBytes(Paths.get(args[1])), StandardCharsets.UTF_8)));
		System.out.println("Nexus data hub stand-in at " + hub.getUrl());
	}

	public String getUrl() {
		return "http://127.0.0.1:" + m_server.getAddress().getPort() + "/";
	}

	public void stop() {
		m_server.stop(0);
	}

	public synchronized void addItem(String serviceId, JSONObject item) {
		m_store.computeIfAbsent(serviceId, k -> new ArrayList<JSONObject>()).add(item);
	}

	/** Adds the items of {"serviceId":[item, ...], ...}. */
	public void addItems(JSONObject itemsPerService) throws Exception {
		for (Iterator<?> it = itemsPerService.keys(); it.hasNext();) {
			String serviceId = (String) it.next();
			JSONArray items = itemsPerService.getJSONArray(serviceId);
			for (int i = 0; i < items.length(); i++)
				addItem(serviceId, items.getJSONObject(i));
		}
	}

	private void handle(HttpExchange exchange) throws IOException {
		int status = 200;
		String body;
		try {
			Map<String, List<String>> params = parse(exchange.getRequestURI().getRawQuery());
			if (first(params, "sessionId") == null || first(params, "serviceId") == null || first(params, "queryUrl") == null) {
				status = 400;
				body = "sessionId, serviceId and queryUrl are needed";
			} else {
				Map<String, String> query = new HashMap<String, String>();
				List<String> keys = params.getOrDefault("queryKeys", new ArrayList<String>());
				for (int i = 0; i < keys.size(); i++)
					query.put(keys.get(i), params.get("queryValues").get(i));
				String serviceId = first(params, "serviceId");
				Object response = search(serviceId, first(params, "queryUrl"), query);
				if (response == null) {
					status = 404;
					body = "no such service search: " + first(params, "queryUrl");
				} else {
					body = new JSONObject().put(serviceId, new JSONObject().put("serviceResponse", response)).toString();
				}
			}
		} catch (Exception e) {
			status = 500;
			body = e.toString();
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", status == 200 ? "application/json; charset=UTF-8" : "text/plain; charset=UTF-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private synchronized Object search(String serviceId, String queryUrl, Map<String, String> query) throws Exception {
		List<JSONObject> items = m_store.getOrDefault(serviceId, new ArrayList<JSONObject>());
		if (queryUrl.endsWith("/get_user_tags")) {
			JSONArray tags = new JSONArray();
			for (JSONObject slideshow : items) {
				Object tag = slideshow.has("Tags") ? slideshow.getJSONObject("Tags").get("Tag") : null;
				JSONArray slideshowTags = tag instanceof JSONArray ? (JSONArray) tag : new JSONArray().put(tag);
				for (int i = 0; tag != null && i < slideshowTags.length(); i++)
					tags.put(slideshowTags.get(i));
			}
			return new JSONObject().put("Tags", tags.length() == 0 ? (Object) "" : new JSONObject().put("Tag", tags));
		}
		for (String[] search : SEARCHES) {
			if (queryUrl.endsWith(search[0])) {
				String filter = search[1] == null ? null : query.get(search[1]);
				int limit = query.containsKey(search[2]) ? Integer.parseInt(query.get(search[2])) : Integer.MAX_VALUE;
				JSONArray found = new JSONArray();
				for (JSONObject item : items) {
					if (found.length() < limit && matches(item, filter))
						found.put(item);
				}
				Object response = found;
				String[] nesting = search[3].split("/");
				for (int i = nesting.length - 1; i >= 0; i--) {
					if (!nesting[i].isEmpty())
						response = new JSONObject().put(nesting[i], response);
				}
				return response;
			}
		}
		return null;
	}

	/** An item matches when each word of the filter occurs in its JSON text, ignoring case. */
	private static boolean matches(JSONObject item, String filter) {
		if (filter == null)
			return true;
		String text = item.toString().toLowerCase();
		for (String word : filter.toLowerCase().split("\\s+")) {
			if (!text.contains(word))
				return false;
		}
		return true;
	}

	private static String first(Map<String, List<String>> params, String name) {
		List<String> values = params.get(name);
		return values == null || values.isEmpty() ? null : values.get(0);
	}

	private static Map<String, List<String>> parse(String rawQuery) throws Exception {
		Map<String, List<String>> params = new HashMap<String, List<String>>();
		for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
			int eq = pair.indexOf('=');
			String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
			String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
			params.computeIfAbsent(name, k -> new ArrayList<String>()).add(value);
		}
		return params;
	}
}
