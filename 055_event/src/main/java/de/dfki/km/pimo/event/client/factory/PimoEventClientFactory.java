package de.dfki.km.pimo.event.client.factory;

import de.dfki.km.pimo.broker.api.PimoBrokerClientFactory;
import de.dfki.km.pimo.broker.api.PimoBrokerJsonrpcClient;
import de.dfki.km.pimo.event.client.PimoEventClient;
import de.dfki.km.pimo.event.internal.InternalPimoEventClient;

import org.eclipse.paho.client.mqttv3.MqttClient;

/**
 * 
 * PimoEvent wrapper for a {@link MqttClient}.
 * <br/>
 * With the {@link PimoEventClient} custom messages can be passed through the {@link PimoBroker} for each user who has the assosicated pimo app client key.
 *  
 *  
 * <pre>
 * 
 * 
 * 
 * 
 * "broker.example"
 * 
 *          /   |  \
 *         /    |   \
 *        /     |    \
 *       /      |     \
 *      /       |      \
 * 	  UserA   UserB   UserC
 * 
 * 
 * 
 * </pre>
 *
 */

public class PimoEventClientFactory {

	/**
	 * Passes null for both the broker client and the root auth key.
	 */
	public static PimoEventClient create(String appKey) throws Exception {
		return create(null, null, appKey);
	}

	/**
	 * Creates a client using the given broker client and root auth key.
	 * 
	 * 
	 * @param client
	 * @param rootAuthKey
	 * @param appKey
	 * @return
	 * @throws Exception
	 */
	public static PimoEventClient create(PimoBrokerJsonrpcClient client, String rootAuthKey, String appKey)
			throws Exception {
		// The last argument is "PimoEventClient/" plus the app key, so app key "notes" gives
		// "PimoEventClient/notes".
		MqttClient mqttClient = PimoBrokerClientFactory.getInstance().create(client, rootAuthKey,
				"PimoEventClient/" + appKey);
		return new InternalPimoEventClient(mqttClient);
	}

	/**
	 * Only the static create methods are used, so no instances are made.
	 */
	private PimoEventClientFactory() {

	}

}
