/*
 * Builds an XML-RPC proxy for the KoiosService interface and hands it out; main shows its use by
 * printing each label hit for a name, then each query request rendered as SPARQL. The connection
 * is made once in the constructor, so all calls through the returned proxy reach that host and
 * port.
 */
package de.dfki.km.koios.client;

import de.dfki.km.koios.remote.KoiosService;
import de.dfki.km.koios.remote.RemoteIndexHit;
import de.dfki.km.koios.remote.RemoteIndexResult;
import de.dfki.km.koios.remote.RemoteQuery;
import de.dfki.util.xmlrpc.XmlRpc;
import de.dfki.util.xmlrpc.common.XmlRpcConnection;

import java.net.MalformedURLException;
import java.util.ArrayList;

/**
 * Holds one KoiosService proxy whose host and port are fixed at construction; the no-argument
 * constructor uses the system properties koios.host and koios.port, by default
 * koios-host.example:8081.
 */
public class KoiosRemoteClient {
	private KoiosService mKoiosService;
	
	public static void main(String[] args) throws MalformedURLException {
		KoiosRemoteClient c = new KoiosRemoteClient();
		KoiosService koiosService = c.getKoiosService();
		RemoteIndexResult topLabels = koiosService.getTopLabels("Burton");
		ArrayList<RemoteIndexHit> hits = topLabels.getHits();
		for (RemoteIndexHit h : hits) {
			System.out.println(h.getLabel());
		}
		// The query form is passed as the enum constant's name string, not as the enum itself.
		ArrayList<RemoteQuery> queries = koiosService.getQueries(true, 20, 20, KoiosService.SPARQL.select.toString(), "tim burton");
		for (RemoteQuery q : queries) {
			System.out.println(q.toSparql());
		}
	}

	public KoiosRemoteClient() throws MalformedURLException {
		// Integer.getInteger falls back to 8081 when koios.port is unset or not a valid integer.
		this(System.getProperty("koios.host", "koios-host.example"), Integer.getInteger("koios.port", 8081));
	}
	
	public KoiosRemoteClient(String host, int port) throws MalformedURLException {
		XmlRpcConnection conn = XmlRpcConnection.create(host, port);
		mKoiosService = XmlRpc.createClient(KoiosService.class, "krhi", conn);
	}

	/**
	 * Returns the same proxy on every call; no new connection is made.
	 */
	public KoiosService getKoiosService() {
		return mKoiosService;
	}
}
