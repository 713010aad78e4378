package de.dfki.km.aloe.aloewebservice.beans;

import java.io.Serializable;

/**
 * A discussion thread.
 */
public class ThreadBean implements Serializable {

	private static final long serialVersionUID = 1774435108206322835L;

	private int threadId;
	private String title;
	private String description;

	public int getThreadId() {
		return threadId;
	}

	public void setThreadId(int threadId) {
		this.threadId = threadId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
