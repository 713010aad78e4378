/*
 * Stand-in for org.jabsorb.client.util.RawJsonRpcClient of the patched jabsorb the PIMO code was
 * written against, which no registry serves. It hands on to jabsorb 1.3.2: its Client builds the
 * proxies and (un)marshals the calls; the session below posts each JSON-RPC request to the
 * endpoint and sends the application key in the x-pimo-appkey header.
 */
package org.jabsorb.client.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.jabsorb.client.Client;
import org.jabsorb.client.ClientError;
import org.jabsorb.client.Session;
import org.json.JSONObject;

public class RawJsonRpcClient {

	public static final String APP_KEY_HEADER = "x-pimo-appkey";

	private final String appKey;
	private final String endpointUrl;
	private final Client client;

	public RawJsonRpcClient(String appKey, String endpointUrl) {
		this.appKey = appKey;
		this.endpointUrl = endpointUrl;
		this.client = new Client(new AppKeySession());
	}

	/**
	 * A proxy whose calls go to the service registered under the simple name of the interface.
	 */
	@SuppressWarnings("unchecked")
	public <T> T createJsonRpcProxy(Class<T> apiInterface) {
		return (T) createJsonRpcProxy(apiInterface.getSimpleName(), apiInterface);
	}

	public Object createJsonRpcProxy(String serviceName, Class<?> apiInterface) {
		return client.openProxy(serviceName, apiInterface);
	}

	private class AppKeySession implements Session {

		@Override
		public JSONObject sendAndReceive(JSONObject message) {
			try {
				HttpURLConnection con = (HttpURLConnection) new URL(endpointUrl).openConnection();
				con.setRequestMethod("POST");
				con.setDoOutput(true);
				con.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
				if (appKey != null)
					con.setRequestProperty(APP_KEY_HEADER, appKey);
				try (OutputStream out = con.getOutputStream()) {
					out.write(message.toString().getBytes(StandardCharsets.UTF_8));
				}
				int code = con.getResponseCode();
				InputStream in = code < 400 ? con.getInputStream() : con.getErrorStream();
				ByteArrayOutputStream buf = new ByteArrayOutputStream();
				if (in != null) {
					try (InputStream is = in) {
						is.transferTo(buf);
					}
				}
				if (code >= 400)
					throw new ClientError("HTTP " + code + " from " + endpointUrl);
				return new JSONObject(buf.toString(StandardCharsets.UTF_8));
			} catch (ClientError e) {
				throw e;
			} catch (Exception e) {
				throw new ClientError(e);
			}
		}

		@Override
		public void close() {
		}
	}
}
