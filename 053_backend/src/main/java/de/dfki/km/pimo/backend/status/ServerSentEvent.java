/*
 * Mutable holder for one server-sent event: either a retry value alone, or an event type with
 * data.
 */
package de.dfki.km.pimo.backend.status;

public class ServerSentEvent {

	private String eventType;
	private String data;
	private String retry;

	public ServerSentEvent(String retry) {
		eventType = null;
		data = null;
		this.retry = retry;
	}

	public ServerSentEvent(String event, String data) {
		eventType = event;
		this.data = data;
		retry = null;
	}

	public String getEventType() {
		return eventType;
	}

	public void setEventType(String event) {
		eventType = event;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getRetry() {
		return retry;
	}

	public void setRetry(String retry) {
		this.retry = retry;
	}

	@Override
	public String toString() {
		return "ServerSentEvent [" +
				(eventType != null ? "eventType=" + eventType + ", " : "") +
				(data != null ? "data=" + data + ", " : "") +
				(retry != null ? "retry=" + retry : "") +
				"]";
	}
}
