package de.dfki.km.aloe.aloewebservice.beans;

import java.io.Serializable;

/**
 * A posting in a discussion thread.
 */
public class PostingBean implements Serializable {

	private static final long serialVersionUID = 5428014688435386580L;

	private int threadId;
	private String text;

	public int getThreadId() {
		return threadId;
	}

	public void setThreadId(int threadId) {
		this.threadId = threadId;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
