/*
 * Sends PimoBrokerApi calls over JSON-RPC through a proxy, to the base URL with "broker/json-rpc"
 * appended directly, with no separator added.
 */
package de.dfki.km.pimo.broker.api;

import org.jabsorb.client.util.RawJsonRpcClient;

public class PimoBrokerJsonrpcClient extends RawJsonRpcClient {
	private PimoBrokerApi pimoBrokerApi = createJsonRpcProxy(PimoBrokerApi.class);

	public PimoBrokerJsonrpcClient(String appKey, String baseUrl) {
		super(appKey, baseUrl + "broker/json-rpc");
	}

	public PimoBrokerApi getPimoBrokerApi() {
		return pimoBrokerApi;
	}
}
