/*
 * Carries PimoEvent objects over MQTT: callEvent serializes an event with a pooled Kryo and
 * publishes it to a topic built from the event's class name, and messageArrived maps an incoming
 * topic back to that class, deserializes the payload and calls every registered handler method for
 * it. Listeners are registered per class; their annotated one-argument methods are collected by
 * reflection into maps guarded by one lock. Connecting, publishing, resubscribing and reconnecting
 * all run as tasks on one single-threaded executor, so they happen one after another in submission
 * order. shutdown clears listeners, then stops that executor and closes the MQTT client.
 */
package de.dfki.km.pimo.event.internal;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;

import de.dfki.km.pimo.event.PimoEvent;
import de.dfki.km.pimo.event.client.PimoEventClient;
import de.dfki.km.pimo.event.listener.PimoEventHandler;
import de.dfki.km.pimo.event.listener.PimoListener;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;

import org.apache.commons.pool2.ObjectPool;
import org.apache.commons.pool2.impl.GenericObjectPool;
import org.apache.commons.pool2.impl.GenericObjectPoolConfig;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.MqttSecurityException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InternalPimoEventClient implements PimoEventClient, MqttCallbackExtended {

	private final static Logger logger = LoggerFactory.getLogger(InternalPimoEventClient.class);

	/**
	 * Set once in the constructor; shared by the executor tasks and the MQTT callback methods.
	 */
	private MqttClient mqttClient;
	/**
	 * Send and receive use separate pools, so publishing on the executor thread and decoding on
	 * the MQTT callback thread never compete for the same Kryo instances.
	 */
	private ObjectPool<Kryo> sendPool;
	private ObjectPool<Kryo> receivePool;
	private ScheduledExecutorService executor;
	private Object lock = new Object();

	/**
	 * Maps each concrete event class to the handler methods that accept it; its key set is also
	 * the set of topics this client subscribes to.
	 */
	private final Map<Class<? extends PimoEvent>, Set<Method>> targets = new HashMap<>();
	/**
	 * Maps each listener class to its handler methods; a key here means that class is registered.
	 */
	private final Map<Class<? extends PimoListener>, Set<Method>> listeners = new HashMap<>();
	/**
	 * One listener instance per class, which invoke uses as the receiver of the reflective call.
	 */
	private final Map<Class<? extends PimoListener>, PimoListener> objects = new HashMap<>();

	private static final String PREFIX = "/de.dfki.km.pimo.event/topic/";

	public InternalPimoEventClient(MqttClient mqttClient) throws MqttSecurityException, MqttException {
		this.mqttClient = mqttClient;

		GenericObjectPoolConfig config = new GenericObjectPoolConfig();
		// At most 32 Kryo instances per pool.
		config.setMaxTotal(32);

		sendPool = new GenericObjectPool<Kryo>(new KryoFactory(), config);
		receivePool = new GenericObjectPool<Kryo>(new KryoFactory(), config);

		// A single thread means a publish queued before the connect task has finished still waits
		// until that task has run.
		executor = Executors.newSingleThreadScheduledExecutor(r -> new Thread(r, "PimoEvent"));

		mqttClient.setCallback(this);

		executor.submit(new Runnable() {

			@Override
			public void run() {
				MqttConnectOptions options = new MqttConnectOptions();
				// Automatic reconnect is off because connectionLost runs its own reconnect loop on
				// the executor.
				options.setMaxInflight(100000);
				options.setAutomaticReconnect(false);
				try {
					mqttClient.connect(options);
				} catch (Exception ex) {
					logger.warn("Could not connect to PimoBroker. Retrying in 1s", ex);
					try {
						// The sleep blocks the executor thread, so queued events wait during the
						// one-second retry delay.
						Thread.sleep(1000);
					} catch (InterruptedException e) {
					}
					// Queues this same task again, so connect attempts repeat until one succeeds.
					executor.submit(this);
				}
			}
		});

	}

	@Override
	public void callEvent(PimoEvent e) {
		// Serialization and publishing both run on the executor thread, so the caller never blocks
		// on Kryo or MQTT.
		executor.submit(() -> {
			
			byte[] payload = null;
			
			Kryo kryo = null;
			try {
				kryo = sendPool.borrowObject();
				try (ByteArrayOutputStream baos = new ByteArrayOutputStream();) {
					try(Output output = new Output(baos)){
						kryo.writeObject(output, e);
					}
					payload = baos.toByteArray();
				} catch (Exception ex) {
					logger.warn("Could not prepare event payload via kryo", ex);
					return;
				}
			} catch (Exception ex) {
				logger.warn("Could not borrow kryo object", ex);
				ex.printStackTrace();
				return;
			} finally {
				try {
					// The instance goes back to the pool whether serialization succeeded or not.
					sendPool.returnObject(kryo);
				} catch (Exception ex) {
					logger.warn("Could not return kryo object", ex);
				}
			}
			String topic = topic(e.getClass());

			// QoS 2 is MQTT's exactly-once delivery level.
			int qos = 2;

			try {
				MqttMessage message = new MqttMessage(payload);
				message.setQos(qos);

				mqttClient.publish(topic, message);
			} catch (MqttException ex) {
				logger.warn("Could not deliver event payload via mqtt", ex);
			}
		});
	}

	private String topic(Class<? extends PimoEvent> e) {
		// For an event class a.b.Foo this gives "/de.dfki.km.pimo.event/topic/a.b.Foo", which
		// resolve turns back into the class.
		return PREFIX + e.getName();
	}

	/**
	 * Returns null for a topic without the prefix, a class name that cannot be loaded, or a class
	 * that does not implement PimoEvent; messageArrived then drops the message.
	 */
	private Class<? extends PimoEvent> resolve(String topic) {
		if (!topic.startsWith(PREFIX))
			return null;
		Class<?> type;
		try {
			type = Class.forName(topic.substring(PREFIX.length()));
			if (!PimoEvent.class.isAssignableFrom(type))
				return null;
		} catch (ClassNotFoundException e) {
			return null;
		}
		Class<? extends PimoEvent> result = (Class<? extends PimoEvent>) type;

		return result;
	}

	private void subscribe(Class<? extends PimoEvent> e) throws MqttException {
		mqttClient.subscribe(topic(e));
	}

	private void unsubscribe(Class<? extends PimoEvent> e) throws MqttException {
		mqttClient.unsubscribe(topic(e));
	}

	@Override
	public void connectionLost(Throwable cause) {
		System.err.println(
				"Connection to pimo broker lost (" + cause.getClass().getSimpleName() + ") " + cause.getMessage());
		cause.printStackTrace();

		if (mqttClient == null || executor.isShutdown()) {
			return;
		}

		// Retries every five seconds; after a successful reconnect the next run finds the client
		// connected and stops scheduling itself.
		executor.execute(new Runnable() {
			@Override
			public void run() {
				if (mqttClient.isConnected()) {
					return;
				}
				try {
					mqttClient.reconnect();
				} catch (MqttException e) {
					logger.warn("Could not reconnect, retrying in 5s. Exception: {}", e.getMessage());
				}
				executor.schedule(this, 5, TimeUnit.SECONDS);
			}
		});
	}

	@Override
	public void connectComplete(boolean reconnect, String serverURI) {
		// the session is clean: subscribe the recorded event types on every connect, off the callback thread
		executor.execute(() -> {
			// Holding the lock keeps addListener and removeListener from changing the key set
			// while it is being iterated.
			synchronized (lock) {
				for (Class<? extends PimoEvent> e : targets.keySet())
					try {
						subscribe(e);
					} catch (MqttException ex) {
						logger.warn("Could not subscribe to event " + e.getName(), ex);
					}
			}
		});
	}

	@Override
	public void deliveryComplete(IMqttDeliveryToken token) {
	}

	@Override
	public void messageArrived(String topic, MqttMessage message) throws Exception {
		Class<? extends PimoEvent> type = resolve(topic);
		if (type == null)
			return;
		// Only event classes that currently have handlers are decoded; others are dropped before
		// any Kryo work.
		if (!targets.containsKey(type))
			return;

		PimoEvent event = null;

		Kryo kryo = null;
		try {
			kryo = receivePool.borrowObject();
			byte[] payload = message.getPayload();
			try {
				Input input = new Input(payload);
				// The payload is read as exactly the class named in the topic.
				event = kryo.readObject(input, type);
			} catch (Exception ex) {
				logger.warn("kryo couldn't deserialize a message from topic " + topic, ex);
				return;
			}
		} finally {
			try {
				receivePool.returnObject(kryo);
			} catch (Exception ex) {
				logger.warn("Could not return kryo object", ex);
			}
		}

		if (event == null)
			return;

		invoke(event);
	}

	private void invoke(PimoEvent event) {
		// The lookup uses the event's exact runtime class, so a handler whose parameter is a
		// supertype never receives subclass events.
		Class<? extends PimoEvent> type = (Class<? extends PimoEvent>) event.getClass();

		Set<Method> targetSet = null;
		synchronized (lock) {
			targetSet = targets.get(type);
		}

		if (targetSet == null || targetSet.isEmpty())
			return;

		for (Method m : targetSet) {

			Class<?> declaringClass = m.getDeclaringClass();

			// Handler methods are taken from their declaring class, which matches the listener
			// class key because forEachHandlerMethod only looks at declared methods.
			PimoListener listener = objects.get(declaringClass);
			try {
				// Needed so that private or package-private handler methods can be called.
				m.setAccessible(true);
				m.invoke(listener, event);
			} catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException ex) {
				logger.warn("Could not invoke method {} of listener {}", m.getName(), declaringClass.getName(), ex);
			} catch (Exception ex) {
				logger.warn("Exception in {} while handling ", declaringClass.getName(), type.getSimpleName(), ex);
			}

		}
	}

	@Override
	public void addListener(PimoListener listener) {

		Class<? extends PimoListener> type = (Class<? extends PimoListener>) listener.getClass();

		// One instance per listener class: a second instance of the same class throws even if the
		// first is a different object.
		if (listeners.containsKey(type))
			throw new RuntimeException("Listeners are meant to be singletons and cannot be registered twice.");

		forEachHandlerMethod(type, (m, e) -> {
			synchronized (lock) {
				try {
					// Subscribes only for the first handler of an event type; later handlers for
					// the same type share that subscription.
					if (!targets.containsKey(e) && mqttClient.isConnected())
						// first Event appearance; until connected, connectComplete subscribes it
						subscribe(e);
				} catch (MqttException ex) {
					logger.warn("Could not subscribe to event " + e.getName(), ex);
				}
				listeners.putIfAbsent(type, ConcurrentHashMap.newKeySet());
				listeners.get(type).add(m);
				objects.put(type, listener);
				targets.putIfAbsent(e, ConcurrentHashMap.newKeySet());
				targets.get(e).add(m);
			}
		});
	}

	@Override
	public void removeListener(PimoListener listener) {
		Class<? extends PimoListener> type = (Class<? extends PimoListener>) listener.getClass();

		if (!listeners.containsKey(type)) {
			return;
		}

		forEachHandlerMethod(type, (m, e) -> {
			synchronized (lock) {

				Set<Method> listenerSet = listeners.get(type);
				listenerSet.remove(m);
				if (listenerSet.isEmpty()) {
					listeners.remove(type);
				}
				objects.remove(type);
				Set<Method> targetSet = targets.get(e);
				targetSet.remove(m);
				// Unsubscribes once the last handler for an event type is gone, so no messages
				// arrive for types nobody handles.
				if (targetSet.isEmpty()) {
					targets.remove(e);
					try {
						unsubscribe(e);
					} catch (MqttException ex) {
						logger.warn("Could not unsubscribe event " + e.getName(), ex);
					}
				}
			}
		});
	}

	/**
	 * Passes each method of the class itself (not inherited ones) that takes exactly one
	 * parameter, carries the PimoEventHandler annotation and whose parameter type is a PimoEvent.
	 */
	private void forEachHandlerMethod(Class<? extends PimoListener> type,
			BiConsumer<Method, Class<? extends PimoEvent>> consumer) {

		Method[] declaredMethods = type.getDeclaredMethods();

		for (Method m : declaredMethods) {
			int parameterCount = m.getParameterCount();
			if (parameterCount != 1) {
				continue;
			}
			PimoEventHandler annotation = m.getDeclaredAnnotation(PimoEventHandler.class);
			if (annotation == null) {
				continue;
			}

			Class<?> parameterType = m.getParameterTypes()[0];

			if (!PimoEvent.class.isAssignableFrom(parameterType))
				continue;

			Class<? extends PimoEvent> eventType = (Class<? extends PimoEvent>) parameterType;

			consumer.accept(m, eventType);

		}
	}

	@Override
	public void clearListeners() {
		synchronized (lock) {
			// Copied first because removeListener changes objects while the loop runs; the nested
			// synchronized blocks succeed because Java monitors are reentrant.
			List<PimoListener> list = new ArrayList<PimoListener>(objects.values());

			for (PimoListener listener : list)
				removeListener(listener);
		}
	}

	@Override
	public void shutdown() {
		clearListeners();
		// Shutdown runs as the last queued task, so events queued before it are still published
		// first.
		executor.submit(() -> {
			try {
				// Called from inside the executor's own task, so this task keeps running and still
				// disconnects and closes the client.
				executor.shutdownNow();
			} catch (Throwable e) {
				logger.warn("Error while shutting down executor", e);
				e.printStackTrace();
			}
			if (mqttClient != null) {
				try {
					mqttClient.disconnectForcibly();
				} catch (Throwable e) {
					logger.warn("Error while disconnecting mqttClient", e);
					e.printStackTrace();
				}
				try {
					mqttClient.close(true);
				} catch (Throwable e) {
					logger.warn("Error while closing mqttClient", e);
					e.printStackTrace();
				}
			}

		});
	}

}
