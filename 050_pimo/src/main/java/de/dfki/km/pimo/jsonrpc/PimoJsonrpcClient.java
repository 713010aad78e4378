/*
 * Connects the PIMO client to a server over JSON-RPC. The constructors put an app key and an
 * endpoint into one RawJsonRpcClient. initializeInt then turns each API interface into a remote
 * proxy and stores it in the fields inherited from DefaultPimoClient. After that, each call made
 * through those fields becomes a JSON-RPC request to the endpoint given at construction, addressed
 * by the interface's simple name. The proxy fields are filled only once initializeInt has run.
 */
package de.dfki.km.pimo.jsonrpc;

import de.dfki.km.obie.ObieApi;
import de.dfki.km.pimo.api.PimoAnnotationApi;
import de.dfki.km.pimo.api.PimoCrawlingApi;
import de.dfki.km.pimo.api.PimoDataApi;
import de.dfki.km.pimo.api.PimoEventApi;
import de.dfki.km.pimo.api.PimoFastQueryApi;
import de.dfki.km.pimo.api.PimoGroupApi;
import de.dfki.km.pimo.api.PimoLifeApi;
import de.dfki.km.pimo.api.PimoManipulationApi;
import de.dfki.km.pimo.api.PimoQueryApi;
import de.dfki.km.pimo.api.PimoSchemaManipulationApi;
import de.dfki.km.pimo.api.PimoSchemaQueryApi;
import de.dfki.km.pimo.api.PimoScriptApi;
import de.dfki.km.pimo.api.PimoSearchApi;
import de.dfki.km.pimo.api.PimoSettingsApi;
import de.dfki.km.pimo.api.PimoStackApi;
import de.dfki.km.pimo.api.PimoUserApi;
import de.dfki.km.pimo.api.client.DefaultPimoClient;

import java.util.Properties;

import org.jabsorb.client.util.RawJsonRpcClient;

public class PimoJsonrpcClient extends DefaultPimoClient {

	public final static int DEFAULT_PORT = 8080;
	/**
	 * Built from DEFAULT_PORT, so changing the port changes this endpoint too; the constructors
	 * here never fall back to it, so callers must pass an endpoint explicitly.
	 */
	public final static String DEFAULT_JSONRPC_URI = "http://localhost:" + DEFAULT_PORT + "/pimodb/json-rpc"; 

	/**
	 * One client is shared by every proxy, so all of them send the same app key to the same
	 * endpoint; the field is final, so the endpoint cannot be changed after construction.
	 */
	private final RawJsonRpcClient jsonRpcClient;
	
	public PimoJsonrpcClient(String pimodbJsonRpcEndpoint) {
		// Callers that name only the endpoint send no app key.
		this(null, pimodbJsonRpcEndpoint, null);
	}

	public PimoJsonrpcClient(String appKey, String pimodbJsonRpcEndpoint) {
		this(appKey, pimodbJsonRpcEndpoint, null);
	}
	
	/**
	 * Only params goes to the superclass; the app key and endpoint reach nothing but the
	 * RawJsonRpcClient, and a null app key is passed on to it unchanged.
	 */
	public PimoJsonrpcClient(String appKey, String pimodbJsonRpcEndpoint, Properties params) {
		super(params);
		this.jsonRpcClient = new RawJsonRpcClient(appKey, pimodbJsonRpcEndpoint);
	}

	/**
	 * Each proxy is created under a name string equal to its interface's simple name, and remote
	 * calls are addressed by that string. A subclass that overrides this method must call it
	 * first, because the API fields are only populated here.
	 */
	protected void initializeInt() throws Exception {
		query = (PimoQueryApi) jsonRpcClient.createJsonRpcProxy("PimoQueryApi", PimoQueryApi.class);
		mani = (PimoManipulationApi) jsonRpcClient.createJsonRpcProxy("PimoManipulationApi", PimoManipulationApi.class);
		squery = (PimoSchemaQueryApi) jsonRpcClient.createJsonRpcProxy("PimoSchemaQueryApi", PimoSchemaQueryApi.class);
		smani = (PimoSchemaManipulationApi) jsonRpcClient.createJsonRpcProxy("PimoSchemaManipulationApi", PimoSchemaManipulationApi.class);
		search = (PimoSearchApi) jsonRpcClient.createJsonRpcProxy("PimoSearchApi", PimoSearchApi.class);
		group = (PimoGroupApi) jsonRpcClient.createJsonRpcProxy("PimoGroupApi", PimoGroupApi.class);
		user = (PimoUserApi) jsonRpcClient.createJsonRpcProxy("PimoUserApi", PimoUserApi.class);
		data = (PimoDataApi) jsonRpcClient.createJsonRpcProxy("PimoDataApi", PimoDataApi.class); 
		annotation = (PimoAnnotationApi) jsonRpcClient.createJsonRpcProxy("PimoAnnotationApi", PimoAnnotationApi.class);
		script = (PimoScriptApi) jsonRpcClient.createJsonRpcProxy("PimoScriptApi", PimoScriptApi.class);
		crawling = (PimoCrawlingApi) jsonRpcClient.createJsonRpcProxy("PimoCrawlingApi", PimoCrawlingApi.class);
		obie = (ObieApi) jsonRpcClient.createJsonRpcProxy("ObieApi", ObieApi.class);
		life = (PimoLifeApi) jsonRpcClient.createJsonRpcProxy("PimoLifeApi", PimoLifeApi.class);
		stack = (PimoStackApi) jsonRpcClient.createJsonRpcProxy("PimoStackApi", PimoStackApi.class);
		event = (PimoEventApi) jsonRpcClient.createJsonRpcProxy("PimoEventApi", PimoEventApi.class);
		fquery = (PimoFastQueryApi) jsonRpcClient.createJsonRpcProxy("PimoFastQueryApi", PimoFastQueryApi.class);
		settings = (PimoSettingsApi) jsonRpcClient.createJsonRpcProxy("PimoSettingsApi", PimoSettingsApi.class);
	}

}
