/*
 * Stand-in for the DBpedia Lookup service (its KeywordSearch over HTTP, XML answers), which no longer
 * runs. It serves <base>/api/search/KeywordSearch?QueryString=..&QueryClass=..&MaxHits=.. on
 * 127.0.0.1 over a small label list: a tab-separated file of URI, label, classes (comma-separated),
 * description and reference count per line. A result's label must hold a word starting with each
 * word of the query; results come by reference count, highest first.
 */
package org.dbpedia.lookup;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class KeywordSearchStub {

	public static final String PATH = "/api/search/KeywordSearch";

	private final HttpServer server;
	private final List<String[]> entries = new ArrayList<>();

	private KeywordSearchStub(HttpServer server, List<String> lines) {
		this.server = server;
		for (String line : lines)
			if (!line.isBlank() && !line.startsWith("#"))
				entries.add(line.split("\t", -1));
		entries.sort((a, b) -> Integer.parseInt(b[4].trim()) - Integer.parseInt(a[4].trim()));
		server.createContext(PATH, this::handle);
	}

	/** Starts the service on 127.0.0.1:port (0: a free port) over the given label list. */
	public static KeywordSearchStub start(int port, String labelFile) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		KeywordSearchStub stub = new KeywordSearchStub(server, Files.readAllLines(Paths.get(labelFile), StandardCharsets.UTF_8));
		server.start();
		return stub;
	}

	/** The URL of the keyword search. */
	public String getUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		Map<String, String> params = new HashMap<>();
		String query = exchange.getRequestURI().getRawQuery();
		if (query != null)
			for (String p : query.split("&")) {
				int eq = p.indexOf('=');
				if (eq > 0)
					params.put(p.substring(0, eq), URLDecoder.decode(p.substring(eq + 1), StandardCharsets.UTF_8));
			}
		String[] words = params.getOrDefault("QueryString", "").trim().toLowerCase(Locale.ROOT).split("\\s+");
		String cls = params.getOrDefault("QueryClass", "").trim().toLowerCase(Locale.ROOT);
		int max = Integer.parseInt(params.getOrDefault("MaxHits", "5").trim());
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<ArrayOfResult>");
		int hits = 0;
		for (String[] e : entries) {
			if (hits >= max || words[0].isEmpty())
				break;
			if (!cls.isEmpty() && !e[2].toLowerCase(Locale.ROOT).contains(cls))
				continue;
			if (!matches(e[1].toLowerCase(Locale.ROOT).split("[\\s_,()-]+"), words))
				continue;
			hits++;
			xml.append("<Result><Label>").append(esc(e[1])).append("</Label><URI>").append(esc(e[0]))
					.append("</URI><Description>").append(esc(e[3])).append("</Description><Classes>");
			for (String c : e[2].split(","))
				if (!c.isBlank())
					xml.append("<Class><Label>").append(esc(c.trim().toLowerCase(Locale.ROOT))).append("</Label><URI>http://dbpedia.org/ontology/")
							.append(esc(c.trim())).append("</URI></Class>");
			xml.append("</Classes><Refcount>").append(e[4].trim()).append("</Refcount></Result>");
		}
		byte[] body = xml.append("</ArrayOfResult>").toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/xml; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static boolean matches(String[] labelWords, String[] words) {
		for (String w : words) {
			boolean found = false;
			for (String lw : labelWords)
				found |= lw.startsWith(w);
			if (!found)
				return false;
		}
		return true;
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	public static void main(String[] args) throws IOException {
		KeywordSearchStub stub = start(Integer.parseInt(args[0]), args[1]);
		System.out.println("DBpedia Lookup stand-in at " + stub.getUrl());
	}
}
