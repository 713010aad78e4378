package de.dfki.km.aloe.aloewebservice.beans;

import java.io.Serializable;

/**
 * Overview of a message.
 */
public class OverviewMessageBean implements Serializable {

	private static final long serialVersionUID = 6253767528703193413L;

	private String messageId;
	private String subject;
	private String senderNickname;

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getSenderNickname() {
		return senderNickname;
	}

	public void setSenderNickname(String senderNickname) {
		this.senderNickname = senderNickname;
	}
}
