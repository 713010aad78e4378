package de.dfki.km.pimo.broker.api;

import de.dfki.km.pimo.broker.api.conf.BrokerConf;
import de.dfki.km.pimo.conf.factory.PimoConfFactory;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

public enum PimoBrokerClientFactory {
	INSTANCE;

	public static PimoBrokerClientFactory getInstance() {
		return INSTANCE;
	}

	private BrokerConf conf = PimoConfFactory.getInstance().load("broker", BrokerConf.class);

	private PimoBrokerClientFactory() {
	}

	public MqttClient create(String clientId) throws Exception {
		return create(null, null, clientId);
	}

	public MqttClient create(PimoBrokerJsonrpcClient client, String rootAuthKey, String clientId) throws Exception {
		String host = "127.0.0.1";
		int port = conf.getPort();

		// Host and port are asked of the server only when a client and a non-empty key are given
		// and ping returns non-null.
		if (null != client && null != rootAuthKey && !rootAuthKey.isEmpty()) {
			PimoBrokerApi api = client.getPimoBrokerApi();

			if (null != api && null != api.ping()) {
				host = api.getBrokerHost(rootAuthKey);
				port = api.getBrokerPort(rootAuthKey);
			}
		}

		return new MqttClient("tcp://" + host + ":" + port, clientId, new MemoryPersistence());
	}

}
