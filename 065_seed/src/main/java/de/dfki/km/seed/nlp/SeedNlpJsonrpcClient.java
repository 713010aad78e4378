package de.dfki.km.seed.nlp;

import de.dfki.km.seed.kb.KbApi;

import java.net.URI;

import org.jabsorb.JSONSerializer;
import org.jabsorb.client.HTTPSession;
import org.jabsorb.client.util.RawJsonRpcClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds one JSON-RPC connection and hands out proxies for the NLP and knowledge-base services on
 * it.
 */
public class SeedNlpJsonrpcClient {

	private static Logger logger = LoggerFactory
			.getLogger(SeedNlpJsonrpcClient.class.getName());

	private URI jsonrpcUri = null;

	private HTTPSession session = null;

	private RawJsonRpcClient client = null;

	private static JSONSerializer ser = null;

	private SeedNlpApi nlpApi;

	private KbApi kbApi;

	// Init static field: JSON serializer
	static {
		try {
			ser = new JSONSerializer();
			ser.registerDefaultSerializers();
			// Class hints let typed objects such as Triplet be rebuilt from JSON replies.
			ser.setMarshallClassHints(true);
		} catch (Exception e) {
			throw new RuntimeException(e);

		}
	}

	/**
	 * Create a client for the JSON RPC service deployed at the target server.
	 * 
	 * @param serverBaseUrl
	 *            The base URL of the server running the JSON RPC service.
	 */
	public SeedNlpJsonrpcClient(String m2ApiKey, String serverBaseUrl) {

		logger.info("Creating JSONRPCClient with base URL: " + serverBaseUrl);

		// Create URI of JSON RPC service. Client expects base URL (ending with
		// "/")
		if (!serverBaseUrl.endsWith("/")) {
			serverBaseUrl += "/";
		}
		String jsonrpcEndpointUrl = serverBaseUrl + "seednlp/json-rpc";

		try {
			jsonrpcUri = new URI(jsonrpcEndpointUrl);

			// Create client objects
			session = new HTTPSession(jsonrpcUri);
			// The API key is passed with every request made by this client.
			client = new RawJsonRpcClient(m2ApiKey, jsonrpcEndpointUrl);
			// create service stubs (specific for NlpApi and KbApi interfaces)
			nlpApi = (SeedNlpApi) client.createJsonRpcProxy("NlpApi", SeedNlpApi.class);
			kbApi = (KbApi) client.createJsonRpcProxy("KbApi", KbApi.class);

		} catch (Exception e) {
			logger.error("exception while connecting to JSON-RPC endpoint: "
					+ jsonrpcEndpointUrl, e);
			// Any setup failure, such as a malformed URI, aborts construction; a half-built client
			// is never returned.
			throw new RuntimeException(e);
		}

	}

	public SeedNlpApi getNlpApi() {
		return nlpApi;
	}

	public KbApi getKbApi() {
		return kbApi;
	}

}
