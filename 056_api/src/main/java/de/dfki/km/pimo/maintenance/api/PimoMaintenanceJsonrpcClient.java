/*
 * Wraps a JSON-RPC client whose proxy implements PimoMaintenanceApi, routing calls to the
 * maintenance endpoint beneath a base URL.
 */
package de.dfki.km.pimo.maintenance.api;

import org.jabsorb.client.util.RawJsonRpcClient;

public class PimoMaintenanceJsonrpcClient extends RawJsonRpcClient
{
	private PimoMaintenanceApi pimoMaintenanceApi;

	public PimoMaintenanceJsonrpcClient(String appKey, String baseUrl)
	{
		super(appKey, baseUrl + "maintenance/json-rpc");

		pimoMaintenanceApi = createJsonRpcProxy(PimoMaintenanceApi.class);
	}

	public PimoMaintenanceApi getPimoMaintenanceApi()
	{
		return pimoMaintenanceApi;
	}
	
}
